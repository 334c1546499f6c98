/*
 * Produces badge counts from two sources: payments in the Waiting state and the repository's
 * notification count. The payments are fetched once. After that, every value from
 * observeNotificationCount yields a new NotificationsEntity, built after a getUser lookup. An
 * error anywhere in the chain, including getUser, is turned into a single all-zero entity.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.UseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

class GetNotificationBadgeCountUseCase @Inject constructor(
        private val userRepository: UserRepository,
        private val userPaymentsUseCase: GetUserPaymentsUseCase,
        @Worker workerScheduler: Scheduler,
        @UI postScheduler: Scheduler
) : UseCase<String, GetNotificationBadgeCountUseCase.NotificationsEntity>(workerScheduler, postScheduler) {

    /**
     * params selects whose payments are queried, and a null param is sent as an empty string.
     */
    override fun createObservable(params: String?): Observable<NotificationsEntity> {
        return userPaymentsUseCase
                .execute(GetUserPaymentsUseCase.Param(params ?: ""))
                .map { it.filter { it.type == GetUserPaymentsUseCase.PaymentState.Waiting } }
                .flatMapObservable { payments ->
                    userRepository.observeNotificationCount()
                            .map { it }
                            .flatMap { result ->
                                userRepository.getUser().toObservable().map {
                                    // Emitted for every observeNotificationCount emission, e.g. 2 waiting
                                    // payments and 3 user notifications give total 5.
                                    NotificationsEntity(
                                            paymentNotifications = payments.size,
                                            userNotifications = result,
                                            total = result + payments.size
                                    )
                                }
                            }
                }.onErrorReturn {
                    // onErrorReturn emits this entity and then completes, so after any error the
                    // badge no longer follows observeNotificationCount.
                    NotificationsEntity(
                            paymentNotifications = 0,
                            userNotifications = 0,
                            total = 0
                    )
                }
    }


    /**
     * On the success path total is always paymentNotifications plus userNotifications. On the
     * error path all three are zero.
     */
    data class NotificationsEntity(val paymentNotifications: Int,
                                   val userNotifications: Int,
                                   val total: Int)
}
