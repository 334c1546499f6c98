/*
 * Switches the user's general notification setting on or off. The flag is stored through the user
 * repository first. The push-subscription use case runs with the same value only after that write
 * completes, so a failed write skips the subscription update.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class ChangeGeneralNotificationsStatus @Inject constructor(
        private val userRepository: UserRepository,
        private val wonderPushSubscriptionUseCase: UpdateWonderPushSubscriptionUseCase,
        @Worker workerScheduler: Scheduler,
        @UI postScheduler: Scheduler
) : CompletableUseCase<ChangeGeneralNotificationsStatus.Param>(workerScheduler, postScheduler) {

    override fun createObservable(params: ChangeGeneralNotificationsStatus.Param?): Completable {
        return if (params != null) {
            Timber.d("ChangeGeneralNotificationsStatus: ${params.enable}")
            // andThen is what sets the order: the subscription update is subscribed only after
            // setNotificationsEnabled completes, and any error from either step ends the
            // Completable.
            userRepository.setNotificationsEnabled(params.enable)
                    .andThen(wonderPushSubscriptionUseCase.execute(UpdateWonderPushSubscriptionUseCase.Param(
                            params.enable
                    )))
        } else {
            // A null Param is reported through the Completable's error path rather than thrown, so
            // it reaches the subscriber like any other failure.
            Completable.error(IllegalArgumentException("Params cannot be null"))
        }
    }

    data class Param(val enable: Boolean)

}
