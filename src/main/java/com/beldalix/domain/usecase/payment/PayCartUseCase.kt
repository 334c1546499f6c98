/*
 * Pays the current cart as one Completable. It first checks the card fields, then reads payment
 * parameters out of the validation response's payment URL and chains repository calls. The
 * waiting-payment lookup supplies a club code, and registerLicence receives the parsed total,
 * currency and order reference. submitOrder then records the result together with the current
 * user's email. The cart and then the club cache are cleared only after the order is submitted,
 * and an error at any step ends the chain before those clears.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SendPreInscriptionUseCase
import com.beldalix.domain.usecase.cart.ClearCartUseCase
import com.beldalix.domain.usecase.ref.ClearClubCacheUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class PayCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val cartRepository: CartRepository,
    private val getUserUseCase: GetUserUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val clearClubCacheUseCase: ClearClubCacheUseCase
) : CompletableUseCase<PayCartUseCase.Param>(worker, ui) {

    public override fun createObservable(param: Param?): Completable {
        param ?: return Completable.error(IllegalArgumentException("Params cannot be null"))

        // Each guard logs a warning and returns an error Completable before any repository call,
        // so the first missing field, in this order, decides the message.
        param.cardName ?: run {
            Timber.w("cardName is null")
            return Completable.error(IllegalArgumentException("Le nom de la carte est obligatoire"))
        }
        param.cardType ?: run {
            Timber.w("cardType is null")
            return Completable.error(IllegalArgumentException("Le type de la carte est obligatoire"))
        }
        param.montant ?: run {
            Timber.w("montant is null")
            return Completable.error(IllegalArgumentException("Le montant est obligatoire"))
        }
        param.codeCarte ?: run {
            Timber.w("codeCarte is null")
            return Completable.error(IllegalArgumentException("Le code de la carte est obligatoire"))
        }
        param.dateValCarte ?: run {
            Timber.w("dateValCarte is null")
            return Completable.error(IllegalArgumentException("La date de validité de la carte est obligatoire"))
        }
        param.cvv ?: run {
            Timber.w("cvv is null")
            return Completable.error(IllegalArgumentException("Le cvv de la carte est obligatoire"))
        }
        param.cartValidationResponse ?: run {
            Timber.w("cartValidationResponse is null")
            return Completable.error(Exception("Une erreur est survenue dans la validation du panier"))
        }

        // findWaitingPayment emits the club code passed to registerLicence, and the payment work
        // starts only after it succeeds.
        return cartRepository.findWaitingPayment()
            .flatMapCompletable { codeClub ->
                val queryParams = param.cartValidationResponse!!.urlPaiement.parseQueryParams()
                // Absent keys become empty strings, so the single isEmpty test below rejects both
                // missing and blank parameters; a URL lacking PBX_DEVISE fails there. The !! above
                // relies on the earlier null guard on cartValidationResponse.
                val pbxTotal = queryParams["PBX_TOTAL"] ?: ""
                val pbxDevise = queryParams["PBX_DEVISE"] ?: ""
                val pbxCmd = queryParams["PBX_CMD"] ?: ""
                val pbxTypePaiement = queryParams["PBX_TYPEPAIEMENT"] ?: ""
                // Throwing inside flatMapCompletable surfaces as an error of the returned
                // Completable rather than escaping to the caller.
                if (pbxTotal.isEmpty() || pbxDevise.isEmpty() || pbxCmd.isEmpty() || pbxTypePaiement.isEmpty()) {
                    throw IllegalArgumentException("Could not parse result from adoc/panier/validation")
                }
                // The transaction stamp uses the ddMMyyyyHHmmss pattern, which gives 14 digits,
                // taken from the current time in the default locale. id3D is passed as given and
                // may be null. The user is fetched only after registerLicence responds, and a
                // missing profile email is sent as "???".
                cartRepository.registerLicence(codeClub, pbxTotal, pbxDevise, pbxCmd, param.codeCarte!!, param.cardName!!, param.dateValCarte!!, param.cvv!!, SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time), param.id3D)
                    .flatMapCompletable { payResponse ->
                        getUserUseCase.execute()
                            .flatMapCompletable { user ->
                                cartRepository.submitOrder(pbxCmd, payResponse.NUMAPPEL, param.cardType!!, payResponse.CODEREPONSE, pbxTotal, pbxTypePaiement, payResponse.COMMENTAIRE, user.profilGdi?.email ?: "???", payResponse.NUMTRANS, payResponse.AUTORISATION, payResponse.STATUS)
                            }
                            .andThen(clearCartUseCase.execute())
                            .andThen(clearClubCacheUseCase.execute())
                    }
            }
    }

    /**
     * All fields are nullable, so the null checks live in createObservable, which checks montant
     * but not id3D.
     */
    data class Param(
        val montant: Double?,
        val cardType: String?,
        val codeCarte: String?,
        val cardName: String?,
        val dateValCarte: String?,
        val cvv: String?,
        val cartValidationResponse: SendPreInscriptionUseCase.CartValidationResponse?,
        val id3D: String?
    )
}
