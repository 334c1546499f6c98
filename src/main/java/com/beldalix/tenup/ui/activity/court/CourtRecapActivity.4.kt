package com.beldalix.tenup.ui.activity.court

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerResult
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerType
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.utils.toIsoParisString
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import timber.log.Timber

class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View, Injectable {
    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var partnerAdapter: PartnerAdapter? = null

    private var arrayAdapter: ArrayAdapter<String>? = null

    private var initialized = false

    private lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel

    private lateinit var cotisationIntitule: CourtRepository.ReservationFormule

    private var hasTicket = false

    private var hasCarnet = false

    private var hasPass = false

    private var reservationPayment: CourtRecapActivityViewModel.Goto.ReservationPayment? = null

    private fun onAddAdherentClick(view: View) {
        val clubId = courtRecapActivityViewModel.clubId
        val startDate = courtRecapActivityViewModel.start.time.toIsoParisString()
        val endDate = courtRecapActivityViewModel.end.time.toIsoParisString()
        val courtId = courtRecapActivityViewModel.courtId
        val reservationDate = courtRecapActivityViewModel.reservationDate.toIsoParisString()
        // A null visibility state counts as not visible, so the next screen receives false until
        // the view model has emitted a value.
        val isVisible = courtRecapActivityViewModel.playerVisibility.value?.visible ?: false
        val playerType = PlayerType.Player3Adherent
        val licenceNumber = courtRecapActivityViewModel.user?.personne?.licenceNumber
        // An unset label is sent as an empty string rather than null.
        val reservationLabel = courtRecapActivityViewModel.reservationLabel.value ?: ""
        val formule = cotisationIntitule
        // joinToString uses the default ", " separator, so three licences become one string such
        // as "A, B, C"; an empty list gives an empty string.
        val licences = courtRecapActivityViewModel.licences.joinToString()
        val partners = courtRecapActivityViewModel.partners
        val gdiId = courtRecapActivityViewModel.user?.profilGdi?.id
        // Request code 1 is shared by all three add-player launches, so the result cannot tell
        // which button started it; the player type inside the intent is the only thing that tells
        // them apart.
        startActivityForResult(
            AddPlayerFormuleActivity.newIntent(
                this, clubId, startDate, endDate, courtId, reservationDate, playerType, licenceNumber,
                isVisible, reservationLabel, null, formule, hasTicket, hasCarnet, "",
                licences, hasPass, partners, gdiId
            ), 1
        )
    }

    /**
     * Same arguments as the adherent path except the player type, so any change to one launch
     * should be mirrored in the other two.
     */
    private fun onAddInviteClick(view: View) {
        val clubId = courtRecapActivityViewModel.clubId
        val startDate = courtRecapActivityViewModel.start.time.toIsoParisString()
        val endDate = courtRecapActivityViewModel.end.time.toIsoParisString()
        val courtId = courtRecapActivityViewModel.courtId
        val reservationDate = courtRecapActivityViewModel.reservationDate.toIsoParisString()
        val playerType = PlayerType.Player3Invite
        val isVisible = courtRecapActivityViewModel.playerVisibility.value?.visible ?: false
        val licenceNumber = courtRecapActivityViewModel.user?.personne?.licenceNumber
        val reservationLabel = courtRecapActivityViewModel.reservationLabel.value ?: ""
        val formule = cotisationIntitule
        val licences = courtRecapActivityViewModel.licences.joinToString()
        val partners = courtRecapActivityViewModel.partners
        val gdiId = courtRecapActivityViewModel.user?.profilGdi?.id
        startActivityForResult(
            AddPlayerFormuleActivity.newIntent(
                this, clubId, startDate, endDate, courtId, reservationDate, playerType, licenceNumber,
                isVisible, reservationLabel, null, formule, hasTicket, hasCarnet, "",
                licences, hasPass, partners, gdiId
            ), 1
        )
    }

    /**
     * The tab highlight is updated before the view model switches player, so both must stay
     * paired; the tab index matches the player number, from 1 to 3.
     */
    private fun onTabOneClick(view: View) {
        selectTab(1)
        courtRecapActivityViewModel.selectPlayer1()
    }

    private fun onTabTwoClick(view: View) {
        selectTab(2)
        courtRecapActivityViewModel.selectPlayer2()
    }

    private fun onTabThreeClick(view: View) {
        selectTab(3)
        courtRecapActivityViewModel.selectPlayer3()
    }

