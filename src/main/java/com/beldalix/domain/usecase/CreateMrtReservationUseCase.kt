/*
 * Books a court slot for the current user and reduces the repository's answer to a reservation id
 * and a payment URL. createObservable loads the user, passes it with the parameters to
 * buildRequest, which calls the court repository, and then toResult maps the response. The worker
 * and UI schedulers go to the SingleUseCase base.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.mrt.MrtReservationResponse
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.toIsoParisFromDate
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class CreateMrtReservationUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        val courtRepository: CourtRepository,
        val userRepository: UserRepository
) : SingleUseCase<CreateMrtReservationUseCase.Param, CreateMrtReservationUseCase.Result>(worker, ui) {

    public override fun createObservable(params: Param?): Single<Result> {
        // Null params give an error Single before any repository is called.
        val p = params ?: run { return Single.error(IllegalArgumentException("Params cannot be null")) }
        return userRepository.getUser()
            .flatMap {
                // Here `this` is the enclosing use case, which the companion function needs in
                // order to reach courtRepository.
                buildRequest(p, this, it)
            }
            .flatMap(::toResult)
    }

    /**
     * ville, codePays and codePostal are used only when the user's profile has no value for them.
     */
    data class Param(
        val price: Double,
        val courtId: String,
        val slotDate: String,
        val slotStartHour: String,
        val slotEndHour: String,
        val typeCarte: String?,
        val parametrageId: String?,
        val inSitePayment: Boolean,
        val ville: String? = null,
        val codePays: String? = null,
        val codePostal: String? = null
    )

    data class Result(val id: String, val url: String)

    companion object {
        fun buildRequest(
            p: Param,
            ucInstance: CreateMrtReservationUseCase,
            user: User
        ): Single<MrtReservationResponse> {
            Timber.d("terrain?.price createObservable = ${p.price}//${p.typeCarte}")
            val gdi = user.profilGdi
            // The address uses addressLine1, then addressLine2, then an empty string. Postal code,
            // country and city use the profile value first and the Param value second. Mail and
            // personneId become empty strings when missing.
            return ucInstance.courtRepository.createReservation(
                mail = gdi?.email.orEmpty(),
                prixTotal = p.price.orZeroDouble(),
                slotId = p.courtId,
                slotDate = p.slotDate,
                slotHourStart = p.slotStartHour,
                slotHourEnd = p.slotEndHour,
                personneId = user.personne?.id.orEmpty(),
                crmId = gdi?.idCRM,
                adresse = (gdi?.addressLine1 ?: gdi?.addressLine2).orEmpty(),
                dateNaissance = gdi?.dateNaissance ?.toIsoParisFromDate(),
                codePostal = gdi?.postalCode ?: p.codePostal,
                codePays = gdi?.country ?: p.codePays,
                nom = gdi?.nom,
                prenom = gdi?.prenom,
                ville = gdi?.ville ?: p.ville,
                typeCarte = p.typeCarte,
                parametrageId = p.parametrageId,
                inSitePayment = p.inSitePayment,
                // Only card ("CB") payments get a return URL
                url = if (p.typeCarte == "CB") "http://mat" else null
            )
        }

        /**
         * A missing id or payment URL becomes an empty string, so Result never holds null.
         */
        private fun toResult(response: MrtReservationResponse) =
            Single.just(
                Result(
                    id = response.idReservation.orEmpty(),
                    url = response.urlPaiement.orEmpty()
                )
            )
    }
}
