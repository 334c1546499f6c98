/*
 * Loads the current user once, when the view model is created, and exposes the user's profilGdi
 * sexe as observable text. The result from getUserUseCase goes to onUserLoaded. Errors only reach
 * the log. The one subscription stays in disposables until onCleared.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class PlayerSearchTabViewModel @Inject constructor(
        private val getUserUseCase: GetUserUseCase
) : ViewModel() {
    /**
     * Starts as an empty string, so observers see "" until the load finishes or if it fails. It
     * becomes null when the user or profilGdi is null.
     */
    private val mutableText: MutableLiveData<String> = MutableLiveData("")
    val text: LiveData<String> = mutableText


    private val disposables = CompositeDisposable()

    init {
        loadUser()
    }

    private fun onUserLoaded(user: User?) {
        mutableText.value = user?.profilGdi?.sexe
    }

    private fun logGenderError(e: Throwable) {
        Timber.e(" getGender Error $e")
    }

    /**
     * The subscription is held in disposables here and is cleared together with the view model.
     */
    private fun loadUser() {
        getUserUseCase.execute()
                .subscribe(::onUserLoaded, ::logGenderError)
                .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
