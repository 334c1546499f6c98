/*
 * Reads the stored complete token and emits only its refresh-token string; an empty repository
 * result stays empty.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.Token
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class GetRefreshTokenUseCase @Inject constructor(
    private val tokenRepository: TokenRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : MaybeUseCase<Void?, String>(worker, ui) {

    /**
     * The Void? argument is ignored, and repository errors pass through unchanged.
     */
    override fun createObservable(v: Void?): Maybe<String> =
        tokenRepository.getCompleteToken().map(::extractRefreshToken)

    private fun extractRefreshToken(token: Token) = token.refreshToken
}
