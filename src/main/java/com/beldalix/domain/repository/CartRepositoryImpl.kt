/*
 * Connects cart operations to a local data source and runs payment calls against two remote
 * services. Card type names and per-club payment configuration are read from caches first; if the
 * cache read fails, the remote service is called and its result is saved and passed on. payCart
 * reads the stored cart, asks the remote service for payment details, turns each returned response
 * into formulas, products and licences, and joins them. registerLicence loads the club
 * configuration, sends a card payment and parses the form-encoded reply, which fails unless it
 * holds the required fields and response code "00000". submitOrder forwards payment result fields
 * to a validation endpoint.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.cart.CartValidationResponse
import android.content.Context
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.CartDataSource
import com.beldalix.data.model.VerifyPendingPaymentResponse
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PayBoxAPIService
import com.beldalix.data.network.PayboxErrorException
import com.beldalix.data.network.pay
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.CartPurchaseWaitingPaymentsBody
import com.beldalix.domain.model.cart.CartValidationBody
import com.beldalix.domain.model.cart.response.CartPaymentResponse
import com.beldalix.domain.model.cart.CartPurchaseWaitingPaymentsResponse
import com.beldalix.domain.model.cart.response.EcheancesItem
import com.beldalix.domain.model.creditcards.CreditCardTypesResponse
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.utils.emptyToNull
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.parseIsoToCalendar
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.Calendar
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Card types are cached under one fixed key; the payment configuration cache is keyed by club
 * code, so each club keeps its own entry.
 */
