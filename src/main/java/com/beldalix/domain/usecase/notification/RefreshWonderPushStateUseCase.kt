/*
 * Decides whether the device should be subscribed to notifications and, when it is, sends the
 * profile filling rate as a whole percentage. The general status drives that choice in
 * refreshWonderPushState. Errors from anywhere in that chain then pass through handleRefreshError,
 * which turns a not-connected user into a logged success and forwards every other error.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.profile.GetProfileFillingRateUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class RefreshWonderPushStateUseCase @Inject constructor(
    private val getGeneralNotificationsStatus: GetGeneralNotificationsStatus,
    private val getProfileFillingRateUseCase: GetProfileFillingRateUseCase,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {

    override fun createObservable(param: Void?): Completable =
        getGeneralNotificationsStatus.execute()
            .flatMapCompletable { refreshWonderPushState(it) }
            .onErrorResumeNext { handleRefreshError(it) }

    companion object {
        private fun RefreshWonderPushStateUseCase.refreshWonderPushState(
            generalStatus: GetGeneralNotificationsStatus.Result
        ): CompletableSource {
            // Both the general switch and the device-level permission must be on; otherwise the
            // user is unsubscribed from notifications instead of refreshed.
            return if (generalStatus.isActive && generalStatus.isDeviceNotificationsEnabled) {
                // The user is subscribed first; then the profile is read and its filling rate sent.
                userRepository.subscribeToNotifications().andThen(
                    userRepository.getCurrentUserProfile(false)
                        .flatMap {
                            getProfileFillingRateUseCase.execute(
                                GetProfileFillingRateUseCase.Param(
                                    it
                                )
                            )
                        }
                        .map { (it * 100).toInt() }
                        .onErrorReturn {
                            // A 404 from the profile or filling-rate calls counts as a rate of 0,
                            // so the sync still runs. The earlier map has already truncated the
                            // rate: 0.756 * 100 = 75.6, and toInt gives 75.
                            if (it is HttpException && it.code() == 404) 0 else throw it
                        }
                        .flatMapCompletable {
                            userRepository.syncWonderPushUserInfo(it)
                        }
                )
            } else {
                // Unsubscribing runs whenever either flag is false, with no profile read or sync.
                userRepository.unsubscribeFromNotifications()
            }
        }

        private fun RefreshWonderPushStateUseCase.handleRefreshError(it: Throwable): CompletableSource =
            if (it is UserDataSourceImpl.UserNotConnected) {
                Timber.e(it, "UserNotConnected")
                // Completing here means callers see success even though nothing was subscribed or
                // synced.
                Completable.complete()
            } else {
                // Other errors reach the subscriber unchanged, including non-404 errors rethrown
                // from onErrorReturn.
                Completable.error(it)
            }
    }
}
