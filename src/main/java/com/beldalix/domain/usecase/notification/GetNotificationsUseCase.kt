/*
 * Loads the current user, then fetches that user's notifications and returns them paired with the
 * user's idCRM, sorted by dateTimeStamp descending. createObservable fails at once on a null
 * Param; otherwise getUser feeds fetchNotifications, whose result is mapped through
 * sortNotifications.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetNotificationsUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetNotificationsUseCase.Param, Pair<String, List<NotificationModel>>>(worker, ui) {
    /**
     * Any error from getUser skips the notifications call and reaches the subscriber as the
     * Single's error.
     */
    override fun createObservable(param: Param?): Single<Pair<String, List<NotificationModel>>> =
        param?.run {
            userRepository.getUser().flatMap { user ->
                fetchNotifications(this, user)
            }
        } ?: Single.error(IllegalArgumentException("Param cannot be null"))

    data class Param(val invalidateCache: Boolean = false)

    companion object {
        // Notifications come from getNotifications, so invalidateCache is passed through to that call
        // rather than to getUser.
        private fun GetNotificationsUseCase.fetchNotifications(
            param: Param,
            user: User
        ): Single<Pair<String, List<NotificationModel>>> =
            userRepository.getNotifications(user, param.invalidateCache)
                .map { sortNotifications(user, it) }

        // The sort is stable, so timestamps 10, 30, 20 become 30, 20, 10, with equal timestamps
        // kept in their received order. A null profilGdi or idCRM throws inside map, so the Single
        // fails instead of emitting.
        private fun sortNotifications(
            user: User,
            notifications: List<NotificationModel>
        ): Pair<String, List<NotificationModel>> =
            user.profilGdi?.idCRM!! to notifications.sortedByDescending { it.dateTimeStamp }
    }
}
