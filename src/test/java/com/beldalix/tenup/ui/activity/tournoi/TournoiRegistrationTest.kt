/*
 * Checks the registration path from a tournament's events tab against the ApiStandIn. A player
 * whose licence is not valid is sent to the licence request screen, and the register button then
 * starts nothing. A licensed player reaches the registration screen with the chosen event's id. A
 * price capped at a ranking above the player's own is the one shown. chooseMensSingles opens
 * tournament 82101, switches to the second tab, waits for the events list and clicks the men's
 * singles row; the caller then reads what the tournament screen started.
 */
package com.beldalix.tenup.ui.activity.tournoi

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.settle
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.licence.request.LicenceRequestActivity
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivity
import com.beldalix.tenup.ui.fragment.tournoi.TournoiFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.beldalix.tenup.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tournament's events: choosing one to register, which the licence check lets through or not. */
@RunWith(AppTestRunner::class)
class TournoiRegistrationTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** Opens the Lyon winter open on its events page and taps its men's singles. */
        fun chooseMensSingles(): TournoiActivity {
            val intent = TournoiActivity.createIntent(RuntimeEnvironment.getApplication(), tournoiId = "82101", afficherRegistrationTab = true)
            val tournoi = Robolectric.buildActivity(TournoiActivity::class.java, intent).setup().get()
            touch(tournoi.findViewById(R.id.mSecondTabButton))
            // The pager is settled before the events fragment's list is looked up.
            settle(tournoi.findViewById(R.id.viewpager))
            val list = await { tournoi.supportFragmentManager.fragments.firstOrNull { it is TournoiFragment }?.view?.findViewById<RecyclerView>(R.id.tournoiEpreuvesRecycler)?.takeIf { it.adapter!!.itemCount > 0 } }
            // The row is chosen by its text, not its position.
            val row = rows(list).first { "Simple Messieurs Senior" in texts(it) }
            row.performClick()
            return tournoi
        }
    }

    @Test
    fun aPlayerWhoseLicenceIsNotValidIsSentToTakeOneInsteadOfRegistering() {
        // This signs in with "code-1002", the account this test expects the licence check to
        // refuse.
        logIn("code-1002")
        val tournoi = chooseMensSingles()
        // Clicking the event alone starts the licence request screen for this player.
        val next: Intent = await { shadowOf(tournoi).nextStartedActivity }
        assertEquals(LicenceRequestActivity::class.java.name, next.component!!.className)
        touch(tournoi.findViewById(R.id.mRegisterButton))
        // The licence intent was already taken above, so null here means the register button
        // started nothing new.
        assertTrue(shadowOf(tournoi).nextStartedActivity == null)
    }

    @Test
    fun aLicensedPlayerChoosesAnEventAndGoesOnToRegister() {
        logIn()
        val tournoi = chooseMensSingles()
        // This waits until the events request for idEpreuve 821011 has reached api before touching
        // register.
        await { api.received.firstOrNull { it.path!!.startsWith("/fft/v1/competition/tournoi/epreuves") && "idEpreuve=821011" in it.path!! } }
        // The touch is repeated on each try until the registration screen has been started.
        val next = await {
            touch(tournoi.findViewById(R.id.mRegisterButton))
            shadowOf(tournoi).nextStartedActivity
        }
        assertEquals(TournoiRegistrationActivity::class.java.name, next.component!!.className)
        // The chosen event goes as a one-element integer list under EXTRA_SELECTED_EPREUVES_IDS.
        assertEquals(listOf(821011), next.getIntegerArrayListExtra("EXTRA_SELECTED_EPREUVES_IDS"))
    }

    @Test
    fun aPriceUpToARankingWithNoLowerBoundIsMine() {
        // the men's singles cost 15 € up to 15 (echelon 19), whatever the lower ranking; I am 15/2 (echelon 17)
        val event = api.data.getAsJsonArray("tournois")[0].asJsonObject.getAsJsonArray("epreuves")[0].asJsonObject
        // This changes the first event of the first tournament in api's data in place. Echelon 19
        // is above the player's 17, so the capped price applies.
        event.add("tarifsSpecifiques", JsonParser.parseString("""[ { "tarif": 15.0, "classementMax": { "echelon": 19, "libelle": "15" } } ]"""))
        // The finally block removes the added prices even if an assertion fails, so the other
        // tests of the class see the original data.
        try {
            logIn()
            val intent = TournoiActivity.createIntent(RuntimeEnvironment.getApplication(), tournoiId = "82101", afficherRegistrationTab = true)
            val tournoi = Robolectric.buildActivity(TournoiActivity::class.java, intent).setup().get()
            touch(tournoi.findViewById(R.id.mSecondTabButton))
            settle(tournoi.findViewById(R.id.viewpager))
            val list = await { tournoi.supportFragmentManager.fragments.firstOrNull { it is TournoiFragment }?.view?.findViewById<RecyclerView>(R.id.tournoiEpreuvesRecycler)?.takeIf { it.adapter!!.itemCount > 0 } }
            // The price is shown as its decimal value followed by the euro sign, so tarif 15.0
            // appears as "15.0 €" in the ij view of the men's singles row.
            assertEquals("15.0 €", rows(list).first { "Simple Messieurs Senior" in texts(it) }.findViewById<TextView>(R.id.ij).text.toString())
        } finally {
            event.remove("tarifsSpecifiques")
        }
    }
}
