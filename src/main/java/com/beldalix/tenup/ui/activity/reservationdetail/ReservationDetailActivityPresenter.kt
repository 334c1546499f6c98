/*
 * Loads one reservation through GetReservationUseCase, turns the response into a
 * ReservationDetailActivityContract.Reservation plus partner cells for the view, and cancels it
 * through one of two delete use cases. loadReservation must run first: it stores idReservation,
 * and its success or error callback stores codeClub, which club cancellation reads. Every request
 * turns the view's loading state on at subscribe and off in doFinally, and adds its subscription
 * to one CompositeDisposable. detach disposes that composite and nulls the view, so callbacks that
 * arrive later do nothing.
 */
package com.beldalix.tenup.ui.activity.reservationdetail

import android.content.Context
import androidx.core.content.ContextCompat
import com.beldalix.addToDisposables
import com.beldalix.domain.model.reservation.GetReservationResponse
import com.beldalix.domain.model.reservation.PaymentMeanEnum
import com.beldalix.domain.model.reservation.Personne
import com.beldalix.domain.usecase.DeleteMrtReservationUseCase
import com.beldalix.domain.usecase.DeleteReservationUseCase
import com.beldalix.domain.usecase.GetReservationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerAdapter
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivityViewModel
import com.beldalix.utils.formatDayMonthTime
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.parseTime
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is a nullable var so that detach can drop it; every later view call goes through ?. and
 * becomes a no-op.
 */
