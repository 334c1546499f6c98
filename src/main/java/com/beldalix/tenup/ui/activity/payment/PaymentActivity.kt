/*
 * Runs one payment screen for several origins: licence purchase, tournament entry, court
 * reservation, cart checkout and pre-registration. buildIntent writes the caller's values as
 * Intent extras, and parseData reads them back into a Data record whose PaymentCase is picked from
 * the comingFrom tag. onCreate copies Data into PaymentActivityViewModel, then observes its
 * LiveData streams to drive the stepper header, the fragment container, the validate button, the
 * timer and the progress bar. Card input from PaymentPaymentStepFragment flows back through the
 * callback setters, and results from external payment web views come back through onActivityResult
 * or paymentLauncher. proceedPayment is called only after every observer is attached.
 */
package com.beldalix.tenup.ui.activity.payment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.domain.usecase.SendPreInscriptionUseCase.CartValidationResponse
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.setGone
import com.beldalix.setVisible
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.di.observeConsumable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.payment.PaymentActivityViewModel.MrtData
import com.beldalix.tenup.ui.activity.payment.PaymentActivityViewModel.PaymentCase
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewActivity
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewActivity.Companion.startPaymentForResult
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragment
import com.beldalix.tenup.ui.fragment.payment.confirmation_club.PaymentSuccessFromClubFragment
import com.beldalix.tenup.ui.fragment.payment.confirmationcart.PaymentSuccessFromCartFragment
import com.beldalix.tenup.ui.fragment.payment.confirmationlicense.PaymentSuccessFromLicenseFragment
import com.beldalix.tenup.ui.fragment.payment.confirmationmrt.PaymentSuccessFromMrtFragment
import com.beldalix.tenup.ui.fragment.payment.confirmationtournament.PaymentSuccessFromTournamentFragment
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragment
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Screen hosting the payment steps. It implements the card-form callback so the embedded
 * PaymentPaymentStepFragment can push each field edit straight into the view model, and it exposes
 * a fragment injector so fragments shown in fragmentContainer can be injected.
 */
