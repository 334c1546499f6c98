package com.beldalix.tenup.ui.activity.court

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.beldalix.data.model.ReservationFormule
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.formatPriceValue
import com.beldalix.hideTextView
import com.beldalix.showTextView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivityViewModel
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerResult
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerType
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.orFalse
import com.google.android.material.snackbar.Snackbar
import com.ua.evdatix.image.tracking.TrackingPlan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_court_recap.*
import timber.log.Timber

class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View, Injectable {

    @Inject lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog
    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var viewModelFactory: ViewModelFactory
    var isEnabled = false

    var partnerAdapter: PartnerAdapter? = null
    var isLoading = false
    var isProcessing = false

    var terrain: Terrain? = null
    lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel

    // withRepeat extends the end time and the price to the next slot
    fun updateTerrainSummary(withRepeat: Boolean) {
        var slotEnd: Calendar? = terrain?.end
        var price = terrain?.price ?: -1.0
        val priceNextSlot = terrain?.priceNextSlot ?: -1.0
        if (withRepeat) {
            slotEnd = terrain?.endNextSlot
            // A price of -1 marks an unknown price; adding the next slot only to a known price
            // keeps the sentinel from becoming a real-looking total, e.g. -1 + 20 = 19.
            if (price > -1) {
                // With price 15.0 and priceNextSlot 20.0, a repeated booking shows 35.0; a missing
                // next-slot price adds 0.0, not -1.0.
                price += terrain?.priceNextSlot ?: 0.0
            }
        }
        // The summary resource is picked by priceNextSlot; a missing next-slot price falls back to
        // -1.0 and takes the second resource, and that -1.0 is still formatted into it.
        val dateSummary = if (priceNextSlot >= 2) 2131952600 else 2131952601
        dateSummaryLabel.text = getString(
            dateSummary,
            terrain?.end?.time?.let { formatTimeHhMm(it) },
            terrain?.endNextSlot?.time?.let { formatTimeHhMm(it) },
            formatPriceValue(priceNextSlot),
        )
        priceLabel.text = ClubTerrainListActivityViewModel.formatPrice(price)
        // Payment labels and the submit text change only while isEnabled is true, so a disabled
        // screen keeps whatever text it had.
        if (isEnabled) {
            // Paying on site shows a fixed button text; every other payment type puts the computed
            // price, including a repeated slot, into the button.
            if (terrain?.moyenDePaiement == GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE.value) {
                paymentOnSiteLabel.showTextView()
                submitButton.text = getString(2131953015)
            } else {
                paymentOnSiteLabel.hideTextView()
                submitButton.text = getString(2131952608, formatPriceValue(price))
            }
        }
        // Both start and the chosen end must be set here; with withRepeat, a terrain lacking
        // endNextSlot throws at this line even though the labels above were already updated.
        durationLabel.text = ClubTerrainListActivityViewModel.formatDuration(terrain!!.start!!.timeInMillis, slotEnd!!.timeInMillis)
        dateLabel.text = getString(
            2131952591,
            SimpleDateFormat("dd MMMM - HH'h'mm", Locale.getDefault()).format(
                terrain?.start?.time!!,
            ),
            formatTimeHhMm(slotEnd.time),
        )
    }

