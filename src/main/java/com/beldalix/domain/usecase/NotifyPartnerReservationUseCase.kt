/*
 * Asks the court repository to notify a partner about a reservation, returning a Completable; the
 * worker and ui schedulers are handed to CompletableUseCase.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import io.reactivex.Completable
import io.reactivex.Completable.error
import io.reactivex.Scheduler
import javax.inject.Inject

class NotifyPartnerReservationUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val courtRepository: CourtRepository
) : CompletableUseCase<NotifyPartnerReservationUseCase.Param>(worker, ui) {

    data class Param(val emailPartner: String, val idReservation: String)

    override fun createObservable(param: Param?): Completable {
        /**
         * A null param yields an error Completable instead of throwing, so the failure reaches the
         * subscriber's onError and the repository is never called.
         */
        if (param == null) return error(IllegalArgumentException("Params cannot be null"))
        return courtRepository.notifyPartner(param.emailPartner, param.idReservation)

    }

}
