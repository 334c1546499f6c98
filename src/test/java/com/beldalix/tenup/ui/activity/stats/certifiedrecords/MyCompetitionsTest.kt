package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.stats.openMyStatistics
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My competitions of a season, opened from my statistics' competitions button, and a competition's detail from it. */
@RunWith(AppTestRunner::class)
class MyCompetitionsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun myCompetitionsOfTheSeasonAreListedAndATapOpensItsDetail() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stats = openMyStatistics(main)
        // Once my season is loaded, the button opens my competitions up to its end.
        val intent = await { stats.findViewById<Button>(R.id.Ed).performClick(); // hidden in this state (setRefreshing): a user can't reach it
            shadowOf(main).nextStartedActivity?.takeIf { it.getStringExtra("EXTRA_DATE_CLASSEMENT").orEmpty().isNotEmpty() } }
        val screen = Robolectric.buildActivity(MyCompetitionsActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.competitionsRecyclerView)
        // data.json "matchs": my one homologated single of 2027, a win in the Open d'hiver de Lyon's men's single.
        val rows = await {
            rows(list, 1920).map { it.findViewById<TextView>(R.id.Tb).text.toString() + " " + it.findViewById<TextView>(R.id.xi).text }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Open d'hiver de Lyon 1 pts"), rows)
        assertEquals(true, api.received.any { it.path!!.contains("fft/v1/personne/1001/bilan/TENNIS") })
        // A tap opens the competition's detail.
        list.requestLayout() // back in its place on the screen, after rows() laid it out alone
        touch(list.getChildAt(0))
        val detail = Robolectric.buildActivity(CompetitionDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Open d'hiver de Lyon", detail.findViewById<TextView>(R.id.x7).text.toString())
        await { detail.findViewById<RecyclerView>(R.id.y7).adapter!!.itemCount.takeIf { it == 7 } }
    }

    @Test
    fun aSeasonWithoutCompetitionSaysSo() {
        logIn()
        // 2025 - 2026: no homologated match in data.json "matchs".
        val screen = Robolectric.buildActivity(MyCompetitionsActivity::class.java, MyCompetitionsActivity.createIntent(RuntimeEnvironment.getApplication(),
            "Tennis", "1001", "200", "2026-08-31T23:59:59", false)).setup().get()
        assertEquals("Vous n’avez pas encore de tournois", await { screen.findViewById<TextView>(R.id.emptyTextView).text.toString().takeIf { it.isNotEmpty() } })
        assertEquals(true, api.received.any { it.path!!.contains("bilan/TENNIS?idCategorieAge=200&dateClassement=2026-08-31") })
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.competitionsRecyclerView).adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<TextView>(R.id.competitionsCountTextView).visibility)
    }
}
