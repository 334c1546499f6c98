/*
 * Shows the recap of a court slot and drives its booking. onCreate reads the terrain, installation
 * and flags from the launch intent and hands them to CourtRecapActivityViewModel. From then on the
 * screen mostly reacts to that view model's LiveData. Players are picked in
 * AddPlayerFormuleActivity. A returned PlayerResult goes through onActivityResult and
 * handlePlayerResult, and applyPlayerResult writes its id and name into playerNames and
 * playerSlots: index 0 for the reservation holder, 1 to 3 for the other players. MRT mode books
 * through bookButton and readyState. Club mode validates through the view model and a confirmation
 * screen started with request code 5.
 */
package com.beldalix.tenup.ui.activity.court

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.beldalix.data.model.ReservationFormule
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.hide
import com.beldalix.hideTextView
import com.beldalix.setGone
import com.beldalix.setVisible
import com.beldalix.show
import com.beldalix.showTextView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivity
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivityViewModel
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerResult
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerType
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.utils.formatAmountOptionalDecimals
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.orFalse
import com.beldalix.utils.setVisibleOrGone
import com.beldalix.utils.toIsoParisString
import com.google.android.material.snackbar.Snackbar
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_court_recap.*
import timber.log.Timber

/**
 * Injection must fill trackingPlan, viewModelFactory and ratingDialog before they are read.
 * viewModelFactory is read in onCreate, trackingPlan in onStart, and ratingDialog when a
 * confirmation result arrives. Reading a lateinit field earlier throws
 * UninitializedPropertyAccessException.
 */
