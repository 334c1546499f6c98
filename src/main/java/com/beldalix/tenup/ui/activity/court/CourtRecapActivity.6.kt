package com.beldalix.tenup.ui.activity.court

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerResult
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerType
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import timber.log.Timber

class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject lateinit var viewModelFactory: ViewModelFactory

    @Inject lateinit var ratingDialog: CheckAndDisplayRatingDialog

    private var partnerAdapter: PartnerAdapter? = null
    private var arrayAdapter: ArrayAdapter<*>? = null
    private lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    private var reservationFormule: CourtRepository.ReservationFormule? = null

    private var hasCotisation = false

    /**
     * Slot indexes are fixed: 0 is the reservation holder, 1 to 3 are the partners. playerNames
     * holds the player id and playerSlots the display name for the same index, so both must be
     * written together.
     */
    fun applyPlayerResult(
        result: PlayerResult,
        player: SimpleRecentPlayerAdapter.PlayerCell
    ) {
        when (result.playerType) {
            is PlayerType.PlayerReservation -> {
                bindPlayerFormules(result.formules, result.playerId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(0, result.playerId)
                // A null name is stored as an empty string; entries that are empty count as
                // unfilled in the size logged below.
                courtRecapActivityViewModel.playerSlots[0] = result.playerName?:""
                Timber.a("sss 0 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")
            }
            is PlayerType.Player1Adherent, PlayerType.Player1Invite -> {

                // Visibility is switched using the Adherent type for both kinds, since
                // updatePlayerVisibility treats the pair alike.
                updatePlayerVisibility(PlayerType.Player1Adherent)
                courtRecapActivityViewModel.onPlayer1Selected(result, player)
                showPlayerLayout(result.playerType)
                findViewById<AppCompatEditText>(R.id.P9).setText(result.playerName)
                // The placeholder hint shows only while the name is null or empty, so it never
                // overlaps a filled name.
                findViewById<AppCompatEditText>(R.id.P9).hint =
                    if (result.playerName.isNullOrEmpty()) getString(2131952590) else ""
                bindPlayerFormules(result.formules, result.playerId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(1, result.playerId)
                courtRecapActivityViewModel.playerSlots[1] = result.playerName?:""
                Timber.a("sss 1 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")

            }
            is PlayerType.Player2Adherent, PlayerType.Player2Invite -> {
                // For slots 2 and 3 the view model is notified before the layout is switched,
                // unlike slot 1.
                courtRecapActivityViewModel.onPlayer2Selected(result, player)
                updatePlayerVisibility(PlayerType.Player2Adherent)
                showPlayerLayout(result.playerType)
                findViewById<AppCompatEditText>(R.id.Q9).setText(result.playerName)
                findViewById<AppCompatEditText>(R.id.Q9).hint =
                    if (result.playerName.isNullOrEmpty()) getString(2131952590) else ""
                bindPlayerFormules(result.formules, result.playerId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(2, result.playerId)
                courtRecapActivityViewModel.playerSlots[2] = result.playerName?:""

                Timber.a("sss 2 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")
            }
            is PlayerType.Player3Adherent, PlayerType.Player3Invite -> {
                courtRecapActivityViewModel.onPlayer3Selected(result, player)
                updatePlayerVisibility(PlayerType.Player3Adherent)
                showPlayerLayout(result.playerType)
                findViewById<AppCompatEditText>(R.id.R9).setText(result.playerName)
                findViewById<AppCompatEditText>(R.id.R9).hint =
                    if (result.playerName.isNullOrEmpty()) getString(2131952590) else ""
                bindPlayerFormules(result.formules, result.playerId, result.playerType)
                courtRecapActivityViewModel.playerNames.set(3, result.playerId)
                courtRecapActivityViewModel.playerSlots[3] = result.playerName?:""

                Timber.a("sss 3 =>${courtRecapActivityViewModel.playerNames.filter { it.isNotEmpty() }.size}")
            }

            else -> {}
    }
}
    /**
     * Hides the empty "add" layout of a slot and shows its filled layout, then shows or hides that
     * slot's mandatory views from the view model's current flag.
     */
    fun updatePlayerVisibility(playerType: PlayerType) {
        when (playerType) {
            is PlayerType.Player1Adherent, PlayerType.Player1Invite -> {
                findViewById<ConstraintLayout>(R.id.G0).visibility = (View.GONE)
                findViewById<ConstraintLayout>(R.id.h7).visibility = (View.VISIBLE)
                // A missing value counts as not mandatory.
                val isMandatoryVisible = courtRecapActivityViewModel.visibility2.value?.isMandatoryFlag?:false
                setViewsVisible(isMandatoryVisible, findViewById(R.id.B9), findViewById(R.id.Bh), findViewById(R.id.vn))
            }
            is PlayerType.Player2Adherent, PlayerType.Player2Invite -> {
                findViewById<ConstraintLayout>(R.id.H0).visibility = (View.GONE)
                findViewById<ConstraintLayout>(R.id.i7).visibility = (View.VISIBLE)
                // Slots 2 and 3 both read visibility3Live.
                val isMandatoryVisible = courtRecapActivityViewModel.visibility3Live.value?.isMandatoryFlag?:false
                setViewsVisible(isMandatoryVisible, findViewById(R.id.C9), findViewById(R.id.Gh), findViewById(R.id.wn))
            }
            is PlayerType.Player3Adherent, PlayerType.Player3Invite -> {
                findViewById<ConstraintLayout>(R.id.I0).visibility = (View.GONE)
                findViewById<ConstraintLayout>(R.id.j7).visibility = (View.VISIBLE)
                val isMandatoryVisible = courtRecapActivityViewModel.visibility3Live.value?.isMandatoryFlag?:false
                setViewsVisible(isMandatoryVisible, findViewById(R.id.D9), findViewById(R.id.Lh), findViewById(R.id.xn))
            }

            else -> {}
        }
    }
    fun setProgressVisible(flag: Boolean) {
        if (flag) {
            findViewById<FftProgressBar>(R.id.oj).show()
        } else {
            findViewById<FftProgressBar>(R.id.oj).hide()
        }
    }

    /**
     * Each handler receives this activity and the clicked view; these listeners must be bound
     * before the user can pick players.
     */
    fun bindClickListeners() {
        findViewById<View>(R.id.G9).setOnClickListener { onAddReservationClick(this, it) }
        findViewById<AppCompatEditText>(R.id.A9).setOnClickListener { launchAddReservationPlayer(this, it) }


        findViewById<Button>(R.id.yh).setOnClickListener {
            onPlayer1AdherentClick(this, it)
        }

        findViewById<Button>(R.id.zh).setOnClickListener {
            onPlayer1InviteClick(this, it)
        }

        findViewById<Button>(R.id.Dh).setOnClickListener {
            onPlayer2AdherentClick(this, it)
        }

        findViewById<Button>(R.id.Eh).setOnClickListener {
            onPlayer2InviteClick(this, it)
        }

        findViewById<Button>(R.id.Ih).setOnClickListener {
            onAddAdherentClick(this, it)
        }

        findViewById<Button>(R.id.Jh).setOnClickListener {
            onAddInviteClick(this, it)
        }

        findViewById<ImageView>(R.id.p2).setOnClickListener {
            onTabOneClick(this, it)
        }
        findViewById<ImageView>(R.id.q2).setOnClickListener {
            onTabTwoClick(this, it)
        }
        findViewById<ImageView>(R.id.r2).setOnClickListener {
            onTabThreeClick(this, it)
        }
    }

    /**
     * Request code 1 carries a picked player back; 5 follows the booking flow and ends this screen
     * once the rating dialog closes. Any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // A null data Intent (for example a cancelled pick) leaves the slots untouched,
                // but the validate state is still recomputed below.
                data?.let { handlePlayerResult(it.getPlayerResult()) }
                courtRecapActivityViewModel.updateCanValidate()
            }

            5 -> {
                ratingDialog.show(
                    this@CourtRecapActivity,
                    if (inputDataFrom(intent).isMrtMode) "MRT" else "Club"
                ) {
                    // When opened from the reservation calendar, the chosen court is passed back
                    // to the caller as the result; otherwise the main screen is brought to the
                    // front with CLEAR_TOP so the booking screens above it are dropped.
                    if (intent.getBooleanExtra("EXTRA_IS_FROM_RESERVATION_CALENDAR",false)){
                        val extraIntent = Intent()
                        extraIntent.putExtra("EXTRA_TERRAIN",intent.getParcelableExtra<Parcelable>("EXTRA_TERRAIN"))
                        setResult(RESULT_OK,extraIntent)

                    }
                    else{
                        startActivity(MainActivity.createIntent(this).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
                    }
                    // Runs inside the dialog callback, so the screen closes only after the rating
                    // dialog has finished.
                    finish()
                }
            }
        }
    }
}
