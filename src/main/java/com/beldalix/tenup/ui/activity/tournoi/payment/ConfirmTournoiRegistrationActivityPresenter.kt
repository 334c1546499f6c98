/*
 * Drives the tournament registration confirmation screen by fetching the confirmation, mapping it
 * into view calls and, once the result is in, running a five-minute countdown shown on the view.
 * loadRegistration must come first: it stores the tournament id, event ids, statuses, person id
 * and activity reference that every later call reads, then starts the confirmation request.
 * handleConfirmResult fills the view and picks a payment display from the total and payment mode.
 * onPayClicked combines payment parameters with the user's email before opening payment, and
 * cancelRegistration calls the cancel use case. All subscriptions share one CompositeDisposable,
 * which detach disposes along with the timer.
 */
package com.beldalix.tenup.ui.activity.tournoi.payment

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.beldalix.addTo
import com.beldalix.domain.usecase.ConfirmTournoiRegistrationUseCase
import com.beldalix.domain.usecase.ConfirmTournoiRegistrationUseCase.PaymentMode
import com.beldalix.domain.usecase.GetTournoiPaymentParamsUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.competition.CancelRegistrationUseCases
import com.beldalix.domain.usecase.epreuve.RegistrationEpreuveResult
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.cloneAtMidnight
import com.beldalix.utils.orZeroLong
import com.beldalix.utils.toErrorMessage
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * View callbacks are all null-safe, so results arriving after detach has cleared the view are
 * dropped.
 */
