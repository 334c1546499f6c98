/*
 * Saves a token, its expiry and its refresh token through TokenRepository.saveToken in a single
 * call, with no retries.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SaveTokensUseCase @Inject constructor(
    private val tokenRepository: TokenRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<SaveTokensUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        // A null param yields an IllegalArgumentException error without touching the repository.
        return param?.let {
            tokenRepository.saveToken(param.token, param.expiresIn, param.refreshToken)
        } ?: Completable.error(IllegalArgumentException("Params cannot be null"))
    }

    /**
     * token and refreshToken may be null and are passed on unchecked, and expiresIn goes through
     * as given.
     */
    data class Param(
        val token: String?,
        val expiresIn: Int,
        val refreshToken: String?
    )
}
