package com.beldalix.tenup.ui.activity.payment

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.basket.CartTest.Companion.started
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewActivity
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewPresenter
import com.beldalix.tenup.ui.fragment.payment.confirmationcart.PaymentSuccessFromCartFragment
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A cart of a club's product for two members, validated and paid by card: refused, it stays; accepted, it is emptied. */
@RunWith(AppTestRunner::class)
@Config(shadows = [PaymentTest.PostingWebView::class])
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in accepts payments from the last test on
class CartPaymentTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    private val cart get() = RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0).getString("FORMULAS", null)

    /** Validates the cart and pays it by card through the 3-D Secure page. */
    private fun payCart(): PaymentActivity {
        // What the offers tab puts in the cart for a tube of balls for members M1001 and M1003 (CartTest).
        val line = """{"id":"502","codeClub":"57920001","idTarif":"5021","tarifLabel":"Tube de 4 balles","season":"2027","dueDate":[],"paiementEnLigne":true,"paiementEnPlusieursFois":false,"validationParLeClub":false,"type":"PR","quantity":1,"tarifAmount":6.5"""
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0).edit().putString("CODE_CLUB", "57920001")
            .putString("FORMULAS", "[$line,\"idMembre\":\"M1001\",\"idCrm\":\"1001\"},$line,\"idMembre\":\"M1003\",\"idCrm\":\"1003\"}]").commit()
        logIn()
        val basket = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        await { basket.findViewById<TextView>(R.id.I1).text.takeIf { it.isNotEmpty() } }
        basket.findViewById<View>(R.id.M1).performClick()
        await { ShadowAlertDialog.getLatestAlertDialog() }.findViewById<View>(R.id.nf).performClick()

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, started(basket, PaymentActivity::class.java)).setup().get()
        val types = await { pay.findViewById<RecyclerView>(R.id.cardTypesRecyclerView)?.takeIf { it.adapter!!.itemCount > 0 } }
        types.measure(0, 0); types.layout(0, 0, 1000, 1000)
        types.getChildAt(0).findViewById<View>(R.id.M3).performClick()
        listOf(R.id.cardHolderEditText to "Camille Martin", R.id.cardNumberEditText to "4000 0000 0000 0002", R.id.expiryDateEditText to "12").forEach { (id, text) -> pay.findViewById<EditText>(id).setText(text) }
        pay.findViewById<EditText>(R.id.expiryDateEditText).append("29")
        pay.findViewById<EditText>(R.id.cvvEditText).setText("123")
        // The 3-D Secure page, as PaymentTest plays it: its form handed to the app as the page's script does.
        pay.findViewById<View>(R.id.validateButton).performClick()
        val page = await { shadowOf(pay).nextStartedActivity }
        val web = Robolectric.buildActivity(PaymentWebViewActivity::class.java, page).setup().get()
        val (url, body) = PaymentTest.posted!!
        val html = OkHttpClient().newCall(Request.Builder().url(url).post(body.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()).execute().body!!.string()
        val form = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(html).joinToString("") { "${it.groupValues[1]}=${it.groupValues[2]}&" }
        (shadowOf(web.findViewById<WebView>(R.id.webview)).getJavascriptInterface("FORMOUT") as PaymentWebViewPresenter.FormDataInterface)
            .processFormData(Regex("action=\"([^\"]*)\"").find(html)!!.groupValues[1], form)
        shadowOf(pay).receiveResult(page, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        return pay
    }

    @Test
    fun aRefusedPaymentLeavesTheCartAsItWas() {
        val pay = payCart()
        await { pay.supportFragmentManager.fragments.firstOrNull { it is PaymentErrorFragment } }
        assertEquals("1300", api.paybox.received.last()["MONTANT"]) // the cart's 13 € went to Paybox and was declined
        assertEquals(0, api.data.getAsJsonArray("paiements").size())
        assertEquals(2, Regex("idMembre").findAll(cart!!).count())
    }

    @Test
    fun withTheCardAcceptedTheCartIsPaidAndEmptied() {
        api.paybox.accept()
        val pay = payCart()
        await { pay.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessFromCartFragment } }
        assertEquals("[]", cart)
        assertEquals("club/paiement", api.data.getAsJsonArray("paiements").single().asJsonObject["type"].asString)
    }
}
