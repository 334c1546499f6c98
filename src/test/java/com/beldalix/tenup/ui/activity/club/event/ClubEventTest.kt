/*
 * Opens MainActivity directly on a club through initialSelectedClub and finds the
 * ClubDetailsFragment in mainContainer. It then finds the ClubEquipmentsFragment child that has a
 * view and reads its events list. The first test checks the single event of club 57920001, taps it
 * and builds ClubEventActivity from the intent MainActivity started. The second puts three dated
 * events for club 57920002 into the server's store and checks the order they are listed in.
 */
package com.beldalix.tenup.ui.activity.club.event

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A club's coming event, listed on the club's page, opens its details. */
@RunWith(AppTestRunner::class)
class ClubEventTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // The app reads this property, so it is set before the first activity is built.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aClubEventOpensFromTheClubPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), initialSelectedClub = "57920001" to 0)).setup().get()
        val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        // Only a child whose view exists is used, since its list is read next.
        val club = await { details.childFragmentManager.fragments.filterIsInstance<ClubEquipmentsFragment>().firstOrNull { it.view != null } }
        // Exactly one event is expected for this club, so waiting for a count of one also waits
        // for the load.
        val events = await { club.requireView().findViewById<RecyclerView>(R.id.eventClubRecyclerView).takeIf { it.adapter?.itemCount == 1 } }
        // The laid-out holder gives the row with its texts bound as shown.
        val row = await { events.findViewHolderForAdapterPosition(0)?.itemView } // the row as the club page shows it
        assertEquals("Fête du club", row.findViewById<TextView>(R.id.eventTitle).text.toString())
        touch(row)

        // Built from the intent MainActivity started when the row was touched.
        val event = Robolectric.buildActivity(ClubEventActivity::class.java, started(main, ClubEventActivity::class.java)).setup().get()
        assertEquals("Fête du club", event.findViewById<TextView>(R.id.J6).text.toString())
        assertEquals("Courts extérieurs", event.findViewById<TextView>(R.id.W9).text.toString())
        assertEquals("Tournoi en double et goûter", event.findViewById<TextView>(R.id.x6).text.toString())
    }

    @Test
    fun aClubsComingEventsAreListedByDateOverTheYears() {
        // Padel Club Rhône's events: next month, the month after, and next month a year on (the same month as the first)
        fun on(months: Int) = SimpleDateFormat("yyyy-MM-dd'T'14:00:00").format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 10); add(Calendar.MONTH, months) }.time)
        val store = api.data.getAsJsonObject("store")
        // Given in date order, under the path the app asks for this club's events.
        store.add("fft/v1/club/57920002/evenement", JsonParser.parseString("""[
            { "id": "EV21", "libelle": "Stage d'hiver", "dateDebut": "${on(1)}", "dateFin": "${on(1)}" },
            { "id": "EV22", "libelle": "Tournoi interne", "dateDebut": "${on(2)}", "dateFin": "${on(2)}" },
            { "id": "EV23", "libelle": "Stage d'hiver suivant", "dateDebut": "${on(13)}", "dateFin": "${on(13)}" } ]"""))
        // No operations, so the list holds only these three events.
        store.add("fft/v1/club/57920002/evenement/operation", JsonArray())
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), initialSelectedClub = "57920002" to 0)).setup().get()
        val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        val club = await { details.childFragmentManager.fragments.filterIsInstance<ClubEquipmentsFragment>().firstOrNull { it.view != null } }
        val events = await { club.requireView().findViewById<RecyclerView>(R.id.eventClubRecyclerView).takeIf { it.adapter?.itemCount == 3 } }
        // Sorted by date across years, so the event a year on comes last, though it shares its
        // month with the first.
        assertEquals(listOf("Stage d'hiver", "Tournoi interne", "Stage d'hiver suivant"), rows(events).map { it.findViewById<TextView>(R.id.eventTitle).text.toString() })
    }
}
