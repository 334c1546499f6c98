/*
 * Exchanges an authorization code and verifier for a token container, saves the token and idCrm,
 * then runs ConnectUserUseCase and emits its checked response. createObservable gets the container
 * and hands it to exchangeAndConnect, which runs the saves and the connection in sequence. The
 * second retry wraps the combined save chain, so a saveIdCrm error resubscribes saveToken as well.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.domain.usecase.connection.ConnectUserUseCase.CheckedConnectionResponse
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import javax.inject.Inject

class CreateTokenUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val tokenRepository: TokenRepository,
    private val connectUserUseCase: ConnectUserUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : MaybeUseCase<CreateTokenUseCase.Param, CheckedConnectionResponse>(worker, ui) {

    override fun createObservable(param: Param?): Maybe<CheckedConnectionResponse> {
        // A null param fails at once with IllegalArgumentException, before any repository call.
        return param?.let {
            // If this Maybe completes empty, flatMap never runs, so nothing is saved and the
            // result is empty.
            userRepository.getOpenIdConnectToken(param.code, param.verifier)
                .flatMap { exchangeAndConnect(it) }
        } ?: Maybe.error(IllegalArgumentException("Params cannot be null"))
    }

    /**
     * Both values go unchanged to getOpenIdConnectToken.
     */
    data class Param(
        val code: String,
        val verifier: String
    )

    /**
     * The token is saved before the idCrm is stored, and only then is the user
     * connected. Each of the first two steps is resubscribed up to two more times on error.
     */
    private fun exchangeAndConnect(container: UserRepository.TokenContainer): MaybeSource<CheckedConnectionResponse> =
        tokenRepository.saveToken(container.token, container.expiresIn, container.refreshToken)
            .retry(2)
            .andThen(tokenRepository.saveIdCrm(container.idCrm))
            .retry(2)
            .andThen(connectUserUseCase.execute())
}
