/*
 * Fetches a player's details from PlayerRepository by a ppIno string, running through the
 * SingleUseCase base with the worker and UI schedulers; a missing Param gives a failed Single
 * instead of a thrown exception.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.repository.PlayerRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPlayerByPpInoUseCase @Inject constructor(
    val playerRepository: PlayerRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) :
    SingleUseCase<GetPlayerByPpInoUseCase.Param, UserInfoByIdResponse>(worker, ui) {

    override fun createObservable(param: Param?): Single<UserInfoByIdResponse> {
        param?.let {
            return playerRepository.getPlayerDetails(param.ppIno)
        }
        // Reached only when param is null, since the let above returns otherwise.
        return Single.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(
        val ppIno: String
    )

}
