/*
 * Pays for a licence by card: createObservable checks the card fields and licence payment data,
 * loads the user, asks LicenceRepository for a licence payment request, then passes that response
 * to validatePayment. A null in any checked field ends the flow with a failed Completable before
 * the user is loaded. The user is loaded once, and its email goes to validatePayment, or "???"
 * when profilGdi or the email is null.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.getParisTimeZone
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class PayLicenseUseCase @Inject constructor(
    @Worker worker: Scheduler, @UI ui: Scheduler,
    private val licenceRepository: LicenceRepository,
    private val getUserUseCase: GetUserUseCase
) : CompletableUseCase<PayLicenseUseCase.Param>(worker, ui) {

    /**
     * The checks stop at the first null, in the order cardType, codeCarte, dateValCarte, cvv,
     * licencePaymentParams; the fields inside licencePaymentParams are not checked here.
     */
    override fun createObservable(params: Param?): Completable {
        if (params == null) return Completable.error(
            IllegalArgumentException("Params cannot be null")
        )
        if (params.cardType == null) {
            Timber.w("cardType is null")
            return Completable.error(IllegalArgumentException("Le type de la carte est obligatoire"))
        }
        if (params.codeCarte == null) {
            Timber.w("codeCarte is null")
            return Completable.error(IllegalArgumentException("Le code de la carte est obligatoire"))
        }
        if (params.dateValCarte == null) {
            Timber.w("dateValCarte is null")
            return Completable.error(IllegalArgumentException("La date de validité de la carte est obligatoire"))
        }
        if (params.cvv == null) {
            Timber.w("cvv is null")
            return Completable.error(IllegalArgumentException("Le cvv de la carte est obligatoire"))
        }
        if (params.licencePaymentParams == null) {
            Timber.w("licencePaymentParams is null")
            return Completable.error(IllegalArgumentException("Des infos sur le paiement de la licence manquent"))
        }

       // getLicenceRequest takes a fixed first argument, the command, total, currency and payment
       // type from licencePaymentParams, the card data, a 14-character ddMMyyyyHHmmss timestamp of
       // the device's current time, and id3D. validatePayment then combines the response's fields
       // with cardType from params, a fixed "0", and two date arguments that each read the current
       // Paris time separately and format it with formatIsoMidnightLogged.
       return getUserUseCase.execute().flatMapCompletable { user ->
           licenceRepository.getLicenceRequest(
               "00F00100",
               params.licencePaymentParams.pbxCmd,
               params.licencePaymentParams.pbxTotal,
               params.licencePaymentParams.pbxDevise,
               params.licencePaymentParams.pbxTypepaiement,
               params.codeCarte,
               params.dateValCarte,
               params.cvv,
               SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time),
               params.id3D
               ).flatMapCompletable {response ->
                   licenceRepository.validatePayment(
                       response.PBX_CMD,
                       Calendar.getInstance(getParisTimeZone()).time.formatIsoMidnightLogged(),
                       response.NUMAPPEL,
                       params.cardType,
                       response.CODEREPONSE,
                       response.PBX_TOTAL,
                       Calendar.getInstance(getParisTimeZone()).time.formatIsoMidnightLogged(),
                       "0",
                       response.PBX_TYPEPAIEMENT,
                       response.STATUS,
                       user.profilGdi?.email ?: "???",
                       response.NUMTRANS,
                       response.AUTORISATION
                   )
                       }
       }
    }


    /**
     * id3D is never checked and reaches getLicenceRequest as given, null included.
     */
    data class Param(
        val licencePaymentParams: LicencePaymentResponseParams?,
        val cardType: String?,
        val codeCarte: String?,
        val cardName: String?,
        val dateValCarte: String?,
        val cvv: String?,
        val id3D: String?
    )

}
