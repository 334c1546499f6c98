/*
 * Runs a card payment inside a WebView and reports the outcome to the activity that started it. A
 * caller builds the launch Intent through createIntent, or through the startPaymentForResult
 * extension, which checks and converts the values first. onCreate reads the thirteen string extras
 * back and passes them to the injected presenter's attach. setupWebView and onClosing are the View
 * contract's callbacks: the first configures the WebView and posts the form, and the second sets
 * the activity result and finishes.
 */
package com.beldalix.tenup.ui.activity.paymentwebview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.logIfAnyNull
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_payment_web_view.webview

class PaymentWebViewActivity : AppCompatActivity(), PaymentWebViewContract.View, Injectable {

    /**
     * Used in onCreate, so injection must have run by then; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PaymentWebViewContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Sets the clients, the settings and the JavaScript bridge before postUrl, so the first page
     * loaded already sees them; a WebView only exposes an interface added with
     * addJavascriptInterface to pages loaded after that call.
     */
    override fun setupWebView(webViewConfiguration: PaymentWebViewPresenter.WebViewConfiguration) {
        // A null chrome client leaves the WebView's current chrome client in place.
        webViewConfiguration.webChromeClient?.let {
            webview.webChromeClient = it
        }
        webview.settings.javaScriptEnabled = webViewConfiguration.isJavascriptEnabled
        webview.settings.domStorageEnabled = webViewConfiguration.isDomStorageEnabled
        webview.addJavascriptInterface(
            PaymentWebViewPresenter.FormDataInterface(this, webViewConfiguration.mAttachedView),
            webViewConfiguration.javaScriptInterfaceName
        )
        webview.webViewClient = webViewConfiguration.webViewClient
        // Loads the URL with an HTTP POST whose body is the given bytes, sent as form-urlencoded
        // data.
        webview.postUrl(webViewConfiguration.url, webViewConfiguration.body)
    }

