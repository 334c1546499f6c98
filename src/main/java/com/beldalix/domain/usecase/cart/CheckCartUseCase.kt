/*
 * Builds the checkout view of the cart for the connected user as one RxJava chain, where each step
 * starts only after the previous one emits. It loads the user, their player profile and the club
 * code that has a payment waiting, then the ppino, the club's family members and the club name. It
 * sends the cart items that are not waiting payments to the payment call. It then merges the
 * server's answer with the waiting payments into a CartResult that holds per-member lines, sorted,
 * and the payment schedule. Any failure or missing value along the chain ends the Single with an
 * error.
 */
package com.beldalix.domain.usecase.cart

import android.content.Context
import com.beldalix.R
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.cart.Achats
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.FormuleLicences
import com.beldalix.domain.model.cart.FormulesItem
import com.beldalix.domain.model.cart.response.EcheancesItem
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino
import com.beldalix.utils.formatCalendarIsoParis
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toJsonString
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives its repositories and use cases by injection, and passes the worker and UI schedulers to
 * SingleUseCase, which runs createObservable. The Context is used only to read the default user
 * name string for cart lines whose member cannot be found.
 */
class CheckCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val userPpino: GetConnectedUserPpino,
    private val cartRepository: CartRepository,
    private val clubRepository: ClubRepository,
    private val getUserMembreForClubUseCase: GetUserMembreForClubUseCase,
    private val context: Context,
    private val getUserUseCase: GetUserUseCase,
    private val playerRepository: PlayerRepository,
) : SingleUseCase<Void, CheckCartUseCase.CartResult>(worker, ui) {

    /**
     * The nesting sets the order of calls, because each repository call needs a value from an
     * outer lambda. The profile needs idCRM, the club lookups need codeClub, and the final mapping
     * needs the family list, the club name and both cart partitions at once.
     */
    override fun createObservable(param: Void?): Single<CartResult> {
        // The connected user comes first, because its profilGdi supplies the member id for the
        // profile lookup and for the idMembre of the payment body.
        return getUserUseCase
            .execute()
            .flatMap { connectedAdmin ->
                val gdi = connectedAdmin.profilGdi!!
                // A null profilGdi or idCRM throws NullPointerException inside flatMap, and RxJava
                // delivers it as the error of the returned Single instead of crashing the caller.
                playerRepository.getPlayerProfile(gdi.idCRM!!).flatMap { playerAdminProfile: UserInfoByIdResponse ->
                    cartRepository.findWaitingPayment()
                        .switchIfEmpty(Maybe.error(InvalidClubException()))
                        .flatMapSingle { codeClub ->
                            userPpino
                                .execute()
                                .flatMapSingle { ppino ->
                                    getUserMembreForClubUseCase.execute(GetUserMembreForClubUseCase.Param(codeClub))
                                        .flatMap { familyForClub ->
                                            clubRepository
                                                .findClubs(ClubRepository.ClubSearchCriteria(codeClub = codeClub))
                                                .filter { it.clubs.isNotEmpty() }
                                                .map { it.clubs[0].nomClub }
                                                .flatMapSingle { clubName ->
                                                    cartRepository.fetchCart()
                                                        .map { items ->
                                                            items.partition { it is CartRepository.WaitingPayment }
                                                        }
                                                        .flatMap { (waitingPayments, nonWaitingCartItems) ->
                                                            Timber.d("waitingPayments = ${waitingPayments.toJsonString()}")

                                                            // Licences are removed here because they travel in
                                                            // the separate licences list of the payment body.
                                                            // This list holds only the Formula, Product and
                                                            // other non-licence items.
                                                            val nonWaitingCartFormulasItems =
                                                                nonWaitingCartItems.filterNot { it is CartRepository.Licence }
                                                            // These input licences are also used after the
                                                            // payment, to give back the id, member and label of
                                                            // each licence the server returns.
                                                            val nonWaitingCartLicencesItems =
                                                                nonWaitingCartItems.filterIsInstance<CartRepository.Licence>()

                                                            Timber.d("ppp licences json ${nonWaitingCartLicencesItems.toJsonString()}")
                                                            (playerAdminProfile.clubs?.toJsonString()).also {
                                                                Timber.d("*** club => $it")
                                                            }

                                                            // Looks for the waiting-payment club among the clubs
                                                            // of the admin's own player profile. A null clubs
                                                            // list or no match leaves clubRef null, which
                                                            // selects the second payment body.
                                                            val clubRef = playerAdminProfile.clubs?.find { it?.codeClub == codeClub }

                                                            // Both branches post the same purchases for the same
                                                            // club and member. The only difference is that, when
                                                            // the club is missing from the admin's profile, each
                                                            // Formula also sends its idCrm.
                                                            val paymentSingle = if (clubRef != null) {
                                                                cartRepository.payCart(
                                                                    body = CartPaymentBody(
                                                                        idMembre = connectedAdmin.profilGdi!!.idCRM,
                                                                        codeClub = codeClub,
                                                                        achats = Achats(
                                                                            formules = nonWaitingCartFormulasItems.map { item ->
                                                                                when (item) {
                                                                                    is CartRepository.Formula -> {
                                                                                        // A Formula carries its proof-document id, quantity
                                                                                        // and comment, which Product and other items do not
                                                                                        // send.
                                                                                        FormulesItem(
                                                                                            idFormule = item.id,
                                                                                            idTarif = item.idTarif,
                                                                                            idMembre = item.idMembre,
                                                                                            idJustificatif = item.idJustificatif,
                                                                                            quantite = item.quantity,
                                                                                            commentaire = item.comment
                                                                                        )
                                                                                    }

                                                                                    is CartRepository.Product -> {
                                                                                        // A Product sends its quantity but no proof document
                                                                                        // or comment.
                                                                                        FormulesItem(
                                                                                            idFormule = item.id,
                                                                                            idTarif = item.idTarif,
                                                                                            idMembre = item.idMembre,
                                                                                            quantite = item.quantity
                                                                                        )
                                                                                    }

                                                                                    else -> {
                                                                                        // Any other non-licence item is sent with only its
                                                                                        // ids, without a quantity.
                                                                                        FormulesItem(
                                                                                            idFormule = item.id,
                                                                                            idTarif = item.idTarif,
                                                                                            idMembre = item.idMembre
                                                                                        )
                                                                                    }
                                                                                }
                                                                            },

                                                                            licences = (nonWaitingCartLicencesItems.map {
                                                                                // Each licence is flattened to its codes, person,
                                                                                // season year and amount. Its tarif id is converted
                                                                                // with toInt to fit the request field.
                                                                                FormuleLicences(
                                                                                    codeNature = it.codeNature,
                                                                                    codeType = it.codeType,
                                                                                    idCategorie = it.idCategorie,
                                                                                    idPersonne = it.idPersonne,
                                                                                    idTarif = it.idTarif.toInt(),
                                                                                    millesime = it.millesime,
                                                                                    montant = it.montant
                                                                                )
                                                                            })
                                                                        )
                                                                    )
                                                                )
                                                            } else {
                                                                // Same purchase list as the first branch, sent when
                                                                // the club is not in the admin's profile. Here
                                                                // Formula items also carry idCrm, so the server can
                                                                // tell who the purchase is for even without a club
                                                                // membership id.
                                                                cartRepository.payCart(
                                                                    body = CartPaymentBody(
                                                                        idMembre = connectedAdmin.profilGdi!!.idCRM,
                                                                        codeClub = codeClub,
                                                                        achats = Achats(
                                                                            formules = nonWaitingCartFormulasItems.map { item ->
                                                                                when (item) {
                                                                                    is CartRepository.Formula -> {
                                                                                        // Differs from the Formula entry of the first branch
                                                                                        // only by the added idCrm.
                                                                                        FormulesItem(
                                                                                            idFormule = item.id,
                                                                                            idTarif = item.idTarif,
                                                                                            idMembre = item.idMembre,
                                                                                            idCrm = item.idCrm,
                                                                                            idJustificatif = item.idJustificatif,
                                                                                            quantite = item.quantity,
                                                                                            commentaire = item.comment
                                                                                        )
                                                                                    }

                                                                                    is CartRepository.Product -> {
                                                                                        FormulesItem(
                                                                                            idFormule = item.id,
                                                                                            idTarif = item.idTarif,
                                                                                            idMembre = item.idMembre,
                                                                                            quantite = item.quantity
                                                                                        )
                                                                                    }

                                                                                    else -> {
                                                                                        FormulesItem(
                                                                                            idFormule = item.id,
                                                                                            idTarif = item.idTarif,
                                                                                            idMembre = item.idMembre
                                                                                        )
                                                                                    }
                                                                                }
                                                                            },

                                                                            licences = (nonWaitingCartLicencesItems.map {
                                                                                FormuleLicences(
                                                                                    codeNature = it.codeNature,
                                                                                    codeType = it.codeType,
                                                                                    idCategorie = it.idCategorie,
                                                                                    idPersonne = it.idPersonne,
                                                                                    idTarif = it.idTarif.toInt(),
                                                                                    millesime = it.millesime,
                                                                                    montant = it.montant
                                                                                )
                                                                            })
                                                                        )
                                                                    )
                                                                )
                                                            }

                                                            // Turns the server's cart details into the
                                                            // CartResult. Everything from here on runs after the
                                                            // payment call succeeds, so an error from payCart
                                                            // skips it and fails the whole Single.
                                                            paymentSingle
                                                                .map { cartDetails ->
                                                                    Timber.d("cartDetails => $cartDetails")
                                                                    // The returned items can hold both licences and
                                                                    // other cart items. They are handled apart: licences
                                                                    // are only attached to formula lines, and are never
                                                                    // listed on their own.
                                                                    val items = cartDetails.items
                                                                    nonWaitingCartLicencesItems.forEach {
                                                                        Timber.d("ppp all input licences :$it")
                                                                    }
                                                                    nonWaitingCartFormulasItems.forEach {
                                                                        Timber.d("ppp all input formula :$it")
                                                                    }

                                                                    // Collects the lines shown to the user, first the
                                                                    // non-licence items the server returned and then the
                                                                    // waiting payments from the local cart.
                                                                    val finalItems = mutableListOf<CartRepository.CartItem>()
                                                                    // Only the licences in the server answer. Input
                                                                    // licences missing from the response are dropped
                                                                    // from the result.
                                                                    val allLicences = with(items) { filterIsInstance<CartRepository.Licence>() }

                                                                    // Licences returned by the payment call, completed with the matching input licence (same tarif and person)
                                                                    val allTarifLicences = allLicences
                                                                        .map { licence ->
                                                                            val inputLicence = nonWaitingCartLicencesItems
                                                                                .filterIsInstance<CartRepository.Licence>()
                                                                                .find { it.idTarif == licence.idTarif && it.idPersonne == licence.idPersonne }
                                                                            // When no input licence has the same tarif and
                                                                            // person, the id falls back to the tarif id and
                                                                            // idMembre and label stay null. Every other field
                                                                            // always comes from the server's licence.
                                                                            CartRepository.Licence(
                                                                                id = inputLicence?.id ?: licence.idTarif,
                                                                                codeClub = licence.codeClub,
                                                                                idMembre = inputLicence?.idMembre,
                                                                                idTarif = licence.idTarif,
                                                                                label = inputLicence?.label,
                                                                                montant = licence.montant,
                                                                                season = licence.season,
                                                                                dueDate = licence.dueDate,
                                                                                paiementEnLigne = licence.paiementEnLigne,
                                                                                paiementEnPlusieursFois = licence.paiementEnPlusieursFois,
                                                                                validationParLeClub = licence.validationParLeClub,
                                                                                codeNature = licence.codeNature,
                                                                                codeType = licence.codeType,
                                                                                idCategorie = licence.idCategorie,
                                                                                idPersonne = licence.idPersonne,
                                                                                millesime = licence.millesime,
                                                                                idCrm = licence.idCrm
                                                                            )
                                                                        }

                                                                    // Returned licences are left out here. They reach
                                                                    // the result only through the licence field of a
                                                                    // matching Formula line.
                                                                    finalItems.addAll(items.filterNot { it is CartRepository.Licence })
                                                                    Timber.d("all items => ${finalItems.size} $finalItems")
                                                                    // Checked before the waiting payments are added. It
                                                                    // is true when the server sent back no non-licence
                                                                    // item, which means the cart holds only waiting
                                                                    // payments.
                                                                    val isAllWaiting = finalItems.isEmpty()
                                                                    // Waiting payments come after the server items, so
                                                                    // they follow the returned items in the list before
                                                                    // sorting.
                                                                    finalItems.addAll(waitingPayments)
                                                                    Timber.d("all items with waiting => ${finalItems.size} $finalItems")
                                                                    // Without any echeance from the server, they are rebuilt from the due dates of the waiting payments
                                                                    val echeances = if (isAllWaiting && cartDetails.echeances.isEmpty()) {
                                                                        Timber.d("isAllWaiting && cartDetails.echeances.isEmpty() = $isAllWaiting && ${cartDetails.echeances.isEmpty()}")
                                                                        // In this case finalItems holds only waiting
                                                                        // payments, so the schedule is rebuilt from their
                                                                        // due dates. Entries that share a date are summed,
                                                                        // in the order each date first appears. For example,
                                                                        // due dates {D1: 30.0, D2: 20.0} and {D1: 10.0} give
                                                                        // [D1: 40.0, D2: 20.0]. The dueDate!! cannot throw,
                                                                        // because the filter keeps only non-empty lists.
                                                                        finalItems.filter { it.dueDate.isNullOrEmpty().not() }
                                                                            .flatMap { it.dueDate!! }
                                                                            .groupBy { it.date }
                                                                            .map { EcheancesItem(it.key.formatCalendarIsoParis(), it.value.sumOf { dueDate -> dueDate.amount }) }
                                                                    } else {
                                                                        Timber.d("else = isAllWaiting && cartDetails.echeances.isEmpty() = $isAllWaiting && ${cartDetails.echeances.isEmpty()}")
                                                                        // Used whenever the cart has non-waiting items, or
                                                                        // the server sent a schedule. Dates are reformatted
                                                                        // to ISO in the Paris zone and amounts are kept. If
                                                                        // the server sent no schedule while non-waiting
                                                                        // items exist, the schedule is empty.
                                                                        cartDetails.echeances.map { EcheancesItem(it.date.formatCalendarIsoParis(), it.amount) }
                                                                    }
                                                                    Timber.d("=> echeances = $echeances")

                                                                    // codeClub is the one found by findWaitingPayment,
                                                                    // and clubName is the first club returned by the
                                                                    // search for that code. When the search returns no
                                                                    // club, the filter empties the Maybe, and
                                                                    // flatMapSingle then fails with
                                                                    // NoSuchElementException before this point is
                                                                    // reached.
                                                                    CartResult(
                                                                        codeClub = codeClub,
                                                                        clubName = clubName,
                                                                        cart = finalItems.map { item ->
                                                                            Timber.d(" item ==> $item")
                                                                            // A null idMembre, or an id absent from the club's
                                                                            // family list, leaves membre null. The line then
                                                                            // shows the default user name and gets weight 1.
                                                                            val membre = item.idMembre?.let { memberId ->
                                                                                familyForClub.familly.find { it.idMembre == memberId }
                                                                            }
                                                                            // Matches on tarif only, so when two input formulas
                                                                            // share a tarif for different members, both lines
                                                                            // take the first one's tarifAmount, online-payment
                                                                            // flag and stock data.
                                                                            val formula = nonWaitingCartFormulasItems
                                                                                .filterIsInstance<CartRepository.Formula>()
                                                                                .find { it.idTarif == item.idTarif }
                                                                            // A returned licence matches the line when the tarif
                                                                            // is equal and either the member id is equal or its
                                                                            // person id, written as text, equals the line's
                                                                            // idMembre. This allows for licences that know the
                                                                            // member only as a person.
                                                                            val licence: CartRepository.Licence? = allTarifLicences
                                                                                .firstOrNull { returnedLicence ->
                                                                                    returnedLicence.idTarif == item.idTarif && (returnedLicence.idMembre == item.idMembre || returnedLicence.idPersonne.toString() == item.idMembre)
                                                                                }
                                                                            // For a Formula without idMembre, the idCrm stands
                                                                            // in, so the line can still be grouped or sorted by
                                                                            // a member id.
                                                                            val cartRepositoryFormulaMemberId: String? =
                                                                                when (item) {
                                                                                    is CartRepository.Formula -> item.idMembre ?: item.idCrm
                                                                                    else -> item.idMembre
                                                                                }
                                                                            val isCartRepositoryFormula = item is CartRepository.Formula
                                                                            // The Formula quantity, or 1 for other items, times
                                                                            // the matched formula's tarifAmount, plus the
                                                                            // matched licence amount, with a missing value
                                                                            // counted as 0. For example, quantity 2 × 15.0 +
                                                                            // licence 40.0 = 70.0, and a null quantity with a
                                                                            // licence of 40.0 gives 40.0. The value is only used
                                                                            // for Formula lines.
                                                                            val totalTarifAmount =
                                                                                (if (isCartRepositoryFormula) (item as CartRepository.Formula).quantity.orZeroInt() else 1) * (formula?.tarifAmount)
                                                                                    .orZeroDouble() + licence?.montant.orZeroDouble()
                                                                            // Only Formula items are rebuilt. Products, other
                                                                            // items and waiting payments are passed on as the
                                                                            // server or the local cart gave them.
                                                                            CartItemWithUserName(
                                                                                userName = membre?.prenom ?: context.getString(R.string.cart_default_user_name),
                                                                                idMembre = cartRepositoryFormulaMemberId,
                                                                                item = when (item) {
                                                                                    is CartRepository.Formula -> CartRepository.Formula(
                                                                                        id = item.id,
                                                                                        codeClub = item.codeClub,
                                                                                        idMembre = item.idMembre,
                                                                                        idTarif = item.idTarif,
                                                                                        label = "${item.label} (${item.season})",
                                                                                        montant = if (totalTarifAmount > 0) {
                                                                                            // A positive computed total replaces the amount the
                                                                                            // server returned for the Formula.
                                                                                            totalTarifAmount
                                                                                        } else {
                                                                                            // When the total is 0, the amount comes from the
                                                                                            // first non-waiting input item with the same tarif,
                                                                                            // then from the server's own amount. Label "Cours"
                                                                                            // with season "S" becomes "Cours (S)".
                                                                                            // paiementEnLigne is false when no input formula
                                                                                            // matched.
                                                                                            nonWaitingCartItems.find { it.idTarif == item.idTarif }?.montant
                                                                                                ?: item.montant
                                                                                        },
                                                                                        season = item.season,
                                                                                        dueDate = item.dueDate,
                                                                                        paiementEnLigne = formula?.paiementEnLigne ?: false,
                                                                                        paiementEnPlusieursFois = item.paiementEnPlusieursFois,
                                                                                        validationParLeClub = item.validationParLeClub,
                                                                                        tarifLabel = item.tarifLabel,
                                                                                        idCrm = item.idCrm,
                                                                                        quantity = item.quantity,
                                                                                        tarifAmount = formula?.tarifAmount,
                                                                                        licence = licence,
                                                                                        invitation = formula?.invitation,
                                                                                        stock = formula?.stock,
                                                                                        quantiteMaxParPersonne = formula?.quantiteMaxParPersonne,
                                                                                    )

                                                                                    else -> item
                                                                                },
                                                                                season = item.season ?: "???",
                                                                                weight = if (membre?.isUser == true) 0 else 1,
                                                                            )
                                                                        }
                                                                            .sortedBy { it.weight }
                                                                            .sortedByDescending { it.idMembre == "unknown" },
                                                                        paymentInfo = PaymentInfo(echeances, cartDetails.montant)
                                                                    )
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
            }
    }

    /**
     * Raised when findWaitingPayment completes without a club code, so the chain fails instead of
     * completing with no result.
     */
    class InvalidClubException : Exception("No valid codeClub found")

    /**
     * The club code and name, the cart lines sorted for display, and the payment schedule with the
     * total amount from the payment response.
     */
    data class CartResult(
        val codeClub: String?,
        val clubName: String?,
        val cart: List<CartItemWithUserName>,
        val paymentInfo: PaymentInfo,
    )

    /**
     * One display line of the cart. idMembre may be the Formula's idCrm rather than a member id.
     * season is "???" when the item has none. weight is 0 for the connected user's own lines and 1
     * otherwise. The two sorts in createObservable are both stable, so lines whose idMembre is
     * "unknown" come first, and within each group weight-0 lines come before weight-1 lines.
     */
    data class CartItemWithUserName(
        val userName: String,
        val idMembre: String?,
        val item: CartRepository.CartItem,
        val season: String,
        val weight: Int,
    )

    /**
     * Both fields have defaults, so an empty PaymentInfo means no schedule and an unknown amount.
     */
    data class PaymentInfo(
        val echeances: List<EcheancesItem> = listOf(),
        val montant: Double? = null,
    )
}
