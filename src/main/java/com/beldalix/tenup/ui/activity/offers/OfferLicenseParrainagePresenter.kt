/*
 * Drives the licence sponsorship offer screen. attach loads the connection flag and the user's
 * groups together, works out eligibility and which button the view shows, while email and terms
 * input gate the send button. The button's tap callback comes back into this presenter, which
 * posts the stored email and reports success or the server's messages. Every view call goes
 * through the nullable view, so once view is null those calls are skipped.
 */
package com.beldalix.tenup.ui.activity.offers

import com.beldalix.addDisposable
import com.beldalix.isValidEmail
import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.domain.model.ErrorBody
import com.beldalix.domain.usecase.GetUserWithGroupUseCase
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.PostLicenseParrainageUseCase
import com.beldalix.domain.usecase.Result
import com.beldalix.utils.isWithinCampaignWindow
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class OfferLicenseParrainagePresenter @Inject constructor(
        var view: OfferLicenseParraingeContract.View?,
        private val isUserConnectedUseCase: IsUserConnectedUseCase,
        private val getUserInfo: GetUserWithGroupUseCase,
        private val sendParrainageOfferUsecase: PostLicenseParrainageUseCase
) : OfferLicenseParraingeContract.Presenter {

    /**
     * Holds both the load and the send subscriptions so they can be disposed together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stores the last typed email even when it is invalid. The send action reads this field at tap
     * time, not a value captured when the button was built.
     */
    private var email = ""
    private var emailValid = false
    private var termsAccepted = false
    private var sendEnabled = false
    /**
     * Only buildUserStats writes this, so it stays false until a load has produced a result.
     */
    private var eligible = false

    override fun attach() {
        Timber.d("### attach")
        // zip combines the two sources only once both have emitted, and take(1) keeps just the
        // first pair, so later emissions are ignored. A null Result makes the !! throw, which ends
        // in the error branch below.
        val loadOffer =
                Observable.zip(isUserConnectedUseCase.execute(),
                        getUserInfo.execute().toObservable(),
                        BiFunction<Boolean, Result?, OfferLicenseParraingeContract.UserViewInformation.UserStats> { isUserConnected, result ->
                            buildUserStats(isUserConnected, result!!)
                        })
                        .doOnSubscribe { view?.setLoading(true) }
                        .doAfterTerminate { view?.setLoading(false) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe(
                                {
                                    view?.showButtonStats(it.buttonStats)
                                },
                                { throwable ->
                                    Timber.e(throwable)
                                    // A signed-out user keeps the log-in prompt without an error.
                                    if (throwable !is UserDataSourceImpl.UserNotConnected) view?.showError(null)
                                },
                                { Timber.d("Load offer complete") }
                        )
        disposables.addDisposable(loadOffer)

    }

    /**
     * Validity is recomputed on every change, and the view is told the valid or the error state
     * each time.
     */
    override fun onEmailChanged(email: String) {
        this.email = email
        if (email.isValidEmail()) {
            view?.showEmailValid()
        } else {
            view?.showEmailError()
        }
        emailValid = email.isValidEmail()
        updateSendEnabled()
    }

    /**
     * Any toggle rechecks the send gate against the current email validity.
     */
    override fun setTermsAccepted(accepted: Boolean) {
        termsAccepted = accepted
        updateSendEnabled()
    }


    /**
     * Besides building the view model, this sets the eligible field as a side effect. A signed-out
     * user gets the connect button whatever the eligibility. A signed-in user gets the valid
     * button, which carries eligibility and a callback into handleAction.
     */
    private fun buildUserStats(userIsConnected: Boolean, result: Result): OfferLicenseParraingeContract.UserViewInformation.UserStats {
        val userConnectionStats =
                if (userIsConnected) OfferLicenseParraingeContract.UserConnectionStatus.UserConnected else OfferLicenseParraingeContract.UserConnectionStatus.UserNotConnected
        val licenseStatus =
                if (isLicenseEligible(result)) OfferLicenseParraingeContract.LicenseStats.UserLicenseEligible else OfferLicenseParraingeContract.LicenseStats.UserLicenseNotEligible

        eligible = licenseStatus is OfferLicenseParraingeContract.LicenseStats.UserLicenseEligible

        val buttonStats =
                if (userIsConnected) {
                    OfferLicenseParraingeContract.ButtonStats.ValidButtonVisible(eligible) { onActionButtonTap ->
                        handleAction(onActionButtonTap)
                    }
                } else {
                    OfferLicenseParraingeContract.ButtonStats.ConnectButtonVisible
                }
        return OfferLicenseParraingeContract.UserViewInformation.UserStats(licenseStatus, userConnectionStats, buttonStats)
    }

    // Eligible when licensed, or when a non-renewed licence belongs to someone older than 16 and the date check passes
    private fun isLicenseEligible(
            result: Result
    ): Boolean {
        // Example: groups holding the non-renewed name with ageReel 17 gives true. ageReel 16
        // gives false. A missing personne counts as age 0, so it also gives false.
        val isRenewable = result.groups.contains("Licence Non Renouvel\u00e9e") && (result.user.personne?.ageReel ?: 0) > 16
        val licenceValide = result.groups.contains("Licenci\u00e9")
        // A licensed user is eligible whatever the date, and only the non-renewed path also needs
        // isWithinCampaignWindow.
        return (licenceValide || isRenewable(isRenewable))
    }

    /**
     * && short-circuits, so the window check runs only when the group and age test has passed.
     */
    private fun isRenewable(belowExpected: Boolean): Boolean = belowExpected && isWithinCampaignWindow()

    /**
     * Both flags must be true. For example, accepted terms with an invalid email pushes false to
     * the view.
     */
    private fun updateSendEnabled() {
        sendEnabled = termsAccepted && emailValid
        view?.setSendEnabled(sendEnabled)
    }

    private fun handleAction(offer: OfferLicenseParraingeContract.ActionOffer) {
        when (offer) {
            is OfferLicenseParraingeContract.ActionOffer.OnCancel -> view?.cancel()
            is OfferLicenseParraingeContract.ActionOffer.OnSend -> sendOffer(email)
        }
    }

    /**
     * Reached only through the OnSend tap. Loading is shown on subscribe and hidden after success
     * or failure, and the subscription joins the shared disposables.
     */
    private fun sendOffer(email: String) {
        sendParrainageOfferUsecase.execute(PostLicenseParrainageUseCase.Param(email))
                .doOnSubscribe { view?.setLoading(true) }
                .doAfterTerminate { view?.setLoading(false) }
                .subscribe(
                        {
                            view?.showSendSuccess()
                        },
                        { throws ->
                            if (throws is HttpException) {
                                // HTTP failures try to show the messages from the server's
                                // response body. Any other failure is logged and shown with null
                                // instead.
                                val error = throws.response()?.errorBody()?.string()
                                // If the error body is empty or not JSON, errorBody is null and no
                                // server messages are shown.
                                val errorBody: ErrorBody? = runCatching { Gson().fromJson(error, ErrorBody::class.java) }.getOrNull()

                                view?.run {
                                    showError(errorBody?.erreur?.messages)
                                }
                            } else {
                                Timber.e(throws)
                                view?.showError(null)
                            }
                        }
                )
                .also {
                    disposables.addDisposable(it)
                }
    }

}