    override fun onClosing(closeAction: PaymentWebViewPresenter.ClosingAction) {
        when (closeAction) {
            is PaymentWebViewPresenter.ClosingAction.ClosingError -> {
                // Only the error outcome is reported to tracking, as the paybox error page.
                trackingPlan.trackScreen(mapOf(TrackingPlan.Screen.Level2 to 3, TrackingPlan.Screen.Page to "error_paybox"))
                setResult(
                    AppCompatActivity.RESULT_CANCELED,
                    Intent().apply { putExtra(EXTRA_CLOSE_ERROR_MESSAGE, closeAction.errorMessage) })
                finish()
            }
            is PaymentWebViewPresenter.ClosingAction.ClosingSuccess -> {
                setResult(
                    AppCompatActivity.RESULT_OK,
                    Intent().apply { putExtra(EXTRA_CLOSE_ID3D, closeAction.id3d) })
                finish()
            }
            // Matched by equality rather than by a type check. Its empty Intent carries no
            // EXTRA_CLOSE_ERROR_MESSAGE, and that is what separates it from the error case in the
            // returned data.
            PaymentWebViewPresenter.ClosingAction.ClosingNoId3D -> {
                setResult(
                    AppCompatActivity.RESULT_CANCELED,
                    Intent()
                )
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_web_view)

        // getStringExtra gives null for any key that was not set; createIntent always sets all
        // thirteen, so nulls arise only from an Intent built some other way.
        val amount = intent.getStringExtra(ARG_AMOUNT)
        val devise = intent.getStringExtra(ARG_DEVISE)
        val email = intent.getStringExtra(ARG_EMAIL)
        val postalCode = intent.getStringExtra(ARG_POSTAL_CODE)
        val city = intent.getStringExtra(ARG_CITY)
        val country = intent.getStringExtra(ARG_COUNTRY)
        val address1 = intent.getStringExtra(ARG_ADRESS1)
        val address2 = intent.getStringExtra(ARG_ADRESS2)
        val cardName = intent.getStringExtra(ARG_CARD_NAME)
        val cardNbr = intent.getStringExtra(ARG_CARD_NBR)
        val cardCVV = intent.getStringExtra(ARG_CARD_CVV)
        val cardExpiration = intent.getStringExtra(ARG_CARD_EXPIRATION)
        val idMerchant = intent.getStringExtra(ARG_ID_MERCHANT)

        // Arguments are positional and ordered as attach expects, with city and country after the
        // two address lines, unlike the order in which the extras are read above.
        presenter.attach(
            amount, devise, email, postalCode, address1, address2, city, country, cardName, cardNbr,
            cardCVV, cardExpiration, idMerchant
        )
    }

    companion object {
        /**
         * These two keys are public so the starting activity can read the result data; the ARG_
         * keys below stay private, so only code in this class can use them.
         */
        const val EXTRA_CLOSE_ID3D = "EXTRA_CLOSE_ID3D"
        const val EXTRA_CLOSE_ERROR_MESSAGE = "EXTRA_CLOSE_ERROR_MESSAGE"
        private const val ARG_AMOUNT = "ARG_AMOUNT"
        private const val ARG_DEVISE = "ARG_DEVISE"
        private const val ARG_EMAIL = "ARG_EMAIL"
        private const val ARG_POSTAL_CODE = "ARG_POSTAL_CODE"
        private const val ARG_CITY = "ARG_CITY"
        private const val ARG_COUNTRY = "ARG_COUNTRY"
        private const val ARG_ADRESS1 = "ARG_ADRESS1"
        private const val ARG_ADRESS2 = "ARG_ADRESS2"
        private const val ARG_CARD_NAME = "ARG_CARD_NAME"
        private const val ARG_CARD_NBR = "ARG_CARD_NBR"
        private const val ARG_CARD_CVV = "ARG_CARD_CVV"
        private const val ARG_CARD_EXPIRATION = "ARG_CARD_EXPIRATION"
        private const val ARG_ID_MERCHANT = "ARG_ID_MERCHANT"

        /**
         * Every value must already be a non-null string; startPaymentForResult passes the amount
         * here as a whole number of cents in text form.
         */
        fun createIntent(
            context: Context,
            amount: String,
            email: String,
            postalCode: String,
            address1: String,
            address2: String,
            city: String,
            country: String,
            cardName: String,
            cardNumber: String,
            cardCVV: String,
            devise: String,
            cardExpiration: String,
            idMerchant: String
        ) =
            Intent(context, PaymentWebViewActivity::class.java).apply {
                putExtra(ARG_AMOUNT, amount)
                putExtra(ARG_EMAIL, email)
                putExtra(ARG_POSTAL_CODE, postalCode)
                putExtra(ARG_CITY, city)
                putExtra(ARG_COUNTRY, country)
                putExtra(ARG_ADRESS1, address1)
                putExtra(ARG_ADRESS2, address2)
                putExtra(ARG_CARD_NAME, cardName)
                putExtra(ARG_CARD_NBR, cardNumber)
                putExtra(ARG_CARD_CVV, cardCVV)
                putExtra(ARG_DEVISE, devise)
                putExtra(ARG_CARD_EXPIRATION, cardExpiration)
                putExtra(ARG_ID_MERCHANT, idMerchant)
            }

        /**
         * Extension on any Activity, so a screen calls it directly, and the result comes back to
         * that activity's onActivityResult with requestCode. Email, postal code, city, country and
         * the address fields have non-null types and so are not part of the null check.
         */
        fun Activity.startPaymentForResult(
            amount: Double?,
            email: String,
            postalCode: String,
            address1: String,
            address2: String,
            city: String,
            country: String,
            cardName: String?,
            cardNumber: String?,
            cardCVV: String?,
            devise: String?,
            cardExpiration: String?,
            idMerchant: String?,
            requestCode: Int
        ) {
            // If any checked value is null, a toast is shown and no payment screen is started. The
            // amount is scaled to an integer, so 12.5 becomes "1250", and roundToInt rounds any
            // fractional cents.
            if (logIfAnyNull(
                    this, amount, cardName, cardCVV, cardNumber, devise,
                    cardExpiration, idMerchant
                )
            )
                Toast.makeText(this, getString(R.string.ws_internal_error), Toast.LENGTH_LONG).show()
            else
                // The amount is passed in cents.
                startActivityForResult(
                    PaymentWebViewActivity.createIntent(
                        this, "${(amount!! * 100).roundToInt()}",
                        email, postalCode, address1, address2, city, country, cardName!!, cardNumber!!,
                        cardCVV!!, devise!!, cardExpiration!!, idMerchant!!
                    ),
                    requestCode
                )
        }
    }
}