@PerApplication
class CartRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val payBoxAPIService: PayBoxAPIService,
    private val cartDataSource: CartDataSource,
    private val clubPayboxDataSource: CacheDataSource<PayBoxConfigResponse>,
    private val refTypesCarteDataSource: CacheDataSource<List<CreditCardTypesResponse>>,
    private val context: Context,
) : CartRepository {

    override fun fetchCart(): Single<List<CartRepository.CartItem>> {
        return cartDataSource.getCart()
    }

    override fun findWaitingPayment(): Maybe<String> {
        return cartDataSource.findCart()
    }

    override fun addItemsToCart(
        items: List<CartRepository.CartItem>,
        codeClub: String,
        replace: Boolean,
    ): Completable {
        return cartDataSource.addItems(items, codeClub, replace)
    }

    override fun removeItem(itemId: String, id: String?): Completable {
        return cartDataSource.removeItem(itemId, id)
    }

    override fun clearCart(): Completable {
        return cartDataSource.clearCart()
    }

    override fun confirmCart(): Completable {
        return cartDataSource.sync()
    }

    override fun updateQuantity(itemId: String, key: String?, quantity: Int): Completable {
        return cartDataSource.updateQuantity(itemId, key, quantity)
    }

    override fun getQuantityInCart(itemId: String): Pair<Int, Int> {
        return cartDataSource.getTotals(itemId)
    }

    override fun saveInstallments(
        cartItems: List<CartRepository.CartItem>,
        codeClub: String,
    ): Completable {
        return cartDataSource.removeItems(cartItems, codeClub)
    }

    override fun submitOrder(
        PBX_CMD: String,
        NUMAPPEL: String,
        typeDeCarte: String,
        CODEREPONSE: String,
        PBX_TOTAL: String,
        PBX_TYPEPAIEMENT: String,
        COMMENTAIRE: String,
        userEmail: String,
        NUMTRANS: String,
        AUTORISATION: String,
        STATUS: String,
    ): Completable {
        val timeZone = getParisTimeZone()
        val timeBeforeCardSubmit = formatIsoMidnightLogged(
            Calendar.getInstance(timeZone).time
        )

        // Computed the same way immediately after the first value, so both timestamps come from
        // nearly the same instant.
        val timeZone2 = getParisTimeZone()
        val timeAfterCardSubmit = formatIsoMidnightLogged(
            Calendar.getInstance(timeZone2).time
        )

        // Arguments are positional, so their order must match the service method's parameter
        // order; the literal "0" fills the eighth slot.
        return fftAPIService.paiementValidation(
            PBX_CMD,
            timeBeforeCardSubmit,
            NUMAPPEL,
            typeDeCarte,
            CODEREPONSE,
            PBX_TOTAL,
            timeAfterCardSubmit,
            "0",
            PBX_TYPEPAIEMENT,
            STATUS,
            userEmail,
            NUMTRANS,
            AUTORISATION,
            COMMENTAIRE
        )
    }

    override fun getCartDetails(): Single<List<String>> {
        // The fallback Single is built when this chain is created but is only subscribed if the
        // cache load fails. A null card type name becomes "???".
        return refTypesCarteDataSource.load("")
            .onErrorResumeNext(fftAPIService.typesCarte().flatMap { response ->
                cacheCardTypes(response)
            }).map { mapCardTypeNames(it) }
    }

    override fun payCart(body: CartPaymentBody): Single<CartRepository.CartDetails> {
        return cartDataSource.getCart()
            .flatMap { cartItems -> loadCartDetails(body, cartItems) }
    }

    override fun createPayment(
        codeClub: String,
        ppino: String,
        idsPaiement: List<String>,
        validationParLeClub: Boolean,
        montantRestant: Double,
        typeCarte: String,
        email: String,
        urlRetour: String,
        nom: String?,
        prenom: String?,
        adresseLigne1: String?,
        cp: String?,
        ville: String?,
        pays: String?,
    ): Single<CartPurchaseWaitingPaymentsResponse> {
        // The body's constructor is positional and takes ville and pays before cp, unlike this
        // method's parameter order.
        return fftAPIService.purchaseWaitingPayments(
            CartPurchaseWaitingPaymentsBody(
                codeClub,
                ppino,
                idsPaiement,
                validationParLeClub,
                montantRestant,
                typeCarte,
                email,
                urlRetour,
                nom,
                prenom,
                adresseLigne1,
                ville,
                pays,
                cp
            )
        )
    }

    override fun observeCart(): Observable<List<CartRepository.CartItem>> {
        return cartDataSource.observeCart()
    }

    override fun registerLicence(
        codeClub: String,
        PBX_TOTAL: String,
        PBX_DEVISE: String,
        PBX_CMD: String,
        codeCarte: String,
        cardName: String,
        dateValCarte: String,
        cvv: String,
        dateq: String,
        status: String?,
    ): Single<CartRepository.PayResponse> {
        // Same cache-then-network pattern as getCartDetails, keyed by codeClub, so the network is
        // only called when no cached configuration can be loaded for that club.
        return clubPayboxDataSource.load(codeClub).onErrorResumeNext(
            fftAPIService.getPayboxConfig(
                codeClub,
            ).flatMap { payBoxConfigResponse ->
                cachePayboxConfig(codeClub, payBoxConfigResponse)
            }
        ).flatMap { payBoxConfigResponse ->
            requestPayboxPayment(
                PBX_TOTAL,
                PBX_DEVISE,
                PBX_CMD,
                codeCarte,
                dateValCarte,
                cvv,
                dateq,
                status,
                payBoxConfigResponse
            )
        }
    }

    override fun validateItems(body: CartValidationBody): Maybe<CartValidationResponse> {
        return fftAPIService.panierValidation(body)
    }

    override fun verifyPendingPayment(
        codeClub: String,
        reference: String,
    ): Single<Boolean> {
        // Resolves to true only when the response body's statut equals "EN_ATTENTE"; a missing
        // body gives false.
        return fftAPIService
            .verifyPendingPayment(codeClub, reference)
            .map { response -> isPendingPayment(response) }
    }

    private fun loadCartDetails(
        body: CartPaymentBody,
        cartItems: List<CartRepository.CartItem>,
    ): SingleSource<CartRepository.CartDetails> {
        // Both values are overwritten for every response in the list, so the last response
        // processed supplies them. For example, with responses A (montant 50) then B (montant 30),
        // the details carry 30 and B's installments.
        var montant: Double? = null
        var echeances = emptyList<EcheancesItem>()
        // An empty list is filtered out, so reduce has nothing to emit and toSingle fails with
        // NoSuchElementException. Otherwise each response is built into its own item list, and the
        // lists are joined in response order.
        return fftAPIService.panierPaiements(body)
            .toObservable()
            .filter { isNotEmpty(it) }
            .flatMap { toObservable(it) }
            .map { item ->
                // process returned list
                montant = item.montant
                echeances = item.echeances
                buildPaymentItems(body, cartItems, item)
            }
            .reduce { t1, t2 -> mergeLists(t1, t2) }
            .map { CartRepository.CartDetails(it, echeances.toDueDates(), montant) }
            .toSingle()
            .onErrorResumeNext { e: Throwable ->
                Timber.e(e, "on check error:")
                Timber.i("onErrorReturn")
                // Any failure, including an empty response, is logged and passed on to the caller,
                // so the doOnError below also runs.
                Single.error<CartRepository.CartDetails>(e)
            }.doOnError { e -> logCheckError(e) }
    }

    /**
     * Returns the save's SingleSource, so whatever the cache save emits is what flows on to the
     * name mapping.
     */
    private fun cacheCardTypes(
        response: List<CreditCardTypesResponse>,
    ): SingleSource<List<CreditCardTypesResponse>> {
        return refTypesCarteDataSource.save("", response)
    }

    /**
     * Returns what the save emits, which is the configuration then used for the payment request.
     */
    private fun cachePayboxConfig(
        codeClub: String,
        payBoxConfigResponse: PayBoxConfigResponse,
    ): SingleSource<PayBoxConfigResponse> {
        return clubPayboxDataSource.save(codeClub, payBoxConfigResponse)
    }

    private fun requestPayboxPayment(
        PBX_TOTAL: String,
        PBX_DEVISE: String,
        PBX_CMD: String,
        codeCarte: String,
        dateValCarte: String,
        cvv: String,
        dateq: String,
        status: String?,
        payBoxConfigResponse: PayBoxConfigResponse,
    ): SingleSource<CartRepository.PayResponse> {
        // Any null configuration field is sent as the "???" placeholder. The timestamp is seconds
        // since the epoch. The raw reply body goes to parsePayResponse, and an exception thrown
        // there reaches the subscriber as an error.
        return payBoxAPIService.pay(
            payBoxConfigResponse.version ?: "???",
            "00003",
            payBoxConfigResponse.site ?: "???",
            payBoxConfigResponse.rang ?: "???",
            payBoxConfigResponse.cle ?: "???",
            (System.currentTimeMillis() / 1000).toString(),
            PBX_TOTAL,
            PBX_DEVISE,
            PBX_CMD,
            codeCarte,
            dateValCarte,
            cvv,
            "024",
            dateq,
            "FRA",
            status
        ).map {
            parsePayResponse(it)
        }
    }

    private fun buildPaymentItems(
        body: CartPaymentBody,
        cartItems: List<CartRepository.CartItem>,
        cartPaymentResponse: CartPaymentResponse,
    ): MutableList<CartRepository.CartItem> {
        Timber.i("cartPaymentResponse = $cartPaymentResponse")
        // Licences are built first because the formula step below looks them up. Each licence uses
        // idTarif for both its id and idTarif, and takes its club and member from the request
        // body.
        val licences = ArrayList<CartRepository.Licence>(10).apply {
            cartPaymentResponse.licences.forEach { licence ->
                run {
                    add(
                        CartRepository.Licence(
                            id = licence.idTarif,
                            codeClub = body.codeClub ?: "",
                            idMembre = body.idMembre ?: "",
                            idTarif = licence.idTarif,
                            montant = licence.montant,
                            codeNature = licence.codeNature,
                            codeType = licence.codeType,
                            idCategorie = licence.idCategorie,
                            idPersonne = licence.idPersonne,
                            millesime = licence.millesime,
                        )
                    )
                }
            }
        }

        val formules = ArrayList<CartRepository.Formula>(10).apply {
            cartPaymentResponse.formules.forEach { formule ->
                run {
                    // The stored formula is matched on idFormule to carry over its amount and
                    // tariff label, while season below is matched on formule.formule?.id across
                    // every cart item type; the two keys can differ.
                    val formulePayload = cartItems.filterIsInstance<CartRepository.Formula>()
                        .firstOrNull { it.id == formule.idFormule }
                    add(
                        CartRepository.Formula(
                            id = formule.formule?.id ?: "",
                            idMembre = formule.idMembre?.emptyToNull(),
                            idTarif = formule.idTarif ?: "",
                            codeClub = body.codeClub ?: "",
                            tarifAmount = formulePayload?.montant,
                            season = cartItems.firstOrNull {
                                // If no stored item matches, the season is null.
                                it.id == formule.formule?.id
                            }?.season,
                            label = formule.formule?.intitule ?: "",
                            montant = formule.montant ?: -1.0,
                            dueDate = formule.echeances.toDueDates(),
                            paiementEnLigne = cartPaymentResponse.paiementEnLigne == true,
                            paiementEnPlusieursFois = cartPaymentResponse.paiementEnPlusieursFois == true,
                            validationParLeClub = cartPaymentResponse.validationParLeClub == true,
                            quantity = formule.quantite,
                            idCrm = formule.idCrm ?: "",
                            idJustificatif = formule.idJustificatif,
                            type = formule.formule?.type,
                            licence = if (formule.formule?.requiresLicence == true) {
                                // A licence is attached only when the formula requires one,
                                // choosing the first licence whose idPersonne, as a string, equals
                                // the formula's idMembre; with no match it stays null.
                                licences.firstOrNull { licence ->
                                    licence.idPersonne.toString() == formule.idMembre
                                }
                            } else {
                                null
                            },
                            tarifLabel = formulePayload?.tarifLabel
                        )
                    )
                }
            }
        }

        val products = ArrayList<CartRepository.Product>(10).apply {
            // Missing fields fall back to "???", -1.0 for the amount or -1 for the quantity. Null
            // installment entries are dropped before conversion, unlike formulas.
            cartPaymentResponse.produits.forEach { product ->
                run {
                    add(
                        CartRepository.Product(
                            id = product.produit?.id ?: "???",
                            codeClub = body.codeClub ?: "???",
                            idMembre = product.idMembre?.emptyToNull(),
                            idTarif = product.idTarif ?: "???",
                            season = cartItems.firstOrNull {
                                it.id == product.produit?.id
                            }?.season,
                            label = product.produit?.intitule ?: "???",
                            montant = product.montant ?: -1.0,
                            dueDate = product.echeances.filterNotNull().toDueDates(),
                            paiementEnLigne = cartPaymentResponse.paiementEnLigne == true,
                            paiementEnPlusieursFois = cartPaymentResponse.paiementEnPlusieursFois == true,
                            validationParLeClub = cartPaymentResponse.validationParLeClub == true,
                            quantity = product.quantite ?: -1,
                        )
                    )
                }
            }
        }

        Timber.i("both==>")
        // The returned list is mutable and ordered formulas, products, licences; mergeLists
        // appends later lists to it.
        return ArrayList<CartRepository.CartItem>().apply {
            addAll(formules)
            addAll(products)
            addAll(licences)
        }
    }

    companion object {
        /**
         * Lets the filter in loadCartDetails drop an empty response list.
         */
        private fun isNotEmpty(list: List<CartPaymentResponse>): Boolean {
            return list.isNotEmpty()
        }

        private fun toObservable(list: List<CartPaymentResponse>): ObservableSource<CartPaymentResponse> {
            return Observable.fromIterable(list)
        }

        /**
         * Mutates and returns t1. In reduce, the first response's list is the accumulator, so it
         * grows in place with each later list.
         */
        private fun mergeLists(
            t1: MutableList<CartRepository.CartItem>,
            t2: List<CartRepository.CartItem>,
        ): MutableList<CartRepository.CartItem> {
            t1.addAll(t2)
            return t1
        }

        private fun logCheckError(e: Throwable?) {
            Timber.w(e, "on check error:")
        }

        private fun mapCardTypeNames(it: List<CreditCardTypesResponse>): List<String> {
            return it.map { cardTypes -> cardTypes.type ?: "???" }
        }

        /**
         * Reading the body as a string consumes it. Keys missing from the reply become empty
         * strings. The reply passes only if the first five fields are non-empty and CODEREPONSE is
         * exactly "00000"; STATUS may be empty. For example,
         * "NUMAPPEL=1&NUMTRANS=2&AUTORISATION=A&CODEREPONSE=00000&COMMENTAIRE=OK" passes, while
         * any other code throws PayboxErrorException carrying that code.
         */
        private fun parsePayResponse(responseBody: ResponseBody): CartRepository.PayResponse {
            val responseText = responseBody.string().parseQueryString()
            val numAppel = responseText["NUMAPPEL"] ?: ""
            val numTrans = responseText["NUMTRANS"] ?: ""
            val autorisation = responseText["AUTORISATION"] ?: ""
            val codeReponse = responseText["CODEREPONSE"] ?: ""
            val commentaire = responseText["COMMENTAIRE"] ?: ""
            val status = responseText["STATUS"] ?: ""

            if (numAppel.isEmpty()
                || numTrans.isEmpty()
                || autorisation.isEmpty()
                || codeReponse.isEmpty()
                || commentaire.isEmpty()
                || codeReponse != "00000"
            ) {
                Timber.i("error in payment: $commentaire")
                throw PayboxErrorException(codeReponse)
            }

            return CartRepository.PayResponse(
                numAppel,
                numTrans,
                autorisation,
                codeReponse,
                commentaire,
                status,
            )
        }

        private fun isPendingPayment(response: Response<VerifyPendingPaymentResponse>): Boolean {
            return response.body()?.statut == "EN_ATTENTE"
        }
    }

    private fun List<EcheancesItem>.toDueDates(): List<CartRepository.DueDate> {
        // A null date, or a date that parseIsoToCalendar turns into null, throws
        // NullPointerException through the !!; a missing amount becomes -1.0.
        return map { echeancesItem ->
            CartRepository.DueDate(
                date = echeancesItem.date?.parseIsoToCalendar()!!,
                amount = echeancesItem.montant ?: -1.0
            )
        }
    }
}
