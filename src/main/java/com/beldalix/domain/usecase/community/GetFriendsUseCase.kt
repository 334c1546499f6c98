/*
 * Loads the current user's friends list by fetching the user from UserRepository and then asking
 * the same repository for friends keyed by that user's profilGdi idCRM, all as one Single.
 */
package com.beldalix.domain.usecase.community

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetFriendsUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, List<PlayerProfileResult>?>(worker, ui) {

    /**
     * The Void parameter is never read, so callers may pass null.
     */
    override fun createObservable(v: Void?): Single<List<PlayerProfileResult>?> {
        return userRepository.getUser().flatMap {
            // If profilGdi or idCRM is null, the !! throws inside flatMap, and RxJava turns that
            // into an error on the returned Single instead of a list.
            userRepository.getFriends(it.profilGdi?.idCRM!!)
        }
    }

}
