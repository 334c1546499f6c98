/*
 * Builds the payment URL request for a licence by combining the current user with the millesime
 * list and then calling the licence repository. createObservable first zips the two use case
 * results into a (user, millesime string) pair, then flatMaps that pair into the function made by
 * buildPaymentParams. The amount in Param decides whether full billing details or only identity
 * fields are sent. A null param fails the Single before either use case is executed.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.PaymentUrlResponse
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.utils.orZeroInt
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetLicencePaymentParamsUseCase @Inject constructor(
    @Worker workerThread: Scheduler,
    @UI uiThread: Scheduler,
    private val licenceRepository: LicenceRepository,
    private val getMillesimeUseCase: GetMillesimeUseCase,
    private val getUserUseCase: GetUserUseCase
) : SingleUseCase<GetLicencePaymentParamsUseCase.Param, PaymentUrlResponse>(workerThread, uiThread) {

    data class Param(
        val numeroLicence: String,
        val cardType: String,
        val dateNaissance: String? = null,
        val montant: Int? = null,
        val codeCivilite: String? = null,
        val nom: String? = null,
        val prenom: String? = null,
        val retourUrl: String? = null
    )

    companion object {
        private fun zipUserWithMillesime(user: User, millesime: List<Millesime>): Pair<User, String> {
            // If the list is empty, firstOrNull gives null, and Kotlin's toString on a null value
            // yields the text "null", which is then passed on as the millesime.
            val milesimeSuivant = millesime.firstOrNull()?.millesime.toString()
            return Pair(user, milesimeSuivant)
        }

        /**
         * Returns a function instead of calling the repository directly, so flatMap can apply it
         * to the zipped pair; the repository is reached through the passed use case instance
         * because companion members have no instance of their own.
         */
        private fun buildPaymentParams(param: Param, useCase: GetLicencePaymentParamsUseCase): kotlin.Function1<kotlin.Pair<com.beldalix.domain.model.User, kotlin.String>, io.reactivex.Single<com.beldalix.domain.model.PaymentUrlResponse>> {
            // Destructures the pair into the user and the millesime string built by
            // zipUserWithMillesime.
            return { (user, milesime) ->
                val profilGdi = user.profilGdi

                // Missing profile data is sent as "???" placeholders
                val idCrm = profilGdi?.idCRM ?: "???"
                val email = profilGdi?.email ?: "???"

                // A paid licence sends the full billing details, otherwise only the identity fields
                if ((param.montant.orZeroInt()) > 0) {
                    // The address uses addressLine1 and falls back to addressLine2 only when
                    // addressLine1 is null; postal code, city and country stay null when the user
                    // has no profile.
                    useCase.licenceRepository.getLicensePaymentUrl(
                        idCrm,
                        param.numeroLicence,
                        milesime,
                        email,
                        param.cardType,
                        param.retourUrl,
                        param.dateNaissance,
                        profilGdi?.postalCode,
                        param.nom,
                        param.prenom,
                        profilGdi?.addressLine1 ?: profilGdi?.addressLine2,
                        profilGdi?.ville,
                        profilGdi?.country
                    )
                } else {
                    // An amount that is not above zero sends null for all eight optional fields,
                    // so a return URL, birth date or name set in Param is dropped.
                    useCase.licenceRepository.getLicensePaymentUrl(
                        idCrm,
                        param.numeroLicence,
                        milesime,
                        email,
                        param.cardType,
                        null, null, null, null, null, null, null, null
                    )
                }
            }
        }
    }

    override fun createObservable(param: Param?): Single<PaymentUrlResponse> {
        // Returning here means neither the user nor the millesime fetch is subscribed to for a
        // null param.
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        // The zip emits only after both sources succeed; if either fails, the error goes
        // downstream and the repository is never called.
        return Single.zip(
            getUserUseCase.execute(),
            getMillesimeUseCase.execute(),
            BiFunction { user: User, millesimes: List<Millesime> ->
                zipUserWithMillesime(user, millesimes)
            }
        ).flatMap(buildPaymentParams(param, this))
    }
}
