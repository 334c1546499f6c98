/*
 * Signs the user out, optionally deleting the account too, as one ordered Completable chain. Each
 * path reads the stored token, clears local user data and notification links, ends the session
 * with the refresh token, then wipes filters and the saved token, confirms the cart and clears
 * every cache.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.Token
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.ref.ClearAllCacheUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class DisconnectUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val tokenRepository: TokenRepository,
    private val filtersRepository: FiltersRepository,
    private val cartRepository: CartRepository,
    private val clearAllCacheUseCase: ClearAllCacheUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<ParamDelete>(worker, ui) {

    /**
     * Only an explicit doDeleteAccount of true deletes the account; a null param or false takes
     * the plain sign-out path. When no token is stored, a token with empty fields is substituted
     * so the sign-out steps still run.
     */
    override fun createObservable(delete: ParamDelete?): Completable =
        if (delete?.doDeleteAccount == true) {
            tokenRepository.getCompleteToken().defaultIfEmpty(Token("", false, "")).flatMapCompletable { disconnectAndDeleteAccount(delete, it) }
        } else {
            tokenRepository.getCompleteToken().defaultIfEmpty(Token("", false, "")).flatMapCompletable { disconnectWithoutDelete(it) }
        }

    private fun disconnectAndDeleteAccount(delete: ParamDelete, token: Token): CompletableSource = userRepository
        .getUser()
        .flatMapCompletable {
            // Errors from clearing data, unsubscribing and unregistering are all swallowed here,
            // because the second onErrorComplete covers both earlier steps; from disconnect onward
            // any error stops the chain and skips the remaining steps.
            userRepository.clearUserData().onErrorComplete()
                .andThen(userRepository.unsubscribeFromNotifications()).onErrorComplete()
                .andThen(userRepository.unregisterNotifications(it.profilGdi?.idCRM ?: "???").onErrorComplete())
        }
        .andThen(userRepository.disconnect(token.refreshToken))
        .andThen(userRepository.deleteAccount(delete.idCrm))
        .andThen(filtersRepository.clearFilters())
        .andThen(tokenRepository.saveToken(null, 0, null))
        .andThen(cartRepository.confirmCart())
        .andThen(clearAllCacheUseCase.execute())

    private fun disconnectWithoutDelete(token: Token): CompletableSource = userRepository
        .getUser()
        .flatMapCompletable {
            // Unlike the delete path, an error from clearUserData or unsubscribeFromNotifications
            // ends the whole sign-out; only unregisterNotifications failures are ignored.
            userRepository.clearUserData()
                .andThen(userRepository.unsubscribeFromNotifications())
                .andThen(userRepository.unregisterNotifications(it.profilGdi?.idCRM ?: "???").onErrorComplete())
        }
        .andThen(userRepository.disconnect(token.refreshToken))
        .andThen(filtersRepository.clearFilters())
        .andThen(tokenRepository.saveToken(null, 0, null))
        .andThen(cartRepository.confirmCart())
        .andThen(clearAllCacheUseCase.execute())
}
