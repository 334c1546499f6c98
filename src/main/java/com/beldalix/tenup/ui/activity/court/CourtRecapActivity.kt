package com.beldalix.tenup.ui.activity.court

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.utils.orFalse
import com.beldalix.utils.toIsoParisString
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * Injected fields are lateinit and are only valid after injection; cotisationIntitule and
 * courtRecapActivityViewModel must also be assigned before any player listener fires, or reading
 * them throws.
 */
class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View,
    Injectable {


    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var  ratingDialog: CheckAndDisplayRatingDialog




    /**
     * Adapters stay null until their lists are built, so every use must handle null.
     */
    private var partnerAdapter: PartnerAdapter? = null
    private var arrayAdapter: ArrayAdapter<*>? = null
    private var mLoadingViewIsLoading: Boolean = false

    
    private lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    private lateinit var cotisationIntitule: CourtRepository.ReservationFormule
    private var mPlayerSelectedIsPaid: Boolean = false
    private var mPlayerSelectedIsGuest: Boolean = false
    private var mPlayerSelectedIsGdi: Boolean = false
    private var reservationPayment: CourtRecapActivityViewModel.Goto.ReservationPayment? = null

    /**
     * Set once an action has completed, so it can be checked before running that action again.
     */
    private var mActionDone = false

    private var terrain: Terrain? = null

    // Opens the add-player screen for the second player slot.
    private fun player2ClickListener(playerType: AddPlayerFormuleActivityContract.PlayerType) =
        View.OnClickListener {
            // Every value is read when the click happens, not when the listener is built, so the
            // intent carries the latest court, times and user even if the view model changed after
            // setup.
            val courtId = courtRecapActivityViewModel.courtId
            val start = courtRecapActivityViewModel.start.time.toIsoParisString()
            val end = courtRecapActivityViewModel.end.time.toIsoParisString()
            val clubId = courtRecapActivityViewModel.clubId
            val bookingDate = courtRecapActivityViewModel.bookingDate.toIsoParisString()
            // A missing visibility state counts as hidden: orFalse turns a null into false, the
            // same as the ?: false used by the other slots.
            val isVisible = courtRecapActivityViewModel.player2Visibility.value?.isVisible.orFalse()
            val cell = courtRecapActivityViewModel.player2Cell
            val licenceNumber = courtRecapActivityViewModel.currentUser?.personne?.licenceNumber
            // A blank label is sent when the court label has not been emitted yet, so the next
            // screen never receives null here.
            val courtLabel = courtRecapActivityViewModel.courtLabel.value ?: ""
            // Request code 1 is shared by the slot 2, 3 and 4 listeners, so the result alone does
            // not tell which slot was edited; any slot-specific handling must rely on state set
            // before launch, such as the cell passed here.
            startActivityForResult(
                AddPlayerFormuleActivity.newIntent(
                    this, courtId, start, end, clubId, bookingDate, playerType, licenceNumber, isVisible,
                    courtLabel, cell, cotisationIntitule, mPlayerSelectedIsPaid, mPlayerSelectedIsGuest,
                    courtRecapActivityViewModel.playerNames[1],
                    courtRecapActivityViewModel.playerNames.joinToString(),
                    mPlayerSelectedIsGdi, courtRecapActivityViewModel.selectedPlayers,
                    courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM
                ), 1
            )
        }

    // Opens the add-player screen for the third player slot.
    private fun player3ClickListener(playerType: AddPlayerFormuleActivityContract.PlayerType) =
        View.OnClickListener {
            val courtId = courtRecapActivityViewModel.courtId
            val start = courtRecapActivityViewModel.start.time.toIsoParisString()
            val end = courtRecapActivityViewModel.end.time.toIsoParisString()
            val clubId = courtRecapActivityViewModel.clubId
            val bookingDate = courtRecapActivityViewModel.bookingDate.toIsoParisString()
            val isVisible = courtRecapActivityViewModel.player3Visibility.value?.isVisible ?: false
            val licenceNumber = courtRecapActivityViewModel.currentUser?.personne?.licenceNumber
            val courtLabel = courtRecapActivityViewModel.courtLabel.value ?: ""
            val cell = courtRecapActivityViewModel.player3Cell
            startActivityForResult(
                AddPlayerFormuleActivity.newIntent(
                    this, courtId, start, end, clubId, bookingDate, playerType, licenceNumber, isVisible,
                    courtLabel, cell, cotisationIntitule, mPlayerSelectedIsPaid, mPlayerSelectedIsGuest,
                    courtRecapActivityViewModel.playerNames[2],
                    courtRecapActivityViewModel.playerNames.joinToString(),
                    mPlayerSelectedIsGdi, courtRecapActivityViewModel.selectedPlayers,
                    courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM
                ), 1
            )
        }

    // Opens the add-player screen for the fourth player slot.
    private fun player4ClickListener(playerType: AddPlayerFormuleActivityContract.PlayerType) =
        View.OnClickListener {
            val courtId = courtRecapActivityViewModel.courtId
            val start = courtRecapActivityViewModel.start.time.toIsoParisString()
            val end = courtRecapActivityViewModel.end.time.toIsoParisString()
            val clubId = courtRecapActivityViewModel.clubId
            val bookingDate = courtRecapActivityViewModel.bookingDate.toIsoParisString()
            val licenceNumber = courtRecapActivityViewModel.currentUser?.personne?.licenceNumber
            val isVisible = courtRecapActivityViewModel.player4Visibility.value?.isVisible ?: false
            val courtLabel = courtRecapActivityViewModel.courtLabel.value ?: ""
            val cell = courtRecapActivityViewModel.player4Cell
            startActivityForResult(
                AddPlayerFormuleActivity.newIntent(
                    this, courtId, start, end, clubId, bookingDate, playerType, licenceNumber, isVisible,
                    courtLabel, cell, cotisationIntitule, mPlayerSelectedIsPaid, mPlayerSelectedIsGuest,
                    courtRecapActivityViewModel.playerNames[3],
                    courtRecapActivityViewModel.playerNames.joinToString(),
                    mPlayerSelectedIsGdi, courtRecapActivityViewModel.selectedPlayers,
                    courtRecapActivityViewModel.currentUser?.profilGdi?.idCRM
                ), 1
            )
        }

}
