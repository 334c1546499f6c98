/*
 * Requests a forgotten-password message for an identifier through the user repository and returns
 * the repository's reset response. A null Param short-circuits to an error Single, so the
 * repository is called only when an identifier is present.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.ResetPasswordResponse
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class ForgottenPasswordUseCase @Inject constructor(private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler) : SingleUseCase<ForgottenPasswordUseCase.Param, ResetPasswordResponse>(worker, ui) {

    /**
     * identifier is handed unchanged to sendForgottenPassword, whose response is returned as the
     * ResetPasswordResponse.
     */
    data class Param(val identifier: String)

    /**
     * Building the Single does no work itself; the repository call runs under whatever schedulers
     * SingleUseCase applies when subscribed.
     */
    override fun createObservable(param: Param?): Single<ResetPasswordResponse> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            userRepository.sendForgottenPassword(param.identifier)
        }
    }
}
