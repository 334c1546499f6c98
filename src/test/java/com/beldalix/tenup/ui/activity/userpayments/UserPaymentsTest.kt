package com.beldalix.tenup.ui.activity.userpayments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** My club payments, opened from the account menu: a due waiting to be paid goes to a cart that held another club's purchase once the user agrees to replace it (under the family head's member id), and on to its payment. */
@RunWith(AppTestRunner::class)
class UserPaymentsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /**
         * The waiting dues' list, once both loads of the club's dues have filled it: the club spinner reports its club twice
         * here, each report loads the dues and fills the list again, and a row touched as the second fill comes has no
         * position yet (its click and its buttons read -1).
         */
        fun UserPaymentsActivity.waitingDues(): RecyclerView {
            val list = await { waitingUserPaymentsFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter != null } }
            var fills = 0
            list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { fills++ } })
            return await { list.takeIf { it.adapter!!.itemCount > 0 && fills == 2 } }
        }
    }

    @Test
    fun aWaitingDueReplacesACartOfAnotherClubWhenAsked() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("Preference", 0).edit().putString("CODE_CLUB", "62130001").commit() // a cart of another club
        // Léo (member 51003), not the signed-in person (51001), heads the family
        api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/personne/club/famille/57920001").map { it.asJsonObject }.forEach { it.addProperty("chefDeFamille", it["idMembre"].asString == "51003") }
        logIn()
        val screen = Robolectric.buildActivity(UserPaymentsActivity::class.java, Intent(app, UserPaymentsActivity::class.java)).setup().get()
        screen.findViewById<View>(R.id.viewPager).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        val dues = screen.waitingDues()
        val add = await { dues.getChildAt(0) }.findViewById<View>(R.id.l) // the row's button reads its position in the list
        assertTrue(add.isEnabled)
        touch(add)

        await { ShadowAlertDialog.getLatestAlertDialog() }.findViewById<View>(R.id.keep_payment_now_btn).performClick()
        await { dues.row(0).findViewById<View>(R.id.l).takeIf { !it.isEnabled } } // shown as in the cart
        assertFalse(dues.row(0).findViewById<View>(R.id.m).isEnabled)
        val kept = JsonParser.parseString(app.getSharedPreferences("Preference", 0).getString("WAITING_PAYMENTS", null)).asJsonArray.single()
        assertEquals("51003", kept.asJsonObject["idMembre"].asString) // under the head's member id

        // The cart checks by its reference that the due still waits, and asks for its payment with the payer's identity and address.
        touch(screen.findViewById(R.id.cartFab))
        val cart = Robolectric.buildActivity(CartActivity::class.java, started(screen, CartActivity::class.java)).setup().get()
        await { cart.findViewById<RecyclerView>(R.id.G1).adapter?.takeIf { it.itemCount > 1 } }
        // the due's row: a due has no quantity, none is shown
        assertFalse(rows(cart.findViewById(R.id.G1), 1920).mapNotNull { it.findViewById<View>(R.id.cart_line_count) }.single().isShown)
        touch(cart.findViewById(R.id.M1))
        await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.nf).performClick()
        started(cart, PaymentActivity::class.java)
        val asked = api.data.getAsJsonArray("paiementsEnAttente").single().asJsonObject
        assertEquals(listOf("Martin", "Camille", "1 rue de la République", "Lyon", "FRA", "69001"),
            listOf("nom", "prenom", "adresse1", "ville", "codePays", "codePostal").map { asked[it].asString })
    }
}
