/*
 * Presents the account screen. It fetches the user, the account info and the member clubs, merges
 * them into one UserInfo, attaches a medical certificate, and hands the result to the view. It
 * also fetches licence documents and cards and handles disconnection. Every subscription goes into
 * one CompositeDisposable. release() disposes it and drops the view, so later view calls become
 * no-ops. The callbacks are static companion functions that receive the presenter explicitly.
 * onResume() needs currentUserInfos to be built by loadUser() first. load() needs either that or
 * minimalUserInfo, which only the account-info error path sets.
 */
package com.beldalix.tenup.ui.fragment.account

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.usecase.DisconnectUseCase
import com.beldalix.domain.usecase.GetLicenseCertificateUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.account.GetAccountInfoUseCase
import com.beldalix.domain.usecase.account.GetDirigeantCardUseCase
import com.beldalix.domain.usecase.account.GetPresidentCardUseCase
import com.beldalix.domain.usecase.licence.GetLicenceFormulateUseCase
import com.beldalix.domain.usecase.notification.GetNotificationsUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.CertificateType
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.computeAge
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.formatShortYearDate
import com.beldalix.utils.toErrorMessage
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is a nullable var so release() can clear it, and every callback reaches it through a
 * null-safe call. Context is used only for string resources.
 */
class AccountFragmentPresenter @Inject constructor(
    private var view: AccountFragmentContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val getLicenceFormulateUseCase: GetLicenceFormulateUseCase,
    private val getLicenseCertificateUseCase: GetLicenseCertificateUseCase,
    private val getDirigeantCardUseCase: GetDirigeantCardUseCase,
    private val getPresidentCardUseCase: GetPresidentCardUseCase,
    private val disconnectUseCase: DisconnectUseCase,
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val getMedicalCertificateUseCase: GetMedicalCertificateUseCase,
    private val getMemberClubsUseCase: GetMemberClubsUseCase,
    private val context: Context,
    private val fftErrorManager: NetModule.FftErrorManager
) : AccountFragmentContract.Presenter {

    /**
     * Assigned only by onAccountInfoError, either built from the profile or taken from a
     * NoUserInformationException. onFormulateLicenceLoaded reads it when no full UserInfo exists,
     * and reading it before any assignment throws.
     */
    lateinit var minimalUserInfo: GetAccountInfoUseCase.MinimalUserInfo
    /**
     * Written through setTitle, which buildUserInfo calls with the profile's idCRM, and returned
     * unchanged by getTitle().
     */
    private var licenseNumber: String? = null
    private var placeholderText: String = ""

    /**
     * Set inside buildUserInfo each time the zip succeeds. The same instance later receives
     * certificateInfo, so readers of this field see the attached certificate.
     */
    private lateinit var currentUserInfos: AccountFragmentContract.UserInfo
    private val disposables = CompositeDisposable()

    /**
     * Returns null instead of throwing while buildUserInfo has not run yet, which lets load()
     * decide which name source to use.
     */
    val currentUserInfo: AccountFragmentContract.UserInfo?
        get() {
            Timber.d("onCreateAccountClicked")
            if (!::currentUserInfos.isInitialized) {
                Timber.d("currentUserInfos not yet initialized !")
                return null
            }
            return currentUserInfos
        }

    /**
     * Set by attachView and handed to fftErrorManager. An account-info error that reaches that
     * handler before attachView would find this lateinit unset.
     */
    private lateinit var activity: WeakReference<out Activity>

    fun setTitle(title: String?) {
        licenseNumber = title
    }

    /**
     * After dispose(), a CompositeDisposable immediately disposes anything added to it, so
     * requests started after release() never deliver results.
     */
    override fun release() {
        disposables.dispose()
        view = null
    }

    override fun getTitle(): String? = licenseNumber

    /**
     * userInfo is captured before the request, so the callback's choice between full and minimal
     * info reflects the state at call time, not at completion.
     */
    override fun load() {
        val userInfo = currentUserInfo
        getLicenceFormulateUseCase.execute()
            .subscribe(
                {
                    onFormulateLicenceLoaded(userInfo, this, it)
                },
                {
                    onFormulateLicenceError(this, it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Fires a notifications fetch with Param(false); its result is discarded and nothing here
     * depends on it.
     */
    override fun attachView(activity: WeakReference<out Activity>) {
        this.activity = activity
        getNotificationsUseCase.execute(GetNotificationsUseCase.Param(false))
            .subscribe().addTo(disposables)
    }

    /**
     * doOnSubscribe shows the loader and doFinally hides it on success, error or disposal. Both
     * outcomes restore coach visibility, so the view ends in the same state either way.
     */
    override fun disconnect() {
        disconnectUseCase.execute()
            .doOnSubscribe { showProgress(this, it) }
            .doFinally { hideProgress(this) }
            .subscribe ({
                onDisconnectSuccess(this)
            }, {
                onDisconnectError(this, it)
            })
            .addTo(disposables)
    }

    /**
     * Precondition: currentUserInfos must be built, or the lateinit read throws. A null
     * licenseMillesime skips the request entirely.
     */
    override fun onResume() {
        currentUserInfos.licenseMillesime?.toInt()?.let {
            val idPersonne = currentUserInfos.idPersonne
            getLicenseCertificateUseCase.execute(GetLicenseCertificateUseCase.Param(idPersonne, it)).subscribe({
                onLicenseCertificateLoaded(this, it)
            }, {
                onLicenseCertificateError(this, it)
            }).addTo(disposables)
        }
    }

    /**
     * This first user fetch only supplies the profile needed to key the clubs query; onUserLoaded
     * fetches the user again for the combined load.
     */
    override fun loadUser() {
        getUserUseCase.execute()
            .subscribe({
                onUserLoaded(this, it)
            }, {
                onUserError(this, it)
            }).addTo(disposables)
    }

    /**
     * A null file on success is shown as the default error, the same as a failure.
     */
    override fun getDirigeantCard(idCrm: String, millesime: Int) {
        getDirigeantCardUseCase.execute(GetDirigeantCardUseCase.Param(idCrm, millesime))
            .subscribe({
                onDirigeantCardLoaded(this, it)
            }, {
                onDirigeantCardError(this, it)
            }).addTo(disposables)
    }

    override fun getPresidentCard(idCrm: String, millesime: Int) {
        getPresidentCardUseCase.execute(GetPresidentCardUseCase.Param(idCrm, millesime))
            .subscribe({
                onPresidentCardLoaded(this, it)
            }, {
                onPresidentCardError(this, it)
            }).addTo(disposables)
    }

    /**
     * Handlers live here as static functions taking the presenter, so every view access goes
     * through presenter.view and becomes a no-op once release() has nulled it.
     */
    companion object {

        /**
         * The disposable parameter is unused; only the loading flag is toggled.
         */
        private fun showProgress(presenter: AccountFragmentPresenter, disposable: Disposable) {
            presenter.view?.setLoading(true)
        }

        private fun hideProgress(presenter: AccountFragmentPresenter) {
            presenter.view?.setLoading(false)
        }

        private fun onDisconnectSuccess(presenter: AccountFragmentPresenter) {
            Timber.d("disconnect onSuccess")
            presenter.view?.setCoachVisible(true)
        }

        private fun onDisconnectError(presenter: AccountFragmentPresenter, throwable: Throwable) {
            Timber.e(throwable, "disconnect onError")
            presenter.view?.setCoachVisible(true)
        }

        // USER
        private fun onUserLoaded(presenter: AccountFragmentPresenter, user: User) {
            // The user is requested again, so the zipped UserInfo uses a fresh copy. The clubs
            // query is keyed by ppino, while the title uses idCRM.
            val userSingle = presenter.getUserUseCase.execute()
            val accountInfoSingle = presenter.getAccountInfoUseCase.execute()
            val idCRM = user.profilGdi?.ppino
            // Get memberClubs
            val clubsSingle = presenter.getMemberClubsUseCase.execute(idCRM)
            // The chain runs zip, then the certificate lookup, then delivery. A failure in any of
            // the three sources, or an exception thrown inside buildUserInfo, skips the rest and
            // goes to onAccountInfoError. Competition visibility brackets the whole chain.
            Single.zip(
                userSingle,
                accountInfoSingle,
                clubsSingle,
                buildUserInfo(presenter)
            )
                .flatMap(loadMedicalCertificate(presenter))
                .doOnSubscribe(showUserInfoProgress(presenter))
                .doFinally(hideUserInfoProgress(presenter))
                .subscribe(
                    onUserInfoLoaded(presenter),
                    onAccountInfoError(presenter, user)
                ).addTo(presenter.disposables)
        }

        /**
         * Returns the zip combiner. Besides building the UserInfo, it has two side effects: it
         * sets the title and stores the result in presenter.currentUserInfos.
         */
        private fun buildUserInfo(presenter: AccountFragmentPresenter):
                (User, GetAccountInfoUseCase.AccountInfo, GetMemberClubsUseCase.Clubs) ->
        AccountFragmentContract.UserInfo {
            return { user: User, accountInfo: GetAccountInfoUseCase.AccountInfo, memberClubs: GetMemberClubsUseCase.Clubs ->
                presenter.setTitle(user.profilGdi?.idCRM)

                Timber.d("getAccountInfoUseCase onSuccess $accountInfo")

                val licenseDateIntervalText = buildValidityDateText(presenter, accountInfo)

                // Coach settings are only offered until the end of 2020
                val optinDate = Calendar.getInstance()
                // Only year, month and day are set, so the cutoff keeps the current time of day;
                // the "new" tag is shown while now is before that instant on the last day.
                optinDate.set(Calendar.YEAR, 2020)
                optinDate.set(Calendar.MONTH, Calendar.DECEMBER)
                optinDate.set(Calendar.DAY_OF_MONTH, 31)

                // Arguments are positional up to the birth date. The licence label joins number
                // and key letter with a space, e.g. "1234567" and 'B' give "1234567 B". The club
                // code prefers codeClubRattachement and falls back to the last member club. A null
                // birth date throws in computeAge's receiver and fails the chain. Any sexe other
                // than "F", including null, counts as male. The new coach tag needs
                // showCoachSettings and a date before the cutoff.
                AccountFragmentContract.UserInfo(
                    accountInfo.millesime,
                    accountInfo.idPersonne,
                    user.profilGdi?.idCRM,
                    accountInfo.licenseState,
                    accountInfo.licenseMillesime,
                    accountInfo.licenseNumber + ' ' + accountInfo.licenseKeyLetter,
                    accountInfo.nbClubs,
                    when {
                        // Only a positive tariff is shown; zero yields null. For example, 25.5 is
                        // formatted to two decimals inside the resource string and followed by "
                        // €".
                        accountInfo.licenceTarif > 0 -> "${presenter.context.getString(
                            R.string.account_license_tarif,
                            accountInfo.licenceTarif.formatAmountTwoDecimals()
                        )} €"
                        else -> null
                    },
                    "${accountInfo.userFirstName} ${accountInfo.userLastName}",
                    accountInfo.userLastName,
                    accountInfo.userFirstName,
                    user.profilGdi?.email,
                    licenseDateIntervalText.toString(),
                    user.profilGdi?.attributes?.optinPublicationDonnee
                        ?: false,
                    false,
                    user.personne?.codeClubRattachement
                        ?: memberClubs.clubs?.lastOrNull()?.code,
                    user.profilGdi?.dateNaissance!!.computeAge(),
                    user.profilGdi?.sexe != "F",
                    displayProfessionalCardEntry = accountInfo.hasDiploma,
                    showCoachSettings = accountInfo.showCoachSettings,
                    showNewTagCoachSettings = accountInfo.showCoachSettings && Date().before(optinDate.time),
                    diplomes = user.personne?.diplomes,
                    isDirigeant = user.personne?.isDirigeant ?: false,
                    isPresident = user.personne?.isPresident ?: false,
                    licenceAVenir = accountInfo.licenceAVenir,
                    nbrMillesimesOuvert = accountInfo.nbrMillesimesOuvert
                ).also { presenter.currentUserInfos = it }
            }
        }

        /**
         * Three outcomes. IllegalArgumentException builds minimal info from the profile. A
         * CompositeException containing NoUserInformationException takes that exception's minimal
         * info. Anything else goes to fftErrorManager and then to an on-screen message.
         */
        private fun onAccountInfoError(
            presenter: AccountFragmentPresenter,
            user: User
        ): (Throwable) -> Unit {
            return { throwable ->
                Timber.e(throwable, "getAccountInfoUseCase onError ${throwable.stackTraceToString()} ")
                when (throwable) {
                    is IllegalArgumentException -> {
                        Timber.w("IllegalArgumentException ${throwable.stackTraceToString()}")
                        // The username joins prenom and nom with no separator. Only this branch
                        // hides the progress view explicitly.
                        presenter.minimalUserInfo = GetAccountInfoUseCase.MinimalUserInfo(
                            age = user.profilGdi?.dateNaissance!!.computeAge(),
                            username = "${user.profilGdi?.prenom}${user.profilGdi?.nom}",
                            isMale = user.profilGdi?.sexe != "F"
                        )
                        presenter.view?.hideProgress()
                    }
                    else -> {
                        val exception = throwable as CompositeException
                        // Only the first matching inner exception supplies minimalUserInfo. No
                        // view method is called on this path, so the screen shows nothing new.
                        val noInfo = exception.exceptions.any {
                            it is GetAccountInfoUseCase.NoUserInformationException
                        }
                        if (noInfo) {
                            Timber.w("Error on getting user informations")
                            presenter.minimalUserInfo = exception.exceptions.first {
                                it is GetAccountInfoUseCase.NoUserInformationException
                            }.run {
                                (this as GetAccountInfoUseCase.NoUserInformationException).minimalUserInfo
                            }
                        } else {
                            // fftErrorManager gets first refusal. Only when it returns false does
                            // the view get a message: the default one if the composite's message
                            // is null or empty, otherwise the converted throwable.
                            if (!presenter.fftErrorManager.handleError(
                                    throwable,
                                    presenter.activity,
                                    "getAccountInfoUseCase"
                                )
                            ) {
                                if (exception.message.isNullOrEmpty()) {
                                    presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
                                } else {
                                    presenter.view?.showError(
                                        throwable.toErrorMessage(presenter.context)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        private fun buildValidityDateText(
            presenter: AccountFragmentPresenter,
            accountInfo: GetAccountInfoUseCase.AccountInfo
        ): CharSequence {
            // Stays empty when there is no end date. Otherwise it appends the label resource,
            // formatted with an empty argument, followed by the short-year end date. The caller
            // stores the result via toString().
            return SpannableStringBuilder().apply {
                accountInfo.licenseEndValidityDate?.let { date ->
                    append(SpannableString(presenter.context.getString(R.string.account_license_end_date, "")).toString())

                    val endDate = SpannableString(date.formatShortYearDate()).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    append(endDate.toString())
                }
            }
        }

        /**
         * Any failure of the certificate fetch or of its toSingle conversion is replaced with the
         * same UserInfo carrying a NONE certificate, so certificate problems never reach
         * onAccountInfoError.
         */
        private fun loadMedicalCertificate(
            presenter: AccountFragmentPresenter
        ): (AccountFragmentContract.UserInfo) -> SingleSource<AccountFragmentContract.UserInfo> {
            return { currentUserInfos ->
                presenter.getMedicalCertificateUseCase.execute(
                    GetMedicalCertificateUseCase.Param(
                        currentUserInfos.idPersonne, currentUserInfos.millesime
                    )
                ).toSingle().map(attachMedicalCertificate(currentUserInfos))
                    .onErrorResumeNext(
                        Single.just(currentUserInfos).map(emptyMedicalCertificate())
                    )
            }
        }

        /**
         * Mutates and returns the instance passed in, which is the object buildUserInfo stored, so
         * presenter.currentUserInfos gains the certificate as well.
         */
        private fun attachMedicalCertificate(currentUserInfos: AccountFragmentContract.UserInfo): (CertificateEntity) -> AccountFragmentContract.UserInfo {
            return {
                currentUserInfos.certificateInfo = it
                currentUserInfos
            }
        }

        /**
         * The placeholder sets document type, certificate type and status all to NONE, which is
         * how the view can tell that no certificate was obtained.
         */
        private fun emptyMedicalCertificate(): (AccountFragmentContract.UserInfo) -> AccountFragmentContract.UserInfo {
            return {
                it.certificateInfo = CertificateEntity(
                    DocumentTypeEntity.NONE,
                    CertificateType.NONE,
                    Status.NONE
                )
                it
            }
        }

        /**
         * The competition section's visibility serves as the loading indicator for the combined
         * load; hideUserInfoProgress turns it off in doFinally.
         */
        private fun showUserInfoProgress(presenter: AccountFragmentPresenter): (Disposable) -> Unit {
            return { presenter.view?.setCompetitionVisible(true) }
        }

        private fun hideUserInfoProgress(presenter: AccountFragmentPresenter): () -> Unit {
            return { presenter.view?.setCompetitionVisible(false) }
        }

        /**
         * Shows presenter.currentUserInfos rather than the emitted value; both are the same
         * mutated instance.
         */
        private fun onUserInfoLoaded(presenter: AccountFragmentPresenter): (AccountFragmentContract.UserInfo) -> Unit {
            return {
                Timber.d("getAccountInfoUseCase onSuccess $it")
                presenter.view?.showUserInfo(presenter.currentUserInfos)
            }
        }

        /**
         * A non-empty message is converted with toErrorMessage; a null or empty one falls back to
         * the default error string.
         */
        private fun onUserError(presenter: AccountFragmentPresenter, t: Throwable) {
            Timber.d(t)
            if (t.message?.isNotEmpty() == true) {
                presenter.view?.showError(t.toErrorMessage(presenter.context))
            } else {
                presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
            }
        }

        // DIRIGEANT
        private fun onDirigeantCardLoaded(presenter: AccountFragmentPresenter, dirigeantCard: File?) {
            // A null file counts as failure and shows the default error.
            Timber.d("[fft] getDirigeantCardUseCase onSuccess")
            dirigeantCard?.let {
                presenter.view?.showLicenceFile(it)
            } ?: presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }

        private fun onDirigeantCardError(presenter: AccountFragmentPresenter, throwable: Throwable) {
            Timber.e(throwable, "[fft] getDirigeantCardUseCase onError ")
            presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }

        // PRESIDENT
        private fun onPresidentCardLoaded(presenter: AccountFragmentPresenter, dirigeantCard: File?) {
            // Mirrors the dirigeant handler: a file is shown as a licence file, and null shows the
            // default error.
            Timber.d("[fft] getPresidentCardUseCase onSuccess")
            dirigeantCard?.let {
                presenter.view?.showLicenceFile(it)
            } ?: presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }

        private fun onPresidentCardError(presenter: AccountFragmentPresenter, throwable: Throwable) {
            Timber.e(throwable, "getPresidentCardUseCase onError ")
            presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }

        // LICENSE CERTIFICATE
        private fun onLicenseCertificateLoaded(presenter: AccountFragmentPresenter, licenseCertificate: File?) {
            // A returned file is shown as the certificate; a null file shows the default error
            // instead.
            Timber.d("getLicenseCertificateUseCase onSuccess")
            licenseCertificate?.let {
                presenter.view?.showCertificate(it)
            } ?: presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }

        private fun onLicenseCertificateError(presenter: AccountFragmentPresenter, throwable: Throwable) {
            Timber.e(throwable, "getLicenseCertificateUseCase onError ")
            presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }

        // FORMULATE LICENSE
        private fun onFormulateLicenceLoaded(
            userInfo: AccountFragmentContract.UserInfo?,
            presenter: AccountFragmentPresenter,
            result: FormulateLicenceResult
        ) {
            // The branch depends on the snapshot taken in load(), but the names are read from the
            // presenter's fields. With a snapshot the full user name is shown. Without one,
            // minimalUserInfo must already be set by the error path, or reading it throws.
            Timber.d("getFormulateLicence onSuccess")
            userInfo?.let {
                presenter.view?.showLicence(
                    presenter.currentUserInfos.userName,
                    presenter.currentUserInfos.isMaleUser,
                    result
                )
            } ?: run {
                presenter.view?.showLicence(
                    presenter.minimalUserInfo.username,
                    presenter.minimalUserInfo.isMale,
                    result
                )
            }
        }
        private fun onFormulateLicenceError(
            presenter: AccountFragmentPresenter,
            throwable: Throwable
        ) {
            // Any licence-formulation failure shows only the default message; the throwable is
            // logged but not converted.
            Timber.e(throwable, "getFormulateLicence onError")
            presenter.view?.showError(presenter.context.getString(R.string.default_error_message))
        }
    }
}
