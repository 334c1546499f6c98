/*
 * Shows the confirmation screen after a club court reservation has been paid for. newInstance
 * packs the reserved Terrain and Installation (plus a reservation id) into the arguments Bundle,
 * and the Bundle extension getters in the companion read them back in onViewCreated. That method
 * records the screen view and binds three buttons: one opens a prefilled calendar event, one
 * shares a text summary through a chooser, and one shows the rating dialog before going back to
 * MainActivity. The injected presenter holds no screen logic here and is only detached in
 * onDestroyView.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmation_club

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.getParisTimeZone2
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Calendar
import javax.inject.Inject

/**
 * Implements the contract's View so that the module can bind this fragment as the View the
 * presenter receives.
 */
class PaymentSuccessFromClubFragment : Fragment(), PaymentSuccessFromClubFragmentContract.View, Injectable {

    /**
     * The three lateinit fields must be injected before onViewCreated or a button click uses them,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: PaymentSuccessFromClubFragmentContract.Presenter

    @Inject
    lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_payment_success_from_club, container, false)

    /**
     * Detaches the presenter before the view is torn down, which disposes its subscriptions and
     * drops its reference to this View.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each time the view is created, the screen is recorded twice: once as a typed screen
        // constant and once as a map of level, chapter and page values.
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.CourtReservationPaymentSuccess)

        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 11,
                TrackingPlan.Screen.Chapter to "Club",
                TrackingPlan.Screen.Page to "reservation_confirmation"
            )
        )

        // These getters use !!, so a fragment created without newInstance, or without these keys,
        // fails here with a NullPointerException.
        val terrain = arguments.terrain
        val installation = arguments.installation
        arguments.reservationId

        // terrain and installation are read once and captured by the click lambdas, so every click
        // uses the values from view creation.
        requireView().findViewById<View>(R.id.addToCalendarButton).setOnClickListener { addToCalendar(terrain, installation, it) }
        requireView().findViewById<View>(R.id.shareButton).setOnClickListener { shareReservation(terrain, installation, it) }
        requireView().findViewById<Button>(R.id.actionButton).setOnClickListener { showRatingThenGoHome(it) }
    }

    /**
     * ACTION_EDIT with the event item MIME type asks a calendar app to open a new event prefilled
     * with the extras below, rather than saving it directly.
     */
    private fun addToCalendar(terrain: Terrain, installation: Installation, view: View) {
        Calendar.getInstance(getParisTimeZone2()).add(Calendar.HOUR_OF_DAY, 1)

        val intent = Intent(Intent.ACTION_EDIT).apply {
            type = "vnd.android.cursor.item/event"
            putExtra(CalendarContract.Events.TITLE, getString(R.string.participation_réservée_tennis_installationname, terrain.terrainName, installation.name))
            // Begin and end are epoch milliseconds taken from the Calendar objects on the Terrain,
            // so the event keeps the slot's exact instants whatever the device's time zone.
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, terrain.start.timeInMillis)
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, terrain.end.timeInMillis)
            // The description joins the address and postal code with a comma, e.g. "12 rue X,
            // 75001".
            putExtra(CalendarContract.Events.DESCRIPTION, "${installation.address}, ${installation.postalCode}")
        }

        // The click is tracked before the calendar app is launched.
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to "resa_Club",
                TrackingPlan.Event.Label to "ajout_agenda_reservation_Club",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        startActivity(intent)
    }

    private fun shareReservation(terrain: Terrain, installation: Installation, view: View) {

        val appName = getString(R.string.app_name)

        // Plain-text ACTION_SEND. The body is a string resource formatted with the app name, court
        // name, club name, the start date as day and month name, and the start time as HH:mm.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ma_participation_sur_350_appname))
            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    R.string.installationname_clubname_reservee_dateformatted_222_timeformatted_appname, appName, terrain.terrainName, installation.clubName,
                    formatDayMonthNameDefaultZone(terrain.start.time),
                    formatTimeHhMm(terrain.start.time)
                )
            )
        }
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to "resa_club",
                TrackingPlan.Event.Label to "partage_reservation_club",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )

        // Wrapping the intent in a chooser asks the user to pick a target app each time, under the
        // title from the partager_via resource.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.partager_via)))
    }

    /**
     * The navigation home sits in the lambda passed to show, so it runs only when
     * CheckAndDisplayRatingDialog invokes that callback, tagged with "resa_club".
     */
    private fun showRatingThenGoHome(view: View) {
        checkAndDisplayRatingDialog.show(requireActivity(), "resa_club") {
            val intent = MainActivity.createIntent(requireContext(), 2)
            // FLAG_ACTIVITY_CLEAR_TOP makes Android drop the activities above an existing
            // MainActivity in the task instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    companion object {

        private const val EXTRA_TERRAIN = "EXTRA_TERRAIN"

        private const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"

        private const val EXTRA_ID_RESERVATION = "EXTRA_ID_RESERVATION"

        /**
         * The only supported way to build this fragment. All three values go into the arguments
         * Bundle, so they survive the fragment being recreated.
         */
        fun newInstance(terrain: Terrain, installation: Installation, idReservation: String?): PaymentSuccessFromClubFragment {

            val args = Bundle()
            args.putParcelable(EXTRA_TERRAIN, terrain)
            args.putParcelable(EXTRA_INSTALLATION, installation)
            // putString accepts a null idReservation, but the reservationId getter below then
            // throws, because it applies !! to the missing value.
            args.putString(EXTRA_ID_RESERVATION, idReservation)

            val fragment = PaymentSuccessFromClubFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Defined on a nullable Bundle so the getters can be called on the fragment's arguments
         * directly. A null bundle and a missing key both end in the same !! failure.
         */
        val Bundle?.terrain: Terrain
            get() {
                return this?.getParcelable<Terrain>(EXTRA_TERRAIN)!!
            }

        val Bundle?.installation: Installation
            get() {
                return this?.getParcelable<Installation>(EXTRA_INSTALLATION)!!
            }

        val Bundle?.reservationId: String
            get() {
                return this?.getString(EXTRA_ID_RESERVATION)!!
            }

    }
}
