package com.beldalix.tenup.ui.fragment.tournamentregistration

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.rows
import com.beldalix.tenup.started
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.touchUntilStarted
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.payment.PaymentTest
import com.beldalix.tenup.ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** My tournament registrations, from the account screen. */
@RunWith(AppTestRunner::class)
@Config(shadows = [PaymentTest.PostingWebView::class])
class TournamentRegistrationsTest {

    companion object {
        val api = ApiStandIn()
        lateinit var url: String

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            url = api.start()
            System.setProperty("tenup.api.url", url)
        }
    }

    @Test
    fun aRegistrationShowsInMyRegistrations() {
        logIn()
        // Registered to the Lyon winter open's events as the registration screen posts it, its men's singles first.
        fun register(idEpreuve: Int) = OkHttpClient().newCall(Request.Builder().url(url + "fft/v4/competition/tournoi/epreuve/inscription")
            .post("""{"idPersonne":"1001","idPersonneConnectee":"1001","idEpreuve":[$idEpreuve],"statut":["C"]}""".toRequestBody("application/json".toMediaType())).build()).execute()
        register(821011)
        // The Lyon open's row, on the account screen's "my registrations"; its pay button and what is left to pay, as shown.
        fun lyon() = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get().let { main ->
            touch(await { main.findViewById<View>(R.id.view_challenger) })
            val list = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? TournamentRegistrationsFragment }.requireView().findViewById<ViewGroup>(R.id.Fq)
            main to await { rows(list).firstOrNull { "Open d'hiver de Lyon" in texts(it) } }
        }
        fun View.toPay() = listOf(R.id.btn_pay, R.id.leftToPay).map { findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString().replace(',', '.') }
        val (main, row) = lyon()
        assertEquals(listOf("Payer", "20.00 €"), row.toPay().map { it.takeLast(7).trim() })
        // its men's singles, registered, says so in a word (not the waiting list's)
        val registered = row.findViewById<TextView>(R.id.registrationValidated)
        assertTrue(registered.isShown)
        assertEquals("Inscrit", registered.text.toString())
        // paid by card through the 3-D Secure page (Paybox accepting), as PaymentTest plays it: nothing is left to pay
        touch(row.findViewById(R.id.btn_pay))
        api.paybox.accept()
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, started(main, PaymentActivity::class.java)).setup().get()
        PaymentTest.enterCard(pay, "4000 0000 0000 0002")
        PaymentTest.validateThrough3DSecure(pay)
        await { api.data.getAsJsonArray("paiements").lastOrNull() }
        assertEquals(listOf<String>(), lyon().second.toPay())
        // its detail, as the payment's confirmation opens it: the event paid is registered, at its price
        touch(await { pay.findViewById<View>(R.id.competition_name_text_view) })
        val detail = Robolectric.buildActivity(SingleCompetitionDetailActivity::class.java, started(pay, SingleCompetitionDetailActivity::class.java)).setup().get()
        assertEquals(listOf("20.00 €"), await { rows(detail.findViewById(R.id.categoryRecyclerView)).ifEmpty { null } }
            .map { it.findViewById<TextView>(R.id.category_price_tv) }.filter { it.isShown }.map { it.text.toString().replace(',', '.') })
        // the women's singles added (20 €): the row reads its name first, "Payer" below it, and only what is left goes to the paybox
        register(821012)
        val (again, left) = lyon()
        val tops = listOf(R.id.txw_tournament_name, R.id.btn_pay).map { IntArray(2).also(left.findViewById<View>(it)::getLocationOnScreen)[1] }
        assertTrue("$tops", tops[0] < tops[1])
        left.requestLayout() // the list back at its size on the screen (rows() laid it out whole): the tap scrolls to "Payer" as a user would
        val paying = touchUntilStarted(again, PaymentActivity::class.java) { left.findViewById(R.id.btn_pay) }
        assertEquals("2000", Uri.parse(paying.getStringExtra("EXTRA_TOURNOI_PAYMENT_URL")).getQueryParameter("PBX_TOTAL"))
    }
}
