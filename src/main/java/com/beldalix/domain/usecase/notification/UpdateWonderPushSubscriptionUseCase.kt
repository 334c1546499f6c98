/*
 * Subscribes to or unsubscribes from notifications according to the one Boolean in Param,
 * returning the Completable from the matching UserRepository method.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateWonderPushSubscriptionUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<UpdateWonderPushSubscriptionUseCase.Param>(worker, ui) {

    /**
     * Subscribing opts in to notifications; unsubscribing withdraws consent. A null param
     * gives an error Completable.
     */
    override fun createObservable(param: Param?): Completable =
        param?.run {
            // Only one of the two repository calls is built for each createObservable call, so
            // Param(true) never triggers an unsubscribe and Param(false) never a subscribe.
            if (subscribe) userRepository.subscribeToNotifications()
            else userRepository.unsubscribeFromNotifications()
        } ?: Completable.error(IllegalArgumentException("Param cannot be null"))

    /**
     * subscribe has no default, so every caller must choose a direction.
     */
    data class Param(val subscribe: Boolean)
}
