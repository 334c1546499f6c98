/*
 * Checks the user's agenda list in MainActivity against ApiStandIn. Each test first posts court
 * bookings for the current day straight to the server, then opens the agenda from the menu and
 * reads the list's visible texts with texts() after laying it out. The first test checks the order
 * of month headers, booking and lesson, and opens two lessons' details through open(). The second
 * test picks the bookings filter, cancels one booking from its details and checks that the
 * reloaded list keeps the filter. The bookings use today's date, so the month headers read depend
 * on the day the test runs.
 */
package com.beldalix.tenup.ui.fragment.agenda

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.tenup.await
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.lesson.LessonDetailsActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.reservationdetail.ReservationDetailActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(AppTestRunner::class)
class MyAgendaTest {

    companion object {
        val api = ApiStandIn()
        lateinit var url: String

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            url = api.start()
            System.setProperty("tenup.api.url", url)
        }

        /**
         * Walks the view tree depth first and keeps each TextView's non-blank text in layout
         * order; a group holding "10h00" and a blank TextView gives ["10h00"].
         */
        fun texts(v: View): List<String> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
    }

    @Test
    fun myLessonAndMyBookingAreShownByDateAndTheLessonOpens() {
        logIn()
        // A court booked for today, as the booking screen posts it; user 1001's lesson meets from 16 August 2027.
        val today = LocalDate.now()
        // The date fields are built from today's date, so the booking always falls within the
        // agenda's range on the day the test runs.
        val booking = """{"codeClub":"57920001","date":"${today}T00:00:00","heureDebut":"${today}T10:00:00","heureFin":"${today}T11:00:00","idCreneau":5,"idPersonne1":1001}"""
        // execute() is synchronous, so the booking exists before the agenda loads; close()
        // releases the response.
        OkHttpClient().newCall(Request.Builder().url(url + "fft/v2/club/reservation").post(booking.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        touch(await { main.findViewById<View>(R.id.view_agenda) }) // the account screen's "my agenda"
        val agenda = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? MyAgendaFragment }
        val list = agenda.requireView().findViewById<RecyclerView>(R.id.agendaRecyclerView)
        val shown = await {
            // Waits until a lesson label shows, which means the list holds both kinds of entry.
            texts(laidOut(list)).takeIf { t -> t.any { "Cours collectif" in it } }
        }
        // the month header above the booking, booking at its hour, the lesson's month header (the same one when the booking falls in August too), lesson at its hour
        val booked = shown.indexOf("10h00")
        // Finds the last month header at or before the booking row, matched as letters, a space
        // and four digits. If "10h00" is missing, booked is -1, take(0) is empty and this gives -1
        // too.
        val bookingMonth = shown.take(booked + 1).indexOfLast { Regex("\\p{L}+ \\d{4}").matches(it) }
        // distinct folds the two month headers into one index when the booking falls in the
        // lesson's month, so the order is not checked against a repeated entry.
        val order = listOf(bookingMonth, booked, shown.indexOf("TC Exemple"), shown.indexOf("Août 2027"),
            shown.indexOf("18h30"), shown.indexOf("Cours collectif adultes")).distinct()
        // A list equal to its sorted copy proves that the entries appear in ascending order.
        assertEquals(order.sorted(), order)
        // Any text that was not found would sit in order as -1, so this proves that all entries
        // were found.
        assertEquals(-1, order.indexOf(-1))

        // the lesson opens its details: the group's pupils
        fun open(label: String): LessonDetailsActivity {
            // Finds the adapter position whose cell is an Agenda with this label; first throws if
            // there is none.
            val at = (0 until list.adapter!!.itemCount).first { ((list.adapter as AgendaAdapter).getCell(it) as? AgendaAdapter.Cell.Agenda)?.label == label }
            list.scrollToPosition(at) // laid out by the screen again, the lesson in sight as a user's scroll brings it
            // Waits for the view holder at that position once the scroll has laid it out, then
            // touches R.id.s1 inside it.
            touch(await { list.findViewHolderForAdapterPosition(at)?.itemView }.findViewById<View>(R.id.s1))
            return Robolectric.buildActivity(LessonDetailsActivity::class.java, started(main, LessonDetailsActivity::class.java)).setup().get()
        }
        val details = open("Cours collectif adultes")
        // its own two sessions, not those of user 1001's Wednesday group
        assertEquals(2, await { details.findViewById<RecyclerView>(R.id.lessonsView).adapter?.itemCount?.takeIf { it > 0 } })
        // Waits until a pupil's name appears anywhere in the details window.
        await { texts(details.window.decorView).takeIf { "Jeanne" in it } }
        // the Wednesday group's details give its day
        val wednesday = open("Cours du mercredi")
        // The day text is awaited until it is not empty, then compared.
        assertEquals("Wednesday", await { wednesday.findViewById<TextView>(R.id.lessonDay).text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aFilterPickedStaysOnOnceACancelledBookingReloadsTheAgenda() {
        logIn()
        // two courts booked for today, as the booking screen posts them; user 1001 also has a lesson in August 2027
        val today = LocalDate.now()
        // Posts one booking per hour, each ending an hour later: 14 gives "T14:00:00" to
        // "T15:00:00". The hours are written without zero padding, which works for these two-digit
        // values.
        for (hour in listOf(14, 16)) {
            val booking = """{"codeClub":"57920001","date":"${today}T00:00:00","heureDebut":"${today}T$hour:00:00","heureFin":"${today}T${hour + 1}:00:00","idCreneau":5,"idPersonne1":1001}"""
            OkHttpClient().newCall(Request.Builder().url(url + "fft/v2/club/reservation").post(booking.toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        touch(await { main.findViewById<View>(R.id.view_agenda) })
        val agenda = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? MyAgendaFragment }
        val list = agenda.requireView().findViewById<RecyclerView>(R.id.agendaRecyclerView)
        // The lesson must be shown before filtering, so the filter visibly removes it.
        await { texts(laidOut(list)).takeIf { t -> t.any { "Cours collectif" in it } } }
        agenda.requireView().findViewById<Spinner>(R.id.agendaSpinner).setSelection(3) // "bookings", as picked in the filter's list
        // Once no lesson text is left, looks up the position of the 14h00 booking; firstOrNull
        // yields null while it is absent, and await keeps trying.
        val at = await { texts(laidOut(list)).takeIf { t -> t.none { "Cours collectif" in it } }?.let { (0 until list.adapter!!.itemCount).firstOrNull { ((list.adapter as AgendaAdapter).getCell(it) as? AgendaAdapter.Cell.Agenda)?.time == "14h00" } } }
        list.scrollToPosition(at)
        touch(await { list.findViewHolderForAdapterPosition(at)?.itemView }.findViewById<View>(R.id.s1))
        val opened = started(main, ReservationDetailActivity::class.java)
        val detail = Robolectric.buildActivity(ReservationDetailActivity::class.java, opened).setup().get()
        // The cancel button is touched only once it is shown, that is, once the booking's details
        // have loaded.
        await { detail.findViewById<View>(R.id.cancelButton).takeIf { it.isShown } }
        touch(detail.findViewById(R.id.cancelButton))
        await { detail.isFinishing.takeIf { it } }
        // Hands the detail screen's own result code back to main with the intent that started it,
        // since the two activities were built apart.
        shadowOf(main).receiveResult(opened, shadowOf(detail).resultCode, null)
        // the agenda reloads without the cancelled booking, still showing bookings only
        val shown = await { texts(laidOut(list)).takeIf { t -> "14h00" !in t && "16h00" in t } }
        // No lesson appears, so the bookings filter survived the reload.
        assertEquals(listOf<String>(), shown.filter { "Cours collectif" in it })
    }
}
