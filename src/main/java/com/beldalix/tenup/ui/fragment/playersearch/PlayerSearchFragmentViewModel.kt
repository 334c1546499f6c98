/*
 * Checks whether a user is signed in before the fragment's search or filter step, and holds the
 * form's LiveData state. checkCurrentUser subscribes to GetUserUseCase and posts a (stage,
 * hasUser) pair into stageResult, with a load error counted as no user.
 */
package com.beldalix.tenup.ui.fragment.playersearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class PlayerSearchFragmentViewModel @Inject constructor(private val getUserUseCase: GetUserUseCase) : ViewModel() {

    val stageResult = MutableLiveData<Pair<StageType, Boolean>>()
    val playerName = MutableLiveData<String>()
    val firstName = MutableLiveData<String>()
    val selectedMode = MutableLiveData<Boolean?>()
    val canValidate = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    /**
     * Each call adds a new subscription to disposables, and onCleared clears all of them.
     */
    fun checkCurrentUser(stage: StageType) {
        getUserUseCase.execute()
            .subscribe(
                { user -> onUserLoaded(stage, user) },
                { e -> onUserLoadFailed(stage, e) }
            ).addTo(disposables)
    }

    private fun onUserLoaded(stage: StageType, user: User?) {
        Timber.d("getCurrentUser onNext: $user")
        // A null user maps to false, which sends the fragment to the login screen.
        stageResult.value = stage to (user != null)
    }

    private fun onUserLoadFailed(stage: StageType, e: Throwable) {
        Timber.e(e, "getCurrentUser onError: ")
        stageResult.value = stage to false
    }

    /**
     * The result is true only when both names are non-empty; for example, a first name with an
     * empty player name gives false.
     */
    fun updateCanValidate() {
        canValidate.value = !playerName.value.isNullOrEmpty() && !firstName.value.isNullOrEmpty()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    sealed class StageType {
        object SearchPartners : StageType()
        object FilterPartners : StageType()
    }
}
