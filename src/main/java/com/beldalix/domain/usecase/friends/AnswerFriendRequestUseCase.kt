/*
 * Answers a friend invitation: it loads the current user, then passes that user's CRM id, the
 * invitation id and the status flag from Param unchanged to answerFriendRequest.
 */
package com.beldalix.domain.usecase.friends

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class AnswerFriendRequestUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<AnswerFriendRequestUseCase.Param>(worker, ui) {
    /**
     * The status Boolean is not interpreted here. A null param gives an IllegalArgumentException
     * error, and a null profilGdi or idCRM fails the stream with NullPointerException from the !!.
     */
    override fun createObservable(param: Param?): Completable = param?.let { p ->
        userRepository.getUser().flatMapCompletable { user ->
            userRepository.answerFriendRequest(user.profilGdi?.idCRM!!, p.idInvitation, p.status)
        }
    } ?: Completable.error(IllegalArgumentException("Params cannot be null"))

    data class Param(val idInvitation: String, val status: Boolean)
}
