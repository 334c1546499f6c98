package com.beldalix.tenup.ui.activity.court

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ListView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.settle
import com.beldalix.tenup.started
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.touchUntilStarted
import com.beldalix.tenup.ui.activity.calendar.singleDate.CalendarSingleDateActivity
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Tab
import com.beldalix.tenup.ui.fragment.terrains.TerrainsFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A court of my club booked from the courts tab: a day picked, the club's courts of that day, a free slot, a partner, confirmed. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "fr-rFR") // the club's week starts on Monday and its hours are Paris hours, as its grid is read
class CourtBookingTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        fun rows(list: RecyclerView): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
    }

    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun backToTheZone() = TimeZone.setDefault(zone)

    /** Wednesday next week, in the middle of the club's week (Monday to Sunday): its slots fall on no other day. */
    private val wednesday by lazy { Calendar.getInstance().apply { add(Calendar.WEEK_OF_YEAR, 1); set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY) }.time }

    /** My club's free slots on Wednesday next week: the day picked on the courts tab (then [meanwhile] on the tab), then its "more". */
    private fun freeSlots(meanwhile: (View) -> Unit = {}): Pair<CourtListActivity, List<View>> {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), Tab.Terrains.index)).setup().get()
        val tab = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? TerrainsFragment }
        touch(tab.requireView().findViewById(R.id.toolbarTerrainsDate))
        val pick = await { shadowOf(main).nextStartedActivity }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(CalendarSingleDateActivity.EXTRA_DATE, wednesday)) // what the calendar gives back
        val day = SimpleDateFormat("dd/MM").format(wednesday)
        val club = { await { tab.requireView().findViewById<RecyclerView>(R.id.recyclerTerrains).getChildAt(0)?.takeIf { day in texts(it) } } }
        settle(club()) // the tab's first search (today) may still answer and bind the row again
        meanwhile(tab.requireView())
        val more = touchUntilStarted(main, CourtListActivity::class.java) { club().findViewById<RecyclerView>(R.id.clubSlotRecyclerView).let { it.getChildAt(it.childCount - 1) } } // the day has over ten slots
        val courts = Robolectric.buildActivity(CourtListActivity::class.java, more).setup().get()
        val slots = await { courts.findViewById<RecyclerView>(R.id.courtRecyclerView).getChildAt(0) }.findViewById<RecyclerView>(R.id.slotRecyclerView)
        return courts to (0 until slots.childCount).map { slots.getChildAt(it) }
    }

    /** The first free slot picked and Jean Dupont, a member of the club, added as partner: the booking sheet ready to confirm. */
    private fun sheetWithPartner(): CourtRecapActivity {
        val (courts, slots) = freeSlots()
        touch(slots.first())
        val sheet = Robolectric.buildActivity(CourtRecapActivity::class.java, started(courts, CourtRecapActivity::class.java)).setup().get()
        await { sheet.courtRecapActivityViewModel.cotisationFormule.value } // the club's formule for the slot
        touch(sheet.findViewById(R.id.yh)) // add a member of the club
        val add = shadowOf(sheet).nextStartedActivity
        val partner = Robolectric.buildActivity(AddPlayerFormuleActivity::class.java, add).setup().get()
        val name = partner.findViewById<AutoCompleteTextView>(R.id.playerNameTextView)
        name.setText("Dup")
        await { name.adapter?.takeIf { it.count > 0 } }
        name.onItemClickListener.onItemClick(ListView(partner), name, 0, 0) // the first suggestion
        touch(await { partner.findViewById<RecyclerView>(R.id.formuleReservationRecyclerView).getChildAt(0) })
        touch(partner.findViewById(R.id.validateButtonFormule))
        shadowOf(sheet).receiveResult(add, shadowOf(partner).resultCode, shadowOf(partner).resultIntent)
        sheet.findViewById<CheckBox>(R.id.paymentCheckBox).isChecked = true
        await { sheet.findViewById<View>(R.id.validateButton).takeIf { it.isEnabled } }
        return sheet
    }

    @Test
    fun iBookTheFirstFreeSlotWithAPartnerAndItIsNoLongerOffered() {
        api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/personne/clubs/1001").add(com.google.gson.JsonParser.parseString(
            """{ "id": "1001", "codeClub": "57920003", "nomClub": "TC Villeurbanne", "adhesionEnCours": "true", "tarifAdherent": true }"""))
        logIn()
        val first = texts(freeSlots { tab -> // TC Villeurbanne picked on the way, a club without online booking, then mine again
            val clubs = tab.findViewById<Spinner>(R.id.spinnerClubs)
            // picked once the stand-in has heard nothing for a second: a search of my club still answering would show its list again
            var heard = -1
            await { api.received.size.takeIf { it == heard }.also { heard = api.received.size; Thread.sleep(1000) } }
            clubs.setSelection(1)
            settle(clubs)
            await { tab.findViewById<View>(R.id.recyclerTerrains).takeIf { !it.isShown } }
            assertTrue(clubs.isShown) // another club can be picked
            clubs.setSelection(0)
        }.second.first()) // its hour
        val sheet = sheetWithPartner()
        assertFalse(sheet.findViewById<View>(R.id.submitButton).isShown) // no booking button that does nothing: validateButton books
        touch(sheet.findViewById(R.id.validateButton))
        val next = await { shadowOf(sheet).nextStartedActivity }
        assertEquals(ConfirmReservationClubActivity::class.java.name, next.component!!.className)
        val booked = api.data.getAsJsonArray("reservations").last().asJsonObject
        assertEquals("1002", booked["idPersonne2"].asString)
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(wednesday), booked["date"].asString.take(10)) // the day picked
        assertNotEquals(first, texts(freeSlots().second.first()))
    }

    @Test
    fun aSlotBookedMeanwhileIsRefused() {
        logIn()
        val mine = sheetWithPartner()
        val theirs = sheetWithPartner() // the same slot, opened by another session before either books
        touch(theirs.findViewById(R.id.validateButton))
        await { shadowOf(theirs).nextStartedActivity }
        touch(mine.findViewById(R.id.validateButton))
        await { texts(mine.window.decorView).firstOrNull { "déjà réservé" in it } }
        assertEquals(null, shadowOf(mine).nextStartedActivity)
    }

    @Test
    fun aNextSlotAlreadyBookedIsNotOffered() {
        // My club's formule offers the slot after the one booked; the other tests' bookings set aside, 09:00 on Wednesday is booked
        val formule = api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/club/reservation/formules/57920001")[0].asJsonObject
        val bookings = api.data.getAsJsonArray("reservations")
        api.data.add("reservations", com.google.gson.JsonParser.parseString(
            """[ { "codeClub": "57920001", "idCreneau": "3", "date": "${SimpleDateFormat("yyyy-MM-dd").format(wednesday)}T00:00:00", "heureDebut": "09:00", "heureFin": "10:00" } ]"""))
        formule.addProperty("bonusCreneauSuivant", true)
        try {
            logIn()
            val (courts, slots) = freeSlots()
            touch(slots.first()) // 08:00
            val sheet = Robolectric.buildActivity(CourtRecapActivity::class.java, started(courts, CourtRecapActivity::class.java)).setup().get()
            await { sheet.findViewById<View>(R.id.nextSlotContainer).takeIf { it.visibility == View.GONE } } // 09:00 not offered with it
        } finally {
            api.data.add("reservations", bookings)
            formule.addProperty("bonusCreneauSuivant", false)
        }
    }
}
