/*
 * Declares the cart contract: RxJava operations that read, change, validate and pay for a cart,
 * together with the item and payment models those operations exchange. Every cart entry is typed
 * as the sealed CartItem interface, and each of the four item data classes shown here implements
 * it, so lists can mix item kinds. DueDate instalments appear both inside items and in
 * CartDetails.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.cart.CartValidationResponse
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.CartValidationBody
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import java.util.Calendar
import com.beldalix.domain.model.cart.CartPurchaseWaitingPaymentsResponse

interface CartRepository {

    /**
     * Single yields one snapshot of the cart or an error; observeCart is the streaming
     * counterpart.
     */
    fun fetchCart(): Single<List<CartRepository.CartItem>>

    /**
     * Maybe may complete empty, so callers must treat "no value" separately from an error.
     */
    fun findWaitingPayment(): Maybe<String>

    /**
     * Completable reports only success or failure, so callers wanting the resulting contents must
     * read them again through fetchCart or observeCart.
     */
    fun addItemsToCart(items: List<CartRepository.CartItem>, codeClub: String, replace: Boolean): Completable

    fun removeItem(itemId: String, id: String?): Completable

    fun clearCart(): Completable

    fun confirmCart(): Completable

    fun updateQuantity(itemId: String, key: String?, quantity: Int): Completable

    /**
     * Unlike the other members this returns synchronously, with no Rx wrapper.
     */
    fun getQuantityInCart(itemId: String): Pair<Int, Int>

    fun saveInstallments(cartItems: List<CartRepository.CartItem>, codeClub: String): Completable

    /**
     * All eleven arguments are non-null Strings; the six that share names with PayResponse fields
     * can be passed straight from one.
     */
    fun submitOrder(PBX_CMD: String, NUMAPPEL: String, typeDeCarte: String, CODEREPONSE: String, PBX_TOTAL: String, PBX_TYPEPAIEMENT: String, COMMENTAIRE: String, userEmail: String, NUMTRANS: String, AUTORISATION: String, STATUS: String): Completable

    fun getCartDetails(): Single<List<String>>

    fun payCart(body: CartPaymentBody): Single<CartRepository.CartDetails>

    /**
     * The buyer's name and address parameters are nullable, while the club, amount, card type,
     * email and return URL are required.
     */
    fun createPayment(codeClub: String, ppino: String, idsPaiement: List<String>, validationParLeClub: Boolean, montantRestant: Double, typeCarte: String, email: String, urlRetour: String, nom: String?, prenom: String?, adresseLigne1: String?, cp: String?, ville: String?, pays: String?): Single<CartPurchaseWaitingPaymentsResponse>

    /**
     * Observable can emit many lists over time, unlike fetchCart's single snapshot.
     */
    fun observeCart(): Observable<List<CartRepository.CartItem>>

    fun registerLicence(codeClub: String, PBX_TOTAL: String, PBX_DEVISE: String, PBX_CMD: String, codeCarte: String, cardName: String, dateValCarte: String, cvv: String, dateq: String, status: String?): Single<CartRepository.PayResponse>

    /**
     * Maybe allows validation to finish with no response at all.
     */
    fun validateItems(body: CartValidationBody): Maybe<CartValidationResponse>

    fun verifyPendingPayment(codeClub: String, reference: String): Single<Boolean>



    /**
     * reference is nullable but has no default, so every constructor call must pass it; dueDate
     * stays nullable here, unlike the other item types.
     */
    data class WaitingPayment(
        override val id: String,
        override val codeClub: String,
        override val idMembre: String? = null,
        override val idTarif: String? = null,
        override val label: String? = null,
        override val tarifLabel: String? = null,
        override val montant: Double? = null,
        override val season: String? = null,
        override val dueDate: List<DueDate>? = null,
        override val paiementEnLigne: Boolean = false,
        override val paiementEnPlusieursFois: Boolean = false,
        override val validationParLeClub: Boolean = false,
        val idCrm: String? = null,
        val reference: String?,
    ) : CartItem
    /**
     * quantity is a var inside a data class, so changing it changes equals and hashCode; a Product
     * mutated while stored in a hash-based set or map can no longer be found there.
     */
    data class Product(
        override val id: String,
        override val codeClub: String,
        override val idMembre: String? = null,
        override val idTarif: String,
        override val tarifLabel: String? = null,
        override val label: String? = null,
        override val montant: Double? = null,
        override val season: String? = null,

        override val dueDate: List<DueDate> = emptyList(),
        override val paiementEnLigne: Boolean = false,
        override val paiementEnPlusieursFois: Boolean = false,
        override val validationParLeClub: Boolean = false,
        var quantity: Int,
    ) : CartItem

    /**
     * idCrm and tarifLabel have no defaults and must be supplied; licence lets a Formula carry a
     * nested Licence item.
     */
    data class Formula(
        override val id: String,
        override val codeClub: String,
        override val idMembre: String? = null,
        override val idTarif: String,
        override val tarifLabel: String?,
        override val label: String? = null,
        override val montant: Double? = null,
        override val season: String? = null,
        override val dueDate: List<DueDate> = emptyList(),
        override val paiementEnLigne: Boolean = false,
        override val paiementEnPlusieursFois: Boolean = false,
        override val validationParLeClub: Boolean = false,
        val type: String? = null,
        val idCrm: String,
        val idJustificatif: String? = null,
        var quantity: Int? = null,
        val tarifAmount: Double? = null,
        val licence: Licence? = null,
        val invitation: String? = null,
        val stock: Int? = null,
        val quantiteMaxParPersonne: Int? = null,
        val comment: String? = null,
    ) : CartItem

    /**
     * codeType, idCategorie, idPersonne and millesime are required and non-null, on top of id,
     * codeClub and idTarif.
     */
    data class Licence(
        override val id: String,
        override val codeClub: String,
        override val idMembre: String? = null,

        override val idTarif: String,
        override val tarifLabel: String? = null,
        override val label: String? = null,
        override val montant: Double? = null,
        override val season: String? = null,
        override val dueDate: List<DueDate> = emptyList(),
        override val paiementEnLigne: Boolean = false,
        override val paiementEnPlusieursFois: Boolean = false,
        override val validationParLeClub: Boolean = false,
        val codeNature: String? = null,
        val codeType: String,
        val idCategorie: Int,
        val idPersonne: Long,
        val millesime: Int,
        val idCrm: String? = null,
    ) : CartItem

    /**
     * Serializable, and Calendar is too, so instalments can travel through Java serialization.
     */
    data class DueDate(
        val date: Calendar,
        val amount: Double
    ) : Serializable

    /**
     * montant is nullable, so an absent total must be handled apart from a zero total.
     */
    data class CartDetails(
        val items: List<CartItem>,
        val echeances: List<DueDate>,
        val montant: Double?,
    )

    /**
     * Fields mirror the same-named submitOrder parameters one for one.
     */
    data class PayResponse(
        val NUMAPPEL: String,
        val NUMTRANS: String,
        val AUTORISATION: String,
        val CODEREPONSE: String,
        val COMMENTAIRE: String,
        val STATUS: String,
    )

    /**
     * Un item du panier. On accède aux champs communs via `item.id`, `item.montant`,
     * etc. sans branchement ; pour aller au spécifique,
     * `when (item) { is Formula -> ...; is Licence -> ... }`.
     */
    sealed interface CartItem {
        /**
         * Every member is a val, which lets implementations narrow types: Product, Formula and
         * Licence declare idTarif as non-null and dueDate as a non-null list, while WaitingPayment
         * keeps both nullable, so code reading through CartItem must still handle null.
         */
        val id: String
        val codeClub: String
        val idMembre: String?
        val idTarif: String?
        val tarifLabel: String?
        val label: String?
        val montant: Double?
        val season: String?
        val dueDate: List<DueDate>?
        val paiementEnLigne: Boolean
        /**
         * These three flags default to false in all four item types shown here.
         */
        val paiementEnPlusieursFois: Boolean
        val validationParLeClub: Boolean
    }

    /**
     * An empty companion lets extension functions be declared on CartRepository.Companion and
     * called as CartRepository.name().
     */
    companion object
}
