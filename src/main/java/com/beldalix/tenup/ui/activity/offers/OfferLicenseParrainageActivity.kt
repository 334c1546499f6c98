/*
 * Shows a sponsorship sign-up form and passes its input to an injected presenter, which drives the
 * screen back through the View callbacks. onCreate attaches the presenter, then builds the views.
 * Email edits and the terms checkbox are forwarded to the presenter. It answers with
 * showEmailValid, showEmailError, setSendEnabled and showButtonStats. showButtonStats either shows
 * the action button, wired to the tap callback carried by the state, or hides it and shows a
 * disconnected panel whose button opens the login screen for a result. A successful login
 * re-attaches the presenter.
 */
package com.beldalix.tenup.ui.activity.offers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.showKeyboard
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.beldalix.applyBoldMarkup
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.certificate.ui.appendClickable
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_offer_license_parrainage.*
import javax.inject.Inject

class OfferLicenseParrainageActivity : AppCompatActivity(), OfferLicenseParraingeContract.View, Injectable {
    @Inject
    lateinit var trackingPlan: TrackingPlan
    @Inject
    lateinit var presenter: OfferLicenseParraingeContract.Presenter

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the return from the login screen
         * opened by openConnection.
         */
        private const val REQUEST_LOGIN = 14

        fun createIntent(context: Context): Intent = Intent(context, OfferLicenseParrainageActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_license_parrainage)
        setSupportActionBar(toolbarParrainage)

        supportActionBar?.title = ""

        // Runs after setContentView because the presenter may call back into View methods that
        // touch the inflated views.
        presenter.attach()

