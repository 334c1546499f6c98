/*
 * Runs the tournament registration screens end to end against an ApiStandIn server, whose URL the
 * class setup writes to the "tenup.api.url" system property before either test builds an activity.
 * Both tests share that one server, and its data's "inscriptions" array holds the registrations: a
 * @Before hook empties it and mine() reads it back as event ids. The first test fills the form,
 * adds a weekly slot in a child activity it builds itself, checks the posted body and the
 * summary's price, then pays. The second test seeds a registration with a direct POST and cancels
 * it from the summary.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.payment.PaymentTest
import com.beldalix.tenup.ui.activity.tournoi.cancel.TournoisPostCancelActivity
import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivity
import com.beldalix.tenup.ui.activity.tournoi.registration.addslot.TRegistrationAddSlotActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Registering to the Lyon winter open's men's singles (its registrations close on 2027-08-19), and cancelling. */
@RunWith(AppTestRunner::class)
@Config(shadows = [PaymentTest.PostingWebView::class])
class TournoiRegistrationFlowTest {

    companion object {
        val api = ApiStandIn()
        lateinit var url: String

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // The URL is kept in url because the second test builds its own request on it;
            // requests to the server are appended to that prefix.
            url = api.start()
            System.setProperty("tenup.api.url", url)
        }

        /**
         * Maps each registration object to the string form of its "idEpreuve", for example
         * ["821011"] after one registration, or an empty list when there are none.
         */
        fun mine() = api.data.getAsJsonArray("inscriptions").map { it.asJsonObject["idEpreuve"].asString }
    }

    /**
     * Removes index 0 until the array is empty, changing the server's data in place, so mine()
     * reports only what the running test registered.
     */
    @Before
    fun noRegistrationYet() = api.data.getAsJsonArray("inscriptions").let { while (it.size() > 0) it.remove(0) }

    @Test
    fun aPlayerAddsAWeeklySlotAndRegisters() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        // setup() runs create, start and resume, so the form is live when the following await
        // starts polling its views.
        val reg = Robolectric.buildActivity(TournoiRegistrationActivity::class.java,
            TournoiRegistrationActivity.createIntent(app, listOf(821011), "82101", listOf("C"))).setup().get()
        // The form comes filled from the stand-in (address, postal code, city, mobile): submit it.
        touch(await { reg.findViewById<View>(R.id.do_)?.takeIf { it.isEnabled } })
        // No availability yet: add Saturdays 8h00-22h00.
        touch(await { reg.findViewById<View>(R.id.q) })
        // Pops the intent that touching R.id.q started; the same intent both builds the slot
        // activity and, further down, carries its result back.
        val add = shadowOf(reg).nextStartedActivity
        val slot = Robolectric.buildActivity(TRegistrationAddSlotActivity::class.java, add).setup().get()
        val days = slot.findViewById<RecyclerView>(R.id.days_recycler_view)
        // first throws when no row shows "Sam", which fails the test instead of clicking some
        // other day.
        rows(days, 800).first { it.findViewById<TextView>(R.id.Sa).text == "Sam" }.performClick()
        touch(slot.findViewById(R.id.validate_button))
        // A finishing slot screen shows that validation accepted the chosen day.
        assertTrue(slot.isFinishing)
        // The slot activity was built on its own, so its result does not reach reg by itself: the
        // test delivers RESULT_OK with null data against the original intent.
        shadowOf(reg).receiveResult(add, Activity.RESULT_OK, null)
        touch(reg.findViewById(R.id.me)) // continue
        touch(await { reg.findViewById<View>(R.id.Zr) }) // no exceptions: validate
        // await keeps trying until a block gives a non-null value; the confirmation screen may
        // start only after the registration call answers.
        val next = await { shadowOf(reg).nextStartedActivity }
        assertEquals(ConfirmTournoiRegistrationActivity::class.java.name, next.component!!.className)
        // Takes the latest request whose path ends with the registration endpoint; reading it
        // drains the recorded body, so it is read once into sent.
        val sent = api.received.last { it.path!!.endsWith("epreuve/inscription") }.body.readUtf8()
        // Substring checks on the raw JSON: the event id array, the Saturday picked in the slot
        // screen expected as day 6, and the postal code the form came filled with. sent is the
        // failure message, so a mismatch prints the whole body.
        assertTrue(sent, "\"idEpreuve\":[821011]" in sent && "\"jour\":6" in sent && "\"codePostal\":\"69001\"" in sent)
        assertEquals(listOf("821011"), mine())
        // the summary: the event's price, paid now at the payment address the federation gives
        val summary = Robolectric.buildActivity(ConfirmTournoiRegistrationActivity::class.java, next).setup().get()
        // Replacing the comma makes "20,00 €" compare as "20.00 €"; the takeIf keeps waiting while
        // the price is empty or still reads zero.
        assertEquals("20.00 €", await { summary.findViewById<TextView>(R.id.text_view_price_mandatory_pay).text.toString().replace(',', '.').takeIf { it.isNotEmpty() && it != "0.00 €" } })
        summary.findViewById<View>(R.id.btnForcedCancel).performClick()
        val payment = await { shadowOf(summary).nextStartedActivity }
        assertEquals(PaymentActivity::class.java.name, payment.component!!.className)
        // paid by card through the 3-D Secure page (Paybox accepting), as PaymentTest plays it, with the club's payment settings
        api.paybox.accept()
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payment).setup().get()
        PaymentTest.enterCard(pay, "4000 0000 0000 0002")
        PaymentTest.validateThrough3DSecure(pay)
        // Waits until a payment is recorded in the server's "paiements" and checks the type of the
        // latest one.
        assertEquals("competition/paiement", await { api.data.getAsJsonArray("paiements").lastOrNull() }.asJsonObject["type"].asString)
    }

    @Test
    fun aRegistrationCancelledFromItsSummaryIsGone() {
        logIn()
        // Posts the registration straight to the server; execute() is synchronous, so the
        // registration exists before the summary starts loading.
        OkHttpClient().newCall(Request.Builder().url(url + "fft/v4/competition/tournoi/epreuve/inscription")
            .post("""{"idPersonne":"1001","idPersonneConnectee":"1001","idEpreuve":[821011],"statut":["C"]}""".toRequestBody("application/json".toMediaType())).build()).execute()
        val intent = ConfirmTournoiRegistrationActivity.createIntent(RuntimeEnvironment.getApplication(), listOf(821011), listOf("C"), 1001L, listOf(), "82101")
        val summary = Robolectric.buildActivity(ConfirmTournoiRegistrationActivity::class.java, intent).setup().get()
        // Waiting for the event's title shows that the summary has loaded the registration before
        // cancellation is attempted.
        await { summary.findViewById<TextView>(R.id.tv_ip).text.toString().takeIf { it == "Open d'hiver de Lyon" } }
        touch(summary.findViewById(R.id.text_cancel_payment))
        // The confirm button sits in the latest alert dialog; if no dialog was shown, the null
        // result makes the test fail here.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.dialog_button_confirm).performClick()
        val next = await { shadowOf(summary).nextStartedActivity }
        assertEquals(TournoisPostCancelActivity::class.java.name, next.component!!.className)
        // Cancelling removed the seeded entry from the server's "inscriptions".
        assertEquals(listOf<String>(), mine())
    }
}