class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View,
    Injectable {

    /**
     * REQUEST_ADD_PLAYER_FORMULE (1) marks every add-player launch. The confirmation screen is
     * started with the literal 5. onActivityResult tells the two apart only by these values, so
     * they must stay different.
     */
    companion object {
        const val REQUEST_ADD_PLAYER_FORMULE: Int = 1

        /**
         * Keys shared by createIntent and extractInputData. onActivityResult also reads
         * EXTRA_TERRAIN and EXTRA_IS_FROM_RESERVATION_CALENDAR through string literals of the same
         * values.
         */
        private const val EXTRA_TERRAIN = "EXTRA_TERRAIN"
        private const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"
        private const val EXTRA_MRT_MODE = "EXTRA_MRT_MODE"
        private const val EXTRA_TICKET = "EXTRA_TICKET"
        private const val EXTRA_ONLINE_PAYMENT = "EXTRA_ONLINE_PAYMENT"
        private const val EXTRA_CARNET = "EXTRA_CARNET"
        /**
         * createIntent does not write this key. getPlayerResult reads it from the intent handed
         * back to onActivityResult after an add-player screen.
         */
        private const val EXTRA_RESULT = "EXTRA_RESULT"
        private const val EXTRA_SAISIE_PARTENAIRE = "EXTRA_SAISIE_PARTENAIRE"
        private const val EXTRA_IS_FROM_RESERVATION_CALENDAR = "EXTRA_IS_FROM_RESERVATION_CALENDAR"

        /**
         * Every flag except saisiePartenaire defaults to false, so callers must always pass
         * saisiePartenaire. Each value is stored under its own key and read back by
         * extractInputData with the same false defaults.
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
         * Expects the result intent of an add-player screen. A null intent, or one without
         * EXTRA_RESULT, makes the !! throw a NullPointerException. onActivityResult only calls it
         * when data is non-null.
         */
        fun getPlayerResult(intent: Intent?): PlayerResult = intent?.getParcelableExtra<PlayerResult>(EXTRA_RESULT)!!

        /**
         * A missing boolean reads as false, and a missing terrain or installation reads as null.
         * onCreate, onStart and onActivityResult each call this on the activity's current intent,
         * so all three see the same launch values.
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
         * Field order matters. onCreate destructures this class by position, so inserting or
         * reordering a property shifts what each local receives there.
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
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var  ratingDialog: CheckAndDisplayRatingDialog

    private var partnerAdapter: PartnerAdapter? = null
    private var arrayAdapter: ArrayAdapter<*>? = null
    private var mLoadingViewIsLoading: Boolean = false

    private var isLoading: Boolean = false
    private var initialized = false
    var isProcessing = false

    /**
     * Assigned in onCreate once the factory returns the view model. The click handlers and
     * observers all read it, so nothing that touches it may run before that assignment.
     */
    lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    /**
     * Only the cotisationFormule observer in onCreate sets this, and every add-player launch sends
     * it as formuleMainPlayer. Opening a player picker before that LiveData has delivered a value
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cotisationIntitule: CourtRepository.ReservationFormule
    private var mPlayerSelectedIsPaid: Boolean = false
    private var mPlayerSelectedIsGuest: Boolean = false
    private var mPlayerSelectedIsGdi: Boolean = false
    /**
     * onCreate fills hasCotisation, isGuest and hasGdi from the ticket, carnet and online-payment
     * flags. Each add-player intent sends them as isTicketEligible, isCarnetEligible and
     * isPaymentEligible.
     */
    private var hasCotisation: Boolean = false
    private var isGuest: Boolean = false
    private var hasGdi: Boolean = false
    var hasTicket = false

    private var hasCarnet = false

    private var hasPass = false

    /**
     * Filled by the paymentGoto observer. While it is null, an MRT readyState value goes to
     * CourtRecapInfoListener. Once it is set, its payment URL and reservation id travel with the
     * payment or check-info intent.
     */
    private var reservationPayment: CourtRecapActivityViewModel.Goto.ReservationPayment? = null

    private var mActionDone = false

    private var terrain: Terrain? = null
    /**
     * Public and false by default. Only while it is true does updateTerrainSummary rewrite
     * paymentOnSiteLabel and the submitButton text.
     */
    var isEnabled = false
    private var reservationFormule: CourtRepository.ReservationFormule? = null
    private var isAthReservationType = false
    private lateinit var suggestAdapter: ArrayAdapter<String>
    private var isPartnerValid: Boolean = false
    private var isTicketAuthorised: Boolean = false
    private var isCarnetsReservantAutorise: Boolean = false
    /**
     * Starts as the online-payment flag and is overwritten by each mandatoryFlag3 value. The
     * add-player intents send hasGdi, not this field, as isPaymentEligible.
     */
    private var isPaymentEligible: Boolean = false
    private var isMrt: Boolean = false

    /**
     * Opens the picker for player slot 1. mandatory comes from visibility2 and is false while it
     * holds no value. lastPlayer is player1Cell only when invite2EditText holds text.
     * selectedFormuleId is playerNames[1]. allSelectedFormuleIds joins the whole list with the
     * default separator, keeping empty slots in place: ["F1", "", "P7", ""] gives "F1, , P7, ".
     */
    fun launchAddPlayer1Formule(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                codeClub = courtRecapActivityViewModel.codeClub,
                start = courtRecapActivityViewModel.start.time.toIsoParisString(),
                end = courtRecapActivityViewModel.end.time.toIsoParisString(),
                idCourt = courtRecapActivityViewModel.idCourt,
                date = courtRecapActivityViewModel.date.toIsoParisString(),
                playerType =
                    if (findViewById<ConstraintLayout>(R.id.invite2Container).isVisible) {
                        // Decided at click time: the invite type if invite2Container is visible,
                        // the adherent type otherwise. The PlayerResult carries this type back,
                        // and applyPlayerResult routes on it.
                        AddPlayerFormuleActivityContract.PlayerType.Player1Invite
                    } else {
                        AddPlayerFormuleActivityContract.PlayerType.Player1Adherent
                    },
                mandatory = courtRecapActivityViewModel.visibility2.value?.isMandatory ?: false,
                idCrm = courtRecapActivityViewModel.currentUser?.personne?.id,
                reservationUserName = courtRecapActivityViewModel.reservationPlayerName.value ?: "",
                lastPlayer = if (findViewById<AppCompatEditText>(R.id.invite2EditText).text?.length ?: 0 > 0) courtRecapActivityViewModel.player1Cell else null,
                formuleMainPlayer = cotisationIntitule,
                isTicketEligible = hasCotisation,
                isCarnetEligible = isGuest,
                selectedFormuleId = courtRecapActivityViewModel.playerNames.get(1),
                allSelectedFormuleIds = courtRecapActivityViewModel.playerNames.joinToString(),
                isPaymentEligible = hasGdi,
                selectedPlayerList = courtRecapActivityViewModel.playerSlots2,
                idCrmReservation = courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM,
            )

        // Every picker uses the same request code, so the slot is recovered from the
        // PlayerResult's type.
        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Slot 2 version of launchAddPlayer1Formule. It reads invite3Container, visibility3,
     * invite3EditText, player2Cell and playerNames[2].
     */
    fun launchAddPlayer2Formule(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                codeClub = courtRecapActivityViewModel.codeClub,
                start = courtRecapActivityViewModel.start.time.toIsoParisString(),
                end = courtRecapActivityViewModel.end.time.toIsoParisString(),
                idCourt = courtRecapActivityViewModel.idCourt,
                date = courtRecapActivityViewModel.date.toIsoParisString(),
                playerType =
                    if (findViewById<ConstraintLayout>(R.id.invite3Container).isVisible) {
                        AddPlayerFormuleActivityContract.PlayerType.Player2Invite
                    } else {
                        AddPlayerFormuleActivityContract.PlayerType.Player2Adherent
                    },
                mandatory = courtRecapActivityViewModel.visibility3.value?.isMandatory ?: false,
                idCrm = courtRecapActivityViewModel.currentUser?.personne?.id,
                reservationUserName = courtRecapActivityViewModel.reservationPlayerName.value ?: "",
                lastPlayer = if (findViewById<AppCompatEditText>(R.id.invite3EditText).text?.length ?: 0 > 0) courtRecapActivityViewModel.player2Cell else null,
                formuleMainPlayer = cotisationIntitule,
                isTicketEligible = hasCotisation,
                isCarnetEligible = isGuest,
                selectedFormuleId = courtRecapActivityViewModel.playerNames.get(2),
                allSelectedFormuleIds = courtRecapActivityViewModel.playerNames.joinToString(),
                isPaymentEligible = hasGdi,
                selectedPlayerList = courtRecapActivityViewModel.playerSlots2,
                idCrmReservation = courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM,
            )

        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Slot 3 version of launchAddPlayer1Formule. It reads invite4Container, visibility4,
     * invite4EditText, player3Cell and playerNames[3].
     */
    fun launchAddPlayer3Formule(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                codeClub = courtRecapActivityViewModel.codeClub,
                start = courtRecapActivityViewModel.start.time.toIsoParisString(),
                end = courtRecapActivityViewModel.end.time.toIsoParisString(),
                idCourt = courtRecapActivityViewModel.idCourt,
                date = courtRecapActivityViewModel.date.toIsoParisString(),
                playerType =
                    if (findViewById<ConstraintLayout>(R.id.invite4Container).isVisible) {
                        AddPlayerFormuleActivityContract.PlayerType.Player3Invite
                    } else {
                        AddPlayerFormuleActivityContract.PlayerType.Player3Adherent
                    },
                mandatory = courtRecapActivityViewModel.visibility4.value?.isMandatory ?: false,
                idCrm = courtRecapActivityViewModel.currentUser?.personne?.id,
                reservationUserName = courtRecapActivityViewModel.reservationPlayerName.value ?: "",
                lastPlayer = if (findViewById<AppCompatEditText>(R.id.invite4EditText).text?.length ?: 0 > 0) courtRecapActivityViewModel.player3Cell else null,
                formuleMainPlayer = cotisationIntitule,
                isTicketEligible = hasCotisation,
                isCarnetEligible = isGuest,
                selectedFormuleId = courtRecapActivityViewModel.playerNames.get(3),
                allSelectedFormuleIds = courtRecapActivityViewModel.playerNames.joinToString(),
                isPaymentEligible = hasGdi,
                selectedPlayerList = courtRecapActivityViewModel.playerSlots2,
                idCrmReservation = courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM,
            )

        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Opens the picker for the reservation holder with PlayerType.PlayerReservation, no last
     * player, and playerNames[0] as the selected formule id. No mandatory flag is passed, so
     * buildIntent's own default for it applies.
     */
    fun launchAddReservationPlayer(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                codeClub = courtRecapActivityViewModel.codeClub,
                start = courtRecapActivityViewModel.start.time.toIsoParisString(),
                end = courtRecapActivityViewModel.end.time.toIsoParisString(),
                idCourt = courtRecapActivityViewModel.idCourt,
                date = courtRecapActivityViewModel.date.toIsoParisString(),
                playerType = AddPlayerFormuleActivityContract.PlayerType.PlayerReservation,
                idCrm = courtRecapActivityViewModel.currentUser?.personne?.id,
                lastPlayer = null,
                formuleMainPlayer = cotisationIntitule,
                reservationUserName = courtRecapActivityViewModel.reservationPlayerName.value ?: "",
                isTicketEligible = hasCotisation,
                isCarnetEligible = isGuest,
                selectedFormuleId = courtRecapActivityViewModel.playerNames.get(0),
                allSelectedFormuleIds = courtRecapActivityViewModel.playerNames.joinToString(),
                isPaymentEligible = hasGdi,
                selectedPlayerList = courtRecapActivityViewModel.playerSlots2,
                idCrmReservation = courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM,
            )

        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Start, end and date are formatted with toIsoParisString before being sent. A null current
     * user, personne or GDI profile is passed as a null id rather than failing, and the visibility
     * flag defaults to false when the LiveData holds no value yet. Every handler uses
     * REQUEST_ADD_PLAYER_FORMULE; only the PlayerType passed in the intent separates the slots and
     * adherent from invite.
     */
    private fun startAddPlayer(playerType: PlayerType, visibility: CourtRecapActivityViewModel.PlayerVisibility?) {
        // Unlike the launchAddPlayerN methods, the arguments here are positional and must keep
        // buildIntent's parameter order. The selected formule id is always empty and lastPlayer
        // always null, whatever the slot holds.
        startActivityForResult(
            AddPlayerFormuleActivity.buildIntent(
                this,
                courtRecapActivityViewModel.codeClub,
                courtRecapActivityViewModel.start.time.toIsoParisString(),
                courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtRecapActivityViewModel.idCourt,
                courtRecapActivityViewModel.date.toIsoParisString(),
                playerType,
                courtRecapActivityViewModel.currentUser?.personne?.id,
                visibility?.isMandatory ?: false,
                courtRecapActivityViewModel.reservationPlayerName.value ?: "",
                null,
                cotisationIntitule,
                hasCotisation,
                isGuest,
                "",
                courtRecapActivityViewModel.playerNames.joinToString(),
                hasGdi,
                courtRecapActivityViewModel.playerSlots2,
                courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM
            ),
            REQUEST_ADD_PLAYER_FORMULE
        )
    }

    // Player 1 handlers read visibility2, player 2 visibility3 and player 3 visibility4.
    fun onPlayer1AdherentClick(view: View) = startAddPlayer(PlayerType.Player1Adherent, courtRecapActivityViewModel.visibility2.value)

    fun onPlayer1InviteClick(view: View) = startAddPlayer(PlayerType.Player1Invite, courtRecapActivityViewModel.visibility2.value)

    fun onPlayer2AdherentClick(view: View) = startAddPlayer(PlayerType.Player2Adherent, courtRecapActivityViewModel.visibility3.value)

    fun onPlayer2InviteClick(view: View) = startAddPlayer(PlayerType.Player2Invite, courtRecapActivityViewModel.visibility3.value)

    /**
     * Slot 3 adherent and invite handlers, both reading visibility4. bindClickListeners wires them
     * to the Ih and Jh buttons.
     */
    private fun onAddAdherentClick(view: View) = startAddPlayer(PlayerType.Player3Adherent, courtRecapActivityViewModel.visibility4.value)

    private fun onAddInviteClick(view: View) = startAddPlayer(PlayerType.Player3Invite, courtRecapActivityViewModel.visibility4.value)

    /**
     * Opens a page bundled in the app assets in WebviewActivity, titled with webview_hour_rent.
     * onCreate wires it to infoButton in MRT mode only.
     */
    private fun onRentTermsClick(view: View) {
        startActivity(
            WebviewActivity.createIntent(
                this,
                "file:///android_asset/CGU_Location Horaire.html",
                getString(R.string.webview_hour_rent)
            )
        )
    }

    /**
     * closeButton and cancelButton both end in onBackPressed, so these exits set no activity
     * result.
     */
    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun onValidateClick(view: View) {
        courtRecapActivityViewModel.validateClicked()
    }

    private fun onCancelClick(view: View) {
        onBackPressed()
    }

    /**
     * Only the three invite types change anything, each making its own layout visible. Adherent
     * and reservation types fall to else. Nothing here hides a layout shown earlier.
     */
    fun showPlayerLayout(playerType: PlayerType) {
        when (playerType) {
            is PlayerType.Player1Invite ->
                findViewById<ConstraintLayout>(R.id.ka).visibility = View.VISIBLE
            is PlayerType.Player2Invite ->
                findViewById<ConstraintLayout>(R.id.la).visibility = View.VISIBLE
            is PlayerType.Player3Invite ->
                findViewById<ConstraintLayout>(R.id.ma).visibility = View.VISIBLE
            else -> Unit
        }
    }

    /**
     * Picks the label text from hasTicket and hasCarnet, checked in this order: both true gives
     * court_recap_has_carnet, ticket alone court_recap_has_ticket, carnet alone
     * court_recap_has_carnet_2, and neither court_recap_text. The label is made visible in every
     * case.
     */
    fun updateEligibilityLabels() {
        Timber.d("ELIGIBILITY - TICKET : $hasTicket | CARNET : $hasCarnet")

        findViewById<TextView>(R.id.lg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.lg).text = when {
            hasTicket && hasCarnet -> getString(R.string.court_recap_has_carnet)
            hasTicket -> getString(R.string.court_recap_has_ticket)
            hasCarnet -> getString(R.string.court_recap_has_carnet_2)
            else -> getString(R.string.court_recap_text)
        }

        // zh, Eh and Jh are wired to the invite handlers of slots 1 to 3; yh, Dh and Ih to the
        // adherent handlers. With neither right, the invite buttons are removed and the adherent
        // buttons get court_recap_text_2. With either right, all six show and the adherent buttons
        // get court_recap_text_3.
        if (!hasTicket && !hasCarnet) {
            findViewById<Button>(R.id.zh).visibility = View.GONE
            findViewById<Button>(R.id.Eh).visibility = View.GONE
            findViewById<Button>(R.id.Jh).visibility = View.GONE

            findViewById<Button>(R.id.yh).text = getString(R.string.court_recap_text_2)
            findViewById<Button>(R.id.Dh).text = getString(R.string.court_recap_text_2)
            findViewById<Button>(R.id.Ih).text = getString(R.string.court_recap_text_2)
        } else {
            findViewById<Button>(R.id.zh).visibility = View.VISIBLE
            findViewById<Button>(R.id.Eh).visibility = View.VISIBLE
            findViewById<Button>(R.id.Jh).visibility = View.VISIBLE

            findViewById<Button>(R.id.yh).text = getString(R.string.court_recap_text_3)
            findViewById<Button>(R.id.Dh).text = getString(R.string.court_recap_text_3)
            findViewById<Button>(R.id.Ih).text = getString(R.string.court_recap_text_3)
        }
    }

    /**
     * Counts above 1 use court_recap_text_4. Both 0 and 1 use court_recap_text_5. The count goes
     * in as a string, so 4 is passed as "4".
     */
    fun showPlayerCount(count: Int) {
        findViewById<TextView>(R.id.kg).text =
            if (count > 1) getString(R.string.court_recap_text_4, count.toString())
            else getString(R.string.court_recap_text_5, count.toString())
    }

    fun onPlayerResult(result: PlayerResult) {
    }

    // withRepeat extends the end time and the price to the next slot
    fun updateTerrainSummary(withRepeat: Boolean) {
        // Starts from the slot's own end and price. A missing terrain or price becomes -1.0, and
        // priceNextSlot also falls back to -1.0. Example: price 20.0, priceNextSlot 15.0 and
        // withRepeat true give price 35.0 and slotEnd = endNextSlot. With withRepeat false they
        // stay 20.0 and end.
        var slotEnd: Calendar? = terrain?.end
        var price = terrain?.price ?: -1.0
        val priceNextSlot = terrain?.priceNextSlot ?: -1.0
        if (withRepeat) {
            slotEnd = terrain?.endNextSlot
            // A price of -1 marks an unknown price and is kept as is. A missing next-slot price
            // adds 0.0. Any price above -1, including 0.0, gets the addition.
            if (price > -1) {
                price += terrain?.priceNextSlot ?: 0.0
            }
        }
        // The summary string depends on priceNextSlot alone. 2.0 or more picks
        // court_recap_date_summary. Anything lower, including a missing price read as -1.0, picks
        // court_recap_date_summary_2. Both strings get the slot's end, the next slot's end and the
        // formatted next-slot price, whatever withRepeat is.
        val dateSummary = if (priceNextSlot >= 2) R.string.court_recap_date_summary else R.string.court_recap_date_summary_2
        dateSummaryLabel.text = getString(
            dateSummary,
            terrain?.end?.time?.let { formatTimeHhMm(it) },
            terrain?.endNextSlot?.time?.let { formatTimeHhMm(it) },
            ClubTerrainListActivityViewModel.formatPrice(priceNextSlot),
        )
        priceLabel.text = ClubTerrainListActivityViewModel.formatPrice(price)
        // Payment on site is matched by payment code; it shows the on-site label and the plain
        // submit text. Any other payment method hides the label and puts the price into the
        // button, 35.0 in the example above.
        if (isEnabled) {
            if (terrain?.moyenDePaiement?.code == GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE.code) {
                paymentOnSiteLabel.showTextView()
                submitButton.text = getString(R.string.court_recap_submit_button)
            } else {
                paymentOnSiteLabel.hideTextView()
                submitButton.text = getString(R.string.court_recap_submit_button_2, ClubTerrainListActivityViewModel.formatPrice(price))
            }
        }
        // Requires a terrain with a start, and a non-null end for the chosen mode (end, or
        // endNextSlot with withRepeat). Any of these being null throws here. The duration runs
        // from start to slotEnd, so withRepeat lengthens it by the next slot.
        durationLabel.text = ClubTerrainListActivityViewModel.formatDuration(terrain!!.start!!.timeInMillis, slotEnd!!.timeInMillis)
        // Formats the start in the default locale as day, month name, a dash, then hours and
        // minutes around a literal h. With an English locale this gives "14 June - 18h30",
        // followed by slotEnd as hours and minutes.
        dateLabel.text = getString(
            R.string.court_recap_text_6,
            SimpleDateFormat("dd MMMM - HH'h'mm", Locale.getDefault()).format(
                terrain?.start?.time!!,
            ),
            formatTimeHhMm(slotEnd.time),
        )
    }

    /**
     * Writes a picked formule into the matching input and reports it to the view model. The
     * reservation slot reports through onFormuleSelected. Slots 1 to 3 report through
     * setPlayerNFormule, with isEligible taken from visibility2, 3 or 4 (false while empty). Any
     * other player type updates nothing but still reaches the click-area bindings at the end.
     */
    fun bindPlayerFormules(
        action: List<ReservationFormule?>,
        formuleId: String,
        player: PlayerType,
    ) {
        when (player) {
            is PlayerType.PlayerReservation -> {
                // Uses the label of the first entry whose id equals formuleId. With no match, a
                // null entry or an empty list, the input stays blank while the id is still passed
                // on.
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                reservationFormuleInput.setText(formuleLabel)
                this@CourtRecapActivity.courtRecapActivityViewModel.onFormuleSelected(formuleId)
            }
            is PlayerType.Player1Adherent,
            PlayerType.Player1Invite,
            -> {
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                action.map { Timber.d("**--label = ${it?.label}") }
                player1FormuleInput.setText(formuleLabel)
                // Tapping the filled formule input again reopens the same slot's picker.
                player1FormuleInput.setOnClickListener { launchAddPlayer1Formule(it) }
                Timber.d("**formuleId onFormulePlayer2Selected =$formuleId")
                courtRecapActivityViewModel.setPlayer1Formule(
                    formuleId = formuleId,
                    isEligible = courtRecapActivityViewModel.visibility2.value?.isMandatory.orFalse(),
                )
            }
            is PlayerType.Player2Adherent,
            PlayerType.Player2Invite,
            -> {
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                player2FormuleInput.setText(formuleLabel)
                player2FormuleInput.setOnClickListener { launchAddPlayer2Formule(it) }
                Timber.d("**formuleId onFormulePlayer3Selected =$formuleId")
                courtRecapActivityViewModel.setPlayer2Formule(
                    formuleId = formuleId,
                    isEligible = courtRecapActivityViewModel.visibility3.value?.isMandatory ?: false,
                )
            }
            is PlayerType.Player3Adherent,
            PlayerType.Player3Invite,
            -> {
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                player3FormuleInput.setText(formuleLabel)
                player3FormuleInput.setOnClickListener { launchAddPlayer3Formule(it) }
                courtRecapActivityViewModel.setPlayer3Formule(
                    formuleId = formuleId,
                    isEligible = courtRecapActivityViewModel.visibility4.value?.isMandatory ?: false,
                )
            }
            else -> {}
        }

        // These run after every call, whatever the type, so from the first applied result on, all
        // three click areas open their slot's picker.
        player1FormuleClickArea.setOnClickListener { launchAddPlayer1Formule(it) }
        player2FormuleClickArea.setOnClickListener { launchAddPlayer2Formule(it) }
        player3FormuleClickArea.setOnClickListener { launchAddPlayer3Formule(it) }
    }

    /**
     * A result whose playerId differs from the current user's personne id is applied to the
     * screen; one matching it goes to onPlayerResult. With no loaded user the id side is null, so
     * any non-null playerId counts as another player.
     */
    fun handlePlayerResult(playerResult: PlayerResult) {
        if (isOtherPlayer(playerResult)) {
            applyPlayerResult(playerResult, playerResult.lastPlayerSelected)
        } else {
            onPlayerResult(playerResult)
        }
    }

    /**
     * Changes submitButton and validateButton only when the button exists and is VISIBLE. A hidden
     * button keeps the enabled state and colour it had, so a button shown later does not reflect
     * calls made while it was hidden.
     */
    fun setValidateButtonsEnabled(enabled: Boolean) {
        val primaryButton = findViewById<Button>(R.id.submitButton)
        if (primaryButton != null && primaryButton.visibility == View.VISIBLE) {
            if (enabled) {
                primaryButton.isEnabled = true
                primaryButton.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.selected_card_background),
                )
            } else {
                primaryButton.isEnabled = false
                primaryButton.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.button_results_disabled),
                )
            }
        }

        val fallbackButton = findViewById<Button>(R.id.validateButton)
        if (fallbackButton != null && fallbackButton.visibility == View.VISIBLE) {
            if (enabled) {
                fallbackButton.isEnabled = true
                fallbackButton.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.selected_card_background),
                )
            } else {
                fallbackButton.isEnabled = false
                fallbackButton.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.button_results_disabled),
                )
            }
        }
    }

    /**
     * While the pass checkbox container is shown, this method decides: phoneOk, a checked box and
     * a visible checkbox are all required. Otherwise the decision goes to the view model's
     * updateCanValidate, whose canValidate LiveData is observed in onCreate.
     */
    fun updateValidationState(phoneOk: Boolean) {
        if (passCheckBoxContainer.visibility == View.VISIBLE) {
            setValidateButtonsEnabled(phoneOk && passCheckbox.isChecked && passCheckbox.visibility == View.VISIBLE)
        } else {
            courtRecapActivityViewModel.updateCanValidate()
        }
    }

    /**
     * Resets the three player slots on screen only: names and formules blanked, player layouts
     * hidden, add layouts shown. Unlike clearPlayerSlot, it leaves playerNames, playerSlots and
     * the formule layouts untouched. Each id must resolve to a ConstraintLayout or the cast
     * throws.
     */
    fun clearAllPlayerFields() {
        player1NameInput.text = null
        player2NameInput.text = null
        player3NameInput.text = null
        player1FormuleInput.setText("")
        player2FormuleInput.setText("")
        player3FormuleInput.setText("")

        (findViewById<android.view.View>(R.id.player1Layout) as ConstraintLayout).setVisibility(android.view.View.GONE)
        (findViewById<android.view.View>(R.id.player2Layout) as ConstraintLayout).setVisibility(android.view.View.GONE)
        (findViewById<android.view.View>(R.id.player3Layout) as ConstraintLayout).setVisibility(android.view.View.GONE)

        (findViewById<android.view.View>(R.id.addPlayer1Layout) as ConstraintLayout).setVisibility(android.view.View.VISIBLE)
        (findViewById<android.view.View>(R.id.addPlayer2Layout) as ConstraintLayout).setVisibility(android.view.View.VISIBLE)
        (findViewById<android.view.View>(R.id.addPlayer3Layout) as ConstraintLayout).setVisibility(android.view.View.VISIBLE)
    }

    /**
     * Clears the view model's playerNames and playerSlots at slotIndex, then the matching views
     * for 1, 2 or 3, and finally asks the view model to recompute validation. Slot 0 clears only
     * the lists. Example: 2 blanks playerNames[2] and playerSlots[2], hides player2Layout and
     * player2FormuleLayout, and shows addPlayer2Layout.
     */
    fun clearPlayerSlot(slotIndex: Int) {
        this@CourtRecapActivity.courtRecapActivityViewModel.let {
            it.playerNames[slotIndex] = ""
            it.playerSlots[slotIndex] = ""
        }

        when (slotIndex) {
            1 -> {
                player1NameInput.text = null
                player1FormuleInput.setText("")
                (findViewById<android.view.View>(R.id.player1Layout) as ConstraintLayout).setVisibility(android.view.View.GONE)
                (findViewById<android.view.View>(R.id.addPlayer1Layout) as ConstraintLayout).setVisibility(android.view.View.VISIBLE)
                (findViewById<android.view.View>(R.id.player1FormuleLayout) as ConstraintLayout).setVisibility(android.view.View.GONE)
            }
            2 -> {
                player2NameInput.text = null
                player2FormuleInput.setText("")
                (findViewById<android.view.View>(R.id.player2Layout) as ConstraintLayout).setVisibility(android.view.View.GONE)
                (findViewById<android.view.View>(R.id.addPlayer2Layout) as ConstraintLayout).setVisibility(android.view.View.VISIBLE)
                (findViewById<android.view.View>(R.id.player2FormuleLayout) as ConstraintLayout).setVisibility(android.view.View.GONE)
            }
            3 -> {
                player3NameInput.text = null
                player3FormuleInput.setText("")
                (findViewById<android.view.View>(R.id.player3Layout) as ConstraintLayout).setVisibility(android.view.View.GONE)
                (findViewById<android.view.View>(R.id.addPlayer3Layout) as ConstraintLayout).setVisibility(android.view.View.VISIBLE)
                (findViewById<android.view.View>(R.id.player3FormuleLayout) as ConstraintLayout).setVisibility(android.view.View.GONE)
            }
        }

        this@CourtRecapActivity.courtRecapActivityViewModel.updateCanValidate()
    }

    /**
     * Anchored on the view with id button. LENGTH_LONG and up to ten lines let long messages show
     * in full. Every errorMessage value is shown through here.
     */
    fun showSnackbar(message: String) {
        val rootView = findViewById<View>(R.id.button)
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
            .setTextMaxLines(10)
            .show()
    }

    /**
     * For the reservation holder, only the formule is bound and index 0 filled. For slots 1 to 3
     * it marks the slot filled and passes the result and cell to the view model. It then shows the
     * invite layout for invite types, writes the name, binds the formule, and stores playerId and
     * playerName at the slot's index. A null playerId or playerName is stored as an empty string.
     */
    fun applyPlayerResult(
        result: PlayerResult,
        player: SimpleRecentPlayerAdapter.PlayerCell?
    ) {
        when (result.playerType) {
            is PlayerType.PlayerReservation -> {
                bindPlayerFormules(result.formule, result.selectedFormuleId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(0, result.playerId.orEmpty())
                courtRecapActivityViewModel.playerSlots[0] = result.playerName?:""
                Timber.d("sss 0 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")
            }
            is PlayerType.Player1Adherent, PlayerType.Player1Invite -> {

                // updatePlayerVisibility always receives the adherent type. Adherent and invite
                // share a branch there, so invite results get the same layout changes.
                updatePlayerVisibility(PlayerType.Player1Adherent)
                courtRecapActivityViewModel.onPlayer1Selected(result, player)
                showPlayerLayout(result.playerType)
                // A null or empty name leaves the field empty and shows court_recap_text_7 as
                // hint. A name clears the hint.
                findViewById<AppCompatEditText>(R.id.P9).setText(result.playerName)
                findViewById<AppCompatEditText>(R.id.P9).hint =
                    if (result.playerName.isNullOrEmpty()) getString(R.string.court_recap_text_7) else ""
                // bindPlayerFormules, and with it setPlayer1Formule, runs before index 1 of
                // playerNames and playerSlots is written below.
                bindPlayerFormules(result.formule, result.selectedFormuleId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(1, result.playerId.orEmpty())
                courtRecapActivityViewModel.playerSlots[1] = result.playerName?:""
                Timber.d("sss 1 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")

            }
            is PlayerType.Player2Adherent, PlayerType.Player2Invite -> {
                // Slot 2 passes the result to the view model before calling
                // updatePlayerVisibility, the reverse of slot 1's order. Slot 3 follows slot 2's
                // order.
                courtRecapActivityViewModel.onPlayer2Selected(result, player)
                updatePlayerVisibility(PlayerType.Player2Adherent)
                showPlayerLayout(result.playerType)
                findViewById<AppCompatEditText>(R.id.Q9).setText(result.playerName)
                findViewById<AppCompatEditText>(R.id.Q9).hint =
                    if (result.playerName.isNullOrEmpty()) getString(R.string.court_recap_text_7) else ""
                bindPlayerFormules(result.formule, result.selectedFormuleId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(2, result.playerId.orEmpty())
                courtRecapActivityViewModel.playerSlots[2] = result.playerName?:""

                Timber.d("sss 2 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")
            }
            is PlayerType.Player3Adherent, PlayerType.Player3Invite -> {
                courtRecapActivityViewModel.onPlayer3Selected(result, player)
                updatePlayerVisibility(PlayerType.Player3Adherent)
                showPlayerLayout(result.playerType)
                findViewById<AppCompatEditText>(R.id.R9).setText(result.playerName)
                findViewById<AppCompatEditText>(R.id.R9).hint =
                    if (result.playerName.isNullOrEmpty()) getString(R.string.court_recap_text_7) else ""
                bindPlayerFormules(result.formule, result.selectedFormuleId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(3, result.playerId.orEmpty())
                courtRecapActivityViewModel.playerSlots[3] = result.playerName?:""

                Timber.d("sss 3 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")
            }

            else -> {}
    }
}
    /**
     * For a slot 1 to 3 type, it hides one layout and shows another. Three more views are shown
     * only when that slot's visibility LiveData says mandatory, which is false while it holds no
     * value. Adherent and invite types of a slot share a branch; any other type does nothing.
     */
    fun updatePlayerVisibility(playerType: PlayerType) {
        when (playerType) {
            is PlayerType.Player1Adherent, PlayerType.Player1Invite -> {
                findViewById<ConstraintLayout>(R.id.G0).visibility = (View.GONE)
                findViewById<ConstraintLayout>(R.id.h7).visibility = (View.VISIBLE)
                val isMandatoryVisible = courtRecapActivityViewModel.visibility2.value?.isMandatory?:false
                // setViewsVisible shows or removes all three views together.
                setViewsVisible(isMandatoryVisible, findViewById(R.id.B9), findViewById(R.id.Bh), findViewById(R.id.vn))
            }
            is PlayerType.Player2Adherent, PlayerType.Player2Invite -> {
                findViewById<ConstraintLayout>(R.id.H0).visibility = (View.GONE)
                findViewById<ConstraintLayout>(R.id.i7).visibility = (View.VISIBLE)
                // Slot 2 reads visibility3Live.
                val isMandatoryVisible = courtRecapActivityViewModel.visibility3.value?.isMandatory?:false
                setViewsVisible(isMandatoryVisible, findViewById(R.id.C9), findViewById(R.id.Gh), findViewById(R.id.wn))
            }
            is PlayerType.Player3Adherent, PlayerType.Player3Invite -> {
                findViewById<ConstraintLayout>(R.id.I0).visibility = (View.GONE)
                findViewById<ConstraintLayout>(R.id.j7).visibility = (View.VISIBLE)
                val isMandatoryVisible = courtRecapActivityViewModel.visibility4.value?.isMandatory?:false
                setViewsVisible(isMandatoryVisible, findViewById(R.id.D9), findViewById(R.id.Lh), findViewById(R.id.xn))
            }

            else -> {}
        }
    }
    /**
     * Shows or hides the FftProgressBar. onCreate hides it in MRT mode.
     */
    fun setProgressVisible(flag: Boolean) {
        if (flag) {
            findViewById<FftProgressBar>(R.id.oj).show()
        } else {
            findViewById<FftProgressBar>(R.id.oj).hide()
        }
    }

    /**
     * Wires the pickers. G9 and A9 open the reservation holder's picker. yh and zh open slot 1 as
     * adherent and invite, Dh and Eh slot 2, and Ih and Jh slot 3. The handlers read the view
     * model only on click, so they work once onCreate has assigned it.
     */
    fun bindClickListeners() {
        findViewById<View>(R.id.G9).setOnClickListener { launchAddReservationPlayer(it) }
        findViewById<AppCompatEditText>(R.id.A9).setOnClickListener { launchAddReservationPlayer(it) }


        findViewById<Button>(R.id.yh).setOnClickListener {
            onPlayer1AdherentClick(it)
        }

        findViewById<Button>(R.id.zh).setOnClickListener {
            onPlayer1InviteClick(it)
        }

        findViewById<Button>(R.id.Dh).setOnClickListener {
            onPlayer2AdherentClick(it)
        }

        findViewById<Button>(R.id.Eh).setOnClickListener {
            onPlayer2InviteClick(it)
        }

        findViewById<Button>(R.id.Ih).setOnClickListener {
            onAddAdherentClick(it)
        }

        findViewById<Button>(R.id.Jh).setOnClickListener {
            onAddInviteClick(it)
        }
    }

    /**
     * REQUEST_ADD_PLAYER_FORMULE carries a picked player back; 5 follows the booking flow and ends
     * this screen once the rating dialog closes. Any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_ADD_PLAYER_FORMULE -> {
                // With no data intent, for example a cancel without data, handlePlayerResult is
                // skipped but validation is still recomputed. resultCode is not read, so any
                // returned data is applied.
                data?.let { handlePlayerResult(getPlayerResult(it)) }
                courtRecapActivityViewModel.updateCanValidate()
            }

            // Runs for any resultCode from the confirmation screen. The dialog is labelled "MRT"
            // or "Club" from the launch intent. Its callback either hands the terrain back to the
            // caller or returns to MainActivity, then finishes.
            5 -> {
                ratingDialog.show(
                    this@CourtRecapActivity,
                    if (extractInputData(intent).isMrt) "MRT" else "Club"
                ) {
                    // These literal keys have the same values as
                    // EXTRA_IS_FROM_RESERVATION_CALENDAR and EXTRA_TERRAIN. Renaming one side
                    // alone breaks the lookup.
                    if (intent.getBooleanExtra("EXTRA_IS_FROM_RESERVATION_CALENDAR",false)){
                        val extraIntent = Intent()
                        extraIntent.putExtra("EXTRA_TERRAIN",intent.getParcelableExtra<Parcelable>("EXTRA_TERRAIN"))
                        // The launch terrain is copied into a fresh intent with RESULT_OK for the
                        // screen that opened this one from the reservation calendar.
                        setResult(RESULT_OK,extraIntent)

                    }
                    else{
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and
                        // removes the activities above it in the task.
                        startActivity(MainActivity.createIntent(this).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Order matters. The layout is set before any synthetic view is touched. Views and listeners
     * are then set from the launch flags, and the view model is created. Loading starts before the
     * observers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_court_recap)

        // Positional destructuring of InputData. The skipped last component is
        // isFromReservationCalendar, which onActivityResult reads later through the raw key.
        val (terrain, installation, isMrt, isTicketAuthorised, isCarnetsReservantAutorise,
            isOnlinePaymentAuthorised, isSaisiePartenaire, _) = extractInputData(intent)
        this.isTicketAuthorised = isTicketAuthorised
        this.isCarnetsReservantAutorise = isCarnetsReservantAutorise
        isPaymentEligible = isOnlinePaymentAuthorised
        hasCotisation = isTicketAuthorised
        isGuest = isCarnetsReservantAutorise
        hasGdi = isOnlinePaymentAuthorised
        this.isMrt = isMrt
        this.terrain = terrain

        Timber.d("recap --> auth ==> $isTicketAuthorised")
        Timber.d("isPaymentEligible court recap ==> $isPaymentEligible")

        // The double-slot option appears only in MRT mode with a positive next-slot price. A
        // missing next-slot price counts as 0.0.
        if (isMrt && (terrain?.priceNextSlot ?: 0.0) > 0.0) {
            doubleSlotContainer.setVisible()
        } else {
            doubleSlotContainer.setGone()
        }
        // Runs before the view model exists and needs only the terrain field. Its non-null
        // assertions require the launch terrain to have a start and an end.
        updateTerrainSummary(false)

        if (isMrt) {
            availabilityTextView.visibility = View.VISIBLE
            // bookButton follows the terms checkbox: disabled until the box is checked, then
            // enabled or disabled on every toggle.
            cgvCheckBox.setOnCheckedChangeListener { _, isChecked -> bookButton.isEnabled = isChecked }
            bookButton.isEnabled = cgvCheckBox.isChecked
            if (terrain?.moyenDePaiement?.code == GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE.code) {
                paymentOnSiteLabel.setVisible()
                bookButton.text = getString(R.string.book_terrain_on_site)
            } else {
                paymentOnSiteLabel.setGone()
                // A missing price leaves the format argument null.
                bookButton.text = getString(R.string.book_terrain_frais, terrain?.price?.let { ClubTerrainListActivityViewModel.formatPrice(it) })
            }
            infoButton.setOnClickListener { view -> onRentTermsClick(view) }
            cancelButton.setOnClickListener { view -> onCancelClick(view) }
            // The booking waits for the profile check; readyState then books or asks for the
            // missing payment information.
            bookButton.setOnClickListener { courtRecapActivityViewModel.loadUserForReady() }

            // MRT mode swaps the club validateButton for the MRT buttons. Hiding validateButton
            // also stops the setDateSelected step below from running.
            mrtButtons.setVisible()
            validateButton.setGone()
            capsule.setVisible()
            setProgressVisible(false)
        } else {
            // Club mode hides the terms checkbox and its text.
            cgvCheckBoxContainer.setGone()
            cvgText.setGone()
        }

        // The option books the next slot too
        optionSwitch.setOnCheckedChangeListener { _, isChecked ->
            courtRecapActivityViewModel.reserveNextSlot = isChecked
            // Keeps the view model's next-slot choice in step with the switch, along with the
            // summary's end time, duration and price.
            updateTerrainSummary(isChecked)
        }
        paymentCheckBox.setOnCheckedChangeListener { _, isChecked -> courtRecapActivityViewModel.setCourtSelected(isChecked) }
        closeButton.setOnClickListener { view -> onBackButtonClick(view) }
        validateButton.setOnClickListener { view -> onValidateClick(view) }

        // viewModelFactory must be injected by now. The listeners set above read
        // courtRecapActivityViewModel only when they fire, which is after this assignment.
        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CourtRecapActivityViewModel::class.java)
        courtRecapActivityViewModel = viewModel
        bindClickListeners()

        courtRecapActivityViewModel.loadUser()
        // Positional call in a different order from InputData: after isMrt come the ticket,
        // saisiePartenaire, carnet and online-payment flags.
        courtRecapActivityViewModel.loadTerrain(terrain, installation, isMrt, isTicketAuthorised, isSaisiePartenaire, isCarnetsReservantAutorise, isOnlinePaymentAuthorised)
        Timber.d("isPaymentEligible with v model = $isPaymentEligible")
        courtRecapActivityViewModel.listenRemoteConfig(this)

        // Skipped in MRT mode, where validateButton was just hidden.
        if (validateButton.visibility == View.VISIBLE) {
            courtRecapActivityViewModel.setDateSelected(true)
        }

        // Each new URL replaces the infoPassButton listener. With an empty URL the button does
        // nothing.
        observeNonNull(viewModel.passUrl) { urlPassInfo ->
            infoPassButton.setOnClickListener {
                if (urlPassInfo.isNotEmpty()) {
                    openPassWebview(urlPassInfo)
                }
            }
        }

        // A positive total shows the amount followed by a euro sign. A null, zero or negative
        // total shows the ReserverLibre string.
        observeNonNull(viewModel.totalPriceLive) { price ->
            if (price != null && price > 0.0) {
                validateButton.text = getString(R.string.prepare_reservation, "${price.formatAmountOptionalDecimals()}€")
            } else {
                validateButton.text = getString(R.string.ReserverLibre)
            }
        }

        // Set when the player slots are computed for the selected formule
        observeNonNull(viewModel.cotisationFlag) { isVisible ->
            choosePlayerTitle.setVisibleOrGone(isVisible)
        }

        // Any value makes player1Container visible; the value's fields are not read.
        observeNonNull(viewModel.visibility1) {
            player1Container.visibility = View.VISIBLE
        }

        // visibility2 to visibility4 drive containers 2 to 4 here. The same LiveData supplies the
        // mandatory flag to the slot 1 to 3 picker, formule and layout code. Each value picks the
        // mandatory or optional label and shows or removes the container.
        observeNonNull(viewModel.visibility2) { visibility ->
            val isVisible = visibility.isVisible
            val isMandatory = visibility.isMandatory
            player2Label.text = getString(
                if (isMandatory) R.string.player2_label_mandatory else R.string.player2_label_optional
            )
            player2Container.setVisibleOrGone(isVisible)
        }

        observeNonNull(viewModel.visibility3) { visibility ->
            val isVisible = visibility.isVisible
            val isMandatory = visibility.isMandatory
            player3Label.text = getString(
                if (isMandatory) R.string.player3_label_mandatory else R.string.player3_label_optional
            )
            player3Container.setVisibleOrGone(isVisible)
        }

        observeNonNull(viewModel.visibility4) { visibility ->
            val isVisible = visibility.isVisible
            val isMandatory = visibility.isMandatory
            player4Label.text = getString(
                if (isMandatory) R.string.player4_label_mandatory else R.string.player4_label_optional
            )
            player4Container.setVisibleOrGone(isVisible)
        }

        // Either all payment information is known and the payment screen opens directly,
        // or the user is first asked to check it
        observeNonNull(viewModel.readyState) { hasAllInfo ->
            // An MRT slot is booked first; once its payment is known the payment screen opens
            if (isMrt && reservationPayment == null && installation != null) {
                // There are three outcomes. MRT mode with no stored payment and a known
                // installation hands the flag to CourtRecapInfoListener. Otherwise, true opens
                // PaymentActivity and finishes, and false opens CheckInfoPaymentActivity and keeps
                // this screen. Example: paymentGoto stores a payment and sets true, so the second
                // branch runs with that payment's URL and reservation id.
                CourtRecapInfoListener(terrain, this, installation).invoke(hasAllInfo)
            } else if (hasAllInfo) {
                Timber.d("readyForPayment courtRecapActivityViewModel.totalFormulePrice = ${courtRecapActivityViewModel.totalPrice}")
                Timber.d("readyForPayment terrain?.price = ${terrain?.price}")
                Timber.d("readyForPayment is helloasso = ${reservationPayment?.isHelloAsso}")
                Timber.d("readyForPayment  goToPayment?.paymentUrl = ${reservationPayment?.paymentUrl}")
                val helloAsso = reservationPayment?.isHelloAsso == true
                // MRT mode charges terrain?.price from the launch intent, and club mode the view
                // model's totalPrice. The same rule feeds CheckInfoPaymentActivity below.
                startActivity(PaymentActivity.buildIntent(
                    context = this@CourtRecapActivity,
                    comingFrom = if (isMrt) "FROM_RESERVATION_MRT" else "FROM_RESERVATION",
                    amount = if (isMrt) terrain?.price else courtRecapActivityViewModel.totalPrice,
                    codeClub = courtRecapActivityViewModel.codeClub,
                    mrtIdCreneauReservation = courtRecapActivityViewModel.terrain.slotId,
                    mrtCourtId = courtRecapActivityViewModel.terrain.id,
                    mrtStart = courtRecapActivityViewModel.start,
                    mrtEnd = courtRecapActivityViewModel.end,
                    mrtTerrain = terrain,
                    mrtInstallation = installation,
                    clubPaymentUrl = reservationPayment?.paymentUrl,
                    clubReservationId = reservationPayment?.reservationId,
                    isHelloAsso = helloAsso))
                // Only this branch finishes the recap. The check-info branch keeps it on the back
                // stack.
                finish()
            } else {
                val intent = CheckInfoPaymentActivity.buildIntent(
                    context = this@CourtRecapActivity,
                    comingFrom = if (isMrt) "FROM_RESERVATION_MRT" else "FROM_RESERVATION",
                    from = CheckInfoPaymentViewModel.From.Reservation,
                    amount = if (isMrt) terrain?.price else courtRecapActivityViewModel.totalPrice,
                    codeClub = courtRecapActivityViewModel.codeClub,
                    reservationId = courtRecapActivityViewModel.terrain.slotId,
                    courtId = courtRecapActivityViewModel.terrain.id,
                    start = courtRecapActivityViewModel.start,
                    end = courtRecapActivityViewModel.end,
                    terrain = terrain,
                    installation = installation,
                    paymentUrl = reservationPayment?.paymentUrl,
                    clubReservationId = reservationPayment?.reservationId
                )
                startActivity(intent)
            }
        }

        // canValidate and partnerState both call setValidateButtonsEnabled, so whichever emitted
        // last decides the buttons.
        observeNonNull(viewModel.canValidate) { isEnabled ->
            setValidateButtonsEnabled(isEnabled)
        }

        // A formule change clears the chosen players
        observeNonNull(viewModel.formuleChanged) { isClear ->
            if (isClear) {
                // A false value leaves the slots as they are.
                clearAllPlayerFields()
            }
        }

        observeNonNull(viewModel.errorMessage) {
            it?.let { message -> showSnackbar(message) }
        }

        // inputPlayer1 is set first, so setPlayers receives the new name together with the current
        // text of the other three inputs.
        observeNonNull(viewModel.reservationPlayerName) { userName ->
            inputPlayer1.setText(userName)
            Timber.d("*setuserName => $userName")
            courtRecapActivityViewModel.setPlayers(
                inputPlayer1.text.toString(),
                inputPlayer2.text.toString(),
                inputPlayer3.text.toString(),
                inputPlayer4.text.toString()
            )
        }

        // A null value counts as false.
        observeNonNull(viewModel.mandatoryFlag3) {
            isPaymentEligible = it == true
            Timber.d("isPaymentEligible LiveData => $it")
        }

        observeNonNull(viewModel.formulePlayerCount) { number ->
            showPlayerCount(number)
        }

        // The only writer of cotisationIntitule, so the player pickers can open only after this
        // LiveData has delivered a value.
        observeNonNull(viewModel.cotisationFormule) {
            reservationFormule = it
            cotisationIntitule = it
        }

        // A pair shows the next slot as "first - second" along with its separators. A null value
        // hides all three views.
        observeWithCallback(viewModel.nextSlot) { pair ->
            if (pair != null) {
                bottomSeparator.setVisible()
                separator.setVisible()
                nextSlotContainer.setVisible()
                nextSlotTextView.text = "${pair.first} - ${pair.second}"
            } else {
                bottomSeparator.setGone()
                separator.setGone()
                nextSlotContainer.setGone()
            }
        }

        // Unavailable and Optional enable validation; Optional also sets the hint. Mandatory
        // enables validation only when nb reaches min. Any other state changes nothing.
        observeNonNull(viewModel.partnerState) { state ->
            Timber.d("partnerState=$state")
            if (state == CourtRecapActivityViewModel.PartnerState.Unavailable) {
                isPartnerValid = true
                setValidateButtonsEnabled(true)
            } else if (state == CourtRecapActivityViewModel.PartnerState.Optional) {
                partnerHintTextView.text = getString(R.string.valider)
                setValidateButtonsEnabled(true)
                isPartnerValid = true
            } else if (state is CourtRecapActivityViewModel.PartnerState.Mandatory) {
                Timber.d("CourtRecapActivityViewModel Mandatory ${state.min} <= ${state.nb}")
                if (state.min <= state.nb) {
                    setValidateButtonsEnabled(true)
                    isPartnerValid = true
                    partnerHintTextView.text = getString(R.string.valider)
                } else {
                    // Example: min 4 and nb 3 leave one player missing and pick the singular
                    // string, while min 4 and nb 1 pick the plural one. Both strings show min, not
                    // the missing count.
                    if (state.min - state.nb == 1) {
                        partnerHintTextView.text = getString(R.string.l4JouePartenaireObligatoire, state.min.toString())
                    } else {
                        partnerHintTextView.text = getString(R.string.l4JoueursPartenaireObligatoire, state.min.toString())
                    }
                    setValidateButtonsEnabled(false)
                    isPartnerValid = false
                }
            }
        }

        // The list must not be empty, since both adhesionType[0] in the log and first() throw on
        // an empty list. The chosen code goes into playerNames[0] and to onFormuleSelected, and
        // its label into inputFormule.
        observeNonNull(viewModel.formuleBadges) { adhesionType ->
            Timber.d("++formule live data ${adhesionType[0].label}")
            // The selected formule, or the first one when none is selected
            val cell = adhesionType.firstOrNull { it.isSelected } ?: adhesionType.first()
            val code = cell.code
            courtRecapActivityViewModel.playerNames[0] = code
            inputFormule.setText(cell.label)
            courtRecapActivityViewModel.onFormuleSelected(code)
        }

        // ConfirmReservation opens the confirmation screen with request code 5; onActivityResult
        // turns its result into the rating dialog. ReservationPayment is handled by the
        // paymentGoto observer instead.
        observeNonNull(viewModel.confirmGoto) { goto ->
            when (goto) {
                is CourtRecapActivityViewModel.Goto.ConfirmReservation -> {
                    startActivityForResult(
                        ConfirmReservationClubActivity.createIntent(this, goto.terrain, goto.installation, goto.player2Id, goto.player3Id, goto.player4Id),
                        5
                    )
                }
                is CourtRecapActivityViewModel.Goto.ReservationPayment -> {
                }
            }
        }

        observeNonNull(viewModel.paymentGoto) { payment ->
            if (payment !is CourtRecapActivityViewModel.Goto.ReservationPayment) return@observeNonNull
            Timber.d("gotoPaymentLiveData = ${payment.isHelloAsso}//${payment.paymentUrl}//${payment.from}")
            reservationPayment = payment
            // The payment is stored before setValue. The readyState observer then sees
            // reservationPayment set, skips the MRT listener branch, and with true opens
            // PaymentActivity with this payment's URL and reservation id.
            viewModel.readyState.setValue(true)
        }

        // Fills the court card on each terrainData value. Each view is set on every emission
        // except the court icon, which keeps its last drawable when the practice code is unknown.
        observeNonNull(viewModel.terrainData) { reservationData ->
            subtitleTextView.text = reservationData.nameTerrain
            clubNameTextView.text = reservationData.installationName
            cityTextView.text = reservationData.installationCity
            dateTextView.text = reservationData.clubDate

            // A null or blank practice code hides both cards. Otherwise courtCouvert picks the
            // indoor or outdoor card.
            if (reservationData.codeTypePratique.isNullOrBlank()) {
                indoorCardView.setGone()
                outdoorCardView.setGone()
            } else if (reservationData.courtCouvert) {
                indoorCardView.setVisible()
                outdoorCardView.setGone()
            } else {
                indoorCardView.setGone()
                outdoorCardView.setVisible()
            }

            durationTextView.text = reservationData.slotDuration

            if (reservationData.price == null) {
                priceTextView.setGone()
            } else {
                priceTextView.text = reservationData.price
                priceTextView.setVisible()
            }

            // Shown only when there is a distance and hideDistance is not true. A null
            // hideDistance does not hide it.
            if (reservationData.distance != null && reservationData.hideDistance != true) {
                distance.setVisible()
                distance.text = reservationData.distance
            } else {
                distance.setGone()
            }

            // Lowercased with Locale.ROOT, so "Tennis" and "TENNIS" both match whatever the device
            // locale. Other codes leave the image unchanged.
            when (reservationData.codeTypePratique?.lowercase(Locale.ROOT)) {
                "pickle" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_pickleball))
                "tennis" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_tennis))
                "beach" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_beach_tennis))
                "padel" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_padel))
            }

            // The surface is only shown for tennis courts
            if (reservationData.codeTypePratique?.lowercase(Locale.ROOT) == "tennis") {
                surfaceType.setVisible()
                surfaceType.text = reservationData.libelleNature
            } else {
                surfaceType.setGone()
            }

            if (reservationData.surge) {
                surgeText.setVisible()
                surgeText.text = reservationData.surgeText
            } else {
                surgeText.setGone()
            }

            // Rebound on each emission. Unlike optionSwitch, it only sets reserveNextSlot and
            // leaves the summary labels as they are.
            nextSlotSwitch.setOnCheckedChangeListener { _, isChecked ->
                Timber.d("book next Slot checked=$isChecked")
                courtRecapActivityViewModel.reserveNextSlot = isChecked
            }
        }
    }

    /**
     * Runs each time the screen becomes visible again, so returning from a picker or a webview
     * logs the page again. The chapter is MRT or Club, taken from the launch intent.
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
     * Used by infoPassButton with the URL from passUrl.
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
     * Compares the ids with !=, so two null ids count as the same player.
     */
    fun isOtherPlayer(result: PlayerResult): Boolean = result.playerId != courtRecapActivityViewModel.currentUser?.personne?.id

    fun setPlayerNameText(name: String?) {
        findViewById<AppCompatEditText>(R.id.playerNameEditText).setText(name)
    }

    /**
     * Applies setVisibleOrGone to each view in turn. updatePlayerVisibility calls it with a slot's
     * mandatory flag.
     */
    fun setViewsVisible(isVisible: Boolean, vararg viewIds: View) {
        viewIds.forEach { viewId ->
            viewId.setVisibleOrGone(isVisible)
        }
    }
}
