/*
 * Runs the licence payment screen against the ApiStandIn server. Each test logs in, builds
 * PaymentActivity with licence parameters and fills the card form. For a full card number, it then
 * goes through a 3-D Secure page. The PostingWebView shadow catches the page's form post instead
 * of loading it. validateThrough3DSecure replays that post over HTTP with OkHttp and hands the
 * returned form to the app's JavaScript interface, as the page's script would. The static posted
 * pair carries the caught post from the shadow to that helper. CartPaymentTest reuses the
 * companion's helpers.
 */
package com.beldalix.tenup.ui.activity.payment

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewActivity
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewPresenter
import com.beldalix.tenup.ui.fragment.payment.confirmationlicense.PaymentSuccessFromLicenseFragment
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** A licence paid by card, as the licence form opens the payment: refused, then accepted by Paybox; a card number too short never leaves. */
@RunWith(AppTestRunner::class)
@Config(shadows = [PaymentTest.PostingWebView::class])
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in accepts payments from the last test on
class PaymentTest {

    /** The browser's part of the 3-D Secure page: what the app posts is kept for the test to send. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        /**
         * Replaces WebView.postUrl, so no page is loaded. The url and body are kept in the
         * companion's posted, and each new post overwrites the one before.
         */
        @Implementation
        protected fun postUrl(url: String, body: ByteArray) { posted = url to body }
    }

    /**
     * Shared by every test of the class, so the server and its recorded requests and data carry
     * over from one test to the next.
     */
    companion object {
        val api = ApiStandIn()
        /**
         * Null until a web view has posted. validateThrough3DSecure unwraps it with !!, so it must
         * be called after the payment page activity is set up.
         */
        var posted: Pair<String, ByteArray>? = null

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // Starts the server once for the class and publishes its base URL in the tenup.api.url
            // system property before any test builds an activity.
            System.setProperty("tenup.api.url", api.start())
        }

        /** Picks the first card type and types a card valid until 12/29. */
        fun enterCard(pay: PaymentActivity, cardNumber: String) {
            // Waits until the card type list exists and its adapter has at least one item; its
            // first row is then touched.
            val types = await { pay.findViewById<RecyclerView>(R.id.cardTypesRecyclerView)?.takeIf { it.adapter!!.itemCount > 0 } }
            touch(await { types.getChildAt(0) }.findViewById(R.id.M3))
            fun type(id: Int, text: String) = pay.findViewById<EditText>(id).setText(text)
            type(R.id.cardHolderEditText, "Camille Martin")
            type(R.id.cardNumberEditText, cardNumber)
            // The expiry is set to the month first, and the year is appended as further input
            // rather than set over it.
            type(R.id.expiryDateEditText, "12")
            pay.findViewById<EditText>(R.id.expiryDateEditText).append("29")
            type(R.id.cvvEditText, "123")
        }

        /** Validates the card, lets the page answer and hands its form to the app, as the page's script does. */
        fun validateThrough3DSecure(pay: PaymentActivity) {
            touch(pay.findViewById(R.id.validateButton))
            // Validating starts the page activity without a result request; its intent is taken
            // from the shadow so the page can be built by hand.
            val page = await { shadowOf(pay).nextStartedActivity }
            val web = Robolectric.buildActivity(PaymentWebViewActivity::class.java, page).setup().get()
            // The post the page made while being set up: the target url and the raw form body.
            val (url, body) = posted!!
            // The same body is sent again to the same url as a form-encoded POST, and the HTML it
            // returns is read as text.
            val html = OkHttpClient().newCall(Request.Builder().url(url).post(body.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()).execute().body!!.string()
            // Each input's name and value become "name=value&", so name="A" value="1" then
            // name="B" value="" give "A=1&B=&". The values are copied as found in the HTML, with
            // no re-encoding.
            val form = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(html).joinToString("") { "${it.groupValues[1]}=${it.groupValues[2]}&" }
            (shadowOf(web.findViewById<WebView>(R.id.webview)).getJavascriptInterface("FORMOUT") as PaymentWebViewPresenter.FormDataInterface)
                .processFormData(Regex("action=\"([^\"]*)\"").find(html)!!.groupValues[1], form)
            // The page activity's result code and intent are delivered to PaymentActivity under
            // the page's intent, as the platform would once the page finishes.
            shadowOf(pay).receiveResult(page, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        }
    }

    /**
     * Stops after the card is entered: validation is left to each test, so the incomplete-number
     * test can check the button before any call.
     */
    private fun payLicence(cardNumber: String): PaymentActivity {
        logIn()
        // The reference LIC-1001-2027 is the one the accepted test expects to find in the recorded
        // payment.
        val params = LicencePaymentResponseParams("32", "LIC-1001-2027", "4500", "1999888", "978", "CARTE")
        val pay = Robolectric.buildActivity(PaymentActivity::class.java,
            PaymentActivity.buildIntent(RuntimeEnvironment.getApplication(), "FROM_PRISE_DE_LICENSE", licencePaymentParams = params)).setup().get()
        enterCard(pay, cardNumber)
        return pay
    }

    @Test
    fun aRefusedLicencePaymentSaysSo() {
        // A full card number, refused because paybox.accept() has not yet been called in this run.
        val pay = payLicence("4000 0000 0000 0002")
        validateThrough3DSecure(pay)
        // Waits for the error fragment and for its view, since the assertion reads the views
        // inside it.
        val error = await { pay.supportFragmentManager.fragments.firstOrNull { it is PaymentErrorFragment }?.view }
        // Not from a cart: the message is the layout's own, above the close button.
        assertTrue(listOf(R.id.descriptionText, R.id.description_text_view_part_2).map { error.findViewById<TextView>(it) }.any { it.isShown && it.text.isNotBlank() })
    }

    @Test
    fun anIncompleteCardNumberIsRefusedBeforeAnyCall() {
        // The server is shared by the class, so only requests received after this count are
        // checked.
        val before = api.received.size
        val pay = payLicence("4000 0000 0000")
        // With twelve digits, the validate button stays disabled.
        assertFalse(pay.findViewById<View>(R.id.validateButton).isEnabled)
        // No request made during this test has "paybox" in its path.
        assertFalse(api.received.drop(before).any { "paybox" in it.path!! })
    }

    @Test
    fun withTheCardAcceptedTheLicenceIsPaid() {
        // Name order puts this test last, so the refused test above still runs before payments are
        // accepted.
        api.paybox.accept()
        val pay = payLicence("4000 0000 0000 0002")
        validateThrough3DSecure(pay)
        await { pay.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessFromLicenseFragment } }
        // The card number reaches Paybox without the spaces it was typed with.
        assertEquals("4000000000000002", api.paybox.received.last()["PORTEUR"])
        // single() requires exactly one recorded payment, since the refused payment earlier in the
        // run recorded none.
        val paid = api.data.getAsJsonArray("paiements").single().asJsonObject
        assertEquals("licenceIndividuelle", paid["type"].asString)
        assertEquals("LIC-1001-2027", paid["reference"].asString)
    }
}
