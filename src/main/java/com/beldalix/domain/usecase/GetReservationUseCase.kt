package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.reservation.GetReservationResponse
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetReservationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val courtRepository: CourtRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetReservationUseCase.Param, GetReservationResponse>(worker, ui) {

    override fun createObservable(param: Param?): Single<GetReservationResponse> {
        return param?.let {
            // The current user is fetched first because fetchReservation needs the user's personne id
            // together with the reservation id, so the two calls run in sequence, not in parallel.
            userRepository.getUser().flatMap { user ->
                courtRepository.fetchReservation(user.personne?.id!!, param.idReservation)
            }
        }
            ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(
        val idReservation: String
    )
}