        initViews()
    }

    fun initViews() {
        // Combines a bold-marked prefix, a clickable span that opens the sponsorship details in a
        // web view, and a trailing sentence.
        tvAccordParrainageTitle.text =
                getString(R.string.license_perks_sponsorship_details_desc2_text1).applyBoldMarkup()
                        .append(" ")
                        .appendClickable({
                            WebviewActivity.createIntent(this@OfferLicenseParrainageActivity, getString(R.string.license_perks_sponsorship_details_desc2_wilson), getString(R.string.license_perks_sponsorship_title))
                                    .run { startActivity(this) }
                        }, {
                            append(getString(R.string.license_perks_sponsorship_details_desc2_wilson))
                        }).append(" ")
                        .append(getString(R.string.parrainage_accord_title_end))

        // Without LinkMovementMethod the clickable span would still render but would ignore taps.
        tvAccordParrainageTitle.movementMethod = LinkMovementMethod.getInstance()

        // The checkbox label embeds its own clickable span, which opens the terms page in a web
        // view.
        cbAcceptTycParrainage.text =
                getString(R.string.license_perks_sponsorship_details_cgu_1).applyBoldMarkup()
                        .append(" ")
                        .appendClickable({ WebviewActivity.createIntent(this@OfferLicenseParrainageActivity, "https://app.example/mentions-legales", getString(R.string.court_reservation_recap_mrt_cgv_title))
                                .run { startActivity(this) } }, {
                            append(getString(R.string.offer_parrainage_accord_tyc_html_2))
                        })

        cbAcceptTycParrainage.movementMethod = LinkMovementMethod.getInstance()

        btnDisconnectTencup.setOnClickListener {
            openConnection()
        }

        // Tapping anywhere on the email row tries to focus the field, but focusEmailField does
        // nothing while the field is disabled.
        ilDisconnected.setOnClickListener {
            focusEmailField()
        }

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only non-empty text reaches the presenter for validation. Clearing the field
                // only resets the underline to grey, so the presenter is never told that the field
                // became empty.
                if (s.toString().isNotEmpty()) {
                    presenter.onEmailChanged(s.toString())
                } else {
                    ilDisconnected.background = ContextCompat.getDrawable(applicationContext, R.drawable.input_text_bottom_grey)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Each toggle is forwarded as the new checked state.
        cbAcceptTycParrainage.setOnCheckedChangeListener { _, checked ->
            presenter.setTermsAccepted(checked)
        }

        // Shows only the first sentence until seeMore is tapped. The click handler then restores
        // the full string and hides seeMore.
        tvLimitedOfferAccessMore.text = trimAfterFirstDot(getString(R.string.license_perks_sponsorship_details_desc3_text1))

        seeMore.setOnClickListener {
            tvLimitedOfferAccessMore.text = getString(R.string.license_perks_sponsorship_details_desc3_text1)
            seeMore.setVisibleOrGone(false)
        }

        // Reported once per onCreate, because initViews is called only from there.
        trackingPlan.trackScreen(mapOf(TrackingPlan.Screen.Level2 to 14
                ,TrackingPlan.Screen.SubChapter to "Parrainage_fft"
                ,TrackingPlan.Screen.Chapter to "Hub"
                ,TrackingPlan.Screen.Page to  "Formulaire_inscription"))
    }

    /**
     * Keeps the text up to and including the first dot. For example, "Offer ends soon. Details
     * apply." becomes "Offer ends soon.". Text with no dot, including an empty string, is returned
     * unchanged.
     */
    fun trimAfterFirstDot(text: String): String {
        val dotIndex = text.indexOf(".")
        return if (dotIndex != -1) {
            text.substring(0, dotIndex + 1)
        } else {
            text
        }
    }

    /**
     * ValidButtonVisible shows the action button and sets up the form. Any other state hides the
     * button and shows the disconnected panel instead.
     */
    override fun showButtonStats(buttonState: OfferLicenseParraingeContract.ButtonStats) {
        if (buttonState is OfferLicenseParraingeContract.ButtonStats.ValidButtonVisible) {
            positiveButton.setVisibleOrGone(true)
            disconnectContainer.setVisibleOrGone(false)

            // Re-enables the inputs and clears the grey checkbox background that an earlier
            // ineligible state may have set.
            emailEditText.isEnabled = true
            cbAcceptTycParrainage.isEnabled = true
            cbAcceptTycParrainage.background = null

            // For an eligible user the button sends. The tap goes through the state's own onTap
            // callback, not through a direct presenter call.
            if (buttonState.isEligible) {
                positiveButton.setOnClickListener {
                    trackingPlan.trackEvent(mapOf(TrackingPlan.Event.Level2 to 14
                            ,TrackingPlan.Event.Chapter to "hub"
                            ,TrackingPlan.Event.SubChapter to "parrainage_fft"
                            ,TrackingPlan.Event.Label to "valider_inscription"
                            ,TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    ))
                    buttonState.onTap(OfferLicenseParraingeContract.ActionOffer.OnSend) }
            } else {
                // Not eligible: the button turns into a cancel action and the form is locked
                positiveButton.setOnClickListener {
                    trackingPlan.trackEvent(mapOf(TrackingPlan.Event.Level2 to 14
                            ,TrackingPlan.Event.Chapter to "hub"
                            ,TrackingPlan.Event.SubChapter to "parrainage_fft"
                            ,TrackingPlan.Event.Label to "annuler_inscription"
                            ,TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    ))
                    buttonState.onTap(OfferLicenseParraingeContract.ActionOffer.OnCancel) }

                // Enabled without regard to email or terms, because cancelling needs neither.
                positiveButton.isEnabled = true

                emailEditText.isEnabled = false
                cbAcceptTycParrainage.isEnabled = false
                cbAcceptTycParrainage.background = ContextCompat.getDrawable(applicationContext, R.drawable.input_text_bottom_grey)

                positiveButton.text = getString(R.string.offer_btn_cancel)
                positiveButton.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.hargies_grey))
            }
        } else {
            positiveButton.setVisibleOrGone(false)
            disconnectContainer.setVisibleOrGone(true)
        }
    }

    fun focusEmailField() {
        // takeIf skips the focus request and the keyboard when the ineligible state has disabled
        // the field.
        emailEditText.takeIf { it.isEnabled }?.run {
            requestFocus()
            showKeyboard()
        }
    }

    override fun setSendEnabled(enabled: Boolean) {
        positiveButton.isEnabled = enabled
    }

    override fun showEmailValid() {
        ilDisconnected.background = ContextCompat.getDrawable(applicationContext, R.drawable.input_text_bottom_green)
    }

    override fun showEmailError() {
        ilDisconnected.background = ContextCompat.getDrawable(applicationContext, R.drawable.input_text_bottom_red)
    }

    override fun showError(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    override fun setLoading(loading: Boolean) {
        // GONE removes the bar from the layout while idle, rather than leaving an empty gap.
        offerPrgBarParrainage.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showSendSuccess() {
        // Finishing first removes the form from the back stack, so going back from the success
        // screen does not return here.
        finish()
        startActivity(SuccessParrainageActivity.createIntent(this))
    }

    override fun cancel() {
        finish()
    }

    /**
     * The result comes back in onActivityResult under REQUEST_LOGIN.
     */
    fun openConnection() {
        startActivityForResult(ConnectionActivity.createIntent(this), REQUEST_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login repeats the attach call that onCreate makes. A cancelled login
        // leaves the disconnected panel showing.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            presenter.attach()
        }
    }
}
