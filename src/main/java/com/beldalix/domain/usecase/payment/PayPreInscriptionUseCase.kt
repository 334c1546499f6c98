/*
 * Pays a pre-registration through the cart repository once the current user is loaded. The cart
 * validation response either comes ready in Param or is produced by payCart followed by
 * validateItems for a single formula and tariff. Both paths feed processValidationResponse, which
 * reads the total, currency, order reference and payment type from the query string of the payment
 * URL. Those values go to registerLicence with the card data, and the pay response plus the same
 * parsed values go to submitOrder. Every step is chained with flatMap or flatMapCompletable, so an
 * error stops all later calls.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.cart.Achats
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.CartValidationBody
import com.beldalix.domain.model.cart.CartValidationResponse
import com.beldalix.domain.model.cart.FormulesItem
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SendPreInscriptionUseCase
import com.beldalix.domain.usecase.toDomainResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class PayPreInscriptionUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val userUseCase: GetUserUseCase,
    val cartRepository: CartRepository
) : CompletableUseCase<PayPreInscriptionUseCase.Param>(worker, ui) {


    /**
     * A null Param fails before the user is loaded; every other step runs only after the user is
     * available.
     */
    override fun createObservable(param: Param?): Completable {
        if (param == null) {
            return Completable.error(IllegalArgumentException("Params cannot be null"))
        }
        return userUseCase.execute().flatMapCompletable { user ->
            startCartValidation(param, user)
        }
    }

    private fun startCartValidation(
        param: Param,
        user: User
    ): CompletableSource {
        // A missing profilGdi or idCRM makes the !! throw inside the flatMapCompletable lambda of
        // createObservable, which RxJava reports as an error of the returned Completable.
        val idCrm = user.profilGdi?.idCRM!!
        // When the caller already holds a validation response, payCart and validateItems are
        // skipped and only the conversion below happens.
        val resp = if(param.cartValidationResponse == null) {
            val items = listOf(
                FormulesItem(
                    idFormule = param.idFormule,
                    idTarif = param.idTarif,
                    idCrm = idCrm
                )
            )
            val achats = Achats(items)
            cartRepository
                .payCart(
                    CartPaymentBody(
                        achats = achats,
                        idCrm = idCrm,
                        codeClub = param.codeClub
                    )
                )
                .flatMap { cartDetails ->
                    submitCartValidation(
                        param,
                        idCrm,
                        user,
                        cartDetails
                    )
                }
        } else {
            // Converts the response type of SendPreInscriptionUseCase so that both branches yield
            // the same domain CartValidationResponse.
            Single.just(param.cartValidationResponse.toDomainResponse())
        }

        return resp
            .flatMapCompletable { cartValidationResponse ->
                processValidationResponse(param, user, cartValidationResponse)
            }
    }

    /**
     * The amount sent for validation comes from the first item of the cart details. An empty item
     * list makes first() throw NoSuchElementException, and a missing email makes the !! throw;
     * both surface as errors of the payCart flatMap.
     */
    private fun submitCartValidation(
        param: Param,
        idCrm: String,
        user: User,
        cartDetails: CartRepository.CartDetails
    ) = cartDetails.items.first().let { item ->
        val items = listOf(
            FormulesItem(
                idFormule = param.idFormule,
                idTarif = param.idTarif,
                idCrm = idCrm
            )
        )
        val achats = Achats(items)

        cartRepository.validateItems(
            CartValidationBody(
                montant = item.montant,
                achats = achats,
                idCrm = idCrm,
                codeClub = param.codeClub,
                typeCarte = param.cardType,
                email = user.profilGdi?.email!!
            )
        )
    }.toSingle()

    /**
     * The card fields are checked only after the cart has been validated, so on the payCart path
     * payCart and validateItems have already run when one of these checks fails.
     */
    private fun processValidationResponse(
        param: Param,
        user: User,
        cartValidationResponse: CartValidationResponse,
    ): CompletableSource {
        if (param.cardName == null) {
            Timber.w("cardName is null")
            return Completable.error(IllegalArgumentException("Le nom de la carte est obligatoire"))
        }

        if (param.codeClub == null) {
            Timber.w("codeClub is null")
            return Completable.error(IllegalArgumentException("Le code du club est obligatoire"))
        }

        if (param.codeCarte == null) {
            Timber.w("codeCarte is null")
            return Completable.error(IllegalArgumentException("Le code de la carte est obligatoire"))
        }

        if (param.dateValCarte == null) {
            Timber.w("dateValCarte is null")
            return Completable.error(IllegalArgumentException("La date de validité de la carte est obligatoire"))
        }

        if (param.cvv == null) {
            Timber.w("cvv is null")
            return Completable.error(IllegalArgumentException("Le cvv de la carte est obligatoire"))
        }

        // These stay empty when urlPaiement is null or lacks a key, which the check below rejects.
        var total = ""
        var currency = ""
        var cmd = ""
        var multi = ""

        // The payment URL carries the order data as query parameters
        cartValidationResponse.urlPaiement?.let { url ->
            val queryParams = url.parseQueryParams()
            total = queryParams["PBX_TOTAL"] ?: ""
            currency = queryParams["PBX_DEVISE"] ?: ""
            cmd = queryParams["PBX_CMD"] ?: ""
            multi = queryParams["PBX_TYPEPAIEMENT"] ?: ""
        }

        // This throws instead of returning Completable.error, and it still reaches subscribers as
        // an error because this method runs inside a flatMapCompletable lambda. For example, a URL
        // holding PBX_TOTAL, PBX_DEVISE and PBX_CMD but no PBX_TYPEPAIEMENT leaves multi empty and
        // stops here, before registerLicence.
        if (total.isEmpty() || currency.isEmpty() || cmd.isEmpty() || multi.isEmpty()) {
            throw IllegalArgumentException("Could not parse result from adoc/panier/validation")
        }

        // dateq is the current time in the device locale as a 14-digit ddMMyyyyHHmmss string, and
        // id3D is passed as status even when it is null.
        return cartRepository
            .registerLicence(
                codeClub = param.codeClub,
                PBX_TOTAL = total,
                PBX_DEVISE = currency,
                PBX_CMD = cmd,
                codeCarte = param.codeCarte,
                cardName = param.cardName,
                dateValCarte = param.dateValCarte,
                cvv = param.cvv,
                dateq = SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(
                    Calendar.getInstance(Locale.getDefault()).time
                ),
                status = param.id3D
            )
            .flatMapCompletable { payResponse ->
                finalizePayment(
                    param,
                    cmd,
                    total,
                    multi,
                    user,
                    payResponse
                )
            }
    }

    /**
     * submitOrder receives the order reference, total and payment type parsed from the payment URL
     * rather than values from payResponse, and the user's email is replaced by "???" when missing.
     */
    private fun finalizePayment(
        param: Param,
        cmd: String,
        total: String,
        multi: String,
        user: User,
        payResponse: CartRepository.PayResponse
    ): CompletableSource {
        // This is checked only after registerLicence has completed, so a null cardType fails the
        // flow once the licence call has already succeeded.
        if (param.cardType == null) {
            Timber.w("cardType is null")
            return Completable.error(IllegalArgumentException("Le type de la carte est obligatoire"))
        }

        return cartRepository
            .submitOrder(
                PBX_CMD = cmd,
                NUMAPPEL = payResponse.NUMAPPEL,
                typeDeCarte = param.cardType,
                CODEREPONSE = payResponse.CODEREPONSE,
                PBX_TOTAL = total,
                PBX_TYPEPAIEMENT = multi,
                COMMENTAIRE = payResponse.COMMENTAIRE,
                userEmail = user.profilGdi?.email ?: "???",
                NUMTRANS = payResponse.NUMTRANS,
                AUTORISATION = payResponse.AUTORISATION,
                STATUS = payResponse.STATUS
            )
    }


    /**
     * idFormule and idTarif are read only on the payCart path and are never checked for null. A
     * non-null cartValidationResponse selects the path that skips payCart.
     */
    data class Param(
        val cardType: String?,
        val codeCarte: String?,
        val dateValCarte: String?,
        val cvv: String?,
        val cardName: String?,
        val codeClub: String?,
        val idFormule: String?,
        val idTarif: String?,
        val cartValidationResponse: SendPreInscriptionUseCase.CartValidationResponse?,
        val id3D: String?,
    )

}