    private fun onAddReservationClick(view: View) {
        val clubId = courtRecapActivityViewModel.clubId
        val startDate = courtRecapActivityViewModel.start.time.toIsoParisString()
        val endDate = courtRecapActivityViewModel.end.time.toIsoParisString()
        val courtId = courtRecapActivityViewModel.courtId
        val reservationDate = courtRecapActivityViewModel.reservationDate.toIsoParisString()
        val playerType = PlayerType.PlayerReservation
        val licenceNumber = courtRecapActivityViewModel.user?.personne?.licenceNumber
        val reservationLabel = courtRecapActivityViewModel.reservationLabel.value ?: ""
        val formule = cotisationIntitule
        // Reads index 0 without a check, so this throws IndexOutOfBoundsException when licences is
        // empty; callers must only reach this with at least one licence.
        val firstLicence = courtRecapActivityViewModel.licences[0]
        val licences = courtRecapActivityViewModel.licences.joinToString()
        val partners = courtRecapActivityViewModel.partners
        // Unlike the adherent and invite paths, visibility is not passed here, and the first
        // licence is sent on its own as well as inside the joined list.
        val gdiId = courtRecapActivityViewModel.user?.profilGdi?.id
        // The visibility argument is left to its default value here
        startActivityForResult(
            AddPlayerFormuleActivity.newIntent(
                this, clubId, startDate, endDate, courtId, reservationDate, playerType, licenceNumber,
                reservationLabel = reservationLabel,
                playerResult = null,
                cotisationIntitule = formule,
                hasTicket = hasTicket,
                hasCarnet = hasCarnet,
                playerLicence = firstLicence,
                playerLicences = licences,
                hasPass = hasPass,
                partners = partners,
                gdiId = gdiId
            ), 1
        )
    }

    private fun onVisibilityCheckChanged(button: CompoundButton, isChecked: Boolean) {
        courtRecapActivityViewModel.setVisibilityChecked(isChecked)
    }

    /**
     * The terms page is loaded from the app's bundled assets; the space in the file name is part
     * of the path and must match the asset exactly.
     */
    private fun onRentTermsClick(view: View) {
        startActivity(
            WebviewActivity.newIntent(
                this,
                "file:///android_asset/CGU_Location Horaire.html",
                getString(R.string.webview_hour_rent)
            )
        )
    }

    /**
     * Back and cancel both go through onBackPressed, so they behave exactly like the system back
     * action.
     */
    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun onValidateClick(view: View) {
        courtRecapActivityViewModel.validate()
    }

    /**
     * The validate buttons follow the recap checkbox directly, so unchecking it disables
     * validation even if the view model state says otherwise.
     */
    private fun onRecapCheckChanged(button: CompoundButton, isChecked: Boolean) {
        setValidateButtonsEnabled(isChecked)
        courtRecapActivityViewModel.setRecapChecked(isChecked)
    }

    private fun onPassCheckboxChanged(button: CompoundButton, isChecked: Boolean) {
        Timber.a.a("passCheckbox checked = $isChecked")
        courtRecapActivityViewModel.setPassChecked(isChecked)
    }

    private fun onCancelClick(view: View) {
        onBackPressed()
    }

    private fun onResetClick(view: View) {
        courtRecapActivityViewModel.reset()
    }

    /**
     * Only the three invite types reveal a layout; every other player type is ignored and leaves
     * visibility as it is.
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
     * Reads hasTicket and hasCarnet as they are now, so it must be called again after either flag
     * changes for the label and buttons to stay in step.
     */
    fun updateEligibilityLabels() {
        Timber.a.a("ELIGIBILITY - TICKET : $hasTicket | CARNET : $hasCarnet")

        findViewById<TextView>(R.id.lg).visibility = View.VISIBLE
        // Both flags are checked first, then each one alone, so having a ticket and a carnet
        // together gets its own label instead of the ticket label.
        findViewById<TextView>(R.id.lg).text = when {
            hasTicket && hasCarnet -> getString(2131952645)
            hasTicket -> getString(2131952647)
            hasCarnet -> getString(2131952558)
            else -> getString(2131952559)
        }

        // With neither ticket nor carnet, the three secondary buttons are hidden and the three
        // main buttons get the same alternate text; any other case restores both.
        if (!hasTicket && !hasCarnet) {
            findViewById<Button>(R.id.zh).visibility = View.GONE
            findViewById<Button>(R.id.Eh).visibility = View.GONE
            findViewById<Button>(R.id.Jh).visibility = View.GONE

            findViewById<Button>(R.id.yh).text = getString(2131952513)
            findViewById<Button>(R.id.Dh).text = getString(2131952513)
            findViewById<Button>(R.id.Ih).text = getString(2131952513)
        } else {
            findViewById<Button>(R.id.zh).visibility = View.VISIBLE
            findViewById<Button>(R.id.Eh).visibility = View.VISIBLE
            findViewById<Button>(R.id.Jh).visibility = View.VISIBLE

            findViewById<Button>(R.id.yh).text = getString(2131952502)
            findViewById<Button>(R.id.Dh).text = getString(2131952502)
            findViewById<Button>(R.id.Ih).text = getString(2131952502)
        }
    }

    /**
     * A count above 1 uses the plural string and 0 or 1 uses the singular, with the count passed
     * in as text.
     */
    fun showPlayerCount(count: Int) {
        findViewById<TextView>(R.id.kg).text =
            if (count > 1) getString(2131952576, count.toString())
            else getString(2131952577, count.toString())
    }

    override fun onPlayerResult(result: PlayerResult) {
    }
}
