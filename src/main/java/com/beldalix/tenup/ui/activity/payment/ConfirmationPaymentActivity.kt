/*
 * Shows the confirmation screen for buying a licence. It displays the price and validity period
 * from licence data handed over through createIntent, warns when the licence ends within 15 days,
 * and only enables payment once both switches are on. The data lives in companion fields that
 * createIntent sets, so that call must come before the activity starts. Switch changes go to
 * ConfirmationViewModel, which derives the button state; a tap requests a payment URL, and the
 * returned URL opens PaymentActivity, either whole or as parsed query values, before this screen
 * finishes with RESULT_OK. A request error shows a toast and closes the screen.
 */
package com.beldalix.tenup.ui.activity.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.domain.model.licence.LicencesDispo
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import com.beldalix.domain.usecase.payment.parseQueryParams
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.tenup.ui.utils.getLabelText
import com.beldalix.utils.Label
import com.beldalix.utils.formatDateFromIso
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.parseIsoDateOnly

import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_licence_payment_confirmation.*

class ConfirmationPaymentActivity : AppCompatActivity(), ConfiramationPaymentActivityContract.View, Injectable {

    // Filled by injection before observeViewModel reads it in onCreate; because the property is
    // lateinit, reading it earlier throws.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // Price in currency units; it stays 0.0 until bindLicenceData runs and is reused when a
    // HelloAsso URL arrives.
    private var amount: Double = 0.0