class PaymentActivity : AppCompatActivity(), PaymentActivityContract.View,
    HasSupportFragmentInjector, Injectable,
    PaymentPaymentStepFragment.PaymentCreditCardCallback {

    //region DRAGGER
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Returned by supportFragmentInjector, so fragments hosted here are injected from this
     * activity's component.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Factory used in onCreate to obtain the activity-scoped PaymentActivityViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    //endregion

    lateinit var viewModel: PaymentActivityViewModel
    /**
     * Set from parseData at the start of onCreate and read only by handleBackPress to choose the
     * back behaviour, so it must be assigned before the back button can be pressed.
     */
    lateinit var case: PaymentActivityViewModel.PaymentCase
    /**
     * Passed as is to handleHelloAssoResult on every web view return; this class only reads it and
     * never sets it to another value.
     */
    var isInitialLoad: Boolean = true

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity is started, as the Activity Result API requires; results from openWebView arrive in
     * handlePaymentResult.
     */
    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePaymentResult(result)
    }

    //region Viewmodel Listeners ---------------------------------------------------------------------
    override fun onCardTypeSelected(cardType: String) {
        // Each card-form callback stores the latest value on the view model, which builds the
        // payment request from these fields when startPayment runs; only the card type and the
        // holder name are written to the log.
        Timber.d("onCardTypeChanged: $cardType")
        viewModel.cardType = cardType
    }

    /**
     * Called on each expiry edit; the value itself is kept out of the log line.
     */
    override fun onExpiryDateChanged(expirationDate: String) {
        Timber.d("onCardExpirationDateChanged")
        viewModel.expirationDate = expirationDate

    }

    /**
     * The full card number is stored on the view model but only the event name is logged.
     */
    override fun onCardNumberChanged(cardNumber: String) {
        Timber.d("onCardNumberChanged")
        viewModel.cardNumber = cardNumber
    }

    /**
     * The holder name is included in the log message, unlike the other card fields.
     */
    override fun onHolderNameChanged(cardName: String) {
        Timber.d("onCardNameChanged: $cardName")
        viewModel.cardHolderName = cardName
    }

    /**
     * The CVV value is stored but not logged.
     */
    override fun onCvvChanged(cvv: String) {
        Timber.d("onCardCVVChanged")
        viewModel.cvv = cvv
    }
    //endregion Viewmodel Listeners _-----------------------------------------------------------------

    //region Interface Overrides ---------------------------------------------------------------------
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector
    //endregion Interface Overrides ------------------------------------------------------------------

    //region Init
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before any findViewById call below, because every listener and
        // observer looks its views up by id.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_click_and_collect)

        val intent = this@PaymentActivity.intent
        // parseData throws IllegalArgumentException when the comingFrom extra matches no known
        // origin, so an intent not built by buildIntent ends onCreate here.
        val initialData = parseData(intent)
        // Kept in a field because handleBackPress needs the case long after onCreate returns.
        case = initialData.case

        // Only this button routes back presses through handleBackPress, which picks the target
        // from the case and the current step.
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            handleBackPress()
        }
        // The currency argument comes from the licence PBX extras, so it is null for every origin
        // that did not pass licencePaymentParams to buildIntent.
        findViewById<Button>(R.id.validateButton).setOnClickListener {
            try {
                viewModel.startPayment(
                        intent.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_DEVISE)
                )
            } catch (e: PaymentActivityViewModel.NullClubCodeException) {
                // A missing club code is reported as a generic unknown-error toast and the
                // activity stays on the current step.
                showToast(getString(R.string.error_unknown))
            }
        }

        // Tracking
        when (initialData.case) {
            is PaymentActivityViewModel.PaymentCase.PriseDeLicense -> {
                // One screen-view event is sent per origin at creation; PreInscription,
                // PreInscriptionFreeFormula, MonPanierFreeFormula and CartToValidate fall into the
                // else branch and send none.
                trackingPlan.trackScreen(
                        mapOf(
                                TrackingPlan.Screen.Level2 to 4,
                                TrackingPlan.Screen.Page to "paiement_licence"
                        )
                )
            }
            is PaymentActivityViewModel.PaymentCase.InscriptionTournoi -> {
                trackingPlan.trackScreen(
                        mapOf(
                                TrackingPlan.Screen.Level2 to 5,
                                TrackingPlan.Screen.Chapter to "inscription_tournoi",
                                TrackingPlan.Screen.Page to "paiement"
                        )
                )
            }
            is PaymentActivityViewModel.PaymentCase.ReservationMrt -> {
                trackingPlan.trackScreen(
                        mapOf(
                                TrackingPlan.Screen.Level2 to 11,
                                TrackingPlan.Screen.Chapter to "MRT",
                                TrackingPlan.Screen.Page to "reservation_paiement"
                        )
                )
            }
            is PaymentActivityViewModel.PaymentCase.ReservationClub -> {
                trackingPlan.trackScreen(
                        mapOf(
                                TrackingPlan.Screen.Level2 to 11,
                                TrackingPlan.Screen.Chapter to "club",
                                TrackingPlan.Screen.Page to "reservation_paiement"
                        )
                )
            }
            is PaymentActivityViewModel.PaymentCase.MonPanier -> {
                trackingPlan.trackScreen(
                        mapOf(
                                TrackingPlan.Screen.Level2 to 6,
                                TrackingPlan.Screen.Chapter to "offres",
                                TrackingPlan.Screen.Page to "paiement"
                        )
                )
            }
            else -> {}
        }

        // The view model is activity-scoped through the factory, so after a configuration change
        // onCreate gets the same instance back with its earlier state.
        viewModel =
                ViewModelProviders.of(this, viewModelFactory)[PaymentActivityViewModel::class.java]

        // Re-reads the same intent, so data carries the same values as initialData; the observers
        // below close over data.
        val data = parseData(intent)

        // Collects a summary of the received values for one debug log line; it has no effect on
        // the flow.
        val sb = StringBuilder()

        viewModel.paymentCase = data.case
        Timber.d("data.isHelloAsso =${data.isHelloAsso}")
        Timber.d("data =${data.toJsonString()}")
        // The helloAssoGotoLiveData observer is attached further down, and LiveData hands an
        // already-set value to an observer once it becomes active, so a value posted here is still
        // seen.
        if (data.isHelloAsso) {
            viewModel.startHelloAssoPayment()
        } else {
            Timber.d("data.is no HelloAsso")
        }
        sb.append("case=${data.case}")
        // parseData reads the amount with getDoubleExtra and a 0.0 default, so this is never null
        // here; a missing amount becomes 0.0 rather than null.
        viewModel.amount = data.amount
        viewModel.isClubMember = data.fromCheckInfo
        // Address fields are only filled while empty, so values already held by a reused view
        // model are kept, whereas every other field below is overwritten on each onCreate.
        if (viewModel.userAddress1.isNullOrEmpty()) viewModel.userAddress1 = data.address1
        if (viewModel.userAddress2.isNullOrEmpty()) viewModel.userAddress2 = data.address2
        if (viewModel.userPostalCode.isNullOrEmpty()) viewModel.userPostalCode = data.postalCode
        if (viewModel.userCountry.isNullOrEmpty()) viewModel.userCountry = data.country
        if (viewModel.userCity.isNullOrEmpty()) viewModel.userCity = data.city

        // The button label appends the amount in parentheses followed by the euro sign; with a
        // missing amount it still shows the formatted value of 0.0.
        findViewById<TextView>(R.id.validateButton).text =
                "${getString(R.string.payment_submit_button)} (${viewModel.amount?.formatAmountTwoDecimals()}€)"

        // Because data.amount is never null, this append always runs.
        data.amount?.run {
            sb.append("\namount=${data.amount}")
        }
        viewModel.clubCode = data.codeClub
        data.codeClub?.run {
            sb.append("\ncodeClub=${data.codeClub}")
        }
        viewModel.clubName = data.clubName
        data.clubName?.run {
            sb.append("\nclubName=${data.clubName}")
        }
        viewModel.mrtData = data.mrtData
        data.mrtData?.run {
            sb.append("\nmrtData=${data.mrtData}")
        }
        viewModel.licencePaymentResponseParams = data.licencePaymentResponseParams
        data.licencePaymentResponseParams?.run {
            sb.append("\nlicencePaymentResponseParams=${data.licencePaymentResponseParams}")
        }
        viewModel.idHomologation = data.idHomologation
        data.idHomologation?.run {
            sb.append("\nidHomologation=${data.idHomologation}")
        }
        viewModel.idJoueur = data.idJoueur
        // 0L is the default parseData uses for a missing player id, so it is treated as absent and
        // left out of the log summary.
        data.idJoueur.takeIf { it != 0L }?.run {
            sb.append("\nidJoueur=${data.idJoueur}")
        }
        viewModel.dateLot = data.dateLot
        data.dateLot?.run {
            sb.append("\ndateLot=${data.dateLot}")
        }
        viewModel.idFormule = data.idFormule
        data.idFormule?.run {
            sb.append("\nidFormule=${data.idFormule}")
        }
        viewModel.idTarif = data.idTarif
        data.idTarif?.run {
            sb.append("\nidTarif=${data.idTarif}")
        }
        viewModel.cartValidationResponse = data.cartValidationResponse
        data.cartValidationResponse?.run {
            sb.append("\ncartValidationResponse=${data.cartValidationResponse}")
        }
        Timber.d("payment sb data = $sb")

        // Chooses which of the two stepper headers is shown; the Goto.OK handler below toggles the
        // same pair again when marking the confirmation step.
        if (viewModel.isClubMember) {
            findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.VISIBLE
        }

        // Consumed once per emission, so the 3D Secure web view is not reopened when the observer
        // is attached again; its result comes back through onActivityResult with
        // REQUEST_CODE_PAYMENT_WEBVIEW.
        observeConsumable(viewModel.open3DSecureLiveData, {
            Timber.d("oneShotActionLiveData $it")
            when (it) {
                is PaymentActivityViewModel.OneShotAction.Open3DSecure -> {
                    startPaymentForResult(
                            amount = it.amount,
                            email = it.email,
                            postalCode = it.postalCode,
                            address1 = it.address1,
                            address2 = it.address2,
                            city = it.city,
                            country = it.country,
                            cardName = it.cardName,
                            cardNumber = it.cardNumber,
                            cardCVV = it.cardCVV,
                            devise = it.devise,
                            cardExpiration = it.cardExpiration,
                            idMerchant = it.idMerchant,
                            requestCode = REQUEST_CODE_PAYMENT_WEBVIEW
                    )
                }
            }
        })

        // Any error text from the view model is shown as a long toast.
        viewModel.errorMessageLiveData.observeNonNull(this, {
            showToast(it)
        })

        // Toggles the progress bar; onCreate hides it once more after proceedPayment, so it stays
        // visible only while this stream reports true.
        viewModel.loadingLiveData.observeNonNull(this, {
            showProgress(it)
        })

        // A null target becomes an empty string before it is handed to openWebView.
        viewModel.helloAssoGotoLiveData.observeNonNull(this, {
            Timber.d("helloAssoLiveData openWebView=$it")
            openWebView(it.orEmpty())

        })
        // Enables or disables the validate button as the view model reports whether the card form
        // is valid.
        viewModel.formValidLiveData.observeNonNull(this, { valid ->
            findViewById<Button>(R.id.validateButton).isEnabled = valid
        })

        // The value is a count of seconds and -1 hides the timer; for example 125 gives minutes 2
        // and seconds 5, shown as 02:05, and minutes above 99 widen past two digits, so 6000 shows
        // 100:00.
        viewModel.timerLiveData.observeNonNull(this, { timerValue ->
            if (timerValue != -1L) {
                findViewById<TextView>(R.id.timer).setVisible()
                val minutes = timerValue / 60
                val seconds = timerValue % 60
                findViewById<TextView>(R.id.timer).text =
                    getString(R.string.payment_timer, "${"%02d".format(minutes)}:${"%02d".format(seconds)}")

            } else {
                findViewById<TextView>(R.id.timer).setGone()
            }
        })

        // Each reported HTTP code is sent as an error screen view whose page name ends with the
        // code.
        viewModel.httpCodeLiveData.observeNonNull(this, { code ->
            trackingPlan.trackScreen(
                    mapOf(
                            TrackingPlan.Screen.Level2 to 3,
                            TrackingPlan.Screen.Page to "error_payment_ws $code"
                    )
            )
        })

        viewModel.paymentErrorLiveData.observeNonNull(this, { errorMess ->
        })

        // Central navigation: each Goto value switches the header, the button and the fragment in
        // fragmentContainer.
        viewModel.gotoLiveData.observeNonNull(this, { goto ->
            when (goto) {
                is PaymentActivityViewModel.Goto.PAYMENT_STEP -> {
                    // The validate button is shown again for the card step; the title depends on
                    // whether the intent carried a court reservation.
                    findViewById<Button>(R.id.validateButton).setVisible()
                    findViewById<TextView>(R.id.stepperTitle).text = if (data.mrtData == null) getString(
                            R.string.click_and_collect_payment_steeper) else getString(R.string.payment_cloture_and_pay)
                    // The callback is set right after commit, which only schedules the
                    // transaction, so it is in place before the fragment is attached and starts
                    // reporting edits.
                    val paymentPaymentFragment = PaymentPaymentStepFragment.newInstance()
                    showFragment(paymentPaymentFragment)
                    paymentPaymentFragment.callback = this
                }
                is PaymentActivityViewModel.Goto.OK -> {
                    // Recording Success here is what lets handleBackPress leave to the main screen
                    // or return RESULT_OK instead of simply going back.
                    viewModel.stepLiveData.value = PaymentActivityViewModel.PaymentStatus.Success
                    findViewById<Button>(R.id.validateButton).setGone()
                    // The confirmation step is made fully opaque and bold in whichever stepper
                    // matches the club-member flag; the typeface is reset to normal and then set
                    // to bold on the same view, so it ends up bold.
                    if (viewModel.isClubMember) {
                        findViewById<TextView>(R.id.clubMemberConfirmationStepText).setTypeface(null, Typeface.NORMAL)
                        findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.clubMemberConfirmationStepText).alpha = 1.0f
                        findViewById<ImageView>(R.id.clubMemberConfirmationStepIcon).alpha =
                                1.0f

                        findViewById<TextView>(R.id.clubMemberConfirmationStepText).setTypeface(null, Typeface.BOLD)
                        findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.VISIBLE
                        // For the regular stepper, the payment step text is set back to normal
                        // weight while the confirmation step text is emphasised.
                        findViewById<TextView>(R.id.paymentStepText).setTypeface(null, Typeface.NORMAL)
                        findViewById<ImageView>(R.id.confirmationStepIcon).alpha = 1.0f
                        findViewById<TextView>(R.id.confirmationStepText).alpha = 1.0f

                        findViewById<TextView>(R.id.confirmationStepText).setTypeface(null, Typeface.BOLD)
                    }

                    // A missing amount was read as 0.0, so it counts as free here; for example an
                    // intent built without amount gives noPayment = true.
                    val noPayment = (data.amount.orZeroDouble() == 0.0)
                    // These cart flags default to false and 0 for origins that did not write them,
                    // so non-cart cases pass neutral values.
                    val isMixed = data.isMixed.orFalse()
                    val withLicence = data.withLicence.orFalse()
                    val withPel = data.withPEL.orFalse()
                    val countInscription = data.countInscription.orZeroInt()

                    // The success view is chosen from the case carried by the Goto value, not from
                    // data.case.
                    when (val case = goto.case) {
                        is PaymentActivityViewModel.PaymentCase.PriseDeLicense -> {
                            Timber.d("gotoLiveData listen : PriseDeLicense")
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.payment_success_title_prtytt)
                            // The licence flow shows its own success fragment with no arguments.
                            showFragment(PaymentSuccessFromLicenseFragment.newInstance())
                        }
                        is PaymentActivityViewModel.PaymentCase.InscriptionTournoi -> {
                            Timber.d("gotoLiveData listen : InscriptionTournoi")
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.payment_success_title_inscription)
                            // Passes the tournament case's email and competition id, which
                            // parseData took from EXTRA_EMAIL and from the competition id or, when
                            // absent, EXTRA_ID_HOMOLOGATION.
                            showFragment(
                                    PaymentSuccessFromTournamentFragment.newInstance(
                                            case.email,
                                            case.competitionId
                                    )
                            )
                        }
                        is PaymentActivityViewModel.PaymentCase.ReservationMrt -> {
                            Timber.d("gotoLiveData listen : ReservationMrt")
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.payment_success_title_inscription_mrt_mrtyrt)
                            // Builds the success view from the court, the installation and the
                            // slot id held by the case.
                            showFragment(
                                    PaymentSuccessFromMrtFragment.newInstance(
                                            case.terrain,
                                            case.installation,
                                            case.idCreneauReservation
                                    )
                            )
                        }
                        is PaymentActivityViewModel.PaymentCase.ReservationClub -> {
                            Timber.d("gotoLiveData listen : ReservationClub")
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.payment_success_title_inscription_mrt_mrtyrt)
                            // The non-null assertions make this throw a NullPointerException if
                            // the case holds no terrain or installation, so a club reservation
                            // must carry both.
                            showFragment(
                                    PaymentSuccessFromClubFragment.newInstance(
                                            case.terrain!!,
                                            case.installation!!,
                                            case.idCreneauReservation
                                    )
                            )
                        }
                        is PaymentActivityViewModel.PaymentCase.CartToValidate -> {
                            // For a cart awaiting validation no fragment is shown at this point;
                            // the cart is sent for validation with the amounts and address read
                            // from the intent.
                            Timber.d("gotoLiveData listen : CartToValidate")
                            val amountForValidation: Double? = data.amountForValidation
                            val totalAmount: Double = data.totalAmount
                            val isNoClubValidationCase = data.isNoClubValidationCase

                            // amountForValidation and totalAmount come from getDoubleExtra, so
                            // missing values arrive as 0.0; the unnamed false fills the parameter
                            // between noClubValidation and withLicence by position.
                            viewModel.validateCart(
                                    amountToPay = data.amount,
                                    amountForValidation = amountForValidation,
                                    montant = totalAmount,
                                    validationParLeClub = data.validationParLeClub,
                                    withPel = withPel,
                                    noClubValidation = isNoClubValidationCase,
                                    false,
                                    withLicence = withLicence,
                                    mixed = isMixed,
                                    countInscription = countInscription,
                                    address = data.address1.orEmpty(),
                                    postalCode = data.postalCode,
                                    country = data.country.orEmpty(),
                                    city = data.city.orEmpty()
                            )
                        }
                        is PaymentActivityViewModel.PaymentCase.MonPanier -> {
                            // Cart checkout always reports withPayment = true and is the only cart
                            // variant that also forwards withPEL.
                            Timber.d("gotoLiveData listen : MonPanier")
                            findViewById<TextView>(R.id.paymentStepTitle).text =
                                    getString(R.string.payment_success_title_paying_clubs)
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.payment_success_title_inscription_panier)
                            showFragment(
                                    PaymentSuccessFromCartFragment.newInstance(
                                            isPreinscription = case.validationParLeClub,
                                            isOfferClubMember = case.isOfferClubMember,
                                            isMixed = isMixed,
                                            withPayment = true,
                                            free = noPayment,
                                            countInscriptions = countInscription,
                                            withLicence = withLicence,
                                            withPEL = withPel,
                                            clubName = viewModel.clubName.orEmpty()
                                    )
                            )
                        }
                        is PaymentActivityViewModel.PaymentCase.MonPanierFreeFormula -> {
                            // Here withPayment is the inverse of club validation: a cart validated
                            // by the club reports no payment, otherwise it reports one.
                            Timber.d("gotoLiveData listen : MonPanierFreeFormula")
                            findViewById<TextView>(R.id.paymentStepTitle).text =
                                    getString(R.string.payment_success_title_paying_clubs)
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.click_and_collect_success_steeper_1)
                            showFragment(
                                    PaymentSuccessFromCartFragment.newInstance(
                                            isPreinscription = case.validationParLeClub,
                                            isOfferClubMember = case.isOfferClubMember,
                                            isMixed = isMixed,
                                            withPayment = !case.validationParLeClub,
                                            free = noPayment,
                                            countInscriptions = countInscription,
                                            withLicence = withLicence,
                                            clubName = viewModel.clubName.orEmpty()

                                    )
                            )
                            // Le Monpanier FreeFormula n'affiche pas le conteneur du haut qui explique ce qui s'est passé après le paiement
                            findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.GONE
                        }
                        is PaymentActivityViewModel.PaymentCase.PreInscription -> {
                            // Pre-registration always reports withPayment = false, whether or not
                            // a tariff was present.
                            Timber.d("gotoLiveData listen : PreInscription")
                            findViewById<TextView>(R.id.paymentStepTitle).text =
                                    getString(R.string.payment_success_title_paying_clubs)
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.click_and_collect_success_steeper_1)
                            showFragment(
                                    PaymentSuccessFromCartFragment.newInstance(
                                            isPreinscription = case.validationParLeClub,
                                            isOfferClubMember = case.isOfferClubMember,
                                            isMixed = isMixed,
                                            withPayment = false,
                                            free = noPayment,
                                            countInscriptions = countInscription,
                                            withLicence = withLicence,
                                            clubName = viewModel.clubName.orEmpty()

                                    )
                            )
                            // Le PreInscription n'affiche pas le conteneur du haut qui explique ce qui s'est passé après le paiement
                            findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.GONE
                        }
                        is PaymentActivityViewModel.PaymentCase.PreInscriptionFreeFormula -> {
                            // Same success view as PreInscription; only the debug log line
                            // differs.
                            Timber.d("gotoLiveData listen : PreInscriptionFreeFormula")
                            findViewById<TextView>(R.id.paymentStepTitle).text =
                                    getString(R.string.payment_success_title_paying_clubs)
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.click_and_collect_success_steeper_1)
                            showFragment(
                                    PaymentSuccessFromCartFragment.newInstance(
                                            isPreinscription = case.validationParLeClub,
                                            isOfferClubMember = case.isOfferClubMember,
                                            isMixed = isMixed,
                                            withPayment = false,
                                            free = noPayment,
                                            countInscriptions = countInscription,
                                            withLicence = withLicence,
                                            clubName = viewModel.clubName.orEmpty()

                                    )
                            )
                            // Le PreInscriptionFreeForle n'affiche pas le conteneur du haut qui explique ce qui s'est passé après le paiement
                            findViewById<ConstraintLayout>(R.id.clubMemberStepsLayout).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.paymentStepsLayout).visibility = View.GONE
                        }
                        else -> {}
                    }
                }
                is PaymentActivityViewModel.Goto.KO -> {
                    // Failure path: hides the stepper title, shows the error text if one was
                    // given, records Error for handleBackPress and hides the validate button.
                    Timber.d("gotoLiveData listen : KO")
                    findViewById<TextView>(R.id.stepperTitle).visibility = View.GONE
                    goto.errorMessage?.let {
                        Toast.makeText(this, goto.errorMessage, Toast.LENGTH_LONG).show()
                    }
                    viewModel.stepLiveData.value = PaymentActivityViewModel.PaymentStatus.Error
                    findViewById<Button>(R.id.validateButton).setGone()
                    val clubName = data.clubName
                    // Unlike the success path, this branch selects by data.case; only MonPanier
                    // yields true, which the error fragment receives as fromMonPanier.
                    val fromMonPanier = when (data.case) {
                        is PaymentActivityViewModel.PaymentCase.PriseDeLicense -> {
                            trackingPlan.trackScreen(
                                    mapOf(
                                            TrackingPlan.Screen.Level2 to 6,
                                            TrackingPlan.Screen.Page to "echec_paiement_licence"
                                    )
                            )
                            false
                        }
                        is PaymentActivityViewModel.PaymentCase.MonPanier -> {
                            // For a failed cart checkout the step titles and the confirmation text
                            // are replaced with error wording before the fragment is shown.
                            findViewById<TextView>(R.id.paymentStepTitle).text =
                                    getString(R.string.payment_success_title_err_paying_clubs)
                            findViewById<TextView>(R.id.stepperTitle).text =
                                    getString(R.string.click_and_collect_error_steepper)
                            trackingPlan.trackScreen(
                                    mapOf(
                                            TrackingPlan.Screen.Level2 to 6,
                                            TrackingPlan.Screen.Page to "offres::${goto.payboxCode}::echec_paiement"
                                    )
                            )
                            findViewById<TextView>(R.id.confirmationStepText).text =
                                    getString(R.string.payment_success_title_err_inscription_panier)
                            true
                        }
                        is PaymentActivityViewModel.PaymentCase.PreInscription -> {
                            // Both pre-registration variants send the same failure event with the
                            // payment provider code and return false.
                            trackingPlan.trackScreen(
                                    mapOf(
                                            TrackingPlan.Screen.Level2 to 6,
                                            TrackingPlan.Screen.Page to "offres::${goto.payboxCode}::echec_paiement"
                                    )
                            )
                            false
                        }
                        is PaymentActivityViewModel.PaymentCase.PreInscriptionFreeFormula -> {
                            trackingPlan.trackScreen(
                                    mapOf(
                                            TrackingPlan.Screen.Level2 to 6,
                                            TrackingPlan.Screen.Page to "offres::${goto.payboxCode}::echec_paiement"
                                    )
                            )
                            false
                        }
                        is PaymentActivityViewModel.PaymentCase.ReservationMrt -> {
                            // isPayboxError is compared to true, so null counts as false; for
                            // example isPayboxError = null with wsCode 500 gives the page
                            // MRT::500::echec_paiement.
                            val page  = if(goto.isPayboxError == true){
                                "MRT::${goto.payboxCode}::echec_paiement"
                            }else{
                                "MRT::${goto.wsCode}::echec_paiement"
                            }
                            trackingPlan.trackScreen(
                                    mapOf(
                                            TrackingPlan.Screen.Level2 to 6,
                                            TrackingPlan.Screen.Page to page
                                    )
                            )
                            false
                        }
                        else -> {
                            false
                        }
                    }
                    // The error fragment gets the club name from the intent and the registration
                    // count, 0 when not written.
                    showFragment(PaymentErrorFragment.newInstance(fromMonPanier, clubName, data.countInscription.orZeroInt()))
                }
                // EXIT closes the screen with no result set.
                PaymentActivityViewModel.Goto.EXIT -> {
                    finish()
                }
            }
        })
        // Starts the flow only after every observer above is attached.
        viewModel.proceedPayment()
        // Hidden after proceedPayment returns; later loadingLiveData values still show or hide it.
        findViewById<FftProgressBar>(R.id.progressBar).setGone()
    }
    //endregion

    //region Click Listeners -------------------------------------------------------------------------

    private fun handleBackPress() {
        // Called from the back button's click listener; the result depends on the case and on the
        // step last recorded in stepLiveData.
        when (case) {
            is PaymentActivityViewModel.PaymentCase.PriseDeLicense -> {
                // After either outcome of a licence payment, back sends the user to a fresh main
                // screen instead of the previous one.
                if (viewModel.stepLiveData.value is PaymentActivityViewModel.PaymentStatus.Success || viewModel.stepLiveData.value is PaymentActivityViewModel.PaymentStatus.Error) {
                    // when coming from a result, back will always go to the main activity.
                    navigateToMain()
                } else {
                    super.onBackPressed()
                }
            }
            is PaymentActivityViewModel.PaymentCase.MonPanier, is PaymentActivityViewModel.PaymentCase.MonPanierFreeFormula -> {
                // A safe cast, so a null or missing step compares as not Success and falls through
                // to the default back behaviour.
                val viewModelStep: PaymentActivityViewModel.PaymentStatus? =
                        viewModel.stepLiveData.value as? PaymentActivityViewModel.PaymentStatus

                // A successful cart checkout returns RESULT_OK to the caller before closing, so
                // the caller can react to the completed payment.
                if (viewModelStep is PaymentActivityViewModel.PaymentStatus.Success) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
            else -> super.onBackPressed()
        }
    }
    //endregion Click Listeners ----------------------------------------------------------------------

    //region Utils -----------------------------------------------------------------------------------
    private fun showToast(message: String?) {
        // All user messages in this class go through a long toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            findViewById<FftProgressBar>(R.id.progressBar).setVisible()
        } else {
            findViewById<FftProgressBar>(R.id.progressBar).setGone()
        }
    }

    /**
     * Opens the main screen as the only activity in a new task, so this payment screen and
     * everything below it are dropped from the back stack.
     */
    fun navigateToMain() {
        val intent = MainActivity.createIntent(this)
        // Set these flags to make sure that the old activity stack is discarded
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
    //endregion Utils --------------------------------------------------------------------------------

    //region Result
    fun handlePaymentResult(result: ActivityResult) {
        // Receives results from the web view launched by openWebView; result codes other than
        // RESULT_OK and RESULT_CANCELED are ignored.
        Timber.d("onPaymentResult:" + result.data)
        if (result.resultCode == RESULT_OK) {
            // On payment terminal result
            val url = result.data?.getStringExtra("EXTRA_URL_PARAMS")
            Timber.d("REQUEST_CODE_PAYMENT RESULT_OK url= $url")
            parseParamsFromUrl(url ?: "")
        } else if (result.resultCode == RESULT_CANCELED) {
            // Cancelling the external payment page closes this screen.
            Timber.d("REQUEST_CODE_PAYMENT RESULT_CANCELED")
            finish()
        }
    }

    /**
     * Handles results from startPaymentForResult, which uses REQUEST_CODE_PAYMENT_WEBVIEW, and
     * from REQUEST_CODE_PAYMENT; paymentLauncher results arrive in handlePaymentResult instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_PAYMENT_WEBVIEW -> {
                // A successful 3D Secure return must carry a non-empty id3D, otherwise only a
                // generic error toast is shown and pay is not called.
                if (resultCode == RESULT_OK) {
                    // On payment webview result
                    val id3d = data?.getStringExtra(EXTRA_CLOSE_ID3D)
                    Timber.d("3ds Webview result | id3D param : $id3d")
                    if (id3d.isNullOrEmpty()) showToast(getString(R.string.error_unknown))
                    else viewModel.pay(id3D = id3d)
                } else {
                    // On cancel, pay is still called with a null id3D, and the web view's own
                    // error message is shown as a toast if it sent one.
                    Timber.w("Webview was canceled")
                    viewModel.pay(id3D = null)
                    data?.getStringExtra(EXTRA_CLOSE_ERROR_MESSAGE)?.run { showToast(this) }
                }
            }
            // This branch parses the URL result the same way handlePaymentResult does.
            REQUEST_CODE_PAYMENT -> {
                if (resultCode == RESULT_OK) {
                    // On payment terminal result
                    val url = data?.getStringExtra("EXTRA_URL_PARAMS")
                    Timber.d("REQUEST_CODE_PAYMENT RESULT_OK url= $url")
                    parseParamsFromUrl(url ?: "")
                } else if (resultCode == RESULT_CANCELED) {
                    finish()
                }
            }
        }
    }
    //endregion Result

    //region Private FUN
    private fun openWebView(url: String) {
        // The page opens with a single-space title and payment inspection turned on; its result
        // returns through paymentLauncher to handlePaymentResult.
        Timber.d("openWebView:$url")
        val intent = WebviewActivity.createIntent(
                context = this,
                url = url,
                title = " ",
                inspectPayment = true
        )
        paymentLauncher.launch(intent)
    }

    //endregion Private FUN


    fun parseParamsFromUrl(url: String) {
        // Only the statut query parameter decides the result; codeClub, code and type are read for
        // the log line alone.
        Timber.d("getParamsFromUrl")
        val parsedUri = Uri.parse(url)
        val state = parsedUri.getQueryParameter("statut")
        val clubCode = parsedUri.getQueryParameter("codeClub")
        val code = parsedUri.getQueryParameter("code")
        val type = parsedUri.getQueryParameter("type")
        // A case-sensitive exact match with HELLO_ASSO_PAYMENT_STATUS_VALID gives true; any other
        // value or an absent parameter gives false.
        val result = state == HELLO_ASSO_PAYMENT_STATUS_VALID
        viewModel.handleHelloAssoResult(result, isInitialLoad)
        Timber.d("getParamsFromUrl: $type//$state//$code//$clubCode//$parsedUri")
    }

    //region FRAGMENT
    private fun showFragment(fragment: Fragment) {
        // Replaces whatever is in fragmentContainer without adding to the back stack, so back
        // never returns to a previous step fragment; commit is asynchronous and runs from
        // lifecycle-aware observers.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
    }
    //endregion FRAGMENT

    //region Companions ------------------------------------------------------------------------------

    companion object {
        /**
         * Request code matched in onActivityResult for the 3D Secure web view started by
         * startPaymentForResult.
         */
        private const val REQUEST_CODE_PAYMENT_WEBVIEW = 101
        /**
         * Second request code handled in onActivityResult; its result URL is parsed like a
         * paymentLauncher result.
         */
        private const val REQUEST_CODE_PAYMENT = 122
        /**
         * Exact string the statut query parameter must equal for parseParamsFromUrl to report
         * success.
         */
        private const val HELLO_ASSO_PAYMENT_STATUS_VALID = "effectue"
        /**
         * Extra returned by the 3D Secure web view with the id passed to pay.
         */
        private const val EXTRA_CLOSE_ID3D = "EXTRA_CLOSE_ID3D"
        /**
         * Extra the 3D Secure web view may return with an error message shown on cancel.
         */
        private const val EXTRA_CLOSE_ERROR_MESSAGE = "EXTRA_CLOSE_ERROR_MESSAGE"

        /**
         * Origin tags written by buildIntent as comingFrom; parseData maps each to one
         * PaymentCase, and an unlisted tag makes parseData throw.
         */
        private const val COMING_FROM_PRISE_DE_LICENSE = "FROM_PRISE_DE_LICENSE"
        private const val COMING_FROM_RESERVATION = "FROM_RESERVATION"
        private const val COMING_FROM_RESERVATION_MRT = "FROM_RESERVATION_MRT"
        private const val COMING_FROM_PRE_INSCRIPTION = "FROM_PRE_INSCRIPTION"
        /**
         * Together with COMING_FROM_MON_CART_BEFORE_VALIDATION, the only origins for which
         * buildIntent writes the cart flag extras.
         */
        private const val COMING_FROM_MON_PANIER = "FROM_MON_PANIER"
        private const val COMING_FROM_MON_CART_BEFORE_VALIDATION = "FROM_MON_CART_BEFORE_VALIDATION"
        private const val COMING_FROM_INSCRIPTION_TOURNOI = "FROM_INSCRIPTION_TOURNOI"

        /**
         * Key of the origin tag; parseData reads it first to pick the case.
         */
        private const val COMING_FROM_EXTRA = "COMING_FROM_EXTRA"
        private const val EXTRA_COMPETITION_ID = "EXTRA_COMPETITION_ID"
        private const val EXTRA_IS_OFFER_CLUB_MEMBER = "EXTRA_IS_OFFER_CLUB_MEMBER"
        private const val EXTRA_CART_VALIDATION_RESPONSE = "EXTRA_CART_VALIDATION_RESPONSE"

        // EXTRA FROM IHM
        private const val EXTRA_AMOUNT = "EXTRA_AMOUNT"
        /**
         * Read by parseData for both club and court reservations and copied into MrtData.
         */
        private const val EXTRA_CLUB_PAYMENT_URL = "EXTRA_CLUB_PAYMENT_URL"
        private const val EXTRA_CART_PAYMENT_URL = "EXTRA_CART_PAYMENT_URL"
        private const val EXTRA_CODE_CLUB = "EXTRA_CODE_CLUB"
        private const val EXTRA_CLUB_NAME = "EXTRA_CLUB_NAME"
        private const val EXTRA_COUNTRY = "EXTRA_COUNTRY"
        private const val EXTRA_ADDRESS1 = "EXTRA_ADDRESS1"
        private const val EXTRA_ADDRESS2 = "EXTRA_ADDRESS2"
        private const val EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE"
        private const val EXTRA_CITY = "EXTRA_CITY"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        /**
         * Shared by club reservations and cart checkout as the second case argument.
         */
        private const val EXTRA_CLUB_RESERVATION_ID = "EXTRA_CLUB_RESERVATION_ID"
        /**
         * Its presence makes parseData build MrtData; buildIntent writes it and the court extras
         * only when a slot id is given.
         */
        private const val EXTRA_ID_CRENEAU_RESERVATION = "EXTRA_ID_CRENEAU_RESERVATION"
        private const val EXTRA_COURT_ID = "EXTRA_COURT_ID"
        /**
         * Read as fromCheckInfo, which becomes the view model's isClubMember flag and picks the
         * stepper header.
         */
        private const val EXTRA_FROM_CHECK = "EXTRA_FROM_CHECK"
        private const val EXTRA_START = "EXTRA_START"
        private const val EXTRA_END = "EXTRA_END"
        /**
         * Terrain and installation are written as parcelables and read back with
         * getParcelableExtra.
         */
        private const val EXTRA_TERRAIN = "EXTRA_TERRAIN"
        private const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"
        private const val EXTRA_ID_HOMOLOGATION = "EXTRA_ID_HOMOLOGATION"
        private const val EXTRA_ID_FORMULE = "EXTRA_ID_FORMULE"
        private const val EXTRA_ID_TARIF = "EXTRA_ID_TARIF"
        private const val EXTRA_LICENCE_PAYMENT_URL = "EXTRA_LICENCE_PAYMENT_URL"
        private const val EXTRA_TOURNOI_PAYMENT_URL = "EXTRA_TOURNOI_PAYMENT_URL"
        private const val EXTRA_PRE_INSCRIPTION_VALIDATION_CLUB =
                "EXTRA_PRE_INSCRIPTION_VALIDATION_CLUB"
        /**
         * Written from a Long, so a null id reads back as the 0L default.
         */
        private const val EXTRA_ID_JOUEUR = "EXTRA_ID_JOUEUR"
        private const val EXTRA_DATE_LOT = "EXTRA_DATE_LOT"
        private const val EXTRA_IS_MIXED = "EXTRA_IS_MIXED"
        private const val EXTRA_WITH_PAYMENT = "EXTRA_WITH_PAYMENT"
        private const val EXTRA_WITH_LICENCE = "EXTRA_WITH_LICENCE"
        private const val EXTRA_COUNT_INSCRIPTION = "EXTRA_COUNT_INSCRIPTION"
        private const val EXTRA_WITH_PEL = "EXTRA_WITH_PEL"
        /**
         * Both amounts are read with a 0.0 default, so a missing value reaches validateCart as
         * 0.0.
         */
        private const val EXTRA_TOTAL_AMOUNT = "EXTRA_TOTAL_AMOUNT"
        private const val EXTRA_AMOUNT_FOR_VALIDATION = "EXTRA_AMOUNT_FOR_VALIDATION"
        private const val EXTRA_IS_NOT_CLUB_VALIDATION = "EXTRA_IS_NOT_CLUB_VALIDATION"
        /**
         * When true, onCreate starts the view model's web payment path before observers are
         * attached.
         */
        private const val EXTRA_IS_HELLO_ASSO = "EXTRA_IS_HELLO_ASSO"

        // EXTRA FROM PAYBOX RETURN
        private const val EXTRA_LICENSE_PARAMS_PBX_TYPE_PAYMENT =
                "EXTRA_LICENSE_PARAMS_PBX_TYPE_PAYMENT"
        /**
         * buildIntent writes all six PBX extras together when licence params are given; parseData
         * checks only the CMD key.
         */
        private const val EXTRA_LICENSE_PARAMS_PBX_RANG = "EXTRA_LICENSE_PARAMS_PBX_RANG"
        private const val EXTRA_LICENSE_PARAMS_PBX_CMD = "EXTRA_LICENSE_PARAMS_PBX_CMD"
        private const val EXTRA_LICENSE_PARAMS_PBX_TOTAL = "EXTRA_LICENSE_PARAMS_PBX_TOTAL"
        private const val EXTRA_LICENSE_PARAMS_PBX_SITE = "EXTRA_LICENSE_PARAMS_PBX_SITE"
        /**
         * Also read directly by the validate button as the currency argument to startPayment.
         */
        private const val EXTRA_LICENSE_PARAMS_PBX_DEVISE = "EXTRA_LICENSE_PARAMS_PBX_DEVISE"

        /**
         * Builds the intent parseData reads back: comingFrom selects the case and the other
         * arguments are optional extras; nullable boxed numbers and booleans are stored as
         * serializable values, so a null reads back as the default, 0.0, false or 0.
         */
        fun buildIntent(
                context: Context,
                // Parameter which determine from which case we are coming & mandatory fields
                comingFrom: String,
                fromCheckInfo: Boolean = false,
                amount: Double? = null,
                email: String? = null,
                street1: String? = null,
                street2: String? = null,
                postalCode: String? = null,
                city: String? = null,
                country: String? = null,
                codeClub: String? = null,
                clubName: String? = null,
                // reservation
                mrtIdCreneauReservation: String? = null,
                mrtCourtId: String? = null,
                mrtStart: Calendar? = null,
                mrtEnd: Calendar? = null,
                mrtTerrain: Terrain? = null,
                mrtInstallation: Installation? = null,
                // licence
                licencePaymentParams: LicencePaymentResponseParams? = null,
                // tournoi
                idHomologation: String? = null,
                // pre-inscription
                idFormule: String? = null,
                idTarif: String? = null,
                cartValidationResponse: CartValidationResponse? = null,
                isClubValidation: Boolean? = null,
                idJoueur: Long? = null,
                dateLot: String? = null,
                offerClubMember: Boolean? = null,
                clubPaymentUrl: String? = null,
                cartPaymentUrl: String? = null,
                licencePaymentUrl: String? = null,
                tournoiPaymentUrl: String? = null,
                clubReservationId: String? = null,
                //MonPanier
                isMixed: Boolean? = null,
                paying: Boolean? = null,
                countInscription: Int? = null,
                monPanierWithLicence: Boolean? = null,
                monPanierWithPel: Boolean? = null,
                totalAmount: Double? = null,
                amountForValidation: Double? = null,
                isNoClubValidationCase: Boolean? = null,
                isHelloAsso: Boolean? = null,
                competitionId: String? = null
        ): Intent {
            Timber.d("put amount ==> $amount")
            Timber.d("put competitionId ==> $competitionId")
            Timber.d("put isHelloAsso ==> $isHelloAsso")
            Timber.d("put licencePaymentUrl ==> $licencePaymentUrl")
            return Intent(
                    context,
                    PaymentActivity::class.java
            ).apply {
                // Every argument is written under its own key; string extras written as null still
                // create the key, which matters where parseData calls hasExtra.
                putExtra(COMING_FROM_EXTRA, comingFrom)
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_FROM_CHECK, fromCheckInfo)
                putExtra(EXTRA_CODE_CLUB, codeClub)
                putExtra(EXTRA_CLUB_NAME, clubName)
                putExtra(EXTRA_CLUB_PAYMENT_URL, clubPaymentUrl)
                putExtra(EXTRA_CART_PAYMENT_URL, cartPaymentUrl)
                putExtra(EXTRA_CLUB_RESERVATION_ID, clubReservationId)

                // Slot details are written only with a slot id; mrtStart and mrtEnd must then be
                // non-null, because parseData casts them to Calendar and a null makes that cast
                // throw.
                if (mrtIdCreneauReservation != null) {
                    putExtra(EXTRA_ID_CRENEAU_RESERVATION, mrtIdCreneauReservation)
                    putExtra(EXTRA_COURT_ID, mrtCourtId)
                    putExtra(EXTRA_START, mrtStart)
                    putExtra(EXTRA_END, mrtEnd)
                    putExtra(EXTRA_TERRAIN, mrtTerrain)
                    putExtra(EXTRA_INSTALLATION, mrtInstallation)
                }

                // A non-null params object writes the CMD key even if its pbxCmd is null, so
                // parseData will then build licence params from defaults.
                if (licencePaymentParams != null) {
                    putExtra(EXTRA_LICENSE_PARAMS_PBX_RANG, licencePaymentParams.pbxRang)
                    putExtra(EXTRA_LICENSE_PARAMS_PBX_CMD, licencePaymentParams.pbxCmd)
                    putExtra(EXTRA_LICENSE_PARAMS_PBX_TOTAL, licencePaymentParams.pbxTotal)
                    putExtra(EXTRA_LICENSE_PARAMS_PBX_SITE, licencePaymentParams.pbxSite)
                    putExtra(EXTRA_LICENSE_PARAMS_PBX_DEVISE, licencePaymentParams.pbxDevise)
                    putExtra(
                            EXTRA_LICENSE_PARAMS_PBX_TYPE_PAYMENT,
                            licencePaymentParams.pbxTypepaiement
                    )
                }
                // Written for every origin; parseData passes it only to the PriseDeLicense case.
                putExtra(EXTRA_LICENCE_PAYMENT_URL, licencePaymentUrl)

                putExtra(EXTRA_COUNTRY, country)
                putExtra(EXTRA_ADDRESS1, street1)
                putExtra(EXTRA_ADDRESS2, street2)
                putExtra(EXTRA_POSTAL_CODE, postalCode)
                putExtra(EXTRA_CITY, city)

                // Read back into Data.email and used as the tournament case's email.
                putExtra(EXTRA_EMAIL, email)

                // Read back into Data.idHomologation and used as the tournament competition id
                // when EXTRA_COMPETITION_ID is absent.
                putExtra(EXTRA_ID_HOMOLOGATION, idHomologation)

                putExtra(EXTRA_ID_FORMULE, idFormule)
                putExtra(EXTRA_ID_TARIF, idTarif)
                putExtra(EXTRA_CART_VALIDATION_RESPONSE, cartValidationResponse)
                // A null value reads back as false, which parseData uses as the club-validation
                // flag.
                putExtra(EXTRA_PRE_INSCRIPTION_VALIDATION_CLUB, isClubValidation)
                putExtra(EXTRA_ID_JOUEUR, idJoueur)
                putExtra(EXTRA_DATE_LOT, dateLot)
                putExtra(EXTRA_IS_OFFER_CLUB_MEMBER, offerClubMember)
                putExtra(EXTRA_TOURNOI_PAYMENT_URL, tournoiPaymentUrl)

                // The cart flags are written only for the MonPanier and cart-before-validation
                // origins. For every other origin, parseData reads them back as false and 0.
                if (comingFrom == COMING_FROM_MON_PANIER || comingFrom == COMING_FROM_MON_CART_BEFORE_VALIDATION) {
                    putExtra(EXTRA_IS_MIXED, isMixed)
                    putExtra(EXTRA_WITH_PAYMENT, paying)
                    putExtra(EXTRA_COUNT_INSCRIPTION, countInscription)
                    putExtra(EXTRA_WITH_LICENCE, monPanierWithLicence)
                    putExtra(EXTRA_WITH_PEL, monPanierWithPel)
                }
                // Written for every origin, unlike the cart flags above.
                putExtra(EXTRA_TOTAL_AMOUNT, totalAmount)
                putExtra(EXTRA_AMOUNT_FOR_VALIDATION, amountForValidation)
                putExtra(EXTRA_IS_NOT_CLUB_VALIDATION, isNoClubValidationCase)
                // A null value reads back as false, so the web payment path runs only when true is
                // passed.
                putExtra(EXTRA_IS_HELLO_ASSO, isHelloAsso)
                putExtra(EXTRA_COMPETITION_ID, competitionId)
            }
        }

        /**
         * Decoded form of the intent; booleans and most numbers are already defaulted, while
         * amount and amountForValidation are typed nullable but parseData always fills them.
         */
        data class Data(
                val case: PaymentCase,
                val fromCheckInfo: Boolean,
                val amount: Double?,
                val codeClub: String?,
                val clubName: String?,
                val country: String?,
                val postalCode: String?,
                val address1: String?,
                val address2: String?,
                val city: String?,
                val email: String?,
                val mrtData: MrtData?,
                val licencePaymentResponseParams: LicencePaymentResponseParams?,
                val idHomologation: String?,
                val idFormule: String?,
                val idTarif: String?,
                val cartValidationResponse: CartValidationResponse?,
                val idJoueur: Long,
                val dateLot: String?,
                val validationParLeClub: Boolean,
                val isMixed: Boolean?,
                val withPayment: Boolean?,
                val countInscription: Int?,
                val withLicence: Boolean?,
                val withPEL: Boolean?,
                val totalAmount: Double,
                val amountForValidation: Double?,
                val isNoClubValidationCase: Boolean,
                val isHelloAsso: Boolean
        )

        /**
         * Rebuilds Data from extras written by buildIntent; any missing numeric or boolean extra
         * takes its default, and strings stay null.
         */
        private fun parseData(data: Intent): Data {
            val comingFrom = data.getStringExtra(COMING_FROM_EXTRA)
            val cartValidationResponse =
                    data.getParcelableExtra<CartValidationResponse>(EXTRA_CART_VALIDATION_RESPONSE)
            val clubValidation =
                    data.getBooleanExtra(EXTRA_PRE_INSCRIPTION_VALIDATION_CLUB, false)
            val monPanierOfferClubMember = data.getBooleanExtra(EXTRA_IS_OFFER_CLUB_MEMBER, false)
            val clubPaymentUrl = data.getStringExtra(EXTRA_CLUB_PAYMENT_URL)
            val cartPaymentUrl = data.getStringExtra(EXTRA_CART_PAYMENT_URL)
            val monPanierTournoiPaymentUrl = data.getStringExtra(EXTRA_TOURNOI_PAYMENT_URL)
            val licencePaymentUrl = data.getStringExtra(EXTRA_LICENCE_PAYMENT_URL)
            val clubReservationId = data.getStringExtra(EXTRA_CLUB_RESERVATION_ID)
            val competitionId = data.getStringExtra(EXTRA_COMPETITION_ID)
            /**
             * Holds the EXTRA_EMAIL value, which becomes Data.email and the tournament case's
             * second argument.
             */
            val paymentIdHomologation = data.getStringExtra(EXTRA_EMAIL)
            /**
             * Holds the EXTRA_ID_HOMOLOGATION value, used as Data.idHomologation and as the
             * fallback competition id.
             */
            val monPanierCompetitionId = data.getStringExtra(EXTRA_ID_HOMOLOGATION)
            Timber.d("EXTRA_COMPETITION_ID = $competitionId//EXTRA_EMAIL = $paymentIdHomologation")
            Timber.d("url =>$licencePaymentUrl")
            /**
             * Maps the origin tag to a PaymentCase; club and court reservations share the same two
             * arguments and differ only in case type.
             */
            val case = when (comingFrom) {
                COMING_FROM_PRISE_DE_LICENSE -> PaymentActivityViewModel.PaymentCase.PriseDeLicense(
                        licencePaymentUrl
                )
                COMING_FROM_RESERVATION -> PaymentActivityViewModel.PaymentCase.ReservationClub(
                        clubPaymentUrl,
                        clubReservationId
                )
                COMING_FROM_RESERVATION_MRT -> PaymentActivityViewModel.PaymentCase.ReservationMrt(
                        clubPaymentUrl,
                        clubReservationId
                )
                COMING_FROM_PRE_INSCRIPTION -> {
                    // A cart validation response marks a priced pre-registration; without one the
                    // free-formula variant is chosen.
                    if (cartValidationResponse != null) // with tarif, normal preinscription
                        PaymentActivityViewModel.PaymentCase.PreInscription(
                                monPanierOfferClubMember,
                                clubValidation
                        )
                    else // without tarif, offre gratuite
                        PaymentActivityViewModel.PaymentCase.PreInscriptionFreeFormula(
                                monPanierOfferClubMember,
                                clubValidation
                        )
                }
                COMING_FROM_MON_PANIER -> {
                    // Same rule for cart checkout: with a response the priced MonPanier case
                    // carries the cart URL and reservation id, otherwise MonPanierFreeFormula
                    // carries only the two flags.
                    if (cartValidationResponse != null)// with tarif
                        PaymentActivityViewModel.PaymentCase.MonPanier(
                                cartPaymentUrl,
                                clubReservationId,
                                monPanierOfferClubMember,
                                clubValidation
                        )
                    else // without tarif, offre gratuite
                        PaymentActivityViewModel.PaymentCase.MonPanierFreeFormula(
                                monPanierOfferClubMember,
                                clubValidation
                        )
                }
                COMING_FROM_MON_CART_BEFORE_VALIDATION -> {
                    PaymentActivityViewModel.PaymentCase.CartToValidate(monPanierOfferClubMember, clubValidation)
                }
                // Prefers EXTRA_COMPETITION_ID and falls back to the EXTRA_ID_HOMOLOGATION value
                // when it is null.
                COMING_FROM_INSCRIPTION_TOURNOI -> PaymentActivityViewModel.PaymentCase.InscriptionTournoi(
                        monPanierTournoiPaymentUrl,
                        paymentIdHomologation,
                        competitionId ?: monPanierCompetitionId
                )
                else -> throw IllegalArgumentException("Case not handled : $comingFrom")
            }
            Timber.d("amount ==> ${data.getDoubleExtra(EXTRA_AMOUNT, 0.0)}")
            Timber.d("get EXTRA_IS_HELLO_ASSO ==> ${data.getBooleanExtra(EXTRA_IS_HELLO_ASSO, false)}")
            /**
             * Reads 0.0 when the amount extra is missing or null, so Data.amount is never null.
             */
            val amount = data.getDoubleExtra(EXTRA_AMOUNT, 0.0)
            val codeClub = data.getStringExtra(EXTRA_CODE_CLUB)
            val clubName = data.getStringExtra(EXTRA_CLUB_NAME)
            val fromCheckInfo = data.getBooleanExtra(EXTRA_FROM_CHECK, false)
            val city = data.getStringExtra(EXTRA_CITY)
            val postalCode = data.getStringExtra(EXTRA_POSTAL_CODE)
            val street1 = data.getStringExtra(EXTRA_ADDRESS1)
            val street2 = data.getStringExtra(EXTRA_ADDRESS2)
            val country = data.getStringExtra(EXTRA_COUNTRY)
            var mrtData: MrtData? = null
            /**
             * Only the slot-id key is checked; a missing court id then becomes the four-character
             * string null through toString().
             */
            if (data.hasExtra(EXTRA_ID_CRENEAU_RESERVATION)) {
                val idCreneauReservation =
                        data.getStringExtra(EXTRA_ID_CRENEAU_RESERVATION).toString()
                val courtId = data.getStringExtra(EXTRA_COURT_ID).toString()
                // These casts throw if the start or end extra is absent or null, so a slot id must
                // come with both dates.
                val start = data.getSerializableExtra(EXTRA_START) as Calendar
                val end = data.getSerializableExtra(EXTRA_END) as Calendar
                val terrain = data.getParcelableExtra<Terrain>(EXTRA_TERRAIN)
                val installation =
                        data.getParcelableExtra<Installation>(EXTRA_INSTALLATION)
                // The fifth argument is always null, and the club payment URL is stored as the
                // last field.
                mrtData = MrtData(
                        idCreneauReservation,
                        courtId,
                        start,
                        end,
                        null,
                        terrain,
                        installation,
                        clubPaymentUrl
                )
            }
            var licencePaymentResponseParams: LicencePaymentResponseParams? = null
            /**
             * Built whenever the CMD key exists; missing strings become empty, and the total falls
             * back to the string 0.
             */
            if (data.hasExtra(EXTRA_LICENSE_PARAMS_PBX_CMD)) {
                licencePaymentResponseParams = LicencePaymentResponseParams(
                        data.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_RANG).orEmpty(),
                        data.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_CMD).orEmpty(),
                        data.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_TOTAL) ?: "0",
                        data.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_SITE).orEmpty(),
                        data.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_DEVISE).orEmpty(),
                        data.getStringExtra(EXTRA_LICENSE_PARAMS_PBX_TYPE_PAYMENT).orEmpty()
                )
            }

            val idFormule = data.getStringExtra(EXTRA_ID_FORMULE)
            val idTarif = data.getStringExtra(EXTRA_ID_TARIF)
            /**
             * A missing player id is 0L, which onCreate treats as absent when logging.
             */
            val idJoueur = data.getLongExtra(EXTRA_ID_JOUEUR, 0L)
            val dateLot = data.getStringExtra(EXTRA_DATE_LOT)
            /**
             * Cart flags default to false and the count to 0 when the origin did not write them,
             * as buildIntent does for non-cart origins.
             */
            val isMixed = data.getBooleanExtra(EXTRA_IS_MIXED, false)
            val withLicence = data.getBooleanExtra(EXTRA_WITH_LICENCE, false)
            val withPayment = data.getBooleanExtra(EXTRA_WITH_PAYMENT, false)
            val countInscription = data.getIntExtra(EXTRA_COUNT_INSCRIPTION, 0)
            val withPel = data.getBooleanExtra(EXTRA_WITH_PEL, false)
            val amountForValidation = data.getDoubleExtra(EXTRA_AMOUNT_FOR_VALIDATION, 0.0)
            val isNoClubValidationCase = data.getBooleanExtra(EXTRA_IS_NOT_CLUB_VALIDATION, false)
            val totalAmount = data.getDoubleExtra(EXTRA_TOTAL_AMOUNT, 0.0)
            val isHelloAsso = data.getBooleanExtra(EXTRA_IS_HELLO_ASSO, false)
            /**
             * Positional and named arguments are mixed; each named one sits at its own position,
             * so the order must follow the Data constructor.
             */
            return Data(
                    case,
                    fromCheckInfo,
                    amount,
                    codeClub,
                    clubName,
                    country,
                    postalCode,
                    street1,
                    street2,
                    city,
                    email = paymentIdHomologation,
                    mrtData,
                    licencePaymentResponseParams,
                    idHomologation = monPanierCompetitionId,
                    idFormule,
                    idTarif,
                    cartValidationResponse,
                    idJoueur,
                    dateLot,
                    clubValidation,
                    isMixed,
                    withPayment,
                    countInscription,
                    withLicence,
                    withPel,
                    totalAmount,
                    amountForValidation,
                    isNoClubValidationCase,
                    isHelloAsso
            )
        }
    }
    //endregion Companions
}
