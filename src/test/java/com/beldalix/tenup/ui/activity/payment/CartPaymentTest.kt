package com.beldalix.tenup.ui.activity.payment

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.payment.confirmationcart.PaymentSuccessFromCartFragment
import com.beldalix.tenup.ui.fragment.payment.error.PaymentErrorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import fr.ganfra.materialspinner.MaterialSpinner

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

    /** What the offers tab puts in the cart for a tube of balls for each member, idMembre to idCrm (CartTest). */
    private fun cartOfTubes(vararg members: Pair<String, String>) {
        val line = """{"id":"502","codeClub":"57920001","idTarif":"5021","tarifLabel":"Tube de 4 balles","season":"2027","dueDate":[],"paiementEnLigne":true,"paiementEnPlusieursFois":false,"validationParLeClub":false,"type":"PR","quantity":1,"tarifAmount":6.5"""
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0).edit().putString("CODE_CLUB", "57920001")
            .putString("FORMULAS", members.joinToString(",", "[", "]") { (membre, crm) -> "$line,\"idMembre\":\"$membre\",\"idCrm\":\"$crm\"}" }).commit()
    }

    /** Validates the cart and pays it by card through the 3-D Secure page. */
    private fun payCart(): PaymentActivity {
        cartOfTubes("51001" to "1001", "51003" to "1003")
        logIn()
        val basket = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        await { basket.findViewById<TextView>(R.id.I1).text.takeIf { it.isNotEmpty() } }
        touch(basket.findViewById(R.id.M1))
        await { ShadowAlertDialog.getLatestAlertDialog() }.findViewById<View>(R.id.nf).performClick()

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, started(basket, PaymentActivity::class.java)).setup().get()
        PaymentTest.enterCard(pay, "4000 0000 0000 0002")
        PaymentTest.validateThrough3DSecure(pay)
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

    /** The cart paid from the address check: that screen waits for the payment's result and then opens the home screen. */
    @Test
    fun theAddressCheckOpensHomeOnceTheCartIsPaid() {
        cartOfTubes("51001" to "1001")
        logIn()
        val check = Robolectric.buildActivity(CheckInfoPaymentActivity::class.java, CheckInfoPaymentActivity.buildIntent(RuntimeEnvironment.getApplication(),
            "FROM_MON_PANIER", CheckInfoPaymentViewModel.From.Cart, 6.5, codeClub = "57920001", clubName = "TC Exemple", totalAmount = 6.5)).setup().get()
        val countries = check.findViewById<MaterialSpinner>(R.id.X6)
        await { countries.adapter?.takeIf { it.count > 2 } }
        countries.setSelection(2) // Belgique, under the hint and France
        check.findViewById<EditText>(R.id.Bi).setText("1000")
        check.findViewById<EditText>(R.id.j2).setText("Bruxelles")
        check.findViewById<EditText>(R.id.M9).setText("Rue Haute 1")
        touch(await { check.findViewById<Button>(R.id.Zr).takeIf { it.isEnabled } })
        val payment = await { shadowOf(check).nextStartedActivityForResult }
        assertFalse(check.isFinishing) // still there to take the payment's result
        shadowOf(check).receiveResult(payment.intent, Activity.RESULT_OK, null)
        started(check, MainActivity::class.java)
    }

    @Test
    fun withTheCardAcceptedTheCartIsPaidAndEmptied() {
        api.paybox.accept()
        val pay = payCart()
        val done = await { pay.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessFromCartFragment }?.view }
        assertEquals(pay.getString(R.string.fermer), done.findViewById<TextView>(R.id.actionButton).text.toString()) // paid, not a pre-registration
        assertEquals("[]", cart)
        assertEquals("club/paiement", api.data.getAsJsonArray("paiements").single().asJsonObject["type"].asString)
    }
}
