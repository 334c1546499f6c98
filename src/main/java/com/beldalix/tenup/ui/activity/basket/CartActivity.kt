/*
 * Shows the cart screen and turns view model streams into view changes, dialogs, tracking calls
 * and navigation to payment screens. onCreate registers one observer per CartActivityViewModel
 * stream, wires the two payment-type toggles and builds the cart adapter, whose delete, increment,
 * decrement and info callbacks call back into the view model. onResume then asks the view model to
 * reload the cart each time the screen comes back to the front. Validation case events lead to an
 * optional confirmation popup and then to onValidationCaseConfirmed. Payment screen events from
 * gotoLiveData or redirectToLiveData start the payment or check-information activities, and a
 * payment started with request code 42 returns through onActivityResult.
 */
package com.beldalix.tenup.ui.activity.basket

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CartAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.di.observeConsumable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroDouble
import com.google.android.material.snackbar.Snackbar
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * viewModelFactory is read in onCreate, so injection must have filled it by then or the lateinit
 * access throws.
 */
class CartActivity : BaseAppCompatActivity(), CartActivityContract.View, Injectable {

    @Inject lateinit var viewModelFactory: ViewModelFactory

    @Inject lateinit var trackingPlan: TrackingPlan

    /**
     * Created in onCreate from viewModelFactory; every observer, click handler and onResume goes
     * through it, so nothing may touch it before onCreate runs.
     */
    lateinit var viewModel: CartActivityViewModel

    /**
     * Running counter moved by gotoScreenLiveData events, with the progress bar shown while it is
     * above zero. For example, one true event takes it from 1 to 2, and two later false events
     * bring it to 0 and hide the bar.
     */
    var cartCount = 1

    // Adapter of cart items
    private lateinit var cartAdapter: CartAdapter

    companion object {
        /**
         * Carries no extras; the screen loads its own cart in onResume.
         */
        fun createIntent(context: Context) = Intent(context, CartActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 42 pairs with the startActivityForResult call in the gotoLiveData observer,
        // used when the payment is not already waiting. Only a RESULT_OK from that screen triggers
        // the jump to MainActivity.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            // The team id from the view model is paired with 2 and the other arguments are fixed;
            // getTeam_clwsId must return non-null here, since the !! throws otherwise.
            val intent = MainActivity.createIntent(this, 0, 2, false, viewModel.getTeam_clwsId()!! to 2, false)
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, so back
            // does not lead into the cart or payment screens again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)

        val appToolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.fq)
        // Making the toolbar the support action bar is what lets onCreateOptionsMenu and the up
        // arrow below act on it.
        setSupportActionBar(appToolbar)

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which maps to
        // onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            CartActivityViewModel::class.java
        )

        // The view model outlives this activity, for example across a rotation. A WeakReference
        // lets it reach the current screen without keeping a destroyed one in memory, and the
        // reference may be cleared.
        viewModel.activity = WeakReference(this)

        // Errors go to a long, multi-line snackbar; see showSnackbar.
        observeNonNull(this, viewModel.errorLiveData) { message ->
            showSnackbar(message)

        }

        // Payment button alert
        observeConsumable(viewModel.pendingPaymentLiveData) { validationNeeded ->
            if (validationNeeded)
                // Only a true value shows the toast; false values are ignored.
                Toast.makeText(applicationContext, R.string.cart_payment_toast_validation_needed, Toast.LENGTH_LONG).show()
        }

        observeNonNull(this, viewModel.gotoScreenLiveData) { isIncrement ->
            if (isIncrement) {
                // Each event moves the counter by exactly one, in either direction.
                cartCount += 1
            } else {
                cartCount -= 1
            }
            // Visibility is only recomputed here, so before the first event the bar keeps whatever
            // state the layout gives it.
            setProgressVisible(cartCount > 0)
        }

        observeNonNull(this, viewModel.totalAmountLiveData) { value ->
            findViewById<TextView>(R.id.I1).text = value
        }

        observeNonNull(this, viewModel.totalInscriptionAmountLiveData) { value ->
            findViewById<TextView>(R.id.K1).text = value
        }

        observeNonNull(this, viewModel.labelGroupLiveData) { value ->
            findViewById<Button>(R.id.M1).text = value
        }

