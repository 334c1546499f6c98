package com.beldalix.tenup.ui.fragment.competition

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MultiChoiceAdapter
import com.beldalix.tenup.await
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.started
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.touchDay
import com.beldalix.tenup.touchUntilStarted
import com.beldalix.tenup.ui.activity.calendar.CalendarActivity
import com.beldalix.tenup.ui.activity.competition.PracticeActivity
import com.beldalix.tenup.ui.activity.competition.filter.CompetitionFiltersActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.picker.MultiPickerActivity
import com.beldalix.tenup.ui.activity.tournoi.favorite.TournoiFavoritesActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.SimpleDateFormat
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Tournament search narrowed to an age category through the filters screen and its multiple-choice picker. */
@RunWith(AppTestRunner::class)
class CompetitionFiltersTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** The texts of a list's rows, once it is laid out on a tall screen (laid out in its place again at the next frame: it would lie over the screen). */
        fun rows(v: View): List<String> = texts(laidOut(v)).also { v.requestLayout() }
    }

    @Test
    fun anAgeCategoryChosenShowsOnlyTheTournamentsWithSuchEvents() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        touch(main.findViewById(R.id.navCompetitions))
        val fragment = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? CompetitionFragment }
        // The practice label opens the search bar, then the practice picker; the bar's dates field opens the calendar.
        val practice = fragment.requireView().findViewById<View>(R.id.recherchePayantSwitch)
        touch(practice)
        val dates = await { fragment.requireView().findViewById<View>(R.id.autocompleteSupportFragment).takeIf { it.isShown } }
        touch(practice)
        val practices = shadowOf(main).nextStartedActivityForResult.intent
        Robolectric.buildActivity(PracticeActivity::class.java, practices).setup()
        shadowOf(main).receiveResult(practices, Activity.RESULT_CANCELED, null) // left as it was
        touch(dates)
        val calendar = shadowOf(main).nextStartedActivityForResult.intent
        val calendarScreen = Robolectric.buildActivity(CalendarActivity::class.java, calendar).setup().get()
        // two days touched in the calendar, the first and the last of the month three months on, the last in the month's last week: its results button counts the practice's tournaments, asked by the practice's code as the search asks
        val day = SimpleDateFormat("yyyy-MM-dd")
        val today = LocalDate.now()
        val month = today.plusMonths(3)
        val first = month.withDayOfMonth(1).toString()
        val last = month.withDayOfMonth(month.lengthOfMonth()).toString()
        touchDay(calendarScreen.findViewById(R.id.U0), day.parse(first)); touchDay(calendarScreen.findViewById(R.id.U0), day.parse(last))
        await { api.received.lastOrNull { it.path!!.endsWith("v3/competition/tournois") && it.body.clone().readUtf8().let { b -> first in b && last in b && "\"typePratique\":[\"TENNIS\"]" in b } } }
        // first a search from today to two months on, as the calendar gives it back
        val from = today.toString()
        val to = today.plusMonths(2).toString()
        shadowOf(main).receiveResult(calendar, Activity.RESULT_OK, Intent().putExtra("arrival_dates_data", day.parse(from)).putExtra("departure_dates_data", day.parse(to)))
        await { api.received.lastOrNull { it.path!!.endsWith("v3/competition/tournois") && it.body.clone().readUtf8().let { b -> from in b && to in b } } }
        await { rows(fragment.requireView().findViewById(R.id.recyclerView)).takeIf { "Open de Marseille" in it } }
        val open = touchUntilStarted(main, CompetitionFiltersActivity::class.java) { fragment.requireView().findViewById(R.id.swipeRecyclerIndication) } // hidden while a search runs
        val filters = Robolectric.buildActivity(CompetitionFiltersActivity::class.java, open).setup().get()

        // "Age categories: all" opens the picker on the reference list.
        val pick = await {
            touch(filters.findViewById(R.id.idCompetitionNatureSelectAll))
            shadowOf(filters).nextStartedActivity?.takeIf { it.getParcelableArrayListExtra<MultiChoiceAdapter.Cell>("EXTRA_MULTI_CHOICE_CELLS")?.isNotEmpty() == true } // another screen in the queue: touched again
        }
        val picker = Robolectric.buildActivity(MultiPickerActivity::class.java, pick).setup().get()
        val choices = picker.findViewById<RecyclerView>(R.id.vk)
        rows(choices)
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { "35 ans" in texts(it) }.performClick()
        picker.findViewById<View>(R.id.Zr).performClick()
        shadowOf(filters).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        await { api.received.lastOrNull { it.path!!.endsWith("v3/competition/tournois") && "\"235\"" in it.body.clone().readUtf8() } }
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } // its count back before "apply", which cancels a count still in flight

        touch(filters.findViewById(R.id.applyFiltersButton)) // once: a second tap would cancel the count that "apply" waits for
        await { filters.isFinishing.takeIf { it } } // "apply" saves what the last count was run on, once it has come back
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null)
        val shown = await { rows(fragment.requireView().findViewById(R.id.recyclerView)).takeIf { "Tournoi de Villeurbanne" in it && "Open de Marseille" !in it } }
        assertEquals(listOf("Tournoi de Villeurbanne"), shown.filter { it.startsWith("Tournoi") || it.startsWith("Open") || it.startsWith("P250") })
    }

    @Test
    fun aSearchWithASingleTournamentListsItWithoutOpeningTheFavourites() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        touch(main.findViewById(R.id.navCompetitions))
        val fragment = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? CompetitionFragment }
        touch(fragment.requireView().findViewById(R.id.recherchePayantSwitch))
        touch(await { fragment.requireView().findViewById<View>(R.id.autocompleteSupportFragment).takeIf { it.isShown } })
        val calendar = started(main, CalendarActivity::class.java)
        // dates only the Villeurbanne tournament falls within
        val day = SimpleDateFormat("yyyy-MM-dd")
        shadowOf(main).receiveResult(calendar, Activity.RESULT_OK, Intent().putExtra("arrival_dates_data", day.parse("2027-01-11")).putExtra("departure_dates_data", day.parse("2027-01-31")))
        await { rows(fragment.requireView().findViewById(R.id.recyclerView)).takeIf { "Tournoi de Villeurbanne" in it && "Open de Marseille" !in it } }
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == TournoiFavoritesActivity::class.java.name })
    }
}
