/*
 * Looks up a player's profile by CRM id through the player repository, failing with
 * IllegalArgumentException when no param is given.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.repository.PlayerRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPlayerByIdCrmUseCase @Inject constructor(
    private val playerRepository: PlayerRepository,
    @Worker workerThread: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<GetPlayerByIdCrmUseCase.Param, UserInfoByIdResponse>(workerThread, uiThread) {

    data class Param(val idCrm: String)

    override fun createObservable(param: Param?): Single<UserInfoByIdResponse> {
        return if (param != null) {
            // Only idCrm is forwarded, and both the success value and any error come straight from
            // the repository.
            playerRepository.getPlayerProfile(param.idCrm)

        } else {
            Single.error(IllegalArgumentException("Params cannot be null"))
        }
    }
}
