/*
 * Sign-in use case that never signs in: createObservable only returns a failed Single and makes no
 * repository call.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

@Deprecated("OLD ! Do not use")
class SignInUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<SignInUseCase.Params, User>(
    worker = worker,
    ui = ui
) {
    data class Params(val login: String, val motDePasse: String)

    /**
     * A null params gives IllegalArgumentException "Params cannot be null"; any other input gives
     * IllegalArgumentException "OLD ! Do not use".
     */
    override fun createObservable(params: Params?): Single<User> {
        params ?: return Single.error(IllegalArgumentException("Params cannot be null"))
        return Single.error(IllegalArgumentException("OLD ! Do not use"))
    }
}
