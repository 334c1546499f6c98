/*
 * Tests the booking detail screen against the ApiStandIn. Each test first creates a booking
 * directly on api with OkHttp, then opens the detail screen on that booking's id. One test checks
 * that cancelling sends a DELETE and removes the booking from api's data. The other checks that
 * notifying a partner stays disabled for an incomplete address and sends the mail request for a
 * full one. The companion keeps api's URL in url so that book can post to it from outside the app.
 */
package com.beldalix.tenup.ui.activity.reservationdetail

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.notifypartner.NotifyPartnerActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.beldalix.tenup.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My court booking, opened as the agenda opens it: see it, tell a partner, cancel it. */
@RunWith(AppTestRunner::class)
class ReservationDetailTest {

    companion object {
        val api = ApiStandIn()
        lateinit var url: String

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            url = api.start()
            System.setProperty("tenup.api.url", url)
        }

        /** A booking made elsewhere (the club's site) for player 1001 alone, at [hour]. */
        fun book(hour: String): String {
            // The end hour is the start hour plus one, read as a number, so book("10") books 10:00
            // to 11:00 and book("12") books 12:00 to 13:00.
            val body = """{"codeClub":"57920001","date":"2026-12-18T00:00:00","heureDebut":"2026-12-18T$hour:00:00","heureFin":"2026-12-18T${hour.toInt() + 1}:00:00","idCreneau":5,"idPersonne1":1001,"reserverCreneauSuivant":false}"""
            // The booking is posted synchronously with execute(), so it already exists on api when
            // the screen later loads it.
            val answer = OkHttpClient().newCall(Request.Builder().url(url + "fft/v2/club/reservation").post(body.toRequestBody("application/json".toMediaType())).build()).execute()
            // The booking id is the first "R" followed by digits found in the answer body. This id
            // is what open and the assertions use.
            return Regex("R\\d+").find(answer.body!!.string())!!.value
        }

        /**
         * Only EXTRA_ID_RESERVATION is passed, so the screen has to load everything else for the
         * booking itself.
         */
        fun open(id: String) = Robolectric.buildActivity(ReservationDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ReservationDetailActivity::class.java).putExtra("EXTRA_ID_RESERVATION", id)).setup().get()

    }

    @Test
    fun iSeeMyBookingAndCancelIt() {
        logIn()
        val id = book("10")
        val detail = open(id)
        // The club name showing means the booking's details have loaded, and only then is cancel
        // touched.
        await { texts(detail.window.decorView).firstOrNull { "TC Exemple" in it } }
        touch(detail.findViewById<View>(R.id.cancelButton))
        await { detail.isFinishing.takeIf { it } }
        // The booking id must appear as the idReservation query parameter of a DELETE, and api
        // must also have dropped it from reservations.
        assertTrue(api.received.any { it.method == "DELETE" && "idReservation=$id" in it.path!! })
        assertFalse(api.data.getAsJsonArray("reservations").any { it.asJsonObject["id"].asString == id })
    }

    @Test
    fun iTellAPartnerAboutMyBookingOnceTheAddressIsValid() {
        logIn()
        val id = book("12")
        val detail = open(id)
        await { texts(detail.window.decorView).firstOrNull { "TC Exemple" in it } }
        touch(detail.findViewById<View>(R.id.notifyPartnerButton))
        // This is read right after the touch, without waiting, so the partner screen must be
        // started synchronously.
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(NotifyPartnerActivity::class.java.name, next.component!!.className)

        val notify = Robolectric.buildActivity(NotifyPartnerActivity::class.java, next).setup().get()
        val email = notify.findViewById<EditText>(R.id.emailInput)
        // The address has no top-level domain, so the send button must stay disabled until the
        // full address is typed.
        email.setText("jean.dupont@example")
        assertFalse(notify.findViewById<View>(R.id.sendButton).isEnabled)
        email.setText("jean.dupont@example.org")
        touch(notify.findViewById<View>(R.id.sendButton))
        val sent = await { api.received.firstOrNull { it.path!!.contains("v1/reservation/mail/partenaire") } }
        // The address travels as the porteur query parameter and the booking id as id.
        assertEquals("jean.dupont@example.org", sent.requestUrl!!.queryParameter("porteur"))
        assertEquals(id, sent.requestUrl!!.queryParameter("id"))
        assertEquals(notify.getString(R.string.reservation_notification_successful_send_message), await { ShadowToast.getTextOfLatestToast() })
    }
}
