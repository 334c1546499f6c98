/*
 * Holds the state behind the birth-data form. On creation it fetches the user and the country list
 * together, prefills the form and finds the user's birth country in the list. Each edit arrives
 * through updateBirthData, which replaces birthData and revalidates it, and saveBirthData sends
 * the current birthData. Request errors are published as messages, and all subscriptions are
 * disposed when the view model is cleared.
 */
package com.beldalix.tenup.ui.activity.honorability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addDisposable
import com.beldalix.domain.model.HonorabilityData
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.LicenceRepository.Country
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.connection.SaveBirthDataUseCase
import com.beldalix.utils.toJsonString
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class HonorabilityViewModel @Inject constructor(
  private val getListPaysUseCase: GetListPaysUseCase,
  private val getUserUseCase: GetUserUseCase,
  private val saveBirthDataUseCase: SaveBirthDataUseCase
) : ViewModel() {
  val errorLive = MutableLiveData<String>()
  val loadingLiveData = MutableLiveData<Boolean>()
  val formValid = MutableLiveData<Boolean>()
  val userBirthDataLiveData = MutableLiveData<HonorabilityData>()
  val countrySelectionLiveData = MutableLiveData<Pair<List<Country>, Int>>()
  val userBirthDataExposed: LiveData<HonorabilityData> get() = userBirthDataLiveData
  val countrySelectionExposed : LiveData<Pair<List<Country>, Int>> get() = countrySelectionLiveData
  private var birthData = HonorabilityData()
  var saveSucceededLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

  val errorMessagesExposed: LiveData<String> = errorLive
  val loadingExposed : LiveData<Boolean> = loadingLiveData
  val formValidExposed: LiveData<Boolean> = formValid
  val saveSucceededExposed : LiveData<Boolean> = saveSucceededLiveData
  private val disposables = CompositeDisposable()

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }

  /**
   * Runs after the property initializers above it, so disposables exists when loadUser adds to it;
   * moving this block higher would break that.
   */
  init {
    loadUser()
  }

  private fun refreshFormValid() {
    formValid.value = birthData.isBirthInfoValid()
  }

  /**
   * A null user or personne yields all-null fields, and birthCityInseeCode keeps its default.
   */
  private fun applyUser(user: User?) {
    val data = HonorabilityData(
      birthCountry = user?.personne?.paysNaissance,
      birthName = user?.personne?.nomNaissance,
      birthCity = user?.personne?.villeNaissance
    )
      this.birthData = data
      userBirthDataLiveData.value = data
    refreshFormValid()
  }

  private fun loadUser() {
    // Replaced by the loaded user on success, applied to the form once the request ends
    var usr: User = User()
    // zip waits for both requests and fails as soon as either fails, sending the error to
    // errorLive with no country list published.
    val disposable = Single.zip(getUserUseCase.execute(), getListPaysUseCase.execute()) { user, list ->
        Pair(user, list)
    }
      .doOnSubscribe { loadingLiveData.value = true }
      .doFinally {
        // doFinally runs after the success handler has stored the user, so the loaded user is
        // applied; after an error or disposal the empty User() is applied instead.
        applyUser(usr)
        loadingLiveData.value = false
      }
      .subscribe({ pair ->
        val user = pair.first
        val list = pair.second
        Timber.d("user ${user.toJsonString()}")
        // indexOfFirst gives -1 when no country matches; with codes FR and BE and a birth country
        // of BE, the index is 1.
        val index = list.indexOfFirst { it.codeFov == user.personne?.paysNaissance }
        countrySelectionLiveData.value = Pair(list, index)
        usr = user
      }, { error ->
        Timber.e(error,"[fft] getUser onError")
        errorLive.value = error.message
      })
    addDisposable(disposable,disposables)
  }

  fun updateBirthData(data: HonorabilityData ) {
    birthData = data
    refreshFormValid()
  }

  fun saveBirthData() {
    // Built from the latest birthData, including the INSEE code, which applyUser leaves at its
    // default but a form edit may set.
    val param = SaveBirthDataUseCase.Param(
      birthCountry = birthData.birthCountry,
      birthName = birthData.birthName,
      birthCity = birthData.birthCity,
      birthCityInseeCode = birthData.birthCityInseeCode,
    )
    // No loading state is shown for the save; success sets saveSucceededLiveData to true, which
    // sends the activity to MainActivity.
    val disposable = saveBirthDataUseCase.execute(param)
      .subscribe(
        { saveSucceededLiveData.value = true},
        { error -> errorLive.value = error.message}
      )
    addDisposable(disposable,disposables)
  }
}
