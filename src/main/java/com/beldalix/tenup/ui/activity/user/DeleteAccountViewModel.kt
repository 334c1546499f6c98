/*
 * Holds the account-deletion state and runs the disconnect use case in two modes. At creation it
 * reads the current user and keeps the stored identifier. disconnect calls the use case without
 * parameters, while deleteAccount passes ParamDelete built from that identifier. Both show
 * progress around the call, then post disconnected true on success (and deleted true for
 * deleteAccount), or disconnected false with an error message on failure. Every subscription joins
 * one CompositeDisposable that is cleared in onCleared.
 */
package com.beldalix.tenup.ui.activity.user

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.DisconnectUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.ParamDelete
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

internal class DeleteAccountViewModel @Inject constructor(
    getUserUseCase: GetUserUseCase,
    private val disconnectUseCase: DisconnectUseCase,
    private val context: Context
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * deleteAccount reads this when it is called, so it sends whatever the init subscription has
     * stored by then.
     */
    private var idCrm: String = ""

    val deletedLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()
    val inProgressLiveData = MutableLiveData<Boolean>()
    val disconnectedLiveData = MutableLiveData<Boolean>()


    /**
     * The user is read once at creation; a missing profile or identifier leaves idCrm empty.
     */
    init {
        getUserUseCase
            .execute()
            .onErrorReturnItem(User())
            .subscribe({ user ->
                idCrm = user.profilGdi?.idCRM.orEmpty()
            }, { throwable ->
                Timber.e(throwable, "getUser onError should not happen")
            })
            .addTo(disposables)
    }

    // region Public

    fun disconnect() {
        disconnectUseCase
            .execute()
            .doOnSubscribe{
                // setValue requires the main thread, and no scheduler is applied in this chain, so
                // the use case has to emit there.
                inProgressLiveData.setValue(true)
            }
            .doFinally {
                // doFinally runs after success, after error and on disposal, so the progress bar
                // is always hidden again.
                inProgressLiveData.setValue(false)
            }
            .subscribe({
                Timber.d("disconnect onSuccess")
                disconnectedLiveData.setValue(true)
            }, { throwable ->
                disconnectedLiveData.setValue(false)
                errorLiveData.setValue(throwable.toErrorMessage(context))
            })
            .addTo(disposables)
    }

    fun deleteAccount() {
        // The first argument is true and the second is the stored identifier, which may be empty.
        val params = ParamDelete(true,idCrm)
        disconnectUseCase
            .execute(params)
            .doOnSubscribe {
                inProgressLiveData.setValue(true)
            }
            .doFinally {
                inProgressLiveData.setValue(false)
            }
            .subscribe({
                Timber.d("disconnect onSuccess")
                disconnectedLiveData.setValue(true)
                deletedLiveData.setValue(true)
            }, { throwable ->
                disconnectedLiveData.setValue(false)
                errorLiveData.setValue(throwable.toErrorMessage(context))
            })
            .addTo(disposables)
    }

    // endregion

    override fun onCleared() {
        // Disposing pending calls stops them from posting LiveData values after the activity has
        // gone.
        disposables.clear()
        super.onCleared()
    }

}
