/*
 * Shows one reservation's details, driven by an injected presenter that it calls into and that
 * calls back through the View contract. onCreate reads the reservation id and a flag from the
 * intent, attaches the partner adapter and button listeners, and only then asks the presenter to
 * load, so every callback finds its views ready. The presenter's answers arrive as setLoading,
 * showReservation, showPartners, showEmptyPartners, showOnSitePayment or showError, and close()
 * ends the screen with RESULT_OK. A screen view is tracked on each start and a click event when
 * the user adds the reservation to a calendar.
 */
package com.beldalix.tenup.ui.activity.reservationdetail

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.beldalix.di.Injectable
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerAdapter
import com.beldalix.tenup.adapter.PlayerAdapter.Cell as Player
import com.beldalix.tenup.ui.activity.notifypartner.NotifyPartnerActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import kotlinx.android.synthetic.main.activity_reservation_detail.*
import javax.inject.Inject

class ReservationDetailActivity :
    AppCompatActivity(),
    ReservationDetailActivityContract.View,
    Injectable {

    companion object {
        /**
         * Required intent extra; onCreate throws when it is missing.
         */
        private const val EXTRA_ID_RESERVATION = "EXTRA_ID_RESERVATION"
        /**
         * Optional intent extra; absent means false.
         */
        private const val EXTRA_IS_MRT = "EXTRA_IS_MRT"
    }

    /**
     * Filled by injection and used in both onStart and addToCalendar, so it must be set before the
     * activity starts.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Receives the load and cancel requests and supplies the coordinates used by the directions
     * button.
     */
    @Inject
    lateinit var presenter: ReservationDetailActivityContract.Presenter

    /**
     * Created in onCreate before loadReservation runs, so showPartners can fill it even if the
     * presenter answers synchronously.
     */
    lateinit var adapter: PlayerAdapter

    /**
     * Picks both the cancel path and the mode passed to loadReservation.
     */
    var isMrt = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_detail)

        // A null intent or a missing extra both give false.
        isMrt = intent?.getBooleanExtra(EXTRA_IS_MRT, false) ?: false

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.arrow_left_white)

        // Thrown before any listener or load is set up, so a bad intent fails at creation.
        val reservationId = intent?.getStringExtra(EXTRA_ID_RESERVATION)
            ?: throw IllegalArgumentException("Missing idReservation")

        adapter = PlayerAdapter()
        partnersRecyclerView.adapter = adapter

        cancelButton.setOnClickListener {
            // MRT reservations ask for confirmation before cancelling
            if (isMrt) {
                val inflater = LayoutInflater.from(this)
                // Inflated with no parent because the dialog hosts it through setView.
                val dialogView = inflater.inflate(R.layout.dialog_alert_box, null)
                val dialog = AlertDialog.Builder(this)
                    .setView(dialogView)
                    .create()

                dialogView.findViewById<TextView>(R.id.title).text = getString(R.string.reservation_dialog_title_MRT)
                dialogView.findViewById<TextView>(R.id.subtitle).isVisible = false
                dialogView.findViewById<TextView>(R.id.content).text = getString(R.string.reservation_dialog_text_MRT)

                dialogView.findViewById<Button>(R.id.leftButton).text = getString(R.string.reservation_leftButton_MRT)
                dialogView.findViewById<Button>(R.id.rightButton).text = getString(R.string.reservation_rightButton_MRT)

                // The left button is the confirming one and passes true; the right button only
                // dismisses.
                dialogView.findViewById<Button>(R.id.leftButton).setOnClickListener {
                    presenter.requestCancel(true)
                    dialog.dismiss()
                }

                dialogView.findViewById<Button>(R.id.rightButton).setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()
            } else
                presenter.requestCancel(false)
        }
        directionsButton.setOnClickListener {
            // Coordinates are read at click time, so they are whatever the presenter holds after
            // loading.
            val strUri = "http://maps.google.com/maps?daddr=${presenter.latitude},${presenter.longitude}"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(strUri)))
        }
        notifyPartnerButton.setOnClickListener {
            // Reuses the id read in onCreate, so it works before the reservation has loaded.
            startActivity(NotifyPartnerActivity.createIntent(applicationContext, reservationId, false))
        }

        // Kept last so all listeners and the adapter exist before the presenter replies.
        presenter.loadReservation(reservationId, isMrt)
    }

    /**
     * Fills the card, which stays hidden until this first call; a null price leaves the card's
     * price untouched.
     */
    override fun showReservation(reservation: ReservationDetailActivityContract.Reservation) {
        cardReservation.setCourtName(reservation.courtName)
        cardReservation.setClubName(reservation.clubName)
        cardReservation.setInstallationName(reservation.installationName)
        cardReservation.setDate(reservation.date)
        cardReservation.setDuration(reservation.duration)
        cardReservation.toggleCards(reservation.courtIndoor)
        cardReservation.setSurfaceType(reservation.surfaceType)
        cardReservation.setTypePratique(reservation.typePratique)

        cardReservation.setConditionSurcharge(reservation.conditionSurcharge)
        reservation.price?.let { cardReservation.setPrice(it) }

        cardReservation.isVisible = true

        // Attached here rather than in onCreate because it needs the loaded reservation; before
        // loading, the button does nothing.
        addToCalendarButton.setOnClickListener {
            addToCalendar(reservation)
        }

        // The cancel controls are only ever shown here, never hidden, so a non-cancellable
        // reservation keeps them in their layout state.
        if (reservation.annulable) {
            cancelSeparator.isVisible = true
            cancelButton.isVisible = true
        }
    }

    override fun showEmptyPartners() {
        emptyPartners.isVisible = true
        partnersTitle.isVisible = true
    }

    /**
     * Opens a prefilled event editor, so the calendar app, not this code, saves the event. The
     * title comes from the court and club names, and the times are epoch milliseconds from the two
     * Calendar values.
     */
    fun addToCalendar(reservation: ReservationDetailActivityContract.Reservation) {
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra(CalendarContract.Events.TITLE, getString(R.string.label_calendar_reservation_title, reservation.courtName, reservation.clubName))
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, reservation.dateStart.timeInMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, reservation.dateEnd.timeInMillis)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, reservation.address)

        // Tracked before launching, so the click is recorded even when no calendar app exists.
        trackingPlan.trackEvent(
            mapOf<TrackingPlan.Event, Any>(
                Event.Level2 to 11,
                Event.Chapter to "resa_club",
                Event.Label to "ajout_agenda_reservation_club",
                Event.Type to ClickType.Navigation
            )
        )

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.error_title), Toast.LENGTH_LONG).show()
        }
    }

    override fun setLoading(loading: Boolean) {
        progressBar.isVisible = loading
    }

    /**
     * A non-empty list shows the group and hides the notify button; an empty one shows the empty
     * notice and the notify button instead.
     */
    override fun showPartners(partners: List<Player>) {
        partnersTitle.isVisible = true
        if (partners.isNotEmpty()) {
            emptyPartners.isVisible = false
            partnersGroup.isVisible = true
            notifyPartnerButton.isVisible = false
            adapter.setPlayers(partners)
        } else {
            emptyPartners.isVisible = true
            notifyPartnerButton.isVisible = true
        }
    }

    override fun close() {
        // Lets the calling screen see that this one finished by request rather than by back
        // navigation.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError() {
        errorImage.setImageResource(R.drawable.ic_times_circle)
        errorMessage.text = getString(R.string.error_title)
        errorLayout.isVisible = true
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        // Runs on every destroy, including recreation, and the new instance loads again from
        // onCreate.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow finishes the screen; the item is still passed to super.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Reads the same extra as onCreate, so the page name matches the mode the screen loaded
        // in.
        val isMrt = intent?.getBooleanExtra(EXTRA_IS_MRT, false) ?: false

        // Runs on every start, so coming back from the calendar or map app records the screen
        // again.
        trackingPlan.trackScreen(
            mapOf<TrackingPlan.Screen, Any>(
                Screen.Level2 to 3,
                Screen.Page to if (isMrt) "evenement_reservation_MRT" else "evenement_reservation_club"
            )
        )
    }

    override fun showOnSitePayment() {
        onSitePayment.show()
    }
}