    fun bindPlayerFormules(
        action: List<ReservationFormule?>,
        formuleId: String,
        player: PlayerType,
    ) {
        when (player) {
            is PlayerType.PlayerReservation -> {
                // An id with no matching formule, or a null entry, leaves the field empty instead
                // of failing.
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                reservationFormuleInput.setText(formuleLabel)
                this@CourtRecapActivity.courtRecapActivityViewModel.selectFormuleById(formuleId)
            }
            is PlayerType.Player1Adherent,
            PlayerType.Player1Invite,
            -> {
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                action.map { Timber.a("**--label = ${it?.label}") }
                player1FormuleInput.setText(formuleLabel)
                // The listener is rebound with the current player type so a later tap reopens the
                // picker for the same kind of player.
                player1FormuleInput.setOnClickListener { startAddPlayerFormuleFirst(player, it) }
                Timber.a("**formuleId onFormulePlayer2Selected =$formuleId")
                courtRecapActivityViewModel.setPlayer1Formule(
                    formuleId = formuleId,
                    force = courtRecapActivityViewModel.visibility2.f()?.isMandatory.orFalse(),
                )
            }
            is PlayerType.Player2Adherent,
            PlayerType.Player2Invite,
            -> {
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                player2FormuleInput.setText(formuleLabel)
                player2FormuleInput.setOnClickListener { startAddPlayerFormuleSecond(player, it) }
                Timber.a("**formuleId onFormulePlayer3Selected =$formuleId")
                courtRecapActivityViewModel.setPlayer2Formule(
                    formuleId = formuleId,
                    force = courtRecapActivityViewModel.visibility3.f()?.isMandatory ?: false,
                )
            }
            is PlayerType.Player3Adherent,
            PlayerType.Player3Invite,
            -> {
                val formuleLabel = action.firstOrNull { it?.id == formuleId }?.label ?: ""
                player3FormuleInput.setText(formuleLabel)
                player3FormuleInput.setOnClickListener { startAddPlayerFormuleThird(player, it) }
                courtRecapActivityViewModel.setPlayer3Formule(
                    formuleId = formuleId,
                    force = courtRecapActivityViewModel.visibility4.f()?.isMandatory ?: false,
                )
            }
        }

        // Click areas are rebound on every call, whichever player branch ran.
        player1FormuleClickArea.setOnClickListener { launchAddPlayer1Formule(it) }
        player2FormuleClickArea.setOnClickListener { launchAddPlayer2Formule(it) }
        player3FormuleClickArea.setOnClickListener { launchAddPlayer3Formule(it) }
    }

    fun handlePlayerResult(playerResult: PlayerResult) {
        // Results for another player go through applyPlayerResult with their cell; the rest go
        // through onPlayerResult.
        if (isOtherPlayer(playerResult)) {
            applyPlayerResult(playerResult, playerResult.cell)
        } else {
            onPlayerResult(playerResult)
        }
    }

    /**
     * Only buttons present and visible are touched; a hidden button keeps its previous enabled
     * state and color.
     */
    fun setValidateButtonsEnabled(enabled: Boolean) {
        val primaryButton = findViewById<Button>(R.id.submitButton)
        if (primaryButton != null && primaryButton.visibility == View.VISIBLE) {
            if (enabled) {
                primaryButton.isEnabled = true
                primaryButton.setBackgroundColor(
                    ContextCompat.getColor(this, 2131101057),
                )
            } else {
                primaryButton.isEnabled = false
                primaryButton.setBackgroundColor(
                    ContextCompat.getColor(this, 2131099841),
                )
            }
        }

        val fallbackButton = findViewById<Button>(R.id.validateButton)
        if (fallbackButton != null && fallbackButton.visibility == View.VISIBLE) {
            if (enabled) {
                fallbackButton.isEnabled = true
                fallbackButton.setBackgroundColor(
                    ContextCompat.getColor(this, 2131101057),
                )
            } else {
                fallbackButton.isEnabled = false
                fallbackButton.setBackgroundColor(
                    ContextCompat.getColor(this, 2131099841),
                )
            }
        }
    }

    fun updateValidationState(phoneOk: Boolean) {
        // While the pass checkbox container is shown, validation is decided here from the phone
        // flag and the checkbox, and the view model is not asked.
        if (passCheckBoxContainer.visibility == View.VISIBLE) {
            // The checkbox must be both checked and visible; a checked but hidden box does not
            // enable the buttons.
            setValidateButtonsEnabled(phoneOk && passCheckbox.isChecked && passCheckbox.visibility == View.VISIBLE)
        } else {
            courtRecapActivityViewModel.updateCanValidate()
        }
    }

    /**
     * This resets the view only; view model names and slots are left as they are, unlike
     * clearPlayerSlot.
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
     * Slot numbers are 1 to 3; they index the view model lists directly, so those lists must hold
     * an entry at that index, and any other number clears the lists but no views.
     */
    fun clearPlayerSlot(slotIndex: Int) {
        this@CourtRecapActivity.courtRecapActivityViewModel.let {
            // The view model entries are cleared before the views so the validation check at the
            // end sees the emptied slot.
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

        // Runs after every clear so the buttons reflect the removed player.
        this@CourtRecapActivity.courtRecapActivityViewModel.updateCanValidate()
    }

    fun showSnackbar(message: String) {
        // Needs a view with this id in the layout; Snackbar.make requires a non-null view to
        // attach to.
        val rootView = findViewById<View>(2131365324)
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
            .o0(10)
            .Z()
    }
}
