package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.started
import com.google.gson.JsonParser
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
            // A homologated padel match of mine in the P250's event (data.json has tennis ones only): my padel competitions show it.
            api.data.getAsJsonArray("matchs").add(JsonParser.parseString(
                """{ "id": 9008, "pratique": "PADEL", "format": "DOUBLE", "homologue": true, "millesime": 2027, "date": "2027-01-10", "gagnants": ["1001"], "perdants": ["1003"], "idEpreuve": 821031 }"""))
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun myCompetitionsOfTheSeasonAreListedAndATapOpensItsDetail() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stats = openMyStatistics(main)
        // Once my tennis season is loaded (its record button shows), padel chosen shows the button that opens my competitions up to its end.
        await { stats.findViewById<Button>(R.id.C8).takeIf { it.isShown } }
        stats.findViewById<Spinner>(R.id.pn).setSelection(1)
        touch(await { stats.findViewById<Button>(R.id.Ed).takeIf { it.isShown } })
        val intent = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(MyCompetitionsActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.competitionsRecyclerView)
        // My one homologated padel match of 2027 (added above), a win in the P250's mixed double.
        val rows = await {
            rows(list, 1920).map { it.findViewById<TextView>(R.id.Tb).text.toString() + " " + it.findViewById<TextView>(R.id.xi).text }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("P250 Padel Club Rhône 1 pts"), rows)
        assertEquals(true, api.received.any { it.path!!.contains("fft/v1/personne/1001/bilan/PADEL") })
        // A tap opens the competition's detail.
        list.requestLayout() // back in its place on the screen, after rows() laid it out alone
        touch(list.getChildAt(0))
        val detail = Robolectric.buildActivity(CompetitionDetailActivity::class.java, started(screen, CompetitionDetailActivity::class.java)).setup().get()
        assertEquals("P250 Padel Club Rhône", detail.findViewById<TextView>(R.id.x7).text.toString())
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
        // The month selector: the season's last five months, of 2026.
        assertEquals(listOf("Avril 26", "Mai 26", "Juin 26", "Juillet 26", "Août 26"), screen.findViewById<Spinner>(R.id.datesSpinner).adapter.let { m -> (0 until m.count).map { m.getItem(it) } })
        assertEquals(View.GONE, screen.findViewById<TextView>(R.id.competitionsCountTextView).visibility)
    }

    @Test
    fun aScreenClosedWhileLoadingIsLeftAsItWas() {
        logIn()
        val intent = MyCompetitionsActivity.createIntent(RuntimeEnvironment.getApplication(), "Tennis", "1001", "200", "2026-08-31T23:59:59", false)
        // Closed at once, before its season's answer came back.
        val closed = Robolectric.buildActivity(MyCompetitionsActivity::class.java, intent).create().destroy().get()
        // Opened again, it says its season has no competition; the closed screen was no longer told.
        val screen = Robolectric.buildActivity(MyCompetitionsActivity::class.java, intent).setup().get()
        await { screen.findViewById<TextView>(R.id.emptyTextView).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("", closed.findViewById<TextView>(R.id.emptyTextView).text.toString())
    }
}
