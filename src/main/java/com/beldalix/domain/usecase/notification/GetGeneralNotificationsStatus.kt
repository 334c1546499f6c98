/*
 * Works out whether general notifications count as active for the current user. It combines three
 * inputs: the device-level notification setting read from the context, the boolean emitted by
 * userProfile, and the first value of the connected state. The result holds that combined answer
 * together with the raw device flag.
 */
package com.beldalix.domain.usecase.notification

import android.content.Context
import com.beldalix.areNotificationsEnabled
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetGeneralNotificationsStatus @Inject constructor(
        private val userRepository: UserRepository,
        private val context: Context,
        @Worker workerScheduler: Scheduler,
        @UI postScheduler: Scheduler
) : SingleUseCase<Void, GetGeneralNotificationsStatus.Result>(workerScheduler, postScheduler) {

    override fun createObservable(v: Void?): Single<Result> {
        userRepository.userProfile
        // The device setting is read once, when the Single is built, not when it is subscribed.
        val hasDeviceNotifications = context.areNotificationsEnabled()
        // Active when the device allows notifications and either the user is not connected, or both
        // the connection and the profile flag are on; a failed lookup counts as not connected.
        return userRepository.userProfile
                .flatMap { isPushNotifActive ->
                    userRepository.observeUserConnected().firstOrError()
                            .onErrorReturn { false }
                            .map { isUserConnected ->
                                (isUserConnected && isPushNotifActive && hasDeviceNotifications)
                                        || (!isUserConnected && hasDeviceNotifications)
                            }
                }
                .map { Result(isActive = it, isDeviceNotificationsEnabled = hasDeviceNotifications) }
    }

    /**
     * Example: device on, user connected, profile flag off gives isActive false and
     * isDeviceNotificationsEnabled true. With the device off, isActive is false in every case.
     */
    data class Result(val isActive: Boolean, val isDeviceNotificationsEnabled: Boolean)


}
