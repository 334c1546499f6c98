/*
 * Tracks whether each contact-form field is valid and builds the signed-in user's licence text.
 * Each change handler posts a Boolean into its own flag. submitEnabled listens to all five flags
 * and turns true only when every flag holds true. Creating the ViewModel starts loadUser, which
 * fills licenceInfo or, when fftErrorManager does not take the error, stores the error message.
 * All subscriptions go into one CompositeDisposable that onCleared disposes.
 */
package com.beldalix.tenup.ui.activity.account

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.repository.UserRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toJsonString
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class ContactActivityViewModel @Inject constructor(
  private val userRepository: UserRepository,
  private val fftErrorManager: NetModule.FftErrorManager,
) : ViewModel() {

  /**
   * Each flag stays null until its handler first runs, and isFormValid counts null as false.
   */
  private val firstNameValid = MutableLiveData<Boolean>()
  private val lastNameValid = MutableLiveData<Boolean>()
  private val emailValid = MutableLiveData<Boolean>()
  private val termsAccepted = MutableLiveData<Boolean>()
  private val commentValid = MutableLiveData<Boolean>()
  private val disposables = CompositeDisposable()

  /**
   * This is passed to fftErrorManager when the user load fails, so it must be assigned before that
   * error callback can run.
   */
  lateinit var activity: WeakReference<Any>

  private val _licenceInfo = MutableLiveData<String?>()
  val licenceInfo: LiveData<String?> = _licenceInfo

  private val _errorMessage = MutableLiveData<String?>()

  /**
   * When all flags are true the emitted value is itself true, otherwise false, so the output
   * always equals isFormValid(); sources are observed only while submitEnabled has an active
   * observer.
   */
  val submitEnabled = MediatorLiveData<Boolean>().apply {
    addSource(firstNameValid) { value = if (isFormValid()) it else false }
    addSource(lastNameValid) { value = if (isFormValid()) it else false }
    addSource(emailValid) { value = if (isFormValid()) it else false }
    addSource(termsAccepted) { value = if (isFormValid()) it else false }
    addSource(commentValid) { value = if (isFormValid()) it else false }
  }

  // resource ids
  val titleOptions = MutableLiveData(
    listOf(
      R.string.contact_title_1,
      R.string.contact_title_2,
      R.string.contact_title_3,
      R.string.contact_title_4,
      R.string.contact_title_5,
      R.string.contact_title_6,
      R.string.contact_title_7,
      R.string.contact_title_8,
      R.string.contact_title_9,
      R.string.contact_title_10,
    )
  )

  // resource ids
  val roleOptions = MutableLiveData(
    listOf(
      R.string.contact_role_1,
      R.string.contact_role_2,
      R.string.contact_role_3,
      R.string.contact_role_4,
      R.string.contact_role_5,
      R.string.contact_role_6,
    )
  )

  init {
    loadUser()
  }

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }

  fun isFormValid(): Boolean {
    return firstNameValid.value == true &&
        lastNameValid.value == true &&
        emailValid.value == true &&
        termsAccepted.value == true &&
        commentValid.value == true
  }

  private fun loadUser() {
    userRepository.getUser()
      .subscribe({
        Timber.i("[fft] personne ${it.personne?.toJsonString()}")
        _licenceInfo.value = when {
          // A number with a key letter gives the number, a space and the letter (1234567 and A
          // become "1234567 A"); a number alone gives just the number; no number gives null.
          it.personne?.numeroLicence != null && it.personne?.lettreCleLicence != null -> it.personne?.numeroLicence.toString() + " " + it.personne?.lettreCleLicence
          it.personne?.numeroLicence != null -> it.personne?.numeroLicence?.toString()
          else -> null
        }
        Timber.i("[fft] licence ${_licenceInfo.value}")
      }, {
        // A true result means the error manager dealt with the failure, so no message is stored.
        if (fftErrorManager.handleError(it, activity, "getAccountLicenseInfo")) {
          return@subscribe
        }
        _errorMessage.value = it.message
      })
      .addTo(disposables)
  }

  fun onFirstNameChanged(firstName: String) {
    // postValue hands the value to the main thread later, so submitEnabled updates after this
    // returns; a name of exactly two characters already counts as valid.
    firstNameValid.postValue(firstName.length >= 2)
  }

  fun onLastNameChanged(lastName: String) {
    lastNameValid.postValue(lastName.length >= 2)
  }

  fun onEmailChanged(email: String) {
    emailValid.postValue(
      email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    )
  }

  fun onCommentChanged(comment: String) {
    // A comment needs at least 50 characters; at 49 the form stays invalid.
    commentValid.postValue(comment.length >= 50)
  }

  fun onTermsAccepted() {
    termsAccepted.postValue(true)
  }
}
