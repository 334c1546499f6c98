/*
 * Shows the confirmation screen after a club court booking and offers follow-up actions on it.
 * onCreate reads the court, installation and up to three player ids from the launching intent
 * (written by createIntent, read by parseInputData), asks the view model to load each player, and
 * wires four buttons to companion handlers that receive the activity explicitly. The view model's
 * error messages and loading flag drive a toast and the progress bar. The challenge handler turns
 * the loaded players into match roles and opens match creation for a result; RESULT_OK closes this
 * screen.
 */
package com.beldalix.tenup.ui.activity.club.confirm

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.formatTimeHhMm
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_confirm_reservation_club_atp.*
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Both injected fields are lateinit, so dependency injection must fill them before onCreate reads
 * them, or the read throws.
 */
class ConfirmReservationClubActivity : AppCompatActivity(),
    ConfirmReservationClubActivityContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned in onCreate before any button is wired; the companion handlers read
     * activity.viewModel, so they depend on that order.
     */
    private lateinit var viewModel: ConfirmReservationClubActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm_reservation_club_atp)

        // The factory builds the view model, and ViewModelProviders keeps one instance for this
        // activity across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ConfirmReservationClubActivityViewModel::class.java)

        with(viewModel) {
            // A weak reference lets the view model point back at the activity without keeping a
            // destroyed activity in memory; each new creation replaces it.
            activity = WeakReference(this@ConfirmReservationClubActivity)

            observeNonNull(this@ConfirmReservationClubActivity, errorMessage) { showToast(it) }
            observeNonNull(this@ConfirmReservationClubActivity, loading) { setLoading(it) }
        }

        // parseInputData always returns an object, but any field in it may be null when an extra
        // was missing, so later uses go through safe calls.
        val data = checkNotNull(parseInputData(intent))
        val terrain = data.terrain
        val installation = data.installation

        // The challenge button is only shown when the court has a practice type
        val codeTypePratique = data.terrain?.codeTypePratique
        v_challenge.visibility = if (codeTypePratique.isNullOrBlank()) View.GONE else View.VISIBLE

        // Ids are loaded in the order 2, 3, 4; onChallengeClick later reads viewModel.players by
        // index, so each player's position there decides their role.
        val player2ID = data.player2Id
        if (player2ID != null) {
            viewModel.loadPlayerInfo(player2ID)
        }
        val player3ID = data.player3Id
        if (player3ID != null) {
            viewModel.loadPlayerInfo(player3ID)
        }
        val player4ID = data.player4Id
        if (player4ID != null) {
            viewModel.loadPlayerInfo(player4ID)
        }

        // The court and installation are captured once here and passed to every handler.
        v_add_to_calendar.setOnClickListener { view -> onAddToCalendarClick(this@ConfirmReservationClubActivity, terrain, installation, view) }
        v_share.setOnClickListener { view -> onShareClick(this@ConfirmReservationClubActivity, terrain, installation, view) }
        v_go_to_reservations.setOnClickListener { view -> onBackClick(this@ConfirmReservationClubActivity, view) }
        v_challenge.setOnClickListener { view -> onChallengeClick(this@ConfirmReservationClubActivity, terrain, installation, view) }

        // Tracking Plan
        trackingPlan.trackScreen(mapOf(
            TrackingPlan.Screen.Level2 to 11,
            TrackingPlan.Screen.Chapter to "Club",
            TrackingPlan.Screen.Page to "reservation_confirmation"
        ))
    }

    override fun onStart() {
        super.onStart()

        // WonderPush
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.CourtReservationConfirmationClub)
    }

    /**
     * Overridden to only finish, so the back key, the reservations button and a successful
     * challenge all close just this screen.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Only a RESULT_OK from the challenge request acts; a cancelled challenge leaves this screen
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CHALLENGE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        onBackPressed()
                    }
                }
            }
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun setLoading(isLoading: Boolean) {
        v_progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Keys shared by createIntent and parseInputData; both must use the same names.
         */
        private const val EXTRA_TERRAIN = "EXTRA_TERRAIN"
        private const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"
        private const val EXTRA_PLAYER_2_ID = "EXTRA_PLAYER_2_ID"
        private const val EXTRA_PLAYER_3_ID = "EXTRA_PLAYER_3_ID"
        private const val EXTRA_PLAYER_4_ID = "EXTRA_PLAYER_4_ID"
        /**
         * Request code passed to startActivityForResult and matched in onActivityResult.
         */
        private const val REQUEST_CHALLENGE = 0

        /**
         * Every field is nullable because each extra can be absent from the intent.
         */
        data class InputData(val terrain: Terrain?, val installation: Installation?, val player2Id: String?, val player3Id: String?, val player4Id: String?)

        /**
         * Factory for this activity
         */
        fun createIntent(context: Context, terrain: Terrain?, installation: Installation?, player2Id: String?, player3Id: String?, player4Id: String?): Intent {
            /**
             * A null player id is still stored, and parseInputData reads it back as null, so the
             * matching loadPlayerInfo call is skipped.
             */
            val intent = Intent(context, ConfirmReservationClubActivity::class.java)
            intent.putExtra(EXTRA_TERRAIN, terrain)
            intent.putExtra(EXTRA_INSTALLATION, installation)
            intent.putExtra(EXTRA_PLAYER_2_ID, player2Id)
            intent.putExtra(EXTRA_PLAYER_3_ID, player3Id)
            intent.putExtra(EXTRA_PLAYER_4_ID, player4Id)
            return intent
        }

        fun parseInputData(intent: Intent): InputData {
            return InputData(
                terrain = intent.getParcelableExtra(EXTRA_TERRAIN),
                installation = intent.getParcelableExtra(EXTRA_INSTALLATION),
                player2Id = intent.getStringExtra(EXTRA_PLAYER_2_ID),
                player3Id = intent.getStringExtra(EXTRA_PLAYER_3_ID),
                player4Id = intent.getStringExtra(EXTRA_PLAYER_4_ID)
            )
        }

        /**
         * ACTION_EDIT with the event MIME type asks a calendar app to open a prefilled event: the
         * title comes from the court and club names, the start and end from the court's times in
         * milliseconds, and the description from the club address.
         */
        private fun onAddToCalendarClick(activity: ConfirmReservationClubActivity, terrain: Terrain?, installation: Installation?, view: View) {
            val calIntent = Intent(Intent.ACTION_EDIT)
            calIntent.type = "vnd.android.cursor.item/event"
            calIntent.putExtra(CalendarContract.Events.TITLE, activity.getString(R.string.event_calendar_instert_title, terrain?.terrainName, installation?.clubName))
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, terrain?.start?.timeInMillis)
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, terrain?.end?.timeInMillis)
            calIntent.putExtra(CalendarContract.Events.DESCRIPTION, installation?.address)

            // The event is tracked before launching, so it is recorded even when no calendar app
            // exists.
            activity.trackingPlan.trackEvent(mapOf(
                    TrackingPlan.Event.Level2 to 11,
                    TrackingPlan.Event.Chapter to "resa_club",
                    TrackingPlan.Event.Label to "ajout_agenda_reservation_club",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            ))

            // With no app able to handle the intent, startActivity throws
            // ActivityNotFoundException; the catch shows an error toast instead of crashing.
            try {
                activity.startActivity(calIntent)
            }
            catch (anf: ActivityNotFoundException) {
                Toast.makeText(activity, activity.getString(R.string.event_calendar_instert_error), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Builds the share text from the app name, court, club, and the start date and time
         * formatted by the utility extensions, then always shows a chooser titled from resources.
         */
        private fun onShareClick(activity: ConfirmReservationClubActivity, terrain: Terrain?, installation: Installation?, view: View) {
            val intro = activity.getString(R.string.app_name)
            val bookedTerrain = terrain?.terrainName
            val nomClub = installation?.clubName
            val date = terrain?.start?.time?.formatDayMonthNameDefaultZone()
            val heure = terrain?.start?.time?.formatTimeHhMm()
            val shareText = activity.getString(R.string.club_reservation_share, intro, bookedTerrain, nomClub, date, heure)

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.club_reservation_share_subject))
            intent.putExtra(Intent.EXTRA_TEXT, shareText)

            activity.trackingPlan.trackEvent(mapOf(
                    TrackingPlan.Event.Level2 to 11,
                    TrackingPlan.Event.Chapter to "resa_club",
                    TrackingPlan.Event.Label to "partage_reservation_club",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            ))

            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)))
        }

        /**
         * Goes through the overridden onBackPressed, which only finishes.
         */
        private fun onBackClick(activity: ConfirmReservationClubActivity, view: View) {
            activity.onBackPressed()
        }

        private fun onChallengeClick(activity: ConfirmReservationClubActivity, terrain: Terrain?, installation: Installation?, view: View) {
            activity.trackingPlan.trackEvent(mapOf(
                    TrackingPlan.Event.Level2 to 11,
                    TrackingPlan.Event.Chapter to "resa_club",
                    TrackingPlan.Event.Label to "defie_reservation_club",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            ))

            // A missing practice code is passed as an empty string to getPracticeNameForType.
            val typePratique = terrain?.codeTypePratique ?: ""
            val typeName = activity.viewModel.getPracticeNameForType(typePratique)

            // Both time arguments take the court's start instant in milliseconds; the club name
            // defaults to an empty string and the last argument is 0L.
            val reservation = ChallengeCreateMatchActivityContract.Reservation(
                terrain?.start?.time?.time,
                terrain?.start?.time?.time,
                installation?.clubName ?: "",
                typeName,
                0L
            )
            var partner: ChallengeCreateMatchActivityContract.Player? = null
            var opponent1: ChallengeCreateMatchActivityContract.Player? = null
            var opponent2: ChallengeCreateMatchActivityContract.Player? = null
            val players = activity.viewModel.players
            // Maps the loaded players to roles by count: one gives opponent1 only; two give
            // partner and opponent1; three give partner, opponent1 and opponent2. With zero or
            // more than three players, all roles stay null.
            when (players.size) {
                1 -> {
                    opponent1 = players[0]
                }
                2 -> {
                    partner = players[0]
                    opponent1 = players[1]
                }
                3 -> {
                    partner = players[0]
                    opponent1 = players[1]
                    opponent2 = players[2]
                }
            }
            // opponent2 goes in as partnerTwo; the screen is started for a result, so a RESULT_OK
            // reply closes this screen too.
            val i = ChallengeCreateMatchActivity
                    .createIntent(activity, partnerOne = partner, playerOne = opponent1, partnerTwo = opponent2, reservation = reservation, from = ChallengeCreateMatchActivityContract.From.Reservation, practice = typeName)
            activity.startActivityForResult(i, REQUEST_CHALLENGE)
        }
    }
}
