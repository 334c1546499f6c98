/*
 * Shows the confirmation screen after a court reservation payment. It is built from a terrain, an
 * installation and a reservation id that newInstance stores in its arguments. On view creation it
 * records tracking, shows or hides an on-site payment note, and wires four buttons: add to
 * calendar, share, notify a partner, and finish through the rating dialog. The calendar and share
 * actions record a tracking event before starting their intents.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationmrt

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.notifypartner.NotifyPartnerActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.getParisTimeZone2
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import com.ua.evdatix.image.tracking.TrackingPlan.WonderPushTrackingScreen
import timber.log.Timber
import java.util.Calendar
import javax.inject.Inject

class PaymentSuccessFromMrtFragment : Fragment(),
    PaymentSuccessFromMrtFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: PaymentSuccessFromMrtFragmentContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_mrt_confirmation_success, container, false)
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Terrain, installation and reservation id are read once from the arguments. A missing entry
     * makes the companion getters throw, so this fragment only works when it is created through
     * newInstance with all three values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackingPlan.trackWonderPushScreen(WonderPushTrackingScreen.CourtReservationPaymentSuccess)

        trackingPlan.trackScreen(
            mapOf(
                Screen.Level2 to 11,
                Screen.Chapter to "MRT",
                Screen.Page to "reservation_confirmation"
            )
        )

        // Terrain
        val terrain = getTerrain(arguments)
        // Installation
        val installation = getInstallation(arguments)
        // id reservation
        val idReservation = getIdReservation(arguments)

        // The text view xs is visible only when the terrain is paid on site (PAIEMENT_SUR_PLACE).
        // For any other payment type it is GONE and takes no layout space.
        if (terrain.moyenDePaiement == GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE) {
            requireView().findViewById<TextView>(R.id.xs).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.xs).visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.r).setOnClickListener { view ->
            this.addToCalendar(terrain, installation, view)
        }
        requireView().findViewById<View>(R.id.Km).setOnClickListener { view ->
            this.shareReservation(terrain, installation, view)
        }
        requireView().findViewById<Button>(R.id.aj).setOnClickListener { view ->
            notifyPartner(idReservation, view)
        }
        requireView().findViewById<Button>(R.id.b8).setOnClickListener { view ->
            onRatingDialogClick(view)
        }
    }

    private fun addToCalendar(terrain: Terrain, installation: Installation, view: View) {
        val cal = Calendar.getInstance(getParisTimeZone2())
        cal.add(Calendar.HOUR_OF_DAY, 1)
        // ACTION_EDIT with the event item MIME type asks a calendar app to open an event editor,
        // prefilled with the extras set below.
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra(
            CalendarContract.Events.TITLE,
            getString(R.string.add_event_to_calandar_title, terrain.terrainName, installation.name)
        )
        // Begin and end come from the terrain's start and end calendars as epoch milliseconds, so
        // the event spans the booked slot.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, terrain.start.timeInMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, terrain.end.timeInMillis)
        // The description joins address and postal code with a comma: "1 Main St" and "75001" give
        // "1 Main St, 75001".
        intent.putExtra(CalendarContract.Events.DESCRIPTION, installation.address + ", " + installation.postalCode)

        // Tracking
        trackingPlan.trackEvent(
            mapOf(
                Event.Level2 to 11,
                Event.Chapter to "resa_MRT",
                Event.Label to "ajout_agenda_reservation_mrt",
                Event.Type to ClickType.Navigation
            )
        )

        startActivity(intent)
    }

    private fun shareReservation(terrain: Terrain, installation: Installation, view: View) {
        // Fills share_reservation with, in order, the app name, terrain name, club name, the start
        // date formatted as day and month name, and the start time as hours and minutes.
        val shareMessage = getString(
            R.string.share_reservation,
            getString(R.string.app_name),
            terrain.terrainName,
            installation.clubName, terrain.start.time.formatDayMonthNameDefaultZone(), terrain.start.time.formatTimeHhMm()
        )
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_reservation_subject))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)

        // Tracking
        trackingPlan.trackEvent(
            mapOf(
                Event.Level2 to 11,
                Event.Chapter to "resa_MRT",
                Event.Label to "partage_reservation_mrt",
                Event.Type to ClickType.Navigation
            )
        )

        // Wrapping the send intent in a chooser shows the app picker, titled share_with, every
        // time instead of reusing a default app.
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)))
    }

    private fun notifyPartner(idReservation: String, view: View) {
        Timber.i("notifyPartner button clicked")

        // Opens the partner notification screen for this reservation id, marked as an MRT
        // reservation.
        startActivity(NotifyPartnerActivity.createIntent(requireContext(), idReservation, isMrt = true))
    }

    private fun onRatingDialogClick(view: View) {
        // The trailing lambda given to show opens MainActivity with argument 2, and the rating
        // dialog helper decides when it runs.
        checkAndDisplayRatingDialog.show(requireActivity(), screen = "resa_MRT") {
            startActivity(
                MainActivity.createIntent(requireContext(), 2)
                    .apply {
                        // If MainActivity is already in the task, CLEAR_TOP brings it forward and
                        // finishes the activities above it, including the one hosting this
                        // fragment.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
            )
        }
    }

    companion object {
        private const val EXTRA_TERRAIN = "EXTRA_TERRAIN"
        private const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"
        private const val EXTRA_ID_RESERVATION = "EXTRA_ID_RESERVATION"

        /**
         * terrain and installation must be non-null, or the !! calls throw NullPointerException
         * here. A null idReservation is stored as given and only fails later, when
         * getIdReservation reads it.
         */
        fun newInstance(terrain: Terrain?, installation: Installation?, idReservation: String?): PaymentSuccessFromMrtFragment {

            val bundle = Bundle().apply {
                putParcelable(EXTRA_TERRAIN, terrain!!)
                putParcelable(EXTRA_INSTALLATION, installation!!)
                putString(EXTRA_ID_RESERVATION, idReservation)
            }
            return PaymentSuccessFromMrtFragment().apply { arguments = bundle }
        }

        /**
         * Each getter throws NullPointerException if the bundle is null or its key is absent,
         * because either case yields null before the !!.
         */
        fun getTerrain(extras: Bundle?): Terrain = extras?.getParcelable(EXTRA_TERRAIN)!!

        fun getInstallation(extras: Bundle?): Installation = extras?.getParcelable(EXTRA_INSTALLATION)!!

        fun getIdReservation(extras: Bundle?): String = extras?.getString(EXTRA_ID_RESERVATION)!!
    }
}
