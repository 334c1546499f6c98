/*
 * Reads the stored complete token and reshapes it into a Tokens value. Unlike the refresh-token
 * lookup, it never completes empty.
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

class GetTokenUseCase @Inject constructor(
    private val tokenRepository: TokenRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : MaybeUseCase<Void?, GetTokenUseCase.Tokens>(worker, ui) {

    /**
     * An absent token becomes Tokens("NO_TOKEN", false, ""), so callers check isValid instead of
     * emptiness; repository errors are not defaulted.
     */
    override fun createObservable(v: Void?): Maybe<Tokens> =
        tokenRepository.getCompleteToken().map(::toTokens)
            .defaultIfEmpty(Tokens("NO_TOKEN", false, ""))

    data class Tokens(val token: String, val isValid: Boolean, val refreshToken: String)

    companion object {

        // Copies the token, the validity flag and the refresh token field by field.
        private fun toTokens(tokenContainer: Token) =
            Tokens(tokenContainer.token, tokenContainer.isValid, tokenContainer.refreshToken)
    }
}
