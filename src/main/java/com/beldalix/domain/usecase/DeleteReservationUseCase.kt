/*
 * Cancels a club reservation for the signed-in user. The user is loaded first, then
 * CourtRepository.deleteReservation receives the club code, the reservation id and the user's
 * person id. An error from either step ends the Completable.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class DeleteReservationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val courtRepository: CourtRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<DeleteReservationUseCase.Param>(worker, ui) {

    override fun createObservable(params: Param?): Completable {
        return if (params == null) {
            // A null Param fails the Completable at once, without loading the user.
            Completable.error(IllegalArgumentException("Params cannot be null"))
        } else {
            userRepository.getUser()
                .flatMapCompletable {
                    courtRepository.deleteReservation(
                        params.codeClub,
                        params.idReservation,
                        it.personne?.id ?: ""
                    )
                }
        }
    }

    data class Param(val codeClub: String, val idReservation: String)
}
