/*
 * Adds a friend for the current user: it loads the user, then calls addFriend with that user's CRM
 * id and the id from Param, and completes when that call completes.
 */
package com.beldalix.domain.usecase.friends

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class AddAFriendUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<AddAFriendUseCase.Param>(worker, ui) {
    /**
     * A null param yields an error Completable, and a null profilGdi or idCRM makes the !! throw
     * inside flatMapCompletable, so the Completable fails with NullPointerException.
     */
    override fun createObservable(param: Param?): Completable = param?.let { p ->
        userRepository.getUser().flatMapCompletable { user ->
            userRepository.addFriend(user.profilGdi?.idCRM!!, p.idCrmFriend)
        }
    } ?: Completable.error(IllegalArgumentException("Params cannot be null"))

    data class Param(val idCrmFriend: String)
}
