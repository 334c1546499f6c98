/*
 * Holds the contact form state and the two network flows behind the contact screen. loadContact
 * fetches the current user, then the partner's info for the given CRM id, and stores both results.
 * sendEmail can only send once both results are stored and some input has been typed. Each form
 * setter recomputes submitEnabled through updateSubmitState. All subscriptions go into one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.beldalix.tenup.ui.activity.contactplayer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.UserInfoResponse
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.contactplayer.SendPlayerEmailUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class ContactPlayerViewModel @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    private val sendPlayerEmailUseCase: SendPlayerEmailUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context
) : ViewModel() {

    /**
     * lateinit, so any error handler that runs before the activity sets this throws.
     */
    lateinit var activity: WeakReference<ContactPlayerActivity>

    val errorMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val groupVisible = MutableLiveData<Boolean>()
    val submitEnabled = MutableLiveData<Boolean>()
    val userName = MutableLiveData<String>()
    val emailSent = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()
    private var user: User? = null
    private var userInfo: UserInfoResponse? = null

    private var input: String? = null
    private var firstOption = false
    private var secondOption = false

    /**
     * These start with values so observers get a state right away: submit disabled, no spinner,
     * and the SMS group hidden.
     */
    init {
        submitEnabled.value = false
        loading.value = false
        groupVisible.value = false
    }

    fun loadContact(idCrm: String?) {

        getUserUseCase.execute()
            .doOnSuccess {
                Timber.d("getUserUseCase onNext: $it")
                user = it

                // The SMS group is shown only when the user's mobile number is non-blank. A null
                // profile or null number gives isNullOrBlank true, so the group stays hidden.
                val groupIsVisible = !it.profilGdi?.telephonePortable.isNullOrBlank()
                groupVisible.value = groupIsVisible
            }
            .doOnError {
                // This sits before flatMap, so it fires only when fetching the user fails. The
                // same error then reaches the subscribe error handler, which can overwrite this
                // message.
                Timber.e(it, "getUserUseCase onError")
                errorMessage.value = context.getString(R.string.load_contact_error)
            }
            .flatMap {
                getIamUserInfoUseCase.execute(
                    input = GetIamUserInfoUseCase.Param(idCrm = idCrm))
            }
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe(
                { userInfoResponse ->
                    Timber.d("getIamUserInfoUseCase onNext: $userInfoResponse")
                    userInfo = userInfoResponse
                    // The name is built as first name, a space, then last name, and formatted into
                    // the title string resource.
                    userName.value = context.getString(R.string.contact_player_title, "${userInfoResponse.firstName} ${userInfoResponse.lastName}")
                }, {
                    Timber.e(it, "getUserUseCase onError")
                    // The error manager handles the error first. A message is posted only when it
                    // returns false.
                    if (!fftErrorManager.handleError(it, activity, "preventPartnerUseCase"))
                        errorMessage.value = it.toErrorMessage(context)
                }
            )
            .addTo(disposables)
    }

    fun setInput(input: String) {
        this.input = input
        updateSubmitState()
    }

    fun setFirstOption(checked: Boolean) {
        firstOption = checked
        updateSubmitState()
    }

    fun setSecondOption(checked: Boolean) {
        secondOption = checked
        updateSubmitState()
    }

    fun sendEmail() {
        Timber.i("sendButton clicked")
        val emailAddress = user?.profilGdi?.email
        val userIdCRM = user?.profilGdi?.idCRM
        val partnerIdCRM = userInfo?.idCrm
        // If the user email is blank, the ids are missing or nothing has been typed, an error is
        // posted and no request is made. input stays null until the first text change.
        if (
            emailAddress.isNullOrBlank() ||
            input == null ||
            userIdCRM == null ||
            partnerIdCRM == null
        ) {
            errorMessage.value = context.getString(R.string.send_contact_error)
            return
        }

        // Passes the typed text, the user's and the partner's CRM ids, and the second and first
        // option flags, in that order.
        sendPlayerEmailUseCase.execute(
            SendPlayerEmailUseCase.Param(input!!, userIdCRM, partnerIdCRM, secondOption,  firstOption))
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe(
                {
                    Timber.d("sendPlayerEmailUseCase onComplete")
                    emailSent.value = true
                }, {
                    Timber.e(it, "sendPlayerEmailUseCase onError")
                    if (!fftErrorManager.handleError(it, activity, "sendPlayerEmailUseCase"))
                        errorMessage.value = it.toErrorMessage(context)
                }
            )
            .addTo(disposables)
    }

    fun updateSubmitState() {
        // Whitespace is trimmed before counting. For example, 49 characters plus trailing spaces
        // keeps submit disabled. 50 or more characters enable it only if at least one option is
        // checked.
        val inputEnabled = (input?:"").trim().length >= 50
        val optionsEnabled = firstOption.or(secondOption)
        submitEnabled.value = inputEnabled.and(optionsEnabled)
    }

    override fun onCleared() {
        // Disposing cancels any request still running, so its callbacks can no longer write to
        // LiveData after the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