class ConfirmTournoiRegistrationActivityPresenter @Inject constructor(
    private var context: Context,
    private var view: ConfirmTournoiRegistrationActivityContract.View?,
    private var confirmRegistrationUseCase: ConfirmTournoiRegistrationUseCase,
    private val getUserUseCase: GetUserUseCase,
    private var cancelRegistrationUseCases: CancelRegistrationUseCases,
    private val paymentParamsUseCase: GetTournoiPaymentParamsUseCase,
    private val fftErrorManager: NetModule.FftErrorManager
) : ConfirmTournoiRegistrationActivityContract.Presenter {

    /**
     * Set by loadRegistration and handed to the error manager when the confirmation request fails.
     */
    private lateinit var activityRef: WeakReference<Activity>
    private var tournoiId: String? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * These countdown fields are recomputed in startCountDown and on each timer tick.
     */
    private var remainingSeconds = 0
    private var remainingHours = 0
    private var minutes = 0
    private var seconds = 0
    private lateinit var tournamentName: String
    private var codeClub: String? = null
    /**
     * The first entry supplies the player id and lot date used when opening payment.
     */
    private var registrationEpreuveResults: ArrayList<RegistrationEpreuveResult>? = null
    private val disposables = CompositeDisposable()
    /**
     * Read in parallel with epreuveStatuses: the status at an index belongs to the event id at the
     * same index.
     */
    private var epreuveIds: ArrayList<Int> = ArrayList()
    private var epreuveStatuses: ArrayList<String> = ArrayList()
    /**
     * Stays -1 until loadRegistration supplies the real id.
     */
    private var personneId: Long = -1

    /**
     * 5 * 60 * 1000 = 300000 ms, shown to the user as 05:00 when the countdown starts.
     */
    private val timerDurationMillis = 5 * 60 * 1000 // 5 minutes
    private val tickIntervalMillis = 1000

    /**
     * Disposing first stops pending callbacks; once disposed, the composite also disposes anything
     * added later.
     */
    override fun detach() {
        disposables.dispose()
        view = null
        stopCountDown()
    }

    override fun onPayClicked(price: Double) {
        // String concatenation always yields a non-null String, so the let block below runs in
        // every case.
        var idHomologationString = ""+tournoiId;
        var idPersonne: Long = 0
        idHomologationString?.let { idHomologationStringStr ->

            val firstResult = registrationEpreuveResults?.getOrNull(0)

            // Without any registration result the person id passed to payment stays 0.
            if (!registrationEpreuveResults.isNullOrEmpty() && firstResult != null) {
                idPersonne = firstResult.idJoueur
            }

            // Without a lot date from the first result, the current calendar is passed through
            // cloneAtMidnight and formatted with a millisecond ISO-like pattern in the default
            // locale.
            val dateLot = registrationEpreuveResults?.getOrNull(0)?.dateLot ?:
            run {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                        .format(Calendar.getInstance(Locale.getDefault()).cloneAtMidnight().time)
            }


            Timber.d("idHomologation $idHomologationStringStr")
            // zip emits only after both the payment parameters and the user arrive; a failure in
            // either goes to the error branch, and a missing email becomes an empty string.
            Single.zip(
                paymentParamsUseCase.execute(GetTournoiPaymentParamsUseCase.Param(idHomologationStringStr, price, "http://mat")),
                getUserUseCase.execute(),
                { paymentUrlResponse, user -> Pair(paymentUrlResponse, user.profilGdi?.email) }
            )
                .subscribe(
                    { (paymentUrl, email) ->
                        view?.openPayment(
                            idHomologationStringStr,
                            idPersonne,
                            dateLot,
                            price,
                            codeClub,
                            paymentUrl,
                            email ?: ""
                        )
                    },
                    { t: Throwable ->
                        Timber.e(t, "onPaymentButtonClicked onError: ${t.message}")
                        view?.showErrorMessage(context.getString(R.string.error_generic_message))
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Inner class so each tick can update the presenter's countdown fields and reach its view and
     * context.
     */
    inner class MyCountDownTimer(millisInFuture: Int, countDownInterval: Int) :
        CountDownTimer(millisInFuture.toLong(), countDownInterval.toLong()) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates: 125400 ms left gives 125 s, so minutes 2 and seconds 5,
            // displayed as "02:05".
            remainingSeconds = (millisUntilFinished / 1000).toInt()
            minutes = remainingSeconds % 3600 / 60
            seconds = remainingSeconds % 3600 % 60
            view?.showCountdown(
                context.getString(
                    R.string.registration_countdown_expiring,
                    "${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
                )
            )
        }

        /**
         * After expiry the cancel link is hidden and the display is pinned at 00:00.
         */
        override fun onFinish() {
            view?.hideCancelLink()
            view?.showCountdown(context.getString(R.string.registration_countdown_expiring, "00:00"))
        }
    }

    /**
     * Entry point of the screen; the stored fields must be in place before loadConfirmation runs,
     * since it reads tournoiId with !!.
     */
    override fun loadRegistration(
        tournoiId: String,
        epreuveIds: ArrayList<Int>,
        epreuveStatus: ArrayList<String>,
        personneId: Long,
        registrationEpreuveResults: ArrayList<RegistrationEpreuveResult>?,
        activity: WeakReference<Activity>
    ) {
        Timber.d("attach: tournoiId=$tournoiId, epreuveIds=$epreuveIds, personneId=$personneId")
        this.activityRef = activity
        this.tournoiId = tournoiId
        this.epreuveIds = epreuveIds
        this.epreuveStatuses = epreuveStatus
        this.personneId = personneId
        // A null argument keeps any results already stored instead of clearing them.
        registrationEpreuveResults?.let {
            this.registrationEpreuveResults = registrationEpreuveResults
        }
        loadConfirmation()
    }

    override fun cancelRegistration() {
        // On completion the post-cancel screen opens with the tournament name; any error shows the
        // generic message.
        cancelRegistrationUseCases.execute(
            CancelRegistrationUseCases.Param(
                tournoiId?.toLong().orZeroLong(),
                epreuveIds,
                personneId
            )
        ).subscribe(
            {
                Timber.d("cancelRegistration onComplete")
                view?.openPostCancel(tournamentName)
            },
            { t ->
                Timber.e(t, "cancelRegistration onError: ")
                view?.showErrorMessage(context.getString(R.string.error_generic_message))
            }
        ).addTo(disposables)
    }

    /**
     * doOnSubscribe and doFinally bracket the request with the loading indicator, and doFinally
     * also runs on error or disposal.
     */
    private fun loadConfirmation() {
        confirmRegistrationUseCase.execute(
            ConfirmTournoiRegistrationUseCase.Param(epreuveIds.map { it.toString() }, tournoiId!!)
        )
            .doOnSubscribe { view?.showLoading(true) }
            .doFinally { view?.showLoading(false) }
            .subscribe(
                { result ->
                    handleConfirmResult(result)
                },
                { error ->
                    handleConfirmError(error)
                }
            )
            .addTo(disposables)
    }

    private fun handleConfirmResult(result: ConfirmTournoiRegistrationUseCase.Result) {
        codeClub = result.codeClub

        Timber.d("confirmTournoiRegistrationUseCase onNext $result")
        // Each event is matched to its position in epreuveIds, e.g. ids [12, 15] with statuses
        // ["V", "A"]: event 15 finds index 1, status "A", so listeAttente is true; an id not in
        // the list gives -1 and false.
        val epreuves = result.epreuves.map { epreuve ->
            val index = epreuveIds.indexOfFirst { it == epreuve.epreuve.id }
            val isPaymentUnavailable = index > -1 && epreuveStatuses[index] == "A"

            ConfirmTournoiRegistrationActivityContract.Epreuve(
                id = epreuve.epreuve.id,
                code = epreuve.epreuve.code,
                libelle = epreuve.epreuve.libelle,
                tarifAdulte = epreuve.epreuve.tarifAdulte,
                tarifJeune = epreuve.epreuve.tarifJeune,
                ageJoueurMin = epreuve.epreuve.ageJoueurMin,
                ageJoueurMax = epreuve.epreuve.ageJoueurMax,
                classementMin = epreuve.epreuve.classementMin,
                classementMax = epreuve.epreuve.classementMax,
                inscriptionEnLigneEnCours = epreuve.epreuve.inscriptionEnLigneEnCours,
                state = epreuve.epreuve.state,
                inscriptionEnLigne = epreuve.epreuve.inscriptionEnLigne,
                dateDebut = epreuve.epreuve.dateDebut,
                dateFin = epreuve.epreuve.dateFin,
                statutInscription = epreuve.epreuve.statutInscription,
                statutInscriptionPossible = epreuve.epreuve.statutInscriptionPossible,
                reduction = 0.0,
                tarif = epreuve.montantDuBase,
                listeAttente = isPaymentUnavailable,
                dateOuvertureInscriptionEnLigne = epreuve.epreuve.dateOuvertureInscriptionEnLigne
            )
        }
        view?.displayEpreuves(epreuves)
        // The last flag is true whenever the result does not hold exactly one event, including
        // zero events.
        view?.displayPrices(
            result.totalReductionAdherent,
            result.totalReductionSuppl,
            result.totalRaw,
            result.totalMinusReductions,
            result.epreuves.size != 1
        )
        view?.displayCompetitionName(result.competitionName)
        // tournamentName is lateinit and only assigned here. cancelRegistration reads it, so it throws
        // if called before a confirmation result has arrived.
        tournamentName = result.competitionName

        val totalMinusRed = result.totalMinusReductions
        // A positive total picks the display from the payment mode; zero or a negative total shows
        // payment unavailable with the flag set.
        if (totalMinusRed > 0.0) {
            when (result.paymentMode) {
                // The mandatory mode is the only branch that shows payment without starting the
                // countdown.
                PaymentMode.Mandatory -> view?.displayMandatoryPayment(totalMinusRed)
                PaymentMode.Optional -> {
                    startCountDown()
                    view?.displayOptionalPayment(totalMinusRed)
                }
                PaymentMode.Unavailable -> {
                    startCountDown()
                    view?.displayUIPaymentUnavailable()
                }
            }
        } else {
            startCountDown()
            view?.displayUIPaymentUnavailable(true)
        }
    }

    private fun handleConfirmError(error: Throwable) {
        Timber.d("confirmTournoiRegistrationUseCase error $error")
        // When the error manager reports the error as handled, no error message is shown.
        if (!fftErrorManager.handleError(error, activityRef, "confirmTournoiRegistrationUseCase")) {
            view?.showErrorMessage(error.toErrorMessage(context))
        }
    }

    /**
     * The initial text is shown before the first tick: 300 s gives 0 hours, 5 minutes, 0 seconds,
     * so "05:00".
     */
    private fun startCountDown() {
        countDownTimer = MyCountDownTimer(timerDurationMillis, tickIntervalMillis)
        val remaining = timerDurationMillis / 1000
        remainingSeconds = remaining
        remainingHours = remaining / 3600
        minutes = remaining % 3600 / 60
        seconds = remaining % 3600 % 60
        view?.showCountdown(
            context.getString(
                R.string.registration_countdown_expiring,
                "${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
            )
        )
        // Started only after the first text is displayed, so later ticks overwrite it.
        countDownTimer?.start()
    }

    /**
     * Nulling the reference makes repeated calls, such as a second detach, do nothing.
     */
    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
