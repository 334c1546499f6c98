package com.beldalix.tenup.ui.fragment.competition

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.beldalix.tenup.AppTestRunner

/** Tournament search, logged out, from the Competitions tab. */
@RunWith(AppTestRunner::class)
class CompetitionSearchTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** The texts of a list's rows, once it is laid out on a tall screen. */
        fun rows(v: View): List<String> {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
            v.layout(0, 0, 1080, v.measuredHeight)
            return texts(v)
        }

        fun texts(v: View): List<String> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
    }

    @Test
    fun theDatesChosenShowOnlyTheTournamentsPlayedThen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navCompetitions
        val fragment = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? CompetitionFragment }

        // What the calendar gives back: 15 January to 28 February 2027.
        val day = SimpleDateFormat("yyyy-MM-dd")
        fragment.onActivityResult(43, Activity.RESULT_OK, Intent()
            .putExtra("arrival_dates_data", day.parse("2027-01-15")).putExtra("departure_dates_data", day.parse("2027-02-28")))

        await { api.received.lastOrNull { it.path!!.endsWith("v3/competition/tournois") && "2027-01-15" in it.body.clone().readUtf8() } }
        val shown = await { rows(fragment.requireView().findViewById(R.id.recyclerView)).takeIf { "Tournoi de Villeurbanne" in it } }
        assertFalse("Open d'hiver de Lyon" in shown)
        assertEquals(setOf("Tournoi de Villeurbanne", "Open de Marseille"), shown.filter { it.startsWith("Tournoi") || it.startsWith("Open") }.toSet())
    }
}
