/*
 * Loads the user's tournament registrations, turns them into list cells for the view and decides
 * how payment starts when a row is paid. A successful load stores the sorted result in
 * registrations, which onPayClicked searches by id; before any load succeeds that list is empty
 * and taps do nothing. Payment first reads the user, then either fetches a payment URL and opens
 * the payment screen or, for an incomplete address, opens the check-info screen. All subscriptions
 * share one CompositeDisposable, and detach disposes it and nulls the view.
 */
package com.beldalix.tenup.ui.fragment.tournamentregistration

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.CompetitionRepository.TournamentRegistration
import com.beldalix.domain.usecase.GetTournoiPaymentParamsUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.competition.GetTournamentRegistrationsUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.tenup.adapter.TournamentRegistrationAdapter
import com.beldalix.tenup.adapter.TournamentRegistrationEventAdapter
import com.beldalix.utils.cloneAtMidnight
import com.beldalix.utils.formatDayMonthNameLocal
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class TournamentRegistrationsFragmentPresenter @Inject constructor(
    private var view: TournamentRegistrationsFragmentContract.View?,
    private val registrationsUseCase: GetTournamentRegistrationsUseCase,
    private val paymentParamsUseCase: GetTournoiPaymentParamsUseCase,
    private val userUseCase: GetUserUseCase,
    private val context: Context
) : TournamentRegistrationsFragmentContract.Presenter {

    /**
     * Once disposed in detach, RxJava disposes anything added later right away, so the presenter
     * cannot be reused after detach.
     */
    private val disposables = CompositeDisposable()

    /**
     * Replaced whole on each successful load and left unchanged when a load fails, so earlier rows
     * stay payable.
     */
    private var registrations : List<TournamentRegistration> = listOf()

    override fun loadRegistrations() {
        // doFinally runs after success, error or disposal alike, so the loading indicator is
        // always switched off again.
        registrationsUseCase.execute()
            .doOnSubscribe { onLoadStarted() }
            .doFinally { onLoadFinished() }
            .subscribe(
                { onRegistrationsLoaded(it) },
                { onRegistrationsError(it) }
            ).addTo(disposables)
    }

    override fun onPayClicked(id: String) {
        // The first registration with this id supplies the amount, club code and dateLot for
        // startPayment.
        registrations.firstOrNull { it.id == id }?.let {
            startPayment(id, it.leftToPay, it.codeClub, it.dateLot)
        }
    }

    private fun onLoadStarted()  = view?.showLoading(true)
    private fun onLoadFinished() = view?.showLoading(false)

    private fun onRegistrationsLoaded(result: List<TournamentRegistration>) {
        Timber.d("getTournamentRegistrationsUseCase onSuccess $registrations")
        // Sorted by dateStart ascending, so a tournament starting on the 3rd is listed before one
        // starting on the 10th.
        registrations = result.sortedBy { it.dateStart }
        if (registrations.isNotEmpty()) {
            view?.showRegistrations(registrations.map {
                // One cell per registration: the date range joins the formatted start and end, and
                // the amount label is empty unless leftToPay is above zero, e.g. 0.0 gives an
                // empty string while 15.0 gives the formatted string resource followed by a euro
                // sign. Events with registrationState "S" are left out, and the event flag is true
                // only for state "C".
                TournamentRegistrationAdapter.Cell(
                    it.id,
                    it.tournamentName,
                    "${it.dateStart.time.formatDayMonthNameLocal()} - ${it.dateEnd.time.formatDayMonthNameLocal()}",
                    it.hasOnlinePayment,
                    if (it.leftToPay > 0) "${context.getString(R.string.tournament_registrations_text, it.leftToPay.formatAmountTwoDecimals())} €" else "",
                    it.isPayableOnline,
                    it.codeClub,
                    it.dateLot,
                    it.events.asSequence()
                        .filter { event ->
                            event.registrationState != "S"
                        }.map { event ->
                            TournamentRegistrationEventAdapter.Cell(
                                event.code,
                                event.eventName,
                                "${event.eventPrice.formatAmountTwoDecimals()} €",
                                event.registrationState == "C"
                            )
                        }.toList()
                )
            })
        } else {
            // An empty result shows the no-registrations state, not an error message.
            view?.showError()
        }
    }

    private fun onRegistrationsError(error: Throwable) {
        Timber.e(error, "getTournamentRegistrationsUseCase onError ")
        view?.showMessage(error.toErrorMessage(context))
    }

    private fun startPayment(tournoiId: String, amount: Double, codeClub: String, dateLot: String?) {
        userUseCase.execute()
            .subscribe({ user ->
                val incompleteAddress = user.profilGdi?.addressLine1.isNullOrEmpty() && user.profilGdi?.addressLine2.isNullOrEmpty()
                // The address is complete when at least one address line, the postal code and
                // ville are all non-empty. For example, an empty addressLine1 with addressLine2,
                // postal code and ville set passes, while a null profilGdi fails because every
                // field reads as null.
                val addressInfosExistAlready = !incompleteAddress && !user.profilGdi?.postalCode.isNullOrEmpty() && !user.profilGdi?.ville.isNullOrEmpty()
                if (addressInfosExistAlready) {
                    val tab = "http://mat"

                    val now: Calendar = Calendar.getInstance(Locale.getDefault())
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                    // Without a dateLot, today's date at midnight is formatted with the pattern
                    // above.
                    val formattedDate = dateLot ?: format.format(now
                        .cloneAtMidnight()
                        .time)

                    // The registration id, the amount and the fixed tab value make up the request,
                    // whose result is the payment URL.
                    paymentParamsUseCase.execute(GetTournoiPaymentParamsUseCase.Param(tournoiId, amount, tab))
                        .doOnSubscribe {
                            Timber.d("getTournoiPaymentParamsUseCase subscribe $tournoiId")
                            // Only this request toggles loading, since the user lookup above does
                            // not, and doOnTerminate hides it on success or error.
                            view?.showLoading(true)
                        }
                        .doOnTerminate { view?.showLoading(false) }
                        .subscribe({ paymentUrl ->
                            Timber.d("getTournoiPaymentParamsUseCase tournoiId=$tournoiId paymentUrl = $paymentUrl")
                            // The formatted date fills the participant slot, and a missing email
                            // becomes an empty string.
                            view?.navigateToPayment(
                                tournoiId,
                                amount,
                                codeClub,
                                formattedDate,
                                paymentUrl,
                                user.profilGdi?.email ?: ""
                            )
                        }, { error ->
                            Timber.e(error, "onPaymentButtonClicked onError: ${error.message}")
                            // Any failure here shows one fixed string resource instead of the
                            // error's own text.
                            view?.showMessage(context.getString(R.string.connection_set_value))
                        })
                        .addTo(disposables)
                } else {
                    // An incomplete address skips the payment-parameter request, and dateLot is
                    // passed on as it is, possibly null.
                    view?.navigateToCheckInfoPayment(
                        tournoiId,
                        amount,
                        codeClub,
                        dateLot
                    )
                }
            }, {
                // A failed user lookup is logged and shown to the user as a message.
                Timber.w("### Error $it")
                view?.showMessage(it.toErrorMessage(context))
            })
            .addTo(disposables)
    }

    /**
     * Called from the fragment's onDestroy; after it every view?. call in a pending callback does
     * nothing.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }
}
