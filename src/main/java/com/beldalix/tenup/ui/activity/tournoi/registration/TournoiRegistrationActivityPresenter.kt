/*
 * Runs a three-step tournament registration flow and then submits it. initialize stores the
 * epreuve ids, statuses and tournament id, then shows the first step. onNext and onBack move
 * between UserInfosInput, DaysDisponibilityPreview and ExceptionsPreview by setting step and
 * asking the view to show it; onNext on the last step submits instead. Form values are read from
 * the shared workflow object only at submit time, and the workflow is cleared only after a
 * successful save. clear drops pending requests and the view, and every view call is null-checked,
 * so results that arrive later are ignored.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

import android.content.Context
import com.beldalix.addTo
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.usecase.epreuve.EpreuveRegistrationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivityContract.NavigationCallback.Step
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject
import kotlin.ranges.ClosedRange
import timber.log.Timber

class TournoiRegistrationActivityPresenter @Inject constructor(
        var view: TournoiRegistrationActivityContract.View?,
        private val workflow: TournoiRegistrationWorkflow,
        private val useCase: EpreuveRegistrationUseCase,
        private val context: Context,
        private val errorManager: NetModule.FftErrorManager
) : TournoiRegistrationActivityContract.Presenter {
    /**
     * Set by initialize and passed unchanged to the error manager when the save fails.
     */
    lateinit var activity: WeakReference<*>

    /**
     * Stays null until initialize runs, and onNext and onBack do nothing while it is null.
     */
    var step: Step? = null

    /**
     * Set only by initialize and read by onBack and saveRegistration, so initialize must run
     * first; epreuveStatus is read by index alongside epreuveIds.
     */
    private lateinit var epreuveIds: List<Int>
    private lateinit var epreuveStatus: List<String>
    private lateinit var tournoiId: String

    private val disposables = CompositeDisposable()

    /**
     * Uses clear rather than dispose, so the container can still accept new requests afterwards.
     */
    override fun clear() {
        disposables.clear()
        view = null
    }

    override fun onNext() {
        when (step) {
            is Step.UserInfosInput -> navigateTo(Step.DaysDisponibilityPreview)
            is Step.DaysDisponibilityPreview -> navigateTo(Step.ExceptionsPreview)
            is Step.ExceptionsPreview -> saveRegistration()
            null -> {}
        }
    }

    override fun initialize(epreuveIds: List<Int>, idTournoi: String, epreuvesInscriptionStatus: List<String>, activity: WeakReference<TournoiRegistrationActivityContract.View>) {
        this.epreuveIds = epreuveIds
        tournoiId = idTournoi
        epreuveStatus = epreuvesInscriptionStatus
        this.activity = activity
        navigateTo(Step.UserInfosInput(epreuveIds, idTournoi, epreuvesInscriptionStatus))
    }

    override fun onBack() {
        when (step) {
            is Step.UserInfosInput -> view?.close()
            is Step.DaysDisponibilityPreview -> navigateTo(Step.UserInfosInput(epreuveIds, tournoiId, epreuveStatus))
            is Step.ExceptionsPreview -> navigateTo(Step.DaysDisponibilityPreview)
            null -> {}
        }
    }

    private fun navigateTo(stepWithArgs: Step) {
        this.step = stepWithArgs
        view?.showStep(stepWithArgs)
    }

    private fun saveRegistration() {
        Timber.d("subscribeTournoiRegistrationData")
        val lastName: String? = workflow.lastName
        val firstName: String? = workflow.firstName
        val email: String? = workflow.email
        val phoneNumber: String? = workflow.phone
        val address: String? = workflow.address
        val city: String? = workflow.city
        val postalCode: String? = workflow.postalCode
        val birthDay: String? = workflow.birthDate
        val selectedWeeklySlots = workflow.slotsForWeek
        val allSelectedSlots = workflow.allSelectedSlots

        // Keep only the epreuves that have a registration status
        val selectedEpreuveIds: MutableList<Int> = mutableListOf()
        // Example: ids [10, 11, 12] with statuses ["A", "", "B"] give [10, 12]. epreuveStatus must
        // be at least as long as epreuveIds, or the index lookup throws.
        epreuveIds
                .forEachIndexed { index, epreuveId ->
                    if (epreuveStatus[index] != "") {
                        selectedEpreuveIds.add(epreuveId)
                    }
                }

        val range: ClosedRange<Date>? = workflow.availabilityRange

        val dateDebutDispoLibre: Date? = range?.start
        // With no weekly slot selected, no request is sent and the generic registration error is
        // shown instead.
        if (selectedWeeklySlots.isEmpty()) {
            view?.showMessage(context.getString(R.string.tournoi_registration_show_error))
            return
        }

        // Null address, email and phone become empty strings, while the other fields stay
        // nullable. Statuses are filtered the same way as the ids, so both lists keep the same
        // order.
        val information = EpreuveRepository.TournamentInformation(
                selectedEpreuveIds,
                city,
                address ?: "",
                firstName,
                email ?: "",
                phoneNumber ?: "",
                lastName,
                postalCode,
                birthDay, epreuveStatus.filter { it != "" },
                dateDebutDispoLibre, selectedWeeklySlots, allSelectedSlots)

        // Progress is shown on subscribe and hidden in doFinally, which runs on success, on error
        // and on disposal.
        val disposable = useCase.execute(information)
                .doOnSubscribe { disposable ->
                    view?.showProgress(true)
                }
                .doFinally {
                    view?.showProgress(false)
                }
                .subscribe({
                    Timber.i("saveEpreuveRegistration onNext: $it, epreuveIds=$selectedEpreuveIds, tournoiId=$tournoiId, idPersonne=${it.idPersonne}, dateLot=${it.registrationEpreuveResult}")
                    workflow.clear()
                    // The confirmation gets the full, unfiltered id and status lists, and
                    // tournoiId must parse as a Long.
                    view?.openConfirmation(epreuveIds, epreuveStatus, tournoiId.toLong(), it.idPersonne, it.registrationEpreuveResult)
                }, {
                    Timber.e(it, "saveEpreuveRegistration onError")
                    // A message is shown here only when the error manager reports that it did not
                    // handle the error.
                    val handledException = errorManager.handleError(it, activity, "saveEpreuveRegistration")
                    if (!handledException) {
                        view?.showMessage(it.toErrorMessage(context))
                    }
                })
        disposable.addTo(disposables)
    }
}