class ReservationDetailActivityPresenter @Inject constructor(
    private var view: ReservationDetailActivityContract.View?,
    private val getReservationUseCase: GetReservationUseCase,
    private val deleteReservationUseCase: DeleteReservationUseCase,
    private val deleteMrtReservationUseCase: DeleteMrtReservationUseCase,
    private val context: Context
) : ReservationDetailActivityContract.Presenter {

    /**
     * Assigned only in the load callbacks, so a club cancellation before any load has finished
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var codeClub: String
    private lateinit var idReservation: String

    /**
     * Both fields start at 0.0 and stay 0.0 until a load succeeds, or when the installation or its
     * coordinate is missing.
     */
    private var price: Double = 0.0
    private var surcharge: Double = 0.0
    /**
     * latitude and longitude return whatever price and surcharge hold, which
     * onGetReservationSuccess fills from installation lat and lng.
     */
    override val latitude: Double get() = price
    override val longitude: Double get() = surcharge

    /**
     * Public and lateinit: only readable after a successful load, and replaced on each later
     * success.
     */
    lateinit var currentReservation: ReservationDetailActivityContract.Reservation
    private val disposables = CompositeDisposable()

    /**
     * Once a CompositeDisposable is disposed, anything added to it later is disposed at once, so
     * requests made after detach never deliver.
     */
    override fun detach() {
        disposables.dispose()
        this.view = null
    }

    /**
     * The MRT path sends only idReservation; the club path also sends codeClub.
     */
    override fun requestCancel(isMRTReservation: Boolean) {
        if (isMRTReservation) {
            deleteMrtReservation()
        } else {
            deleteClubReservation()
        }
    }

    override fun loadReservation(idReservation: String, isMRTReservation: Boolean) {
        // Stored before subscribing, so idReservation is set even if the request later fails.
        this.idReservation = idReservation
        getReservationUseCase.execute(GetReservationUseCase.Param(idReservation))
            .doOnSubscribe { onGetReservationSubscribe() }
            .doFinally { onGetReservationFinally() }
            .subscribe({ onGetReservationSuccess(isMRTReservation, it) }) { onGetReservationError(it) }
            .addToDisposables(disposables)
    }

    private fun onGetReservationSubscribe() {
        view?.setLoading(true)
    }

    private fun onGetReservationFinally() {
        view?.setLoading(false)
    }

    private fun onGetReservationSuccess(isMRTReservation: Boolean, getReservationResponse: GetReservationResponse) {
        Timber.d("getReservationUseCase onSuccess $getReservationResponse")
        // A missing club or code gives an empty string, which the club delete request then sends
        // as is.
        codeClub = getReservationResponse.club?.code.orEmpty()

        price = getReservationResponse.installation?.lat ?: 0.0
        surcharge = getReservationResponse.installation?.lng ?: 0.0


        val calendarDate = Calendar.getInstance(Locale.FRANCE)
        // The date part of the reservation comes only from this calendar; the begin and end
        // calendars take just their time of day from heureDebut and heureFin.
        calendarDate.time = getReservationResponse.date?.parseIsoDate()

        val calendarBeginReservation = Calendar.getInstance(Locale.FRANCE)
        calendarBeginReservation.time = getReservationResponse.heureDebut?.parseTime()
        // Copying year, month and day puts both times on the reservation day, so a start of 10:00
        // and an end of 11:30 give formatDuration a span of 90 minutes.
        calendarBeginReservation[Calendar.YEAR] = calendarDate[Calendar.YEAR]
        calendarBeginReservation[Calendar.MONTH] = calendarDate[Calendar.MONTH]
        calendarBeginReservation[Calendar.DAY_OF_MONTH] = calendarDate[Calendar.DAY_OF_MONTH]

        val calendarEndReservation = Calendar.getInstance(Locale.FRANCE)
        calendarEndReservation.time = getReservationResponse.heureFin?.parseTime()
        calendarEndReservation[Calendar.YEAR] = calendarDate[Calendar.YEAR]
        calendarEndReservation[Calendar.MONTH] = calendarDate[Calendar.MONTH]
        calendarEndReservation[Calendar.DAY_OF_MONTH] = calendarDate[Calendar.DAY_OF_MONTH]

        val sportCode = getReservationResponse.court?.code.orEmpty()

        val annulable = getReservationResponse.annulable ?: false
        // The type code is lowercased with Locale.ROOT, so "Tennis" and "TENNIS" both match; a
        // null or unknown code gets a transparent drawable.
        val sportIcon = when (getReservationResponse.court?.typePratique?.code?.lowercase(Locale.ROOT)) {
            "tennis" -> ContextCompat.getDrawable(context, R.drawable.ic_tennis)
            "padel" -> ContextCompat.getDrawable(context, R.drawable.ic_padel)
            "beach" -> ContextCompat.getDrawable(context, R.drawable.ic_beach_tennis)
            "pickle" -> ContextCompat.getDrawable(context, R.drawable.ic_pickleball)
            else -> ContextCompat.getDrawable(context, android.R.color.transparent)
        }
        val duration = ClubTerrainListActivityViewModel.formatDuration(
            calendarBeginReservation.timeInMillis,
            calendarEndReservation.timeInMillis
        )

        val clubName = getReservationResponse.club?.nom.orEmpty()
        val installationName = getReservationResponse.installation?.nom.orEmpty()

        val date = calendarBeginReservation.time.formatDayMonthTime()
        // Parts are always joined with single spaces, so a missing part still leaves its
        // separator, such as a leading space when adresse2 is absent.
        val address = getReservationResponse.installation?.adresse2.orEmpty() +
                " " + getReservationResponse.installation?.codePostal.orEmpty() +
                " " + getReservationResponse.installation?.ville.orEmpty()
        val isIndoor = getReservationResponse.court?.couvert ?: false
        val courtNature = getReservationResponse.court?.nature?.libelle.orEmpty()
        // This local shadows the price field; a missing prix reaches formatPrice as -1.0.
        val price = ClubTerrainListActivityViewModel.formatPrice(getReservationResponse.prix ?: -1.0)
        val description = getReservationResponse.conditionSurcharge

        currentReservation = ReservationDetailActivityContract.Reservation(
            sportCode,
            sportIcon,
            duration,
            clubName,
            installationName,
            date,
            annulable,
            calendarBeginReservation,
            calendarEndReservation,
            address,
            isIndoor,
            courtNature,
            price,
            description
        )

        view?.showReservation(currentReservation)

        // Only club reservations list partners, read in the fixed order partenaire, personne2,
        // personne3, personne4, so at most four cells.
        if (isMRTReservation.not()) {
            //Check for partners
            val partners = ArrayList<PlayerAdapter.Cell>()
            Timber.d("=>displayName:${getReservationResponse.partenaire?.nom}," +
                    "${getReservationResponse.partenaire?.playerName},${getReservationResponse.partenaire?.invite}")
            Timber.d("=>displayName:${getReservationResponse.personne2?.nom}," +
                    "${getReservationResponse.personne2?.playerName},${getReservationResponse.personne2?.invite}")
            Timber.d("=>displayName:${getReservationResponse.personne3?.nom}," +
                    "${getReservationResponse.personne3?.playerName},${getReservationResponse.personne3?.invite}")
            Timber.d("=>displayName:${getReservationResponse.personne4?.nom}," +
                    "${getReservationResponse.personne4?.playerName},${getReservationResponse.personne4?.invite}")
            if (getReservationResponse.partenaire != null) {
                partners.add(PlayerAdapter.Cell(formatPlayerName(getReservationResponse.partenaire)))
            }
            if (getReservationResponse.personne2 != null) {
                partners.add(PlayerAdapter.Cell(formatPlayerName(getReservationResponse.personne2)))
            }
            if (getReservationResponse.personne3 != null) {
                partners.add(PlayerAdapter.Cell(formatPlayerName(getReservationResponse.personne3)))
            }
            if (getReservationResponse.personne4 != null) {
                partners.add(PlayerAdapter.Cell(formatPlayerName(getReservationResponse.personne4)))
            }
            // With no partners found, neither showPartners nor showEmptyPartners is called, so the
            // view keeps its current state.
            if (partners.isNotEmpty()) {
                view?.showPartners(partners)
            }
        } else {
            view?.showEmptyPartners()
        }
        // Checked for MRT and club reservations alike.
        if (getReservationResponse.paymentMean == PaymentMeanEnum.OnSite) {
            view?.showOnSitePayment()
        }
    }

    private fun onGetReservationError(throwable: Throwable) {
        // Resetting to an empty string keeps a later club cancellation from throwing, though it
        // then sends an empty club code.
        codeClub = ""
        Timber.e(throwable, "getReservationUseCase onError ")
        view?.showMessage(throwable.toErrorMessage(context))
        // The message and the error state are both shown; loading is turned off separately in
        // doFinally.
        view?.showError()
    }

    /**
     * Invited with playerName X gives "X \n(INVITÉ)" and blank gives "INVITÉ"; not invited with
     * only prenom X gives "X " with a trailing space; not invited with both names blank gives
     * "ANONYME"; null gives "".
     */
    private fun formatPlayerName(personne: Personne?): String {
        if (personne != null) {
            if (personne.invite == true) {
                return if (personne.playerName.isNullOrBlank()) {
                    "INVITÉ"
                } else {
                    personne.playerName + " \n(INVITÉ)"
                }
            } else if (!personne.nom.isNullOrBlank() || !personne.prenom.isNullOrBlank()) {
                return (personne.prenom ?: "") + " " + (personne.nom ?: "")
            }
            return "ANONYME"
        }
        return ""
    }

    private fun deleteClubReservation() {
        // Sends codeClub and idReservation together; both must be initialized, so this relies on
        // an earlier loadReservation having completed.
        deleteReservationUseCase.execute(DeleteReservationUseCase.Param(codeClub, idReservation))
            .doOnSubscribe { onDeleteReservationSubscribe() }
            .doFinally { onDeleteReservationFinally() }
            .subscribe({ onDeleteReservationSuccess() }) { onDeleteReservationError(it) }
            .addToDisposables(disposables)
    }

    private fun onDeleteReservationSubscribe() {
        view?.setLoading(true)
    }

    private fun onDeleteReservationFinally() {
        view?.setLoading(false)
    }

    /**
     * Only success closes the screen; on error the view stays open with just a message, so the
     * user can retry.
     */
    private fun onDeleteReservationSuccess() {
        Timber.d("deleteReservationUseCase onSuccess")
        view?.showMessage(context.getString(R.string.done))
        view?.close()
    }

    private fun onDeleteReservationError(throwable: Throwable) {
        Timber.e(throwable, "deleteReservationUseCase onError ")
        view?.showMessage(throwable.toErrorMessage(context))
    }

    private fun deleteMrtReservation() {
        // Uses only idReservation, so it does not depend on codeClub being set.
        deleteMrtReservationUseCase.execute(DeleteMrtReservationUseCase.Param(idReservation))
            .doOnSubscribe { onDeleteMrtSubscribe() }
            .doFinally { onDeleteMrtFinally() }
            .subscribe({ onDeleteMrtSuccess() }) { onDeleteMrtError(it) }
            .addToDisposables(disposables)
    }

    private fun onDeleteMrtSubscribe() {
        view?.setLoading(true)
    }

    private fun onDeleteMrtFinally() {
        view?.setLoading(false)
    }

    private fun onDeleteMrtSuccess() {
        Timber.d("deleteMrtReservationUseCase onSuccess")
        view?.showMessage(context.getString(R.string.done))
        view?.close()
    }

    /**
     * Same handling as a failed club delete: log and message, no close.
     */
    private fun onDeleteMrtError(throwable: Throwable) {
        Timber.e(throwable, "deleteMrtReservationUseCase onError ")
        view?.showMessage(throwable.toErrorMessage(context))
    }
}
