/*
 * Fetches notification badge counts for a club code and publishes them in three LiveData fields
 * for observers. The subscription is kept until onCleared disposes it.
 */
package com.beldalix.tenup.ui.fragment.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.notification.GetNotificationBadgeCountUseCase
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class NotificationsBadgeViewModel @Inject constructor(
    private val getNotificationBadgeCountUseCase: GetNotificationBadgeCountUseCase
) : ViewModel() {
    /**
     * Receives the total count. secondCount receives payment notifications and thirdCount receives
     * user notifications. All three stay unset until the first success.
     */
    val firstCount: MutableLiveData<Int> = MutableLiveData<Int>()
    val secondCount: MutableLiveData<Int> = MutableLiveData<Int>()
    val thirdCount: MutableLiveData<Int> = MutableLiveData<Int>()

    private val disposables = CompositeDisposable()

    fun loadBadgeCount(codeClub: String) {
        getNotificationBadgeCountUseCase.execute(codeClub)
            .subscribe(::onBadgeCountLoaded, ::onBadgeCountError)
            .addTo(disposables)
    }

    private fun onBadgeCountLoaded(entity: GetNotificationBadgeCountUseCase.NotificationsEntity) {
        Timber.i("NotificationsBadgeCount onSuccess $entity")
        // LiveData.value requires the main thread, so the use case must deliver its result there.
        firstCount.value = entity.total
        secondCount.value = entity.paymentNotifications
        thirdCount.value = entity.userNotifications
    }

    private fun onBadgeCountError(e: Throwable) {
        // Only logged. Counts from an earlier success stay published.
        Timber.e(e, "NotificationsBadgeCount onError")
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
