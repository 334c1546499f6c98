/*
 * Emits the user from UserRepository.getUser unchanged and ignores its Void input; the worker and
 * UI schedulers are only handed on to SingleUseCase.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : SingleUseCase<Void, User>(
    worker,
    ui
) {

    override fun createObservable(input: Void?): Single<User> = userRepository.getUser()
}
