/*
 * Sends the user's acceptance of the terms through ModifyCgaUseCase and reports the outcome
 * through three LiveData fields that the activity observes. loading is true while the request
 * runs, success is set when it completes, and errorMessage is set for failures the error manager
 * leaves unhandled. Subscriptions go into a CompositeDisposable that is disposed with the view
 * model.
 */
package com.beldalix.tenup.ui.activity.insurance

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.connection.ModifyCgaUseCase
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class InsuranceActivityViewModel @Inject constructor(
    private val modifyCgaUseCase: ModifyCgaUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context
) : ViewModel() {
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val success: MutableLiveData<Boolean> = MutableLiveData()

    private val disposables = CompositeDisposable()

    init {
        // Starting at false gives observers a defined loading state before any request.
        loading.setValue(false)
    }

    fun validateCga(isAccepted: Boolean, activity: WeakReference<Activity>) {
        if (isAccepted) {
            modifyCgaUseCase
                .execute()
                .doOnSubscribe { loading.setValue(true) }
                .doFinally { loading.setValue(false) }
                .subscribe({
                    Timber.d("onValidateClicked onSuccess")
                    success.setValue(true)
                }, { throwable ->
                    if (!fftErrorManager.handleError(throwable, activity, "onValidateClicked"))
                        errorMessage.setValue(throwable.toErrorMessage(context))
                })
                .addTo(disposables)
        } else {
            // An unchecked box skips the request entirely and reports success at once.
            success.setValue(true)
        }
    }

    override fun onCleared() {
        // Disposing cancels a request still in flight, so its callbacks do not post to LiveData
        // after clearing.
        disposables.dispose()
        super.onCleared()
    }
}
