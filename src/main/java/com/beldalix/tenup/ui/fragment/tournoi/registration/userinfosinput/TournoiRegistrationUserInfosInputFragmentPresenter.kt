/*
 * Collects a player's contact details for a tournament registration step and hands them to the
 * shared registration workflow. `initialize` loads the first event's pre-registration data and the
 * tournament's availability together, prefills the view, and stores the availability in the
 * workflow. Each field callback keeps a local copy of its value, and most of them re-evaluate
 * whether submit is enabled. `onSubmitClicked` pushes the collected values into the workflow and
 * navigates on. Remote config decides whether the optional section shows and sets `cguUrl`.
 * `initialize` must run first; `onViewDestroyed` ends the presenter's work.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput

import android.app.Activity
import android.content.Context
import com.beldalix.addToComposite
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.domain.usecase.GetTournoiAvailabilityUseCase
import com.beldalix.domain.usecase.GetTournoiAvailabilityUseCase.TournoiAvailabilityResult
import com.beldalix.domain.usecase.epreuve.EpreuvePreinscriptionUseCase
import com.beldalix.domain.usecase.epreuve.EpreuvePreinscriptionUseCase.PreInscriptionData
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class TournoiRegistrationUserInfosInputFragmentPresenter @Inject constructor(
    private var view: TournoiRegistrationUserInfosInputFragmentContract.View?,
    private val epreuvePreinscriptionUseCase: EpreuvePreinscriptionUseCase,
    private val getTournoiAvailabilityUseCase: GetTournoiAvailabilityUseCase,
    private val tournoiRegistrationWorkflow: TournoiRegistrationWorkflow,
    private val context: Context,
    private val fftErrorManager: NetModule.FftErrorManager
) : TournoiRegistrationUserInfosInputFragmentContract.Presenter {

    /**
     * Set only by `initialize`; it is held weakly so the presenter does not keep a destroyed
     * activity alive.
     */
    private lateinit var activity: WeakReference<Activity>
    private var epreuveIds: List<Int>? = null
    private var tournoiId: Long = 0L
    /**
     * Stays null until `onDataLoaded` fills it from `codePays`, so a submit before loading passes
     * null as the department.
     */
    private var department: String? = null
    private var termsAccepted = false

    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    /**
     * Once `onViewDestroyed` disposes it, any disposable added later is disposed at once, so
     * `initialize` has no effect after that.
     */
    private val disposables = CompositeDisposable()

    /**
     * Every field starts empty, so submit stays disabled until each required value has been
     * reported through its callback.
     */
    private var city: String = ""
    private var address: String = ""
    private var postalCode: String = ""
    private var mobilePhone: String = ""
    private var phone: String = ""
    private var comment: String = ""
    /**
     * Stays empty unless the remote config fetch succeeds.
     */
    override var cguUrl: String = ""

    override fun onViewDestroyed() {
        disposables.dispose()
        // Clearing the view turns later callbacks, such as a late remote config completion, into
        // no-ops.
        view = null
    }

    override fun onAddressChanged(input: String) {
        Timber.d("onAddressInputChanged :input=$input")
        address = input
        updateSubmitState()
    }

    /**
     * Needs at least one id: only the first is sent to the pre-registration request, and an empty
     * list throws before anything is subscribed.
     */
    override fun initialize(epreuveIds: ArrayList<Int>, tournoiId: Long, activity: WeakReference<Activity>) {
        this.activity = activity
        Timber.d("attach: epreuveIds=$epreuveIds, idTournoi=$tournoiId")
        this.epreuveIds = epreuveIds.toList()
        this.tournoiId = tournoiId

        // Remote config is fetched only when the activity is still alive, because its listener is
        // bound to that activity.
        this.activity.get()?.let {
            fetchRemoteConfig(it)
        }
        // Clears earlier workflow state before this screen's data arrives.
        tournoiRegistrationWorkflow.clear()

        // Both requests are subscribed together, and the pair is emitted only if both succeed. An
        // error from either one goes to `onDataError`. The loading indicator is shown on subscribe
        // and hidden by `doFinally` on success, error or disposal.
        val disposable = Single.zip(
            epreuvePreinscriptionUseCase.execute(epreuveIds[0].toString()),
            getTournoiAvailabilityUseCase.execute(GetTournoiAvailabilityUseCase.Param(tournoiId.toString())),
            BiFunction(::combineResults)
        )
            .doOnSubscribe { onLoadingStarted(it) }
            .doFinally { onLoadingFinished() }
            .subscribe(
                {
                    onDataLoaded(it)
                },
                {
                    onDataError(activity, it)
                }
            )

        disposable.addToComposite(disposables)
    }

    /**
     * Used as the zip function reference and simply pairs the two results.
     */
    private fun combineResults(
        preInscriptionData: PreInscriptionData,
        availabilityResult: TournoiAvailabilityResult
    ) = preInscriptionData to availabilityResult

    private fun onLoadingStarted(disposable: Disposable) {
        view?.showLoading(true)
    }

    private fun onLoadingFinished() {
        view?.showLoading(false)
    }

    private fun onDataLoaded(res: Pair<PreInscriptionData, TournoiAvailabilityResult>) {
        val data = res.first
        val result = res.second
        val preInscriptionEpreuve = data.preInscriptionEpreuve
        Timber.d("getTournoiAvailability - preInscriptionData=$data, tournoiAvailabilityResult:$result")

        this.department = preInscriptionEpreuve.codePays
        preInscriptionEpreuve.let {
            // With `adresse1` "1 rue A" and `adresse2` "Bat B", the view receives "1 rue A, Bat
            // B".
            view?.setAddress(
                StringBuilder().apply {
                    it.adresse1?.let { append(it) }
                    it.adresse2?.let {
                        // The separator is added only when a first address line was written, so a
                        // lone second line shows without a leading comma; two nulls give an empty string.
                        if (isNotEmpty()) {
                            append(", ")
                        }
                        append(it)
                    }
                }.toString()
            )
        }

        view?.setPostalCode(preInscriptionEpreuve.codePostal)
        view?.setCity(preInscriptionEpreuve.ville)
        view?.setPhone(data.domicilePhone)
        // A non-null mobile phone from the pre-registration takes precedence over the stored
        // mobile phone number.
        view?.setMobilePhone(preInscriptionEpreuve.telPortable ?: data.mobilePhone)

        // Evaluates the values stored from input callbacks, not the prefilled values just sent to
        // the view.
        updateSubmitState()

        // The availability range runs from the start date to the end date, both included.
        tournoiRegistrationWorkflow.setAvailabilityRange(result.competitionStartDate .. result.competitionEndDate)
        val availabilities = mutableListOf<DisponibilitySlot>()
        // Slots from every day are flattened into one list in the map's iteration order.
        result.availabilitiesPerDay.entries.forEach {
            availabilities.addAll(it.value)
        }

        tournoiRegistrationWorkflow.setAvailabilities(availabilities)
    }

    private fun onDataError(activity: WeakReference<Activity>, it: Throwable) {
        Timber.e(it, "getTournoiAvailability")
        // The generic error message is shown only when the error manager reports that it did not
        // handle the error.
        if (!fftErrorManager.handleError(it, activity, "getTournoiAvailability")) {
            view?.showMessage(it.toErrorMessage(context))
        }
    }

    /**
     * Phone is optional, so it does not affect whether submit is enabled.
     */
    override fun onPhoneChanged(input: String) {
        Timber.d("onPhoneChanged input=$input")
        phone = input
    }

    /**
     * Sends the values currently stored in the fields, whatever the view shows, and then navigates
     * immediately.
     */
    override fun onSubmitClicked() {
        Timber.i("onSubscribeClicked")
        // The seventh argument keeps its default value
        tournoiRegistrationWorkflow.setUserInfos(
            city,
            department,
            address,
            postalCode,
            mobilePhone,
            phone,
            birthDate = comment
        )
        view?.navigateToNext()
    }

    override fun onCommentChanged(input: String) {
        Timber.d("onCommentChanged comment=$input")
        // Optional and does not affect whether submit is enabled.
        comment = input
    }

    override fun onPostalCodeChanged(input: String) {
        Timber.d("onPostalCodeInputChanged :input=$input")
        postalCode = input
        updateSubmitState()
    }

    override fun onMobilePhoneChanged(input: String) {
        Timber.d("onMobilePhoneChanged input=$input")
        mobilePhone = input
        updateSubmitState()
    }

    override fun onAcceptChanged(accepted: Boolean) {
        termsAccepted = accepted
        updateSubmitState()
    }

    override fun onCityChanged(input: String) {
        Timber.d("onCityInputChanged :input=$input")
        city = input
        updateSubmitState()
    }

    /**
     * Blank strings count as missing. For example, address "  " with all other fields filled and
     * terms accepted still disables submit, and four filled fields without accepted terms also
     * leave it disabled.
     */
    private fun updateSubmitState() {
        view?.setSubmitEnabled(
            (address.isNotBlank() && postalCode.isNotBlank() && city.isNotBlank() && mobilePhone.isNotBlank() && termsAccepted)
        )
    }

    private fun fetchRemoteConfig(activity: Activity) {
        // The completion listener is scoped to the activity, so it is removed when that activity
        // stops.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                activity
            ) { task ->
                val passVisible = remoteConfig.getLong("pass_visible") == 1L
                // Both keys are read even when the fetch fails, but they are applied only on
                // success; `pass_visible` shows the section only when its value is exactly 1.
                val passUrl = remoteConfig.getString("pass_url")

                if (task.isSuccessful) {
                    cguUrl = passUrl
                    view?.showOptionalSection(passVisible)
                }
            }
    }
}
