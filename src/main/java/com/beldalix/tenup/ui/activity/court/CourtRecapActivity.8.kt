package com.beldalix.tenup.ui.activity.court

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerResult
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import javax.inject.Inject
import timber.log.Timber

class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View, Injectable {

    companion object {
        private const val EXTRA_TERRAIN = "EXTRA_TERRAIN"
        private const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"
        private const val EXTRA_MRT_MODE = "EXTRA_MRT_MODE"
        private const val EXTRA_TICKET = "EXTRA_TICKET"
        private const val EXTRA_ONLINE_PAYMENT = "EXTRA_ONLINE_PAYMENT"
        private const val EXTRA_CARNET = "EXTRA_CARNET"
        private const val EXTRA_RESULT = "EXTRA_RESULT"
        private const val EXTRA_SAISIE_PARTENAIRE = "EXTRA_SAISIE_PARTENAIRE"
        private const val EXTRA_IS_FROM_RESERVATION_CALENDAR = "EXTRA_IS_FROM_RESERVATION_CALENDAR"

        /**
         * Each flag is written under the same key that extractInputData reads back, so renaming a
         * constant on one side breaks the round trip silently and the flag reads as false.
         */
        fun createIntent(
            context: Context,
            terrain: Terrain,
            installation: Installation,
            isMrtMode: Boolean = false,
            ticketAutorised: Boolean = false,
            carnetsReservantAutorise: Boolean = false,
            isPaymentEligible: Boolean = false,
            saisiePartenaire: Boolean,
            isFromReservationCalendar: Boolean = false
        ): Intent {
            Timber.d("createIntent ticketAutorised==$ticketAutorised")
            Timber.d(" isPaymentEligible createIntent ==$isPaymentEligible")
            return Intent(context, CourtRecapActivity::class.java).apply {
                putExtra(EXTRA_TERRAIN, terrain)
                putExtra(EXTRA_INSTALLATION, installation)
                putExtra(EXTRA_MRT_MODE, isMrtMode)
                putExtra(EXTRA_SAISIE_PARTENAIRE, saisiePartenaire)
                putExtra(EXTRA_TICKET, ticketAutorised)
                putExtra(EXTRA_CARNET, carnetsReservantAutorise)
                putExtra(EXTRA_ONLINE_PAYMENT, isPaymentEligible)
                putExtra(EXTRA_IS_FROM_RESERVATION_CALENDAR, isFromReservationCalendar)
            }
        }

        /**
         * Throws NullPointerException when the intent is null or carries no EXTRA_RESULT, so
         * callers must only pass an intent known to hold a PlayerResult.
         */
        fun getPlayerResult(intent: Intent?): PlayerResult = intent?.getParcelableExtra<PlayerResult>(EXTRA_RESULT)!!

        /**
         * Terrain and installation stay nullable because getParcelableExtra returns null for a
         * missing key, while every boolean flag falls back to false when absent.
         */
        fun extractInputData(intent: Intent) = InputData(
            terrain = intent.getParcelableExtra(EXTRA_TERRAIN),
            installation = intent.getParcelableExtra(EXTRA_INSTALLATION),
            isMrt = intent.getBooleanExtra(EXTRA_MRT_MODE, false),
            ticketAutorised = intent.getBooleanExtra(EXTRA_TICKET, false),
            carnetsReservantAutorise = intent.getBooleanExtra(EXTRA_CARNET, false),
            onlinePaymentAutorised = intent.getBooleanExtra(EXTRA_ONLINE_PAYMENT, false),
            saisiePartenaire = intent.getBooleanExtra(EXTRA_SAISIE_PARTENAIRE, false),
            isFromReservationCalendar = intent.getBooleanExtra(EXTRA_IS_FROM_RESERVATION_CALENDAR, false)
        ).apply {
            Timber.d("extractIntent ticketAutorised==$ticketAutorised")
            Timber.d("isPaymentEligible ticket ==$onlinePaymentAutorised")
        }

        /**
         * Mirrors the intent extras one to one, so a new extra needs a field here and a matching
         * putExtra in createIntent.
         */
        data class InputData(
            val terrain: Terrain?,
            val installation: Installation?,
            val isMrt: Boolean,
            val ticketAutorised: Boolean,
            val carnetsReservantAutorise: Boolean,
            val onlinePaymentAutorised: Boolean,
            val saisiePartenaire: Boolean,
            val isFromReservationCalendar: Boolean
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var ratingDialog: CheckAndDisplayRatingDialog

    @Inject
    lateinit var trackingPlan: TrackingPlan // Inject the tracking plan

    private var partnerAdapter: PartnerAdapter? = null
    private lateinit var arrayAdapter: ArrayAdapter<*>
    private var isLoading: Boolean = false
    private lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    private var reservationFormule: CourtRepository.ReservationFormule? = null
    private var isAthReservationType = false


    /**
     * Tracking runs in onStart, so the screen event fires again every time the activity returns to
     * the foreground, not only once on creation.
     */
    override fun onStart() {
        super.onStart()
        // Extract input data
        val inputData = extractInputData(intent)
        // Here is the tracking
            trackingPlan.trackEvent(
                mapOf(
                    Screen.Level2.key to 11,
                    Screen.Chapter.key to if (inputData.isMrt) "MRT" else "Club",
                    Screen.Page.key to "reservation_recap"
                )
            )
    }

    /**
     * The webview title always comes from the pass recap string, whatever the url points to.
     */
    private fun openPassWebview(url: String) {
        startActivity(
            WebviewActivity.createIntent(
                this,
                url,
                getString(R.string.court_reservation_recap_pass_webview)
            )
        )
    }

    /**
     * Returns true when no current user or person is loaded, because any id then differs from
     * null.
     */
    fun isOtherPlayer(result: PlayerResult): Boolean = result.id != courtRecapActivityViewModel.currentUser?.personne?.id

    fun setPlayerNameText(name: String?) {
        findViewById<AppCompatEditText>(R.id.playerNameEditText).setText(name)
    }

    /**
     * The parameter holds View objects rather than ids; every view gets the same visibility, with
     * false meaning gone rather than invisible.
     */
    fun setViewsVisible(isVisible: Boolean, vararg viewIds: View) {
        viewIds.forEach { viewId ->
            setVisibleOrGone(viewId, isVisible)
        }
    }

}