        // The raw value is inserted into a formatted string resource, not shown as is.
        observeNonNull(this, viewModel.totalHelloAssoAmountLiveData) { value ->
            findViewById<TextView>(R.id.Wi).text = getString(R.string.cart_my_total_mixed_text, value)
        }

        observeNonNull(this, viewModel.showInfosLiveData) { value ->
            val container = findViewById<LinearLayout>(R.id.Mg)
            // The container's visibility follows each emitted value, in both directions.
            if (value) {
                showView(container)
            } else {
                hideView(container)
            }
        }

        observeNonNull(this, viewModel.showThanksLiveData) { value ->
            if (value) {
                // The true branch shows three views, while the false branch also hides Fg, which
                // only labelsLiveData shows again.
                showView(findViewById<TextView>(R.id.Wi))
                showView(findViewById<TextView>(R.id.L1))
                showView(findViewById<TextView>(R.id.K1))
            } else {
                hideView(findViewById<TextView>(R.id.Wi))
                hideView(findViewById<TextView>(R.id.L1))
                hideView(findViewById<TextView>(R.id.Fg))
                hideView(findViewById<TextView>(R.id.K1))
            }
        }

        observeNonNull(this, viewModel.dueDateLiveData) { value ->
            val dueDateListPopup = LayoutInflater.from(this).inflate(R.layout.popin_federation_info, null)
            val dueDateListDialog = AlertDialog.Builder(this).setView(dueDateListPopup).create()
            dueDateListPopup.findViewById<TextView>(R.id.Q3).text = value.title
            val validateButton = dueDateListPopup.findViewById<Button>(R.id.O3)
            validateButton.text = getString(R.string.common_ok)
            // Only the button relabelled OK is kept, and it just dismisses the dialog.
            dueDateListPopup.findViewById<Button>(R.id.N3).visibility = View.GONE
            validateButton.setOnClickListener {
                dueDateListDialog.dismiss()
            }
            // The due date list is built in code as a vertical layout padded by margin_medium on
            // all sides.
            val dueDatesLayout = LinearLayout(this)
            dueDatesLayout.orientation = LinearLayout.VERTICAL
            dueDatesLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            val padding = resources.getDimension(R.dimen.margin_medium).roundToInt()
            dueDatesLayout.setPadding(padding, padding, padding, padding)
            // Each due date adds two children: its row and a 1dp grey separator below it.
            for ((index, dueDate) in value.list.withIndex()) {
                val dueDateView = layoutInflater.inflate(R.layout.item_installment_payment, dueDatesLayout, false)
                // The numbering is one-based: with three due dates, the first row gets "1" and "3"
                // plus its label.
                dueDateView.findViewById<TextView>(R.id.Sa).text = getString(R.string.cart_installment_payment,
                    (index + 1).toString(), value.list.size.toString(), dueDate.label)
                dueDateView.findViewById<TextView>(R.id.dj).text = dueDate.price
                dueDatesLayout.addView(dueDateView)
                val line = View(this)
                line.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.dp_1).roundToInt())
                line.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrey21))
                dueDatesLayout.addView(line)
            }
            // Every row is followed by a separator, so the last child is always a trailing
            // separator. Dropping it leaves lines only between rows; three due dates give six
            // children, and five remain.
            dueDatesLayout.removeViewAt(dueDatesLayout.childCount - 1)
            // The finished list goes into the popup's frame before the dialog is shown.
            dueDateListPopup.findViewById<FrameLayout>(R.id.M3)
                .addView(dueDatesLayout)
            dueDateListDialog.show()
        }

        observeNonNull(this, viewModel.listOfCartItemsLiveData) { items ->
            hideView(this.findViewById<ConstraintLayout>(R.id.Xi))
            if (items.isEmpty()) {
                // An empty list switches the whole screen to the empty state instead of clearing
                // the adapter.
                showEmptyView(this.getString(R.string.cart_cart_is_empty))
            } else {
                hideView(findViewById<ConstraintLayout>(R.id.Q5))
                showView(findViewById<Button>(R.id.M1))
                showView(findViewById<RecyclerView>(R.id.G1))
                // cartAdapter is assigned only at the end of onCreate, so this observer relies on
                // items not being delivered before onCreate finishes.
                cartAdapter.updateItems(items)
                // The listener is set again on every non-empty emission, which replaces the
                // go-back listener installed for ClubValidationSentScreen.
                findViewById<Button>(R.id.M1).setOnClickListener {
                    viewModel.onValidateClicked()
                }
            }
        }

        observeNonNull(this, viewModel.validationCaseLiveData) { validationCase ->
            val validationMessage = when (validationCase) {
                is CartActivityViewModel.ValidationCase.NoClubValidation -> validationCase.message
                is CartActivityViewModel.ValidationCase.OnlyClubValidation -> validationCase.message
                is CartActivityViewModel.ValidationCase.Both -> validationCase.message
                is CartActivityViewModel.ValidationCase.NoClubValidationNoPEL -> validationCase.message
            }
            // The NoClubValidationNoPEL case skips the popup: it tracks a direct-payment click and
            // confirms at once.
            if (validationCase is CartActivityViewModel.ValidationCase.NoClubValidationNoPEL) {
                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 1,
                        TrackingPlan.Event.Chapter to "mon_panier",
                        TrackingPlan.Event.SubSubChapter to "paiement_direct",
                        TrackingPlan.Event.Label to "valider",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                viewModel.onValidationCaseConfirmed(validationCase)
            } else {
                // Every other case asks for confirmation in a popup that shows the case's message.
                val validationPopup = LayoutInflater.from(this).inflate(R.layout.popin_scroll_view_layout, null)
                val validationDialog = AlertDialog.Builder(this).setView(validationPopup).create()
                validationPopup.findViewById<TextView>(R.id.Jp).text = getString(R.string.cart_validation_title)
                val validationTitle = validationPopup.findViewById<TextView>(R.id.s0)
                // The title goes into Jp, so the other title view s0 is hidden.
                hideView(validationTitle)
                validationPopup.findViewById<TextView>(R.id.hd).text = validationMessage
                val cancelButton = validationPopup.findViewById<Button>(R.id.X0)
                showView(cancelButton)
                val validateButton = validationPopup.findViewById<Button>(R.id.nf)
                validateButton.setOnClickListener {
                    trackingPlan.trackEvent(
                        mapOf(
                            TrackingPlan.Event.Level2 to 1,
                            TrackingPlan.Event.Chapter to "transaction",
                            TrackingPlan.Event.SubSubChapter to "popin_confirmation",
                            TrackingPlan.Event.Label to "ok",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                        )
                    )
                    // Only the confirm button passes the case back to the view model, and it
                    // dismisses the dialog afterwards.
                    viewModel.onValidationCaseConfirmed(validationCase)
                    validationDialog.dismiss()
                }
                // X0 is the same view as cancelButton, so this is the cancel action: it tracks the
                // tap and dismisses, without calling the view model.
                val noValidateButton = validationPopup.findViewById<Button>(R.id.X0)
                noValidateButton.setOnClickListener {
                    trackingPlan.trackEvent(
                        mapOf(
                            TrackingPlan.Event.Level2 to 1,
                            TrackingPlan.Event.Chapter to "transaction",
                            TrackingPlan.Event.SubSubChapter to "popin_confirmation",
                            TrackingPlan.Event.Label to "annuler",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                        )
                    )
                    validationDialog.dismiss()
                }
                validationDialog.show()
            }
        }

        observeNonNull(this, viewModel.redirectToLiveData) { redirectTo ->
            when(redirectTo) {
                is CartActivityViewModel.RedirectTo.CheckInformationScreen -> {
                    // The redirect carries a Goto.PaymentScreen, and its fields, together with the
                    // team id and name, fill the check-information intent.
                    val paymentScreen = redirectTo.paymentScreen as CartActivityViewModel.Goto.PaymentScreen
                    val intent = CheckInfoPaymentActivity.buildIntent(
                        this,
                        "FROM_MON_PANIER",
                        CheckInfoPaymentViewModel.From.Cart,
                        paymentScreen.amount,
                        codeClub = viewModel.getTeam_clwsId(),
                        clubName = viewModel.getTeam_name(),
                        validationParLeClub = paymentScreen.validationParLeClub,
                        paymentUrl = paymentScreen.urlPaiement,
                        isNoValidationCase = paymentScreen.isNoClubValidationCase,
                        isWithPel = paymentScreen.isWithPEL,
                        validationAmount = paymentScreen.amountForValidation,
                        totalAmount = paymentScreen.totalAmount,
                        countInscription = paymentScreen.countInscription,
                        isMixed = paymentScreen.isMixed,
                        withLicence = paymentScreen.withLicence,
                        comptant = paymentScreen.comptant
                    )
                    // The cart is not finished, so it stays on the back stack beneath the
                    // check-information screen.
                    startActivity(intent)
                }
                else -> {}
            }
        }

        observeNonNull(this, viewModel.gotoLiveData) {
            when (it) {
                is CartActivityViewModel.Goto.PaymentScreen -> {
                    // Most values come from the PaymentScreen event, but isMixed, withLicence,
                    // paymentProvider and the value passed as countInscription are read from the
                    // view model at this moment.
                    val bundle = PaymentActivity.buildIntent(
                        this,
                        "FROM_MON_PANIER",
                        false,
                        it.amount,
                        codeClub = viewModel.getTeam_clwsId(),
                        clubName = viewModel.getTeam_name(),
                        cartValidationResponse = it.cartValidationResponse,
                        isClubValidation = it.validationParLeClub,
                        cartPaymentUrl = it.urlPaiement,
                        isMixed = viewModel.isMixed,
                        paying = true,
                        countInscription = viewModel.getPat_license_id(),
                        monPanierWithLicence = viewModel.withLicence,
                        monPanierWithPel = it.isWithPEL,
                        totalAmount = it.totalAmount.orZeroDouble(),
                        amountForValidation = it.amountForValidation,
                        isNoClubValidationCase = it.isNoClubValidationCase.orFalse(),
                        isHelloAsso = if (viewModel.paymentProvider.isNullOrBlank()) {
                            // When the view model's payment provider is null or blank, the payment
                            // URL decides the HelloAsso flag; otherwise the provider string does.
                            // The result is null if the value it is called on is null.
                            it.urlPaiement?.isHelloAsso()
                        } else {
                            viewModel.paymentProvider?.isHelloAsso()
                        }
                    )

                    // A waiting payment starts the payment screen and closes the cart, so no
                    // result comes back. Otherwise the cart waits for result code 42 in
                    // onActivityResult.
                    if (it.isWaitingPayment) {
                        startActivity(bundle)
                        finish()
                    } else {
                        startActivityForResult(bundle, 42)
                    }
                }
                CartActivityViewModel.Goto.ClubValidationSentScreen -> {
                    // Switches to the club-validation-sent state: Xi is shown and the list, totals
                    // and labels are hidden.
                    showView(this.findViewById<ConstraintLayout>(R.id.Xi))
                    hideView(findViewById<RecyclerView>(R.id.G1))
                    hideView(findViewById<LinearLayout>(R.id.Mg))
                    hideView(findViewById<TextView>(R.id.J1))
                    hideView(findViewById<TextView>(R.id.L1))
                    hideView(findViewById<TextView>(R.id.Fg))
                    hideView(findViewById<TextView>(R.id.I1))
                    hideView(findViewById<TextView>(R.id.K1))
                    hideView(findViewById<TextView>(R.id.Wi))
                    hideView(findViewById<View>(R.id.H1))
                    // The action button is reused, with a new label and a click that goes back.
                    findViewById<Button>(R.id.M1).text = getString(R.string.cart_club_validation_sent_screen_button)
                    findViewById<Button>(R.id.M1).setOnClickListener {
                        onBackPressed()
                    }
                }
                // Exit needs no action here.
                CartActivityViewModel.Goto.Exit -> {}
            }
        }

        observeNonNull(this, viewModel.labelsLiveData) {
            showView(findViewById<TextView>(R.id.L1))
            showView(findViewById<TextView>(R.id.K1))
            // Each due date becomes one formatted line with its one-based position and the list
            // size. The fold joins them, so every line, including the last, ends with a newline.
            val dueDateText = it.list.mapIndexed { index, dueDate ->
                this.getString(R.string.cart_due_date_list_item, (index + 1).toString(), it.list.size.toString(), dueDate.label, dueDate.price)
            }.fold("") { initial, dueDate -> "$initial$dueDate\n"}
            showView(findViewById<TextView>(R.id.Fg))
            findViewById<TextView>(R.id.Fg).text = dueDateText
        }

        // Both payment-type toggles are plain TextViews wired to click handlers.
        findViewById<TextView>(R.id.Kg).setOnClickListener {
            onDirectPaymentClicked(it)
        }

        findViewById<TextView>(R.id.Lg).setOnClickListener {
            onInstallmentPaymentClicked(it)
        }

        // Callbacks are passed in order: delete, increment, decrement, then info; the last three
        // forward item id and member id to the view model.
        cartAdapter = CartAdapter (
            { cartItem ->
                val removeCartItemPopup = LayoutInflater.from(this).inflate(R.layout.popin_scroll_view_layout, null)
                val validationDialog = AlertDialog.Builder(this).setView(removeCartItemPopup).create()
                removeCartItemPopup.findViewById<TextView>(R.id.Jp).text = getString(R.string.cart_delete_item_popin_title)
                hideView(removeCartItemPopup.findViewById<TextView>(R.id.s0))
                removeCartItemPopup.findViewById<TextView>(R.id.hd).text = getString(R.string.cart_delete_item)
                showView(removeCartItemPopup.findViewById<Button>(R.id.X0))
                Timber.d("delete item wih licenceLabel = ${cartItem.licenceLabel}")
                removeCartItemPopup.findViewById<Button>(R.id.nf).setOnClickListener {
                    // An item is deleted only after the user confirms in the popup; cancel just
                    // dismisses.
                    viewModel.deleteItem(cartItem.id, cartItem.memberId, cartItem.licenceLabel)
                    validationDialog.dismiss()
                }
                removeCartItemPopup.findViewById<Button>(R.id.X0).setOnClickListener {
                    validationDialog.dismiss()
                }
                validationDialog.show()
            },
            { id, memberId -> viewModel.incrementItemCount(id, memberId) },
            { id, memberId -> viewModel.decrementItemCount(id, memberId) },
            { id, memberId -> viewModel.onInfoClicked(id, memberId) }
        )
        // RecyclerView refuses to change stable ids once an adapter has observers, so this call
        // must come before the adapter is attached on the next lines.
        cartAdapter.setHasStableIds(true)
        // List of cart items
        val cartView = findViewById<RecyclerView>(R.id.G1)
        cartView.adapter = cartAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated menu show.
        menuInflater.inflate(R.menu.menu_debug, menu)

        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Any other menu item is handed to the view model by its item id.
            android.R.id.home -> onBackPressed()
            else -> viewModel.onMenuItemSelected(menuItem.itemId)
        }
        // super is called for every item, including home.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from payment screens, so the cart and totals
        // reload each time.
        viewModel.getCart()
    }

    override fun onStart() {
        super.onStart()
        // Tracked in onStart, so the screen is recorded each time it becomes visible, not only on
        // creation.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 3,
                TrackingPlan.Screen.Page to "mon_panier",
                TrackingPlan.Screen.Chapter to "transaction"
            )
        )
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.MyCart)
    }

    // region UI
    private fun showSnackbar(message: String) {
        // The snackbar is anchored on the x0 card.
        val snackbar = Snackbar.make(findViewById<CardView>(R.id.x0), message, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        // Long error messages wrap instead of being cut to one line.
        textView.isSingleLine = false
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorWhite))
        snackbar.show()
    }

    private fun setProgressVisible(visible: Boolean) {
        val view = findViewById<FftProgressBar>(R.id.oj)

        if (visible) {
            showView(view)
        } else {
            hideView(view)
        }
    }

    private fun showEmptyView(message: String) {
        // Shows Q5 and K5, hides the totals, labels, action button and list, and puts the message
        // into L5.
        showView(findViewById<ConstraintLayout>(R.id.Q5))
        showView(findViewById<TextView>(R.id.K5))
        hideView(findViewById<LinearLayout>(R.id.Mg))
        hideView(findViewById<TextView>(R.id.J1))
        hideView(findViewById<TextView>(R.id.I1))
        hideView(findViewById<TextView>(R.id.L1))
        hideView(findViewById<TextView>(R.id.Fg))
        hideView(findViewById<TextView>(R.id.K1))
        hideView(findViewById<TextView>(R.id.Wi))
        hideView(findViewById<Button>(R.id.M1))
        hideView(findViewById<RecyclerView>(R.id.G1))
        findViewById<TextView>(R.id.L5).text = message
    }
    // endregion

    private fun onDirectPaymentClicked(view: View) {
        // Tracks the choice, then tells the view model that direct payment was picked (false).
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "mon_panier",
                TrackingPlan.Event.Label to "paiement_comptant",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        viewModel.onPaymentTypeClicked(false)
        val directPaymentButton = findViewById<TextView>(R.id.Kg)
        directPaymentButton.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        )
        // The selected toggle is disabled so tapping it again does nothing, and the other toggle
        // is enabled.
        directPaymentButton.isEnabled = false
        directPaymentButton.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        val installmentPaymentButton = findViewById<TextView>(R.id.Lg)
        installmentPaymentButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        installmentPaymentButton.isEnabled = true
        installmentPaymentButton.setTextColor(ContextCompat.getColor(this, R.color.colorAccentDark))

        // Hides the views that only labelsLiveData or showThanksLiveData show again.
        hideView(findViewById<TextView>(R.id.Fg))
        hideView(findViewById<TextView>(R.id.L1))
        hideView(findViewById<TextView>(R.id.K1))
    }

    private fun onInstallmentPaymentClicked(view: View) {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "mon_panier",
                TrackingPlan.Event.Label to "paiement_en_plusieurs_fois",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        // Tracks the choice and tells the view model that installment payment was picked (true).
        viewModel.onPaymentTypeClicked(true)
        val installmantPaymentButton = findViewById<TextView>(R.id.Lg)
        installmantPaymentButton.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        )
        installmantPaymentButton.isEnabled = false
        installmantPaymentButton.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        val directPaymentButton = findViewById<TextView>(R.id.Kg)
        directPaymentButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        directPaymentButton.isEnabled = true
        directPaymentButton.setTextColor(ContextCompat.getColor(this, R.color.colorAccentDark))

        // The popup is built on every call, though it is only shown when the provider check below
        // fails.
        val validationPopup = LayoutInflater.from(this).inflate(R.layout.popin_scroll_view_layout, null)
        val validationDialog = AlertDialog.Builder(this).setView(validationPopup).create()
        validationPopup.findViewById<TextView>(R.id.Jp).text = getString(R.string.cart_installment_payment_popIn_title)
        hideView(validationPopup.findViewById<TextView>(R.id.s0))
        validationPopup.findViewById<Button>(R.id.X0).text = getString(R.string.cart_go_to_faq)
        validationPopup.findViewById<Button>(R.id.nf).text = getString(R.string.cart_go_to_hello_asso)
        validationPopup.findViewById<TextView>(R.id.hd).text = getString(R.string.cart_installment_payment_popIn_message)
        showView(validationPopup.findViewById<Button>(R.id.X0))
        // nf opens the website; X0 only closes the dialog.
        validationPopup.findViewById<Button>(R.id.nf).setOnClickListener {
            openWebsite(validationDialog, it)
        }
        validationPopup.findViewById<Button>(R.id.X0).setOnClickListener {
            dismissDialog(validationDialog, it)
        }
        // A null provider becomes an empty string so that isHelloAsso gets a non-null receiver.
        if ((viewModel.paymentProvider ?: "").isHelloAsso()) {
            Timber.d("paymentProvider is helloAsso ${viewModel.paymentProvider}")
            // With HelloAsso, the installment choice stays selected and the view model is asked
            // for the due dates.
            viewModel.showPaymentDueDates()
        } else {
            Timber.d("paymentProvider is not helloAsso ${viewModel.paymentProvider}")
            validationDialog.show()
            // Otherwise the popup opens and Kg, enabled just above, is clicked from code. That
            // runs onDirectPaymentClicked, which sends false to the view model and selects direct
            // payment again.
            findViewById<TextView>(R.id.Kg).performClick()
        }
    }

    private fun openWebsite(dialog: AlertDialog, view: View) {
        // Opens a fixed address in whatever app handles ACTION_VIEW, then closes the dialog.
        val openBrowser = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.club-portal.example"))
        startActivity(openBrowser)
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        // Only closes the dialog.
        dialog.dismiss()
    }
}
