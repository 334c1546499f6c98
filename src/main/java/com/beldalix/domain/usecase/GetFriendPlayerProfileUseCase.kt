/*
 * Loads a friend's player profile by first reading the stored current user, then passing its CRM
 * id and the friend's id from the parameter to the player repository, whose result the Single
 * emits.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetFriendPlayerProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val playerRepository: PlayerRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
): SingleUseCase<GetFriendPlayerProfileUseCase.Param, PlayerRepository.Player>(workerScheduler, uiScheduler) {
    override fun createObservable(param: Param?): Single<PlayerRepository.Player> {
        return param?.let { it ->
            userRepository.getUser()
                .flatMap { user ->
                    fetchFriendPlayer(param, user)
                }
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    private fun fetchFriendPlayer(param: Param, user: User): Single<PlayerRepository.Player> {
        // The !! throws a NullPointerException inside flatMap when the stored user has no
        // profilGdi or no idCRM, and that exception reaches the subscriber as an error of the
        // Single.
        return playerRepository.getFriendPlayerProfile(user.profilGdi?.idCRM!!, param.idCrmFriend)
    }

    data class Param(
        val idCrmFriend: String
    )
}
