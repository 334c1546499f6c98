package com.beldalix.tenup.ui.activity.payment

import com.beldalix.tenup.AppTestRunner
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.rows
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewActivity
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewPresenter
import com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragment
import com.beldalix.tenup.ui.fragment.payment.confirmationlicense.PaymentSuccessFromLicenseFragment
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PaymentTest {

    /** One stand-in per test: accepting payments is the test's own call. */
    private val api = ApiStandIn()
    private lateinit var base: String

    @Before
    fun pointAtTheStandIn() {
        base = api.start()
        System.setProperty("tenup.api.url", base)
    }

    @After
    fun stop() = api.shutdown()

    /** The licence payment screen as the licence form opens it, with the card typed in. */
    private fun licencePayment(cardNumber: String): PaymentActivity {
        logIn()
        val params = LicencePaymentResponseParams("32", "LIC-1001-2027", "4500", "1999888", "978", "CARTE")
        val pay = Robolectric.buildActivity(PaymentActivity::class.java,
            PaymentActivity.buildIntent(RuntimeEnvironment.getApplication(), "FROM_PRISE_DE_LICENSE", licencePaymentParams = params)).setup().get()
        await { pay.findViewById<RecyclerView>(R.id.cardTypesRecyclerView)?.takeIf { it.adapter!!.itemCount > 0 } }.rows().first().findViewById<android.view.View>(R.id.M3).performClick()
        fun type(id: Int, text: String) = pay.findViewById<EditText>(id).setText(text)
        type(R.id.cardHolderEditText, "Camille Martin")
        type(R.id.cardNumberEditText, cardNumber)
        type(R.id.expiryDateEditText, "12")
        pay.findViewById<EditText>(R.id.expiryDateEditText).append("29")
        type(R.id.cvvEditText, "123")
        return pay
    }

    @Test
    fun anIncompleteCardNumberIsRefusedBeforeAnyCall() {
        val pay = licencePayment("4000 0000 0000")
        assertFalse(pay.findViewById<android.view.View>(R.id.validateButton).isEnabled)
        assertTrue(api.received.none { it.path!!.contains("paybox") })
    }
}
