package com.beldalix.tenup.ui.activity.court

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.utils.toIsoParisString
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

// Recap screen of a court reservation. The handlers below open the add-player
// screens, reading the current state from the view model.
class CourtRecapActivity :
    AppCompatActivity(),
    CourtRecapActivityContract.View,
    Injectable {
    @Inject lateinit var trackingPlan: TrackingPlan

    @Inject lateinit var viewModelFactory: ViewModelFactory

    private lateinit var partnerAdapter: PartnerAdapter
    private lateinit var arrayAdapter: ArrayAdapter<*>
    private var isLoading: Boolean = false
    private lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    /**
     * Must be assigned before any launcher runs. Reading an uninitialised lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cotisationIntitule: CourtRepository.ReservationFormule
    /**
     * These three flags are forwarded unchanged to every add-player intent. Each one is false
     * until it is set elsewhere.
     */
    private var hasCotisation: Boolean = false
    private var isGuest: Boolean = false
    private var hasGdi: Boolean = false

    companion object {
        /**
         * Shared by every add-player launch below.
         */
        const val REQUEST_ADD_PLAYER_FORMULE: Int = 1
    }

    /**
     * Player 1 sits in slot 1: invite2Container, invite2EditText and getPlayerNames() index 1.
     * Index 0 belongs to the reservation holder (see launchAddReservationPlayer). The invite
     * container being visible selects the Invite type, otherwise Adherent. playerCell is sent only
     * when the invite field holds text. Elvis binds tighter than ">", so a null text counts as
     * length 0 and sends null. isFavoris falls back to false while getVisibility2() has no value
     * yet.
     */
    fun launchAddPlayer1Formule(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                clubCode = courtRecapActivityViewModel.getClubCode(),
                beginAt = courtRecapActivityViewModel.start.time.toIsoParisString(),
                endAt = courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtId = courtRecapActivityViewModel.getIdCourt(),
                date = courtRecapActivityViewModel.getDate().toIsoParisString(),
                playerType =
                    if (findViewById<ConstraintLayout>(R.id.invite2Container).isVisible) {
                        // Chosen because invite2Container is currently visible, so the choice
                        // follows the on-screen state at tap time.
                        AddPlayerFormuleActivityContract.PlayerType.Player1Invite
                    } else {
                        AddPlayerFormuleActivityContract.PlayerType.Player1Adherent
                    },
                isFavoris = courtRecapActivityViewModel.getVisibility2().value?.isMandatoryFlag() ?: false,
                personneId = courtRecapActivityViewModel.getCurrentUser()?.personne?.id,
                playerVisibile = courtRecapActivityViewModel.getPlayerVisible().value ?: "",
                playerCell = if (findViewById<AppCompatEditText>(R.id.invite2EditText).text?.length ?: 0 > 0) courtRecapActivityViewModel.getPlayer1Cell() else null,
                reservationFormula = cotisationIntitule,
                hasCotisation = hasCotisation,
                isGuest = isGuest,
                playerName = courtRecapActivityViewModel.getPlayerNames().get(1),
                reservationNames = courtRecapActivityViewModel.getPlayerNames().joinToString(),
                hasGdi = hasGdi,
                playersSlots = courtRecapActivityViewModel.getPlayerSlots2(),
                idCrm = courtRecapActivityViewModel.getCurrentUser()?.profilGdi?.idCRM,
            )

        // All four launchers share one request code, so the result handler cannot tell from the
        // code which slot was edited. The slot is carried by playerType inside the intent.
        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Player 2 uses slot 3 views and index 2 of getPlayerNames(). The rules match
     * launchAddPlayer1Formule, with getVisibility3Live() driving isFavoris.
     */
    fun launchAddPlayer2Formule(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                clubCode = courtRecapActivityViewModel.getClubCode(),
                beginAt = courtRecapActivityViewModel.start.time.toIsoParisString(),
                endAt = courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtId = courtRecapActivityViewModel.getIdCourt(),
                date = courtRecapActivityViewModel.getDate().toIsoParisString(),
                playerType =
                    if (findViewById<ConstraintLayout>(R.id.invite3Container).isVisible) {
                        // Invite when invite3Container is visible.
                        AddPlayerFormuleActivityContract.PlayerType.Player2Invite
                    } else {
                        AddPlayerFormuleActivityContract.PlayerType.Player2Adherent
                    },
                isFavoris = courtRecapActivityViewModel.getVisibility3Live().value?.isMandatoryFlag() ?: false,
                personneId = courtRecapActivityViewModel.getCurrentUser()?.personne?.id,
                playerVisibile = courtRecapActivityViewModel.getPlayerVisible().value ?: "",
                playerCell = if (findViewById<AppCompatEditText>(R.id.invite3EditText).text?.length ?: 0 > 0) courtRecapActivityViewModel.getPlayer2Cell() else null,
                reservationFormula = cotisationIntitule,
                hasCotisation = hasCotisation,
                isGuest = isGuest,
                playerName = courtRecapActivityViewModel.getPlayerNames().get(2),
                reservationNames = courtRecapActivityViewModel.getPlayerNames().joinToString(),
                hasGdi = hasGdi,
                playersSlots = courtRecapActivityViewModel.getPlayerSlots2(),
                idCrm = courtRecapActivityViewModel.getCurrentUser()?.profilGdi?.idCRM,
            )

        // Same request code as the other launchers.
        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Player 3 uses slot 4 views and index 3 of getPlayerNames(), so that list must hold at least
     * four entries or get(3) throws. isFavoris comes from getVisibility4().
     */
    fun launchAddPlayer3Formule(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                clubCode = courtRecapActivityViewModel.getClubCode(),
                beginAt = courtRecapActivityViewModel.start.time.toIsoParisString(),
                endAt = courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtId = courtRecapActivityViewModel.getIdCourt(),
                date = courtRecapActivityViewModel.getDate().toIsoParisString(),
                playerType =
                    if (findViewById<ConstraintLayout>(R.id.invite4Container).isVisible) {
                        // Invite when invite4Container is visible.
                        AddPlayerFormuleActivityContract.PlayerType.Player3Invite
                    } else {
                        AddPlayerFormuleActivityContract.PlayerType.Player3Adherent
                    },
                isFavoris = courtRecapActivityViewModel.getVisibility4().value?.isMandatoryFlag() ?: false,
                personneId = courtRecapActivityViewModel.getCurrentUser()?.personne?.id,
                playerVisibile = courtRecapActivityViewModel.getPlayerVisible().value ?: "",
                playerCell = if (findViewById<AppCompatEditText>(R.id.invite4EditText).text?.length ?: 0 > 0) courtRecapActivityViewModel.getPlayer3Cell() else null,
                reservationFormula = cotisationIntitule,
                hasCotisation = hasCotisation,
                isGuest = isGuest,
                playerName = courtRecapActivityViewModel.getPlayerNames().get(3),
                reservationNames = courtRecapActivityViewModel.getPlayerNames().joinToString(),
                hasGdi = hasGdi,
                playersSlots = courtRecapActivityViewModel.getPlayerSlots2(),
                idCrm = courtRecapActivityViewModel.getCurrentUser()?.profilGdi?.idCRM,
            )

        // Same request code as the other launchers.
        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

    /**
     * Opens the formula screen for the reservation holder (index 0 of getPlayerNames()). There is
     * no invite field here, so playerCell is always null and no isFavoris is passed.
     */
    fun launchAddReservationPlayer(view: View) {
        val intent =
            AddPlayerFormuleActivity.buildIntent(
                context = this@CourtRecapActivity,
                clubCode = courtRecapActivityViewModel.getClubCode(),
                beginAt = courtRecapActivityViewModel.start.time.toIsoParisString(),
                endAt = courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtId = courtRecapActivityViewModel.getIdCourt(),
                date = courtRecapActivityViewModel.getDate().toIsoParisString(),
                playerType = AddPlayerFormuleActivityContract.PlayerType.PlayerReservation,
                personneId = courtRecapActivityViewModel.getCurrentUser()?.personne?.id,
                playerCell = null,
                reservationFormula = cotisationIntitule,
                playerVisibile = courtRecapActivityViewModel.getPlayerVisible().value ?: "",
                hasCotisation = hasCotisation,
                isGuest = isGuest,
                playerName = courtRecapActivityViewModel.getPlayerNames().get(0),
                reservationNames = courtRecapActivityViewModel.getPlayerNames().joinToString(),
                hasGdi = hasGdi,
                playersSlots = courtRecapActivityViewModel.getPlayerSlots2(),
                idCrm = courtRecapActivityViewModel.getCurrentUser()?.profilGdi?.idCRM,
            )

        // Same request code as the player launchers.
        startActivityForResult(intent, REQUEST_ADD_PLAYER_FORMULE)
    }

}
