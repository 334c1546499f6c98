/*
 * Validates an email address and sends a partner notification for a reservation through a use
 * case, exposing the outcome as LiveData. The activity must set reservationId and activity before
 * sendNotification runs. Each send sets isLoading true on subscribe and false when the stream
 * ends. On success the address goes to the front of emails; on failure the error manager is tried
 * first, then errorMessage. All subscriptions are disposed in onCleared.
 */
package com.beldalix.tenup.ui.activity.notifypartner

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.NotifyPartnerReservationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.text.Regex

class NotifyPartnerViewModel @Inject constructor(private val notifyPartnerUseCase: NotifyPartnerReservationUseCase,
                                                 private val fftErrorManager: NetModule.FftErrorManager,
                                                 private val context: Context) : ViewModel() {

    private val disposables = CompositeDisposable()
    val errorMessage : MutableLiveData<String?> = MutableLiveData()
    val isLoading : MutableLiveData<Boolean> = MutableLiveData()
    val isSendEnabled : MutableLiveData<Boolean> = MutableLiveData()
    val sentEmails : MutableLiveData<MutableList<String>> = MutableLiveData()
    private val emails = mutableListOf<String>()
    lateinit var reservationId: String
    lateinit var activity: WeakReference<Activity>

    init {
        // Both start false so the button and loader have a value before any input or send.
        isSendEnabled.value = false
        isLoading.value = false
    }

    fun isValidEmail(email : String) : Boolean {
        return if (EMPTY_EMAIL == email) {
            false
        } else {
            Regex(EMAIL_REGEX).matches(email)
        }
    }

    private fun onSendStarted(disposable: Disposable) {
        isLoading.value = true
    }

    private fun onSendFinished() {
        isLoading.value = false
    }

    private fun onSendSucceeded(email: String) {
        Timber.d("Notify partner onComplete")
        // The success text also goes through errorMessage, so the activity shows it as the same
        // short toast; it is null once the activity is gone.
        errorMessage.value = activity.get()?.getString(R.string.reservation_notification_successful_send_message)
        emails.add(0, email)
        sentEmails.value = emails

    }

    private fun onSendFailed(throwable: Throwable) {
        Timber.d("Notify partner onError")
        // A message built from the throwable is shown only when handleError returns false.
        if (!fftErrorManager.handleError(throwable, activity, "notifyPartnerUseCase"))
            errorMessage.value = throwable.toErrorMessage(context)
    }

    fun sendNotification(email: String) {
        notifyPartnerUseCase.execute(NotifyPartnerReservationUseCase.Param(email, reservationId))
                .doOnSubscribe { onSendStarted(it) }
                .doFinally { onSendFinished() }
                .subscribe(
                        { onSendSucceeded(email) },
                        { onSendFailed(it) }
                ).addTo(disposable = disposables)
    }

    fun onEmailInputChanged(input: String) {
        isSendEnabled.value = isValidEmail(input)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val EMAIL_REGEX = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"
        private const val EMPTY_EMAIL = ""
    }

}
