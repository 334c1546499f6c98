/*
 * Cancels a reservation by its id through CourtRepository.deleteMrtReservation, returned as a
 * Completable that the CompletableUseCase base schedules on the injected worker and UI schedulers.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class DeleteMrtReservationUseCase @Inject constructor(
    private val courtRepository: CourtRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<DeleteMrtReservationUseCase.Param>(worker, ui) {

    override fun createObservable(params: Param?): Completable {
        // A null Param becomes an error Completable, and no repository call is made.
        return if (params == null) {
            Completable.error(IllegalArgumentException("Params cannot be null"))
        } else {
            courtRepository.deleteMrtReservation(params.idReservation)
        }
    }

    data class Param(val idReservation: String)
}
