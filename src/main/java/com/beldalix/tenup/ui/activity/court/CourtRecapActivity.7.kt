package com.beldalix.tenup.ui.activity.court

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.beldalix.tenup.R
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.adapter.PartnerAdapter
import com.beldalix.tenup.di.observeNonNull
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.utils.formatAmountOptionalDecimals
import com.beldalix.utils.setVisibleOrGone
import com.beldalix.setGone
import com.beldalix.setVisible
import com.beldalix.formatPrice
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_court_recap.*

import timber.log.Timber

class CourtRecapActivity : AppCompatActivity(), CourtRecapActivityContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

    private lateinit var partnerAdapter: PartnerAdapter
    private lateinit var suggestAdapter: ArrayAdapter<String>
    private var isPartnerValid: Boolean = false
    private lateinit var courtRecapActivityViewModel: CourtRecapActivityViewModel
    private lateinit var reservationFormule: CourtRepository.ReservationFormule
    private var isTicketAuthorised: Boolean = false
    private var isCarnetsReservantAutorise: Boolean = false
    private var isPaymentEligible: Boolean = false
    private var isMrt: Boolean = false
    private var terrain: Terrain? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_court_recap)

        val (terrain, installation, isMrt, isTicketAuthorised, isCarnetsReservantAutorise,
            isOnlinePaymentAuthorised, isSaisiePartenaire, _) = extractInputData(intent)
        this.isTicketAuthorised = isTicketAuthorised
        this.isCarnetsReservantAutorise = isCarnetsReservantAutorise
        isPaymentEligible = isOnlinePaymentAuthorised
        this.isMrt = isMrt
        this.terrain = terrain

        Timber.a.a("recap --> auth ==> $isTicketAuthorised")
        Timber.a.a("isPaymentEligible court recap ==> $isPaymentEligible")

        // The double-slot option needs both MRT mode and a positive next-slot price. A missing
        // terrain or price counts as 0.0 and hides it.
        if (isMrt && (terrain?.priceNextSlot ?: 0.0) > 0.0) {
            doubleSlotContainer.setVisible()
        } else {
            doubleSlotContainer.setGone()
        }
        updateTerrainSummary(false)

        if (isMrt) {
            availabilityTextView.visibility = View.VISIBLE
            cgvCheckBox.setOnCheckedChangeListener { button, isChecked -> onCgvCheckedChanged(this, button, isChecked) }
            // Paying on site swaps the book label for one without a price. Any other payment mode
            // puts the terrain price into the button text.
            if (terrain?.moyenDePaiement == GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE.code) {
                paymentOnSiteLabel.setVisible()
                bookButton.text = getString(R.string.book_terrain_on_site)
            } else {
                paymentOnSiteLabel.setGone()
                bookButton.text = getString(R.string.book_terrain_frais, terrain?.price?.formatPrice())
            }
            infoButton.setOnClickListener { view -> onInfoButtonClicked(this, view) }
            cancelButton.setOnClickListener { view -> onCancelButtonClicked(this, view) }
            bookButton.setOnClickListener { view -> onBookButtonClicked(this, view) }

            mrtButtons.setVisible()
            validateButton.setGone()
            capsule.setVisible()
            setProgressVisible(false)
        } else {
            cgvCheckBoxContainer.setGone()
            cvgText.setGone()
        }

        optionSwitch.setOnCheckedChangeListener { button, isChecked -> onOptionSwitchChanged(this, button, isChecked) }
        paymentCheckBox.setOnCheckedChangeListener { button, isChecked -> onPaymentCheckedChanged(this, button, isChecked) }
        closeButton.setOnClickListener { view -> onCloseButtonClicked(this, view) }
        validateButton.setOnClickListener { view -> onValidateButtonClicked(this, view) }

        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CourtRecapActivityViewModel::class.java)
        courtRecapActivityViewModel = viewModel

        // The ViewModel is fetched only after the click and check listeners are set, and the
        // listeners only reach it when a user acts. The profile and terrain are loaded before the
        // observers below are registered.
        courtRecapActivityViewModel.loadProfile()
        courtRecapActivityViewModel.loadTerrain(terrain, installation, isMrt, isSaisiePartenaire, isTicketAuthorised, isCarnetsReservantAutorise, isOnlinePaymentAuthorised)
        Timber.a.a("isPaymentEligible with v model = $isPaymentEligible")
        courtRecapActivityViewModel.listenRemoteConfig(this)

        // This runs after the isMrt branch, which hides validateButton in MRT mode. So the view
        // model is told a date is selected only for the non-MRT flow.
        if (validateButton.visibility == View.VISIBLE) {
            courtRecapActivityViewModel.setDateSelected(true)
        }

        observeNonNull(viewModel.passUrlLive) { urlPassInfo ->
            infoPassButton.setOnClickListener {
                // An empty URL leaves the pass info button doing nothing.
                if (urlPassInfo.isNotEmpty()) {
                    openPassInfoUrl(urlPassInfo)
                }
            }
        }

        observeNonNull(viewModel.totalPriceLive) { price ->
            if (price > 0.0) {
                validateButton.text = getString(R.string.prepare_reservation, "${price.formatAmountOptionalDecimals()}€")
            } else {
                validateButton.text = getString(R.string.ReserverLibre)
            }
        }

        observeNonNull(viewModel.choosePlayerTitleVisible) { isVisible ->
            choosePlayerTitle.setVisibleOrGone(isVisible)
        }

        // The value itself is ignored; any emission makes player 1 visible, and it is never hidden
        // here.
        observeNonNull(viewModel.visibility1) {
            player1Container.visibility = View.VISIBLE
        }

        // Players 2 to 4 follow the same rule: the label reads mandatory or optional, and the row
        // is hidden when it is not visible.
        observeNonNull(viewModel.visibility2) { visibility ->
            val isVisible = visibility.isVisibleFlag
            val isMandatory = visibility.isMandatoryFlag
            player2Label.text = getString(
                if (isMandatory) R.string.player2_label_mandatory else R.string.player2_label_optional
            )
            player2Container.setVisibleOrGone(isVisible)
        }

        observeNonNull(viewModel.visibility3Live) { visibility ->
            val isVisible = visibility.isVisibleFlag
            val isMandatory = visibility.isMandatoryFlag
            player3Label.text = getString(
                if (isMandatory) R.string.player3_label_mandatory else R.string.player3_label_optional
            )
            player3Container.setVisibleOrGone(isVisible)
        }

        observeNonNull(viewModel.visibility4) { visibility ->
            val isVisible = visibility.isVisibleFlag
            val isMandatory = visibility.isMandatoryFlag
            player4Label.text = getString(
                if (isMandatory) R.string.player4_label_mandatory else R.string.player4_label_optional
            )
            player4Container.setVisibleOrGone(isVisible)
        }

        observeNonNull(viewModel.terrainStateLive, CourtRecapTerrainObserver(terrain, this, installation))

        // Either all payment information is known and the payment screen opens directly,
        // or the user is first asked to check it
        observeNonNull(viewModel.readyState) { hasAllInfo ->
            if (hasAllInfo) {
                Timber.a.a("readyForPayment courtRecapActivityViewModel.totalFormulePrice = ${courtRecapActivityViewModel.totalPrice}")
                Timber.a.a("readyForPayment terrain?.price = ${terrain?.price}")
                Timber.a.a("readyForPayment is helloasso = ${reservationPayment?.isHelloAsso}")
                Timber.a.a("readyForPayment  goToPayment?.paymentUrl = ${reservationPayment?.paymentUrl}")
                // An absent payment counts as not HelloAsso, so a null reservationPayment gives
                // false rather than null.
                val helloAsso = reservationPayment?.isHelloAsso == true
                startActivity(PaymentActivity.buildIntent(
                    context = this@CourtRecapActivity,
                    from = if (isMrt) "FROM_RESERVATION_MRT" else "FROM_RESERVATION",
                    reservationPrice = if (isMrt) terrain?.price else courtRecapActivityViewModel.totalPrice,
                    installationSelected = courtRecapActivityViewModel.clubCode,
                    creneauId = courtRecapActivityViewModel.terrain.slotId,
                    terrainId = courtRecapActivityViewModel.terrain.id,
                    debut = courtRecapActivityViewModel.start,
                    fin = courtRecapActivityViewModel.end,
                    terrainSelected = terrain,
                    installationSelected2 = installation,
                    checkAndwalletID = reservationPayment?.paymentUrl,
                    walletId = reservationPayment?.reservationId,
                    isHelloAsso = helloAsso))
                // This screen finishes only on the direct payment path. When information still has
                // to be checked, it stays on the back stack so the user can come back to it.
                finish()
            } else {
                val intent = CheckInfoPaymentActivity.buildIntent(
                    context = this@CourtRecapActivity,
                    from = if (isMrt) "FROM_RESERVATION_MRT" else "FROM_RESERVATION",
                    from2 = CheckInfoPaymentViewModel.From.Reservation,
                    reservationPrice = if (isMrt) terrain?.price else courtRecapActivityViewModel.totalPrice,
                    installationSelected = courtRecapActivityViewModel.clubCode,
                    creneauId = courtRecapActivityViewModel.terrain.slotId,
                    terrainId = courtRecapActivityViewModel.terrain.id,
                    debut = courtRecapActivityViewModel.start,
                    fin = courtRecapActivityViewModel.end,
                    terrainSelected = terrain,
                    installationSelected2 = installation,
                    checkAndwalletID = reservationPayment?.paymentUrl,
                    walletId = reservationPayment?.reservationId
                )
                startActivity(intent)
            }
        }

        observeNonNull(viewModel.showPaymentLive) { isShow ->
            if (isShow) {
                paymentContainer.visibility = View.VISIBLE
            } else {
                // When the payment section is hidden, the view model is told the payment box is
                // checked. Without this, the payment check could block validation with no visible
                // box for the user to tick.
                viewModel.setPaymentChecked(true)
                paymentContainer.visibility = View.GONE
            }
        }

        observeNonNull(viewModel.canValidate) { isEnabled ->
            enableValidate(isEnabled)
        }

        observeNonNull(viewModel.isClearLive) { isClear ->
            if (isClear) {
                clearFields()
            }
        }

        observeNonNull(viewModel.errorMessage) {
            showErrorMessage(it)
        }

        observeNonNull(viewModel.playerNames) { userName ->
            player1TextObserver(userName)
            Timber.a.a("*setuserName => $userName")
            // After player 1's text is updated, all four inputs are pushed back to the view model
            // so it sees the current names.
            courtRecapActivityViewModel.setPlayers(
                inputPlayer1.text.toString(),
                inputPlayer2.text.toString(),
                inputPlayer3.text.toString(),
                inputPlayer4.text.toString()
            )
        }

        observeNonNull(viewModel.mrtStateLive, CourtRecapMrtObserver(isMrt, this))

        observeNonNull(viewModel.carnetVisible) {
            updateCarnetVisibility(it)
        }

        observeNonNull(viewModel.isPaymentEligibleLive) {
            // This replaces the value read from the intent in onCreate, so the latest value
            // emitted by the view model wins.
            isPaymentEligible = it
            Timber.a.a("isPaymentEligible LiveData => $it")
        }

        observeNonNull(viewModel.playerNumberLive) { number ->
            updatePlayerNumber(number)
        }

        observeNonNull(viewModel.cotisationFormule) {
            reservationFormule = it
            updateTerrainFormule()
        }

        observeNonNull(viewModel.cotisationFlag) {
            onCotisationFlagChanged(it)
        }

        observeNonNull(viewModel.partnersLive) { partners ->
            partnerAdapter.updateItems(partners)
            // Placeholder entries are not counted as real partners.
            Timber.a.a("*partner => ${partners.count { !it.isPlaceholder }}")
            // No more partner can be entered once four are set
            if (partners.count { !it.isPlaceholder } == 4) {
                partnerAutoComplete.isEnabled = false
                partnerAutoComplete.isFocusable = false
                partnerAutoComplete.isFocusableInTouchMode = false
            } else {
                partnerAutoComplete.isEnabled = true
                partnerAutoComplete.isFocusable = true
                partnerAutoComplete.isFocusableInTouchMode = true
            }
        }

        // A null pair hides the next-slot block together with both separators. A non-null pair is
        // shown as "first - second".
        observeWithCallback(viewModel.nextSlotLive) { pair ->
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

        observeNonNull(viewModel.partnerState) { state ->
            Timber.a.a("partnerState=$state")
            if (state == CourtRecapActivityViewModel.PartnerState.Unavailable) {
                // Unavailable and Optional both allow validation. Mandatory allows it only once
                // state.nb reaches state.min.
                isPartnerValid = true
                activateButton(true)
            } else if (state == CourtRecapActivityViewModel.PartnerState.Optional) {
                partnerHintTextView.text = getString(R.string.valider)
                activateButton(true)
                isPartnerValid = true
            } else if (state is CourtRecapActivityViewModel.PartnerState.Mandatory) {
                Timber.a.a("CourtRecapActivityViewModel Mandatory ${state.min} <= ${state.nb}")
                if (state.min <= state.nb) {
                    activateButton(true)
                    isPartnerValid = true
                    partnerHintTextView.text = getString(R.string.valider)
                } else {
                    // A single missing partner uses the singular string and more than one uses the
                    // plural. Both are formatted with state.min, not with the number still
                    // missing.
                    if (state.min - state.nb == 1) {
                        partnerHintTextView.text = getString(R.string.l4JouePartenaireObligatoire, state.min.toString())
                    } else {
                        partnerHintTextView.text = getString(R.string.l4JoueursPartenaireObligatoire, state.min.toString())
                    }
                    activateButton(false)
                    isPartnerValid = false
                }
            }
        }

        observeNonNull(viewModel.formulesLive) { adhesionType ->
            Timber.a.a("++formule live data ${adhesionType[0].title}")
            // The selected formule, or the first one when none is selected
            val cell = adhesionType.firstOrNull { it.isSelected } ?: adhesionType.first()
            val code = cell.code
            // Only slot 0 of selectedFormules is written here; the code comes from the selected
            // cell or, failing that, the first one. An empty formule list fails earlier, at
            // adhesionType[0] and at first().
            courtRecapActivityViewModel.selectedFormules[0] = code
            inputFormule.setText(cell.title)
            courtRecapActivityViewModel.selectFormule(code)
        }

        observeNonNull(viewModel.suggestionsLive) { suggestions ->
            suggestAdapter = ArrayAdapter(this, R.layout.custom_autocomplete_edittext, suggestions.toTypedArray())
            partnerAutoComplete.setAdapter(suggestAdapter)
            suggestAdapter.notifyDataSetChanged()
        }

        observeNonNull(viewModel.gotoLive) { goto ->
            when (goto) {
                is CourtRecapActivityViewModel.Goto.ConfirmReservation -> {
                    startActivityForResult(
                        ConfirmReservationClubActivity.buildIntent(this, goto.terrain, goto.installation, goto.player2Id, goto.player3Id, goto.player4Id),
                        5
                    )
                }
                is CourtRecapActivityViewModel.Goto.ReservationPayment -> {
                }
            }
        }

        observeNonNull(viewModel.gotoPayment) { payment ->
            Timber.a.a("gotoPaymentLiveData = ${payment.isHelloAsso}//${payment.paymentUrl}//${payment.from}")
            reservationPayment = payment
            // This observer sets readyState to true, so the payment screen opens only once a
            // payment from gotoPayment has been stored in reservationPayment. That store is what
            // lets the readyState observer read paymentUrl, reservationId and isHelloAsso.
            viewModel.readyState.p(true)
        }

        observeNonNull(viewModel.reservationDataLive) { reservationData ->
            subtitleTextView.text = reservationData.subtitle
            clubNameTextView.text = reservationData.clubName
            cityTextView.text = reservationData.city
            dateTextView.text = reservationData.date

            // A blank or null practice type hides both the indoor and the outdoor card.
            if (reservationData.codeTypePratique.isNullOrBlank()) {
                indoorCardView.setGone()
                outdoorCardView.setGone()
            } else if (reservationData.isCourtCouvert) {
                indoorCardView.setVisible()
                outdoorCardView.setGone()
            } else {
                indoorCardView.setGone()
                outdoorCardView.setVisible()
            }

            durationTextView.text = reservationData.duration

            if (reservationData.price == null) {
                priceTextView.setGone()
            } else {
                priceTextView.text = reservationData.price
                priceTextView.setVisible()
            }

            // The distance is shown only when it exists and hideDistance is not true; a null
            // hideDistance counts as showing it.
            if (reservationData.distance != null && reservationData.hideDistance != true) {
                distance.setVisible()
                distance.text = reservationData.distance
            } else {
                distance.setGone()
            }

            // The comparison is in lower case, so the casing of the incoming code does not matter.
            // Codes not listed here leave the current image unchanged.
            when (reservationData.codeTypePratique?.lowercase(Locale.getDefault())) {
                "pickle" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_pickleball))
                "tennis" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_tennis))
                "beach" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_beach_tennis))
                "padel" -> courtTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tooltip_padel))
            }

            // The surface is only shown for tennis courts
            if (reservationData.codeTypePratique?.lowercase(Locale.getDefault()) == "tennis") {
                surfaceType.setVisible()
                surfaceType.text = reservationData.surface
            } else {
                surfaceType.setGone()
            }

            if (reservationData.isSurge) {
                surgeText.setVisible()
                surgeText.text = reservationData.surge
            } else {
                surgeText.setGone()
            }

            // The listener is set again on every emission of reservation data, replacing the
            // previous one.
            nextSlotSwitch.setOnCheckedChangeListener { _, isChecked ->
                Timber.a.a("book next Slot checked=$isChecked")
                courtRecapActivityViewModel.setBookNextSlot(isChecked)
            }
        }
    }
}
