/*
 * Validates the current user's cart and then either starts a payment for entries still waiting
 * payment or sends the cart to a validation call. The use case loads the user and the player
 * profile, takes the club code from the waiting-payment lookup, loads that club's family, and
 * submits the non-waiting items through payCart. It then merges the returned items with the input
 * items and picks a branch: createPayment when waiting payments remain, otherwise one or two
 * validateItems calls built by createCartValidationBody or createCartValidationBodyForFamily. Each
 * step runs inside the previous step's flatMap, so the calls happen strictly in that order and any
 * error or thrown exception ends the chain. The top-level builders turn cart items into the
 * FormulesItem and FormuleLicences lists of the request body.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.cart.Achats
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.CartPurchaseWaitingPaymentsResponse
import com.beldalix.domain.model.cart.CartValidationResponse
import com.beldalix.domain.model.cart.FormuleLicences
import com.beldalix.domain.model.cart.FormulesItem
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SendPreInscriptionUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.toUseCaseResponse
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.toIsoParisFromDate
import com.beldalix.utils.toJsonString
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import com.beldalix.domain.model.cart.CartValidationBody

/**
 * Runs as a SingleUseCase on the injected worker and UI schedulers and emits one Result or an
 * error. It keeps no state between runs, so every value it uses comes from the Param and from the
 * repositories and use cases read during that run.
 */
class ValidateCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val getUserUseCase: GetUserUseCase,
    private val getUserMembreForClubUseCase: GetUserMembreForClubUseCase,
    private val cartRepository: CartRepository,
    private val playerRepository: PlayerRepository,
) : SingleUseCase<ValidateCartUseCase.Param, ValidateCartUseCase.Result>(worker, ui) {

    /**
     * montant is the full amount, used by createPayment and by a single validation call. In a
     * mixed cart, amountForValidation goes with the items the club validates and amountToPay with
     * the other items. comptant is passed on both as validationParLeClub and as comptant.
     * fakeAddress set to true turns on the fixed address values used as the last fallback.
     */
    data class Param(
        val montant: Double,
        val amountForValidation: Double? = null,
        val amountToPay: Double? = null,
        val cardType: String? = null,
        val skipPayment: Boolean,
        val fakeAddress: Boolean? = false,
        val address: String? = null,
        val postalCode: String? = null,
        val country: String? = null,
        val city: String? = null,
        val comptant: Boolean,
    )

    /**
     * urlPaiement comes straight from the payment or validation response. The third field is null
     * whenever Param.skipPayment is true, even when the call succeeded.
     */
    data class Result(
        val urlPaiement : String?,
        val codeClub : String,
        val cartValidationResponse: SendPreInscriptionUseCase.CartValidationResponse?,
    )

    /**
     * The work follows this nesting: user, player profile, club code, family for the club, cart,
     * payCart, merge, and then either payment or validation. Each inner value, such as user,
     * codeClub or familyForClub, stays in scope for every later step.
     */
    override fun createObservable(param: Param?): Single<Result> {
        /**
         * A null param fails at once, and no repository or use case is called.
         */
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))
        /**
         * The user must have profilGdi with a non-null idCRM. The !! throws inside the flatMap
         * lambda, so a missing value turns into an error of the returned Single.
         */
        return getUserUseCase.execute().flatMap { user ->
            playerRepository.getPlayerProfile(user.profilGdi!!.idCRM!!).flatMap { player ->
                Timber.d("*** user ${player.clubs}")
                // The club code comes from the waiting-payment lookup. When that lookup completes
                // empty, the chain fails with this message and no cart is fetched.
                cartRepository.findWaitingPayment()
                    .switchIfEmpty(Single.error(Exception("No valid codeClub found")))
                    .flatMap { codeClub ->
                        getUserMembreForClubUseCase.execute(GetUserMembreForClubUseCase.Param(codeClub)).flatMap { familyForClub ->
                            cartRepository.fetchCart().map { cartItems ->
                                cartItems.partition { it is CartRepository.WaitingPayment }
                            }.flatMap { (waitingPayments, nonWaitingCartItems) ->
                                val nonWaitingCartLicencesItems = nonWaitingCartItems.filterIsInstance<CartRepository.Licence>()
                                // Holds formulas, products and every other non-licence item, and
                                // keeps waiting payments out because they were split off by the
                                // partition above.
                                val nonWaitingCartFormulasItems = nonWaitingCartItems.filterNot { it is CartRepository.Licence }
                                // The JSON is built only for the debug log on the next line and is
                                // never sent.
                                val nonWaitingCartLicencesJson = nonWaitingCartLicencesItems.toJsonString()
                                Timber.d("ppp licences json $nonWaitingCartLicencesJson")
                                // Sends every non-waiting item, with formulas and licences in
                                // separate lists. idMembre falls back to an empty string when the
                                // profile has no idCRM, although the earlier !! already requires
                                // one.
                                cartRepository.payCart(CartPaymentBody(
                                    achats = Achats(
                                        formules = nonWaitingCartFormulasItems.map {
                                            // A Formula carries comment, quantity, justificatif
                                            // and idCrm, and a Product carries only quantity. Any
                                            // other item is sent with just its tarif, member and
                                            // id.
                                            when(it) {
                                                is CartRepository.Formula -> FormulesItem(
                                                    idTarif = it.idTarif,
                                                    commentaire = it.comment,
                                                    quantite = it.quantity,
                                                    idMembre = it.idMembre,
                                                    idJustificatif = it.idJustificatif,
                                                    idCrm = it.idCrm,
                                                    idFormule = it.id
                                                )
                                                is CartRepository.Product -> FormulesItem(
                                                    idTarif = it.idTarif,
                                                    quantite = it.quantity,
                                                    idMembre = it.idMembre,
                                                    idFormule = it.id,
                                                )
                                                else -> FormulesItem(idTarif = it.idTarif, idMembre = it.idMembre, idFormule = it.id)
                                            }
                                        },
                                        licences = nonWaitingCartLicencesItems.map {
                                            // idTarif is converted with toInt here. An exception
                                            // thrown inside this lambda becomes the error of the
                                            // chain.
                                            FormuleLicences(
                                                codeNature = it.codeNature,
                                                codeType = it.codeType,
                                                idCategorie = it.idCategorie,
                                                idPersonne = it.idPersonne,
                                                millesime = it.millesime,
                                                idTarif = it.idTarif.toInt(),
                                                montant = it.montant,
                                            )
                                        }
                                    ),
                                    codeClub = codeClub,
                                    idMembre = user.profilGdi?.idCRM ?: ""
                                )).map { cartDetails ->
                                    // Licences returned by the cart, completed with the matching input licence
                                    val cartLicences = cartDetails.items.filterIsInstance<CartRepository.Licence>().map { licence ->
                                        val inputLicence = nonWaitingCartLicencesItems.firstOrNull { input ->
                                            input.idTarif == licence.idTarif && input.idPersonne == licence.idPersonne
                                        }
                                        // Logs null when no input licence has the same idTarif and
                                        // idPersonne as the licence the cart returned.
                                        Timber.d("ppp input licence $inputLicence")
                                        // Matches on idTarif together with idPersonne, and the
                                        // first match wins. With no match, id falls back to
                                        // idTarif and idMembre and label become null. tarifLabel
                                        // is always cleared to an empty string.
                                        licence.copy(
                                            id = inputLicence?.id ?: licence.idTarif,
                                            idMembre = inputLicence?.idMembre,
                                            tarifLabel = "",
                                            label = inputLicence?.label,
                                        )
                                    }
                                    // Only Formula entries are enriched from the input cart and
                                    // the merged licences. Products and other items from the
                                    // payCart response pass through unchanged.
                                    val cartOtherItems = cartDetails.items.filterNot { it is CartRepository.Licence }.map {
                                        when(it) {
                                            is CartRepository.Formula -> {
                                                // Looks up the formula as it was before payCart, by
                                                // id, to get back the tarif label, amount, stock,
                                                // justificatif, comment and online-payment flag.
                                                val initialCartFormula = nonWaitingCartFormulasItems.filterIsInstance<CartRepository.Formula>().firstOrNull { nw -> nw.id == it.id }
                                                // A licence belongs to this formula when the tarif
                                                // matches and either its idMembre equals the
                                                // formula's idMembre or its idPersonne, as a string,
                                                // equals it. For example, idPersonne 12 matches a
                                                // formula whose idMembre is "12".
                                                val noWaitingCartLicence = cartLicences.firstOrNull { licence ->
                                                    licence.idTarif == it.idTarif && (licence.idMembre == it.idMembre || licence.idPersonne.toString() == it.idMembre)
                                                }
                                                // Example: tarifAmount 30.0 plus licence montant
                                                // 45.0 gives 75.0. With no original formula and no
                                                // licence the sum is 0.0, and takeIf then passes
                                                // null to the fallbacks below.
                                                val formulaAndLicenceAmount = (initialCartFormula?.tarifAmount ?: 0.0) + (noWaitingCartLicence?.montant ?: 0.0)
                                                // montant is the summed amount when it is above
                                                // zero. Otherwise it is the montant of the
                                                // pre-payCart item with the same id, and failing
                                                // that the returned item's own montant. The label
                                                // gets the season appended in parentheses.
                                                // paiementEnLigne is false when no original formula
                                                // matched.
                                                it.copy(
                                                    idMembre = it.idMembre,
                                                    idTarif = it.idTarif,
                                                    tarifLabel = initialCartFormula?.tarifLabel,
                                                    label = "${it.label} (${it.season})",
                                                    montant = formulaAndLicenceAmount.takeIf { it > 0.0 } ?: nonWaitingCartItems.firstOrNull { it1 -> it1.id == it.id }?.montant ?: it.montant,
                                                    paiementEnLigne = initialCartFormula?.paiementEnLigne ?: false,
                                                    tarifAmount = initialCartFormula?.tarifAmount,
                                                    stock = initialCartFormula?.stock,
                                                    idJustificatif = initialCartFormula?.idJustificatif,
                                                    comment = initialCartFormula?.comment,
                                                    licence = noWaitingCartLicence,
                                                )
                                            }
                                            else -> it
                                        }
                                    }
                                    // Order is licences, then other items, then the waiting
                                    // payments kept from before payCart. The next map partitions
                                    // again, and partition keeps the relative order inside each
                                    // group.
                                    cartLicences + cartOtherItems + waitingPayments
                                }.map { newCartList ->
                                    newCartList.partition { it is CartRepository.WaitingPayment }
                                }.flatMap { (newWaitingPayments, newNonWaitingItems) ->
                                    val address = (user.profilGdi?.addressLine1 ?: user.profilGdi?.addressLine2)
                                    // A null fakeAddress flag counts as false, and so do the three
                                    // vars below. The fixed values are used only after both the
                                    // profile value and the Param value turn out null.
                                    val fakeAddress = if (param.fakeAddress ?: false) "fake adresse 75013" else null
                                    // This is a var because the .also blocks below write the
                                    // resolved country back into it. Later fallbacks therefore see
                                    // the first resolved value.
                                    var fakeCountry : String? = if (param.fakeAddress ?: false) "FRA" else null
                                    // Overwritten the same way by the resolved city when the
                                    // payment branch runs.
                                    var fakeVille : String? = if (param.fakeAddress ?: false) "PARIS 12" else null
                                    // Several zipCode expressions below store their result here
                                    // through .also. Later calls in the same run, such as the
                                    // submit helpers, then reuse it.
                                    var fakePostalCode : String? = if (param.fakeAddress ?: false) "75013" else null
                                    val paymentInfo : Single<Result> =
                                        if (newWaitingPayments.isNotEmpty()) {
                                            // Taken when at least one waiting payment exists after
                                            // the merge. ppino must be non-null, otherwise the !!
                                            // throws and the chain errors. Each field is resolved
                                            // from the profile first, then from Param, then from
                                            // the fixed values.
                                            cartRepository.createPayment(
                                                codeClub = codeClub,
                                                ppino = user.profilGdi!!.ppino!!,
                                                idsPaiement = newWaitingPayments.map { it.id },
                                                validationParLeClub = param.comptant,
                                                montantRestant = param.montant,
                                                urlRetour = "http://mat",
                                                typeCarte = "CB",
                                                email = user.profilGdi?.email ?: "???",
                                                cp = (user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode).also { fakePostalCode = it },
                                                pays = (user.profilGdi?.country ?: param.country ?: fakeCountry).also { fakeCountry = it },
                                                ville = (user.profilGdi?.ville ?: param.city ?: fakeVille).also { fakeVille = it },
                                                adresseLigne1 = address ?: param.address ?: fakeAddress,
                                                nom = user.profilGdi?.nom,
                                                prenom = user.profilGdi?.prenom
                                            ).map {
                                                // The payment response is turned into a
                                                // pre-inscription response only when skipPayment is
                                                // false. urlPaiement is returned in both cases.
                                                Result(it.urlPaiement, codeClub,
                                                    if (param.skipPayment) null else it.toPreInscriptionResponse()
                                                )
                                            }
                                        } else {
                                            // Only non-licence items are checked for mixed
                                            // validation. Licences are always sent in full in
                                            // every validation body below.
                                            val clubsNonLicencePaiements = newNonWaitingItems.filterNot { it is CartRepository.Licence }
                                            val clubsLicencePaiements = newNonWaitingItems.filterIsInstance<CartRepository.Licence>()
                                            // A cart is mixed when at least one non-licence item
                                            // is validated by the club and at least one is not.
                                            // For example, flags true and false give a mixed cart,
                                            // while true and true do not.
                                            val isMixedPayment1 = (clubsNonLicencePaiements.any { it.validationParLeClub }) && clubsNonLicencePaiements.any { !it.validationParLeClub }
                                            // Logs the player's club list as JSON for debugging
                                            // and has no other effect.
                                            Timber.d("*** club => " + player.clubs?.toJsonString())
                                            // The user counts as adherent when any club of the
                                            // player profile has this codeClub. A null club list
                                            // counts as not adherent.
                                            val isUserAdherent = player.clubs?.any { it?.codeClub == codeClub } ?: false
                                            // Holds the validation result as a Maybe. An empty
                                            // completion is turned into ValidateCartEmptyResponse
                                            // further down.
                                            val isUserAdherentObs : Maybe<CartValidationResponse> =
                                                if (isUserAdherent) {
                                                    // The id of the matching player club, not the club
                                                    // code, is what the family body receives as
                                                    // codeClub. That body then uses it as idMembre.
                                                    val clubId = player.clubs?.firstOrNull { it?.codeClub == codeClub }?.id
                                                    Timber.d("*** club is adherent // cart is mixed = ${isMixedPayment1}")
                                                    // When the cart is not mixed, a single validation
                                                    // call covers every non-licence item with the full
                                                    // montant.
                                                    if (!isMixedPayment1) {
                                                        // This call sends the licences as they were read
                                                        // from the cart before payCart, not the merged
                                                        // licences that the other branches use.
                                                        cartRepository.validateItems(
                                                            createCartValidationBodyForFamily(
                                                                nonLicenceProductItems = clubsNonLicencePaiements,
                                                                licenceItems = nonWaitingCartLicencesItems,
                                                                familyForClub = familyForClub,
                                                                codeClub = clubId,
                                                                codeAffiliation = codeClub,
                                                                allMontant = param.montant,
                                                                paymentEmail = user.profilGdi?.email,
                                                                paymentType = param.cardType,
                                                                country = user.profilGdi?.country ?: param.country ?: fakeCountry,
                                                                ville = user.profilGdi?.ville ?: param.city ?: fakeVille,
                                                                adresse = address ?: param.address ?: fakeAddress,
                                                                paymentLastName = user.profilGdi?.nom,
                                                                paymentFirstName = user.profilGdi?.prenom,
                                                                birthdate = user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
                                                                zipCode = (user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode).also { fakePostalCode = it },
                                                                isComptant = param.comptant
                                                            )
                                                        )
                                                    } else {
                                                        // The first of two calls covers only the items the
                                                        // club validates, using amountForValidation.
                                                        val toBeConfirmedFromClub = clubsNonLicencePaiements.filter { it.validationParLeClub }
                                                        // The zipCode here has no .also, so fakePostalCode
                                                        // keeps whatever value an earlier branch stored, or
                                                        // its initial value.
                                                        cartRepository.validateItems(createCartValidationBodyForFamily(
                                                            nonLicenceProductItems = toBeConfirmedFromClub,
                                                            licenceItems = clubsLicencePaiements,
                                                            familyForClub = familyForClub,
                                                            codeClub = clubId,
                                                            codeAffiliation = codeClub,
                                                            allMontant = param.amountForValidation.orZeroDouble(),
                                                            paymentEmail = user.profilGdi?.email,
                                                            paymentType = param.cardType,
                                                            country = user.profilGdi?.country ?: param.country ?: fakeCountry,
                                                            ville = user.profilGdi?.ville ?: param.city ?: fakeVille,
                                                            adresse = address ?: param.address ?: fakeAddress,
                                                            paymentLastName = user.profilGdi?.nom,
                                                            paymentFirstName = user.profilGdi?.prenom,
                                                            birthdate = user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
                                                            zipCode = user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode,
                                                            isComptant = param.comptant
                                                        )).flatMap {
                                                            // Runs only if the first validation emits a value,
                                                            // because an empty Maybe skips the flatMap. The
                                                            // user's own address goes in as fakeAddress and the
                                                            // fixed value as fakeAddress2. The emitted Result
                                                            // comes from this second response.
                                                            submitCartWithFamily(
                                                                nonWaitingCartItems = clubsNonLicencePaiements,
                                                                param = param,
                                                                user = user,
                                                                fakeCountry = fakeCountry,
                                                                fakeVille = fakeVille,
                                                                fakeAddress = address,
                                                                fakeAddress2 = fakeAddress,
                                                                fakePostalCode = fakePostalCode,
                                                                nonWaitingCartLicencesItems = clubsLicencePaiements,
                                                                familyForClub = familyForClub,
                                                                clubId = clubId,
                                                                codeClub = codeClub,
                                                                response = it
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    // For a non-adherent user, items are sent without
                                                    // the family mapping and are identified by the
                                                    // user's idCRM.
                                                    Timber.d("*** club is not adherent// cart is mixed = ${isMixedPayment1}")
                                                    // The same single-call or two-call split as in the
                                                    // adherent branch, but built with
                                                    // createCartValidationBody.
                                                    if (!isMixedPayment1) {
                                                        // affiliationId falls back to an empty string, and
                                                        // then only formulas whose idCrm equals that string
                                                        // are sent with idCrm.
                                                        cartRepository.validateItems(
                                                            createCartValidationBody(
                                                                nonLicenceProductItems = clubsNonLicencePaiements,
                                                                licenceItems = clubsLicencePaiements,
                                                                affiliationId = user.profilGdi?.idCRM ?: "",
                                                                codeAffiliation = codeClub,
                                                                allMontant = param.montant,
                                                                paymentEmail = user.profilGdi?.email,
                                                                paymentType = param.cardType,
                                                                country = user.profilGdi?.country ?: param.country ?: fakeCountry,
                                                                ville = user.profilGdi?.ville ?: param.city ?: fakeVille,
                                                                adresse = address ?: param.address ?: fakeAddress,
                                                                paymentLastName = user.profilGdi?.nom,
                                                                paymentFirstName = user.profilGdi?.prenom,
                                                                birthdate = user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
                                                                zipCode = (user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode).also { fakePostalCode = it },
                                                                isComptant = param.comptant
                                                            )
                                                        )
                                                    } else {
                                                        // The first call sends the club-validated items with
                                                        // amountForValidation. The remaining items go
                                                        // through submitCartWithoutFamily with amountToPay.
                                                        cartRepository.validateItems(
                                                            createCartValidationBody(
                                                                nonLicenceProductItems = clubsNonLicencePaiements.filter { it.validationParLeClub },
                                                                licenceItems = clubsLicencePaiements,
                                                                affiliationId = user.profilGdi?.idCRM ?: "",
                                                                codeAffiliation = codeClub,
                                                                allMontant = param.amountForValidation.orZeroDouble(),
                                                                paymentEmail = user.profilGdi?.email,
                                                                paymentType = param.cardType,
                                                                country = user.profilGdi?.country ?: param.country ?: fakeCountry,
                                                                ville = user.profilGdi?.ville ?: param.city ?: fakeVille,
                                                                adresse = address ?: param.address ?: fakeAddress,
                                                                paymentLastName = user.profilGdi?.nom,
                                                                paymentFirstName = user.profilGdi?.prenom,
                                                                birthdate = user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
                                                                zipCode = user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode,
                                                                isComptant = param.comptant
                                                            )
                                                        ).flatMap { cartValidationResponse ->
                                                            submitCartWithoutFamily(
                                                                nonWaitingCartItems = clubsNonLicencePaiements,
                                                                user = user,
                                                                param = param,
                                                                fakeCountry = fakeCountry,
                                                                fakeVille = fakeVille,
                                                                fakePostalCode = fakePostalCode,
                                                                fakeAddress = address,
                                                                fakeAddress2 = fakeAddress,
                                                                nonWaitingCartLicencesItems = clubsLicencePaiements,
                                                                codeClub = codeClub,
                                                                response = cartValidationResponse
                                                            )
                                                        }
                                                    }
                                                }
                                            // An empty validation becomes
                                            // ValidateCartEmptyResponse. A response that arrives
                                            // but has every field empty is rejected in
                                            // toValidationResult.
                                            isUserAdherentObs.switchIfEmpty(Single.error(ValidateCartEmptyResponse()))
                                                .map { entity -> toValidationResult(codeClub, param, entity) }
                                        }
                                    // Both branches hand back a Single<Result>, so payment and
                                    // validation end in the same shape.
                                    paymentInfo
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Turns a validation response into a Result. Throwing here inside the map makes the Single
     * fail with ValidateCartEmptyResponse.
     */
    private fun toValidationResult(
        codeClub: String,
        param: Param,
        cartValidationResponse: CartValidationResponse) : Result {
        // Empty means reference, idPaiement, urlPaiement and echeances are all null or empty and
        // montant is null. A single filled field is enough to accept the response.
        if (cartValidationResponse.isEmptyResponse()) {
            throw ValidateCartEmptyResponse()
        }
       // skipPayment drops the converted response but keeps urlPaiement, as in the payment branch.
       return Result(cartValidationResponse.urlPaiement, codeClub,
            if (param.skipPayment) null else cartValidationResponse.toUseCaseResponse())
    }

    /**
     * Null strings become empty strings and a null echeances list becomes an empty list. montant
     * is the sum of the instalment amounts, not a total field of the response. For example,
     * instalments of 40.0 and 60.0 give 100.0.
     */
    fun CartPurchaseWaitingPaymentsResponse.toPreInscriptionResponse(): SendPreInscriptionUseCase.CartValidationResponse {
        return SendPreInscriptionUseCase.CartValidationResponse(
            reference = reference ?: "",
            idPaiement = idPaiement ?: "",
            urlPaiement = urlPaiement ?: "",
            echeances = echeances?.map {
                // A null instalment entry still produces an item, with an empty date and its
                // amount taken through orZeroDouble.
                SendPreInscriptionUseCase.EcheancesItem(
                    date = it?.date ?: "",
                    montant = it?.montant.orZeroDouble()
                )
            } ?: listOf(),
            montant = echeances?.sumOf { it?.montant.orZeroDouble() } ?: 0.0
        )
    }

    /**
     * Signals a validation that yielded nothing, either an empty Maybe or a response whose fields
     * are all empty.
     */
    class ValidateCartEmptyResponse : Exception("ValidateCartEmptyResponse")

    /**
     * Second call of the mixed family flow, which sends the items the club does not validate.
     * fakeAddress holds the user's address and fakeAddress2 the fixed one, so the address falls
     * back from the profile to Param to the fixed value.
     */
    private fun submitCartWithFamily(
        nonWaitingCartItems: List<CartRepository.CartItem>,
        param: Param,
        user: User,
        fakeCountry: String?,
        fakeVille: String?,
        fakeAddress: String?,
        fakeAddress2: String?,
        fakePostalCode: String?,
        nonWaitingCartLicencesItems: List<CartRepository.Licence>,
        familyForClub: GetUserMembreForClubUseCase.FamilyForClub,
        clubId: String?,
        codeClub: String,
        response: CartValidationResponse,
    ) = run {
        /**
         * Reached only after the first validation emitted a value.
         */
        Timber.d("validation ok")
        /**
         * Uses amountToPay, so the two calls of a mixed cart split the amounts given by the
         * caller. Every licence is included again.
         */
        cartRepository.validateItems(
            createCartValidationBodyForFamily(
                nonWaitingCartItems.filter { !it.validationParLeClub },
                nonWaitingCartLicencesItems,
                familyForClub,
                clubId,
                codeClub,
                param.amountToPay.orZeroDouble(),
                user.profilGdi?.email,
                param.cardType,
                user.profilGdi?.country ?: param.country ?: fakeCountry,
                user.profilGdi?.ville ?: param.city ?: fakeVille,
                fakeAddress ?: param.address ?: fakeAddress2,
                user.profilGdi?.nom,
                user.profilGdi?.prenom,
                user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
                user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode,
                isComptant = param.comptant
            )
        )
    }

    /**
     * Same role as submitCartWithFamily but built with createCartValidationBody, where owners are
     * identified by idCRM instead of the family member mapping.
     */
    private fun submitCartWithoutFamily(
        nonWaitingCartItems: List<CartRepository.CartItem>,
        user: User,
        param: Param,
        fakeCountry: String?,
        fakeVille: String?,
        fakeAddress: String?,
        fakeAddress2: String?,
        fakePostalCode: String?,
        nonWaitingCartLicencesItems: List<CartRepository.Licence>,
        codeClub: String,
        response: CartValidationResponse,
    ) = run {
        // Reached only after the club-validated part emitted a validation response.
        Timber.d("validation ok")
        // Keeps only items with validationParLeClub false, which are the items left out of the
        // first call.
        cartRepository.validateItems(createCartValidationBody(
            nonLicenceProductItems = nonWaitingCartItems.filter { !it.validationParLeClub },
            licenceItems = nonWaitingCartLicencesItems,
            affiliationId = user.profilGdi?.idCRM ?: "",
            allMontant = param.amountToPay.orZeroDouble(),
            codeAffiliation = codeClub,
            paymentEmail = user.profilGdi?.email,
            paymentType = param.cardType,
            country = user.profilGdi?.country ?: param.country ?: fakeCountry,
            ville = user.profilGdi?.ville ?: param.city ?: fakeVille,
            adresse = fakeAddress ?: param.address ?: fakeAddress2,
            paymentLastName = user.profilGdi?.nom,
            paymentFirstName = user.profilGdi?.prenom,
            birthdate = user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
            zipCode = user.profilGdi?.postalCode ?: param.postalCode ?: fakePostalCode,
            isComptant = param.comptant
        ))
    }
}

/**
 * Permet d'encoder un Corps de requête pour l'appel au Service de validation du paiement
 * @param nonLicenceProductItems La liste des formules hors formules en attente.
 * @param licenceItems La liste des licences hors licences en attente.
 * */
internal fun createCartValidationBody(
    nonLicenceProductItems: List<CartRepository.CartItem>,
    licenceItems: List<CartRepository.Licence>,
    affiliationId: String?,
    codeAffiliation: String,
    allMontant: Double,
    paymentEmail: String?,
    paymentType: String?,
    country: String?,
    ville: String?,
    adresse: String?,
    paymentLastName: String?,
    paymentFirstName: String?,
    birthdate: String?,
    zipCode: String?,
    isComptant: Boolean?
): CartValidationBody = CartValidationBody(
    // A formula of the connected member (same idCrm) is sent with idCrm, any other item with the
    // member id; products and other items carry no justificatif or comment.
    achats = Achats(
        formules = nonLicenceProductItems.map { cartItem ->
            when (cartItem) {
                is CartRepository.Formula -> if (affiliationId == cartItem.idCrm) {
                    // For the connected member's formula, only idCrm identifies the owner, and
                    // idMembre is not passed.
                    FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idCrm = cartItem.idCrm, idJustificatif = cartItem.idJustificatif, quantite = cartItem.quantity, commentaire = cartItem.comment)
                } else {
                    // Formulas of other members, and every formula when affiliationId is null, are
                    // identified by idMembre.
                    FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idMembre = cartItem.idMembre, idJustificatif = cartItem.idJustificatif, quantite = cartItem.quantity, commentaire = cartItem.comment)
                }
                is CartRepository.Product -> FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idMembre = cartItem.idMembre, quantite = cartItem.quantity)
                else -> FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idMembre = cartItem.idMembre)
            }
        },
        licences = licenceItems.toFormuleLicences()
    ),
    idMembre = affiliationId,
    codeClub = codeAffiliation,
    montant = allMontant,
    comptant = isComptant,
    urlRetour = "http://mat",
    typeCarte = paymentType,
    email = paymentEmail,
    name = paymentLastName,
    familyName = paymentFirstName,
    address = adresse,
    city = ville,
    countryCode = country,
    dateNaissance = birthdate,
    codePostal = zipCode
)

/**
 * Variante de [createCartValidationBody] pour une famille : le membre de la famille qui est
 * l'utilisateur est envoyé avec son idCrm, les autres avec leur id de membre.
 * */
internal fun createCartValidationBodyForFamily(
    nonLicenceProductItems: List<CartRepository.CartItem>,
    licenceItems: List<CartRepository.Licence>,
    familyForClub: GetUserMembreForClubUseCase.FamilyForClub,
    codeClub: String?,
    codeAffiliation: String,
    allMontant: Double,
    paymentEmail: String?,
    paymentType: String?,
    country: String?,
    ville: String?,
    adresse: String?,
    paymentLastName: String?,
    paymentFirstName: String?,
    birthdate: String?,
    zipCode: String?,
    isComptant: Boolean?
): CartValidationBody {
    // first { it.isUser } throws when no family entry is flagged as the user.
    val userMemberId = familyForClub.familly.first { it.isUser }.idMembre
    // Example: if the family entry flagged as the user has idMembre "M1", an item with idMembre
    // "M1" is sent with the codeClub argument instead, while an item for "M2" keeps "M2". The
    // body's own idMembre is that same codeClub argument.
    return CartValidationBody(
        achats = Achats(
            formules = nonLicenceProductItems.map { cartItem ->
                val idMembre = if (cartItem.idMembre == userMemberId) codeClub else cartItem.idMembre
                // Same per-type fields as createCartValidationBody, except that owners are always
                // given as idMembre after the mapping above and never as idCrm.
                when (cartItem) {
                    is CartRepository.Formula -> FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idMembre = idMembre, idJustificatif = cartItem.idJustificatif, quantite = cartItem.quantity, commentaire = cartItem.comment)
                    is CartRepository.Product -> FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idMembre = idMembre, quantite = cartItem.quantity)
                    else -> FormulesItem(idFormule = cartItem.id, idTarif = cartItem.idTarif, idMembre = idMembre)
                }
            },
            licences = licenceItems.toFormuleLicences()
        ),
        idMembre = codeClub,
        codeClub = codeAffiliation,
        montant = allMontant,
        comptant = isComptant,
        urlRetour = "http://mat",
        typeCarte = paymentType,
        email = paymentEmail,
        name = paymentLastName,
        familyName = paymentFirstName,
        address = adresse,
        city = ville,
        countryCode = country,
        dateNaissance = birthdate,
        codePostal = zipCode
    )
}

/** Licences are copied field by field in cart order; idTarif must convert to an Int. */
private fun List<CartRepository.Licence>.toFormuleLicences() = map { licence ->
    FormuleLicences(
        codeNature = licence.codeNature,
        codeType = licence.codeType,
        idCategorie = licence.idCategorie,
        idPersonne = licence.idPersonne,
        idTarif = licence.idTarif.toInt(),
        millesime = licence.millesime,
        montant = licence.montant
    )
}

/**
 * @return `true` si le corps de la réponse à la validation du panier est "vide" (tout est `null` ou vide).
 * */
internal fun CartValidationResponse.isEmptyResponse() =
    reference.isNullOrEmpty() && idPaiement.isNullOrEmpty() && urlPaiement.isNullOrEmpty() && echeances.isNullOrEmpty() && montant == null
