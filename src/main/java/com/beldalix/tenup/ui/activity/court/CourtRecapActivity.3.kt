package com.beldalix.tenup.ui.activity.court

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.utils.toIsoParisString
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * Screen that recaps a court booking and opens AddPlayerFormuleActivity to fill each player slot.
 * It must be a CourtRecapActivityContract.View and Injectable so trackingPlan is injected.
 */
class CourtRecapActivity: AppCompatActivity(), CourtRecapActivityContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * The lateinit properties must be assigned before any click handler runs. Reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    lateinit var cotisationIntitule: CourtRepository.ReservationFormule
    lateinit var arrayAdapter: ArrayAdapter<*>

    lateinit var partnerAdapter: PartnerAdapter

    private var isLoading = false
    /**
     * These flags are forwarded as they stand to the add-player screen. They start as false, so a
     * handler that runs before they are set passes false.
     */
    private var hasCotisation: Boolean = false
    private var isGuest: Boolean = false
    private var hasGdi = false


    /**
     * Start, end and date are formatted with toIsoParisString before being sent. A null current
     * user, personne or GDI profile is passed as a null id rather than failing, and the visibility
     * flag defaults to false when the LiveData holds no value yet.
     */
    fun onPlayer1AdherentClick(view: View) {
        // Every handler uses request code 1, so the result callback cannot tell the slots apart by
        // request code. Only the PlayerType passed in the intent separates player 1 from player 2
        // and adherent from invite.
        startActivityForResult(
            AddPlayerFormuleActivity.buildIntent(
                this,
                courtRecapActivityViewModel.clubCode,
                courtRecapActivityViewModel.start.time.toIsoParisString(),
                courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtRecapActivityViewModel.idCourt,
                courtRecapActivityViewModel.date.toIsoParisString(),
                AddPlayerFormuleActivityContract.PlayerType.Player1Adherent,
                courtRecapActivityViewModel.currentUser?.personne?.id,
                courtRecapActivityViewModel.visibility2.value?.isVisibleFlag ?: false,
                courtRecapActivityViewModel.playerVisible.value ?: "",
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
            1
        )
    }

    /**
     * Invite variant of the player 1 handler. It differs only in PlayerType.Player1Invite.
     */
    fun onPlayer1InviteClick(view: View) {
        startActivityForResult(
            AddPlayerFormuleActivity.buildIntent(
                this,
                courtRecapActivityViewModel.clubCode,
                courtRecapActivityViewModel.start.time.toIsoParisString(),
                courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtRecapActivityViewModel.idCourt,
                courtRecapActivityViewModel.date.toIsoParisString(),
                AddPlayerFormuleActivityContract.PlayerType.Player1Invite,
                courtRecapActivityViewModel.currentUser?.personne?.id,
                courtRecapActivityViewModel.visibility2.value?.isVisibleFlag ?: false,
                courtRecapActivityViewModel.playerVisible.value ?: "",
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
            1
        )
    }

    /**
     * Player 2 handlers take the visibility flag from visibility3Live, while player 1 handlers
     * read visibility2; apart from that and the PlayerType, all four calls pass identical
     * arguments.
     */
    fun onPlayer2AdherentClick(view: View) {
        startActivityForResult(
            AddPlayerFormuleActivity.buildIntent(
                this,
                courtRecapActivityViewModel.clubCode,
                courtRecapActivityViewModel.start.time.toIsoParisString(),
                courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtRecapActivityViewModel.idCourt,
                courtRecapActivityViewModel.date.toIsoParisString(),
                AddPlayerFormuleActivityContract.PlayerType.Player2Adherent,
                courtRecapActivityViewModel.currentUser?.personne?.id,
                courtRecapActivityViewModel.visibility3Live.value?.isVisibleFlag ?: false,
                courtRecapActivityViewModel.playerVisible.value ?: "",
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
            1
        )
    }

    fun onPlayer2InviteClick(view: View) {
        startActivityForResult(
            AddPlayerFormuleActivity.buildIntent(
                this,
                courtRecapActivityViewModel.clubCode,
                courtRecapActivityViewModel.start.time.toIsoParisString(),
                courtRecapActivityViewModel.end.time.toIsoParisString(),
                courtRecapActivityViewModel.idCourt,
                courtRecapActivityViewModel.date.toIsoParisString(),
                AddPlayerFormuleActivityContract.PlayerType.Player2Invite,
                courtRecapActivityViewModel.currentUser?.personne?.id,
                courtRecapActivityViewModel.visibility3Live.value?.isVisibleFlag ?: false,
                courtRecapActivityViewModel.playerVisible.value ?: "",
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
            1
        )
    }


}
