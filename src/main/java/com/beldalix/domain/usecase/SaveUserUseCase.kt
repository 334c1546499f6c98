/*
 * Saves a User through the user repository as a Completable, with scheduling passed to
 * CompletableUseCase.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SaveUserUseCase @Inject constructor
(
    val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<User>(worker, ui) {


    // Unlike the other use cases in this package, a null param is not rejected here; it goes
    // straight to saveUser.
    override fun createObservable(param: User?): Completable {
        return userRepository.saveUser(param)
    }
}