    //region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_licence_payment_confirmation)
        // Binding runs first because the url observer set up next passes amount on to
        // PaymentActivity.
        bindLicenceData()
        observeViewModel()
        setupTermsLink()
    }

    //endregion

    //region binding

    fun bindLicenceData() {
        // The youth rate wins when present; with neither rate set, the screen shows and sends 0.0.
        amount = licencesDispo?.tarifJeune ?: licencesDispo?.tarifAdulte ?: 0.0
        tv_amount.text = getString(R.string.confirm_licence_title, amount.formatAmountTwoDecimals())
        tv_validity.text = getString(
            R.string.confirm_licence_validity,
            licencesDispo?.debutValidite?.formatDateFromIso(),
            licencesDispo?.finValidite?.formatDateFromIso()
        )
        // Converts the expiry into a calendar date in the device's time zone so it can be compared
        // with LocalDate.now(); a null at any step leaves it null and skips the warning.
        val expiryDateIso = licencesDispo?.finValidite
        val expiryLocalDate = expiryDateIso?.parseIsoDateOnly()
            ?.toInstant()
            ?.atZone(ZoneId.systemDefault())
            ?.toLocalDate()

        if (expiryLocalDate?.isWithinNextDays() == true) {
            tv_warning.text = getString(
                R.string.confirm_licence_expiry_warning,
                licencesDispo?.finValidite?.formatDateFromIso()
            )
            // Only ever made visible here; when the expiry is further off or already past, the
            // container keeps its layout visibility.
            warningContainer.visibility = View.VISIBLE
        }

        bt_confirm_payment.text = getString(R.string.confirm_licence_payment_button, amount.formatAmountTwoDecimals())

        iv_back.setOnClickListener { onBackPressed() }
    }

    //endregion

    //region viewModel

    fun observeViewModel() {
        val viewModel: ConfirmationViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(ConfirmationViewModel::class.java)

        // With no body passed to createIntent the tap does nothing; each tap while the button is
        // enabled starts a new request.
        bt_confirm_payment.setOnClickListener {
            urlPaymentBody?.let { body ->
                viewModel.requestPaymentUrl(body)
            }
        }

        // The switch listeners are (re)attached each time the matching state emits
        observeNonNull(viewModel.secondCheck) {
            switch_second_check.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setSecondChecked(isChecked)
            }
        }

        observeNonNull(viewModel.firstCheck) {
            switch_first_check.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setFirstChecked(isChecked)
            }
        }

        // Mirrors the view model's rule that both switches must be on before paying.
        observeNonNull(viewModel.buttonEnabled) { enabled ->
            bt_confirm_payment.isEnabled = enabled
        }

        observeNonNull(viewModel.url) { url ->
            if (url.isNotEmpty()) {
                // A HelloAsso URL is handed over whole; any other URL is split into query values
                // for PaymentActivity.
                when (url.isHelloAsso()) {
                    true -> {
                        openPaymentUrl(url, amount)
                    }

                    false -> {
                        // Missing keys fall back to an empty string, and PBX_TOTAL falls back to
                        // "0" so the later division by 100 still yields 0.0.
                        val params = url.parseQueryParams()
                        openPaymentWithResponse(
                            LicencePaymentResponseParams(
                                pbxRang = params["PBX_RANG"]
                                    ?: "",
                                pbxCmd = params["PBX_CMD"]
                                    ?: "",
                                pbxTotal = params["PBX_TOTAL"]
                                    ?: "0",
                                pbxSite = params["PBX_SITE"]
                                    ?: "",
                                pbxDevise = params["PBX_DEVISE"]
                                    ?: "",
                                pbxTypepaiement = params["PBX_TYPEPAIEMENT"]
                                    ?: "",
                            )
                        )
                    }
                }
            }
        }

        // Any request failure ends this screen after a long toast with the error text.
        observeNonNull(viewModel.error) {
             showLabelAndFinish(it)
        }
    }

    //endregion

    //region navigation

    private fun showLabelAndFinish(e: Label) {
        val message: String = e.getLabelText(applicationContext)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        finish()
    }

    fun openPaymentUrl(url: String, amount: Double) {
        val intent = PaymentActivity.buildIntent(
            context = this,
            comingFrom = "FROM_PRISE_DE_LICENSE",
            fromCheckInfo = false,
            amount = amount,
            licencePaymentUrl = url,
            totalAmount = amount,
            isHelloAsso = true
        )
        startActivity(intent)
        // RESULT_OK is set before finish so the caller receives it when this screen closes, while
        // PaymentActivity carries on with the payment.
        setResult(RESULT_OK)
        finish()
    }

    fun openPaymentWithResponse(paymentParams: LicencePaymentResponseParams) {
        val intent = PaymentActivity.buildIntent(
            context = this,
            comingFrom = "FROM_PRISE_DE_LICENSE",
            fromCheckInfo = false,
            amount = paymentParams.pbxTotal.toDouble() / 100,
            totalAmount = paymentParams.pbxTotal.toDouble() / 100,
            licencePaymentParams = paymentParams,
        )
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    //endregion

    private fun LocalDate.isWithinNextDays(): Boolean {
        // Inclusive window from today to today plus 15 days: an expiry 15 days ahead counts, but
        // one 16 days ahead or yesterday does not.
        val today = LocalDate.now()
        return !this.isBefore(today) && !this.isAfter(today.plusDays(15))
    }

    fun setupTermsLink() {
        val baseText = tv_insurance_terms.text
        // Three non-breaking spaces are appended so the icon can replace the last one, while the
        // first two keep a gap that cannot wrap away from the text.
        val textWithSpaces = "$baseText\u00a0\u00a0\u00a0"
        val spannable = SpannableString(textWithSpaces)

        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_nouveau_blue)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        // If the icon cannot be loaded, the text keeps the spaces but gets neither icon nor link.
        drawable?.let {
            val span = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
            // Indices length+2 to length+3 cover only the third appended space, so the icon
            // replaces that single character.
            spannable.setSpan(span, baseText.length + 2, baseText.length + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val clickableSpan = object : ClickableSpan() {
                private val url = "https://licences.example/Garanties-assurances"

                override fun onClick(widget: View) {
                    // Tries an external viewer first; if starting it throws, for example because
                    // nothing handles the intent, the same page opens in WebviewActivity.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        startActivity(WebviewActivity.createIntent(this@ConfirmationPaymentActivity, url, getString(R.string.competitions_search_title)))
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Drops the default underline that a ClickableSpan would draw under the icon.
                    ds.isUnderlineText = false
                }
            }

            // The click span covers the same single character as the icon, so only the icon
            // responds to taps.
            spannable.setSpan(
                clickableSpan,
                baseText.length + 2,
                baseText.length + 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

        }

        tv_insurance_terms.text = spannable
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight hides the tint shown on press.
        tv_insurance_terms.movementMethod = LinkMovementMethod.getInstance()
        tv_insurance_terms.highlightColor = android.graphics.Color.TRANSPARENT
    }


    override fun onBackPressed() = super.onBackPressed()

    companion object {

        // Kept in the companion, so the values outlive any single activity instance and each
        // createIntent call replaces them; the activity reads these fields instead of Intent
        // extras.
        private var licencesDispo: LicencesDispo? = null
        private var urlPaymentBody: UrlPaymentLicenceBody? = null

        fun createIntent(
            context: Context,
            data: LicencesDispo?,
            bodyUrlPayment: UrlPaymentLicenceBody?
        ): Intent {
            licencesDispo = data
            urlPaymentBody = bodyUrlPayment
            return Intent(context, ConfirmationPaymentActivity::class.java)
        }
    }
}
