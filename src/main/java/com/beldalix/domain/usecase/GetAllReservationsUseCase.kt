/*
 * Fetches a user's reservations from the court repository for a given CRM id.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.reservation.GetReservationResponse
import com.beldalix.domain.repository.CourtRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetAllReservationsUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetAllReservationsUseCase.Param, List<GetReservationResponse>>(worker, ui) {

    data class Param(
        val idCrm: String
    )

    /**
     * A missing param is reported as an IllegalArgumentException through the Single's error path
     * instead of being thrown, so the subscriber's onError receives it; otherwise the repository's
     * Single is returned unchanged.
     */
    override fun createObservable(param: Param?): Single<List<GetReservationResponse>> {
        if (param == null)
            return Single.error(IllegalArgumentException("Params cannot be null"))
        return courtRepository.fetchUserReservations(param.idCrm)
    }
}
