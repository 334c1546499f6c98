/*
 * Activity showing a tournament registration summary before payment. onCreate reads the selections
 * that createIntent packed into the Intent and hands them to the injected presenter, which then
 * drives the screen through the View callbacks below (prices, epreuve list, one of three payment
 * modes, payment or post-cancel navigation). Button handlers send choices back through
 * presenter.onPayClicked or presenter.cancelRegistration, or close the screen with RESULT_OK. The
 * extra keys in createIntent and onCreate must stay identical, and onDestroy detaches the
 * presenter.
 */
package com.beldalix.tenup.ui.activity.tournoi.payment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.epreuve.RegistrationEpreuveResult
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PaymentAdapter
import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivityContract.Epreuve as PaymentItemInfo
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.tournoi.cancel.TournoisPostCancelActivity
import com.beldalix.tenup.ui.fragment.payment.confirmationtournament.PaymentSuccessFromTournamentFragment
import com.beldalix.utils.isHelloAsso
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_confirm_tournoi_registration.*
import timber.log.Timber

/**
 * Passive view for ConfirmTournoiRegistrationActivityContract; the layout views are reached
 * through the synthetic imports of activity_confirm_tournoi_registration.
 */
class ConfirmTournoiRegistrationActivity : AppCompatActivity(),
    ConfirmTournoiRegistrationActivityContract.View, Injectable {

    /**
     * Used for the screen view of each payment mode and for click events on the buttons, the back
     * press and the return from the post-cancel screen.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Receives loadRegistration at the end of onCreate and detach in onDestroy; the View callbacks
     * below are its way back into this screen.
     */
    @Inject
    lateinit var presenter: ConfirmTournoiRegistrationActivityContract.Presenter

    /**
     * Assigned in setupRecyclerView, which onCreate calls before the presenter is started; a
     * displayEpreuves call before that would throw because the property is still uninitialized.
     */
    lateinit var paymentAdapter: PaymentAdapter

    companion object {
        /**
         * Every key written here is read back in onCreate. The lists are copied into ArrayList
         * because the Intent array-list extras take that type. registrationEpreuveResult is typed
         * as plain Parcelable, but onCreate reads it back as RegistrationEpreuveResult, so callers
         * must pass that type.
         */
        fun createIntent(
            context: Context,
            epreuveIds: List<Int>,
            epreuveStatus: List<String>,
            tournoiPersonneId: Long,
            registrationEpreuveResult: List<Parcelable>,
            idTournoi: String
        ): Intent {
            return Intent(context, ConfirmTournoiRegistrationActivity::class.java).apply {
                putIntegerArrayListExtra("EXTRA_SELECTED_EPREUVES_IDS", ArrayList(epreuveIds))
                putStringArrayListExtra("EXTRA_SELECTED_EPREUVES_STATUS", ArrayList(epreuveStatus))
                putExtra("EXTRA_TOURNOI_PERSONNE_ID", tournoiPersonneId)
                putParcelableArrayListExtra("EXTRA_REGISTRATION_EPREUVES_RESULT", ArrayList(registrationEpreuveResult))
                putExtra("EXTRA_TOURNOI_ID", idTournoi)
            }
        }
    }

    /**
     * The label text comes ready-made from the presenter; this method only places it in
     * tvPayErrorInfo.
     */
    override fun showCountdown(label: String) {
        tvPayErrorInfo.text = label
    }

    /**
     * Mode with no online payment: it tracks the "sans_paiement" page, hides both forced buttons
     * and leaves one return button that closes the screen.
     */
    override fun displayUIPaymentUnavailable(showDialog: Boolean) {
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Chapter to "inscription_tournoi",
                TrackingPlan.Screen.SubChapter to "recapitulatif",
                TrackingPlan.Screen.Page to "sans_paiement"
            )
        )
        // The tracking call and the button setup below run whether or not showDialog is set; only
        // the explanatory dialog depends on it.
        if (showDialog) {
            val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_paymment_unavailable, null)
            val dialog = AlertDialog.Builder(this)
                .setView(rootView)
                .create()

            // OK only dismisses the dialog; it sets no result and leaves the screen open.
            rootView.findViewById<Button>(R.id.button_ok).setOnClickListener { dialog.dismiss() }

            dialog.show()
        }
        tv_info_center.text = getString(R.string.pay_the_preregistration_fee)

        // Hiding both buttons makes tvbuttonPayTournamentActivation the only action left on
        // screen.
        btnForcedPay.visibility = View.GONE
        btnForcedCancel.visibility = View.GONE
        tvbuttonPayTournamentActivation.visibility = View.VISIBLE
        tvbuttonPayTournamentActivation.text = getString(R.string.payment_disabled_back_to_tournament_activate)
        tvbuttonPayTournamentActivation.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "Recap_tournoi",
                    TrackingPlan.Event.Label to "recap_T_retour",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // The return button, the back press and the "pay later" button all send RESULT_OK, so
            // the caller cannot tell these exits apart by the result code.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    override fun displayCompetitionName(text: String) {
        tv_ip.text = text
    }

    /**
     * Request code 18 is matched in onActivityResult, which closes this screen whatever the cancel
     * screen returns.
     */
    override fun openPostCancel(tournamentName: String?) {
        val intentAnnul = Intent(this, TournoisPostCancelActivity::class.java)
        intentAnnul.putExtra("EXTRA_TOURNAMENT_NAME", tournamentName)
        startActivityForResult(intentAnnul,18 )
    }


    /**
     * Optional payment mode. btnForcedPay, labeled "pay later", just closes the screen.
     * btnForcedCancel, despite its name, carries the pay-now label with the fee and calls
     * presenter.onPayClicked. For prixPreInscription 15.0 the label gets the formatted amount
     * followed directly by "€", with no space.
     */
    override fun displayOptionalPayment(prixPreInscription: Double) {
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Chapter to "inscription_tournoi",
                TrackingPlan.Screen.SubChapter to "recapitulatif",
                TrackingPlan.Screen.Page to "paiement_facultatif"
            )
        )
        tv_info_center.text = getString(R.string.pay_the_preregistration_fee)
        btnForcedPay.visibility = View.VISIBLE
        btnForcedPay.text = getString(R.string.pay_preregistration_later_details)
        image_helloasso_confrim_tournois_registration.showView()
        text_helloasso_tournois.showView()
        btnForcedCancel.visibility = View.VISIBLE
        btnForcedCancel.text = getString(R.string.pay_from_prereg, prixPreInscription.formatAmountTwoDecimals() + "€" )

        btnForcedPay.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "Recap_tournoi",
                    TrackingPlan.Event.Label to "recap_T_facultatif_payer_apres",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            setResult(Activity.RESULT_OK)
            finish()
        }
        btnForcedCancel.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "Recap_tournoi",
                    TrackingPlan.Event.Label to "recap_T_facultatif_inscription",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // The fee shown on the button is the same value handed to the presenter.
            presenter.onPayClicked(prixPreInscription)
        }


    }
    override fun showErrorMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the price block. The total is always written; each of the three detail lines is shown
     * only when its condition holds, otherwise hidden. When all three end up hidden, the whole
     * block is hidden.
     */
    override fun displayPrices(totalReduction: Double, totalTournoiPrice: Double, totalPreRegistration: Double, totalPrice: Double, showPreInscription: Boolean) {
        text_view_price_mandatory_pay.text = totalPrice.formatAmountTwoDecimals() + " €"
        // && binds tighter than ||, so the pre-registration line is hidden when both other amounts
        // are 0.0, or whenever showPreInscription is false. Example: reduction 0.0, tournament
        // price 20.0, showPreInscription true shows the line.
        if (totalReduction == 0.0 && totalTournoiPrice == 0.0 || showPreInscription == false) {
            desc_total_inscription.hideView()
        } else {
            desc_total_inscription.showView()
            desc_total_inscription.text = SpannableStringBuilder().apply {
                append(getString(R.string.pay_prereggo))
                append(" ")
                append(totalPreRegistration.formatAmountTwoDecimals(),
                    StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(" €", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // These are exact Double comparisons, so only an amount of exactly zero hides the line.
        if (totalReduction == 0.0) {
            desc_price_reduce.hideView()
        } else {
            desc_price_reduce.showView()
            desc_price_reduce.text = SpannableStringBuilder().apply {
                append(getString(R.string.pays_reduction_prereg))
                append(" ")
                // The sign is flipped for display, so a reduction of 5.0 reads as -5.00 in bold,
                // followed by " €".
                append((totalReduction * -1).formatAmountTwoDecimals(),
                    StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(" €", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        if (totalTournoiPrice == 0.0) {
            desc_reduction_only.hideView()
        } else {
            desc_reduction_only.showView()
            desc_reduction_only.text = SpannableStringBuilder().apply {
                append(getString(R.string.pays_totalTournoi))
                append(" ")
                // The tournament price is negated the same way; 20.0 is shown as -20.00 €.
                append((totalTournoiPrice * -1).formatAmountTwoDecimals(),
                    StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(" €", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // No detail line is shown: hide the whole reduction block
        if (desc_total_inscription.visibility == View.GONE && desc_price_reduce.visibility == View.GONE && desc_reduction_only.visibility == View.GONE) {
            // Hides both the container and the separator named view; nothing in this file shows
            // them again.
            container_reduction.hideView()
            view.hideView()
        }
    }

    override fun showLoading(isLoading: Boolean) {
        progress_loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
    /**
     * INVISIBLE keeps the space these views take in the layout, unlike GONE.
     */
    override fun hideCancelLink() {
        text_cancel_payment.visibility = View.INVISIBLE
        tv_ip.visibility = View.INVISIBLE
    }
    override fun displayEpreuves(list: List<PaymentItemInfo>) {
        paymentAdapter.setItems(list)
    }

    /**
     * Underlines the whole cancel label and, on tap, asks for confirmation. "Yes" calls
     * presenter.cancelRegistration and then dismisses; "No" only dismisses. The same dialog is
     * built again for the back button in displayMandatoryPayment.
     */
    private fun setupLinkText() {
        val text = getString(R.string.cancel_payment)
        val content = SpannableString(text)
        content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text_cancel_payment.text = content
        text_cancel_payment.setOnClickListener {
            val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_cancel, null)
            val dialog = AlertDialog.Builder(this)
                .setView(rootView)
                .create()
            rootView.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.cancel_registration_question)
            rootView.findViewById<TextView>(R.id.dialog_subtitle).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.dialog_message).visibility = View.GONE
            rootView.findViewById<Button>(R.id.dialog_button_confirm).text = getString(R.string.yes)
            rootView.findViewById<Button>(R.id.dialog_button_cancel).text = getString(R.string.no)
            rootView.findViewById<Button>(R.id.dialog_button_confirm).setOnClickListener {
                presenter.cancelRegistration()
                dialog.dismiss()
            }
            rootView.findViewById<Button>(R.id.dialog_button_cancel).setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * A strictly positive amount starts PaymentActivity; zero or any negative amount skips payment
     * and shows the success fragment. The activity is started without a request code, so this
     * screen stays under it and gets no result back.
     */
    override fun openPayment(
        idHomologation: String,
        idJoueur: Long,
        dateLot: String,
        totalPrice: Double,
        codeClub: String?,
        paymentUrl: String,
        email: String
    ) {
        Timber.d("[fft] gotoPaymentActivity ConfirmTournamentRegistrationActivity amount => $totalPrice")
        Timber.d("[fft] gotoPaymentActivity ConfirmTournamentRegistrationActivity idHomologation => $idHomologation")
        if (totalPrice > 0) {
            // Whether the HelloAsso flow is used depends only on the payment URL.
            val isHelloAsso = paymentUrl.isHelloAsso()
            startActivity(
                PaymentActivity.buildIntent(

                    context = this,
                    comingFrom = "FROM_INSCRIPTION_TOURNOI",
                    amount = totalPrice,
                    email = email,
                    idHomologation = idHomologation,
                    codeClub = codeClub,
                    competitionId = idHomologation,
                    idJoueur = idJoueur,
                    dateLot = dateLot,
                    tournoiPaymentUrl = paymentUrl,
                    isHelloAsso = isHelloAsso
                )
            )
        } else {
            showPaymentSuccess(email, idHomologation)
        }
    }

    /**
     * Only request code 18, the post-cancel screen, is handled; resultCode and data are ignored,
     * and the screen closes with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 18) {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "Recap_tournoi",
                    TrackingPlan.Event.Label to "recap_T_annuler_inscription",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            setResult(Activity.RESULT_OK)
            finish()
        }


    }

    /**
     * super is not called; finish closes the screen after RESULT_OK is set, with the same tracking
     * label as the return button.
     */
    override fun onBackPressed() {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 5,
                TrackingPlan.Event.Chapter to "Recap_tournoi",
                TrackingPlan.Event.Label to "recap_T_retour",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
        setResult(Activity.RESULT_OK)
        finish()
    }



    /**
     * The order matters: the content view and the adapter must exist before the presenter starts,
     * because loadRegistration can call back into displayEpreuves and the other view methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_tournoi_registration)
        setupRecyclerView()
        setupLinkText()
        val selectedEpreuveIds = intent.getIntegerArrayListExtra("EXTRA_SELECTED_EPREUVES_IDS") ?: throw IllegalArgumentException("EXTRA_SELECTED_EPREUVES_IDS must be set")
        val selectedEpreuveStatus = intent.getStringArrayListExtra("EXTRA_SELECTED_EPREUVES_STATUS") ?: throw IllegalArgumentException("EXTRA_SELECTED_EPREUVES_STATUS must be set")
        val idTournoi = intent.getStringExtra("EXTRA_TOURNOI_ID")
        // -1 marks a missing extra, so a real person id of -1 would also be rejected below.
        val tournamentPersonId = intent.getLongExtra("EXTRA_TOURNOI_PERSONNE_ID", -1)
        // Unlike the other extras this one is not checked, so presenter.loadRegistration may receive null
        // here.
        val selectedEpreuveDataRegister = intent.getParcelableArrayListExtra<RegistrationEpreuveResult>(
            "EXTRA_REGISTRATION_EPREUVES_RESULT")

        // The intent extras are read after setupRecyclerView and setupLinkText, so a missing extra
        // throws only once the layout is set, but always before presenter.loadRegistration runs.
        if (idTournoi == null) throw IllegalArgumentException("TOURNOI_EXTRA_ID must be set")
        if (tournamentPersonId == -1L) throw IllegalArgumentException("TOURNOI_EXTRA_PERSONNE_ID must be set")
        // The activity is handed over in a WeakReference, which by itself does not keep the
        // activity reachable.
        presenter.loadRegistration(idTournoi, selectedEpreuveIds, selectedEpreuveStatus, tournamentPersonId ,selectedEpreuveDataRegister, WeakReference(this))
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops presenter callbacks from reaching a view that is
        // being torn down.
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Replaces whatever is in fragmentContainer. commit() throws if it runs after the activity
     * state has been saved, so this must run while the activity is active.
     */
    private fun showPaymentSuccess(email: String, idHomologation: String) {
        val fragment = PaymentSuccessFromTournamentFragment.newInstance(
            email = email,
            competitionId = idHomologation
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    private fun setupRecyclerView() {
        // Epreuves are listed vertically through the adapter that displayEpreuves feeds.
        val layoutManager = LinearLayoutManager(this).apply { setOrientation(LinearLayoutManager.VERTICAL) }
        paymentAdapter = PaymentAdapter()

        rv_payemnt_epreuves.apply {
            adapter = paymentAdapter
            setLayoutManager(layoutManager)
        }

    }

    /**
     * Mandatory payment mode. btnForcedCancel pays the total through presenter.onPayClicked.
     * btnForcedPay, labeled "back", opens the cancel-registration confirmation rather than closing
     * the screen. The cancel link is hidden, since the back button now offers that choice.
     */
    override fun displayMandatoryPayment(totalPrice: Double) {
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Chapter to "inscription_tournoi",
                TrackingPlan.Screen.SubChapter to "recapitulatif",
                TrackingPlan.Screen.Page to "paiement_obligatoire"
            )
        )
        tv_info_center.text = getString(R.string.register_method_pay_immediate)
        tv_ip.visibility = View.VISIBLE
        btnForcedPay.visibility = View.VISIBLE
        btnForcedCancel.visibility = View.VISIBLE
        // This overrides the VISIBLE set three lines above, so tv_ip ends up invisible in this
        // mode.
        tv_ip.visibility = View.INVISIBLE
        text_cancel_payment.visibility = View.INVISIBLE
        image_helloasso_confrim_tournois_registration.showView()
        text_helloasso_tournois.showView()
        btnForcedCancel.text = getString(R.string.pay_from_prereg, totalPrice.formatAmountTwoDecimals() + "€" )
        btnForcedCancel.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "Recap_tournoi",
                    TrackingPlan.Event.Label to "recap_T_obligatoire_payer",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // The amount on the button label and the amount sent to the presenter are the same
            // totalPrice.
            presenter.onPayClicked(totalPrice)
        }
        btnForcedPay.text = getString(R.string.back)
        btnForcedPay.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "Recap_tournoi",
                    TrackingPlan.Event.Label to "recap_T_obligatoire_annuler",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // This confirmation dialog is identical to the one in setupLinkText; "Yes" calls
            // presenter.cancelRegistration, and any change to one should be mirrored in the other.
            val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_cancel, null)
            val dialog = AlertDialog.Builder(this)
                .setView(rootView)
                .create()
            rootView.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.cancel_registration_question)
            rootView.findViewById<TextView>(R.id.dialog_subtitle).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.dialog_message).visibility = View.GONE
            rootView.findViewById<Button>(R.id.dialog_button_confirm).text = getString(R.string.yes)
            rootView.findViewById<Button>(R.id.dialog_button_cancel).text = getString(R.string.no)
            rootView.findViewById<Button>(R.id.dialog_button_confirm).setOnClickListener {
                presenter.cancelRegistration()
                dialog.dismiss()
            }
            rootView.findViewById<Button>(R.id.dialog_button_cancel).setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

}
