package com.beldalix.tenup.ui.activity.stats.leisurerecords

import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity
import com.beldalix.tenup.ui.fragment.stats.openMyStatistics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My leisure record, opened as my statistics' leisure button opens it, and a match's detail from it. */
@RunWith(AppTestRunner::class)
class LeisureRecordsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** Signed in, from my statistics' leisure button. */
        fun openMyLeisureRecord(): LeisureRecordsActivity {
            logIn()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val stats = openMyStatistics(main)
            // Once my practices are loaded, the button opens the record of the one shown.
            val intent = await { touch(stats.findViewById<Button>(R.id.zb)); shadowOf(main).nextStartedActivity }
            return Robolectric.buildActivity(LeisureRecordsActivity::class.java, intent).setup().get()
        }

        fun rows(list: RecyclerView): List<String> {
            return rows(list, 1920).map { it.run { findViewById<TextView>(R.id.day).text.toString() + " " + findViewById<TextView>(R.id.rank1).text } }
        }
    }

    @Test
    fun myLeisureMatchesOfTheYearAreListedNewestFirstAndATapOpensItsDetail() {
        val screen = openMyLeisureRecord()
        val list = screen.findViewById<RecyclerView>(R.id.leisureRecordsList)
        val rows = await { rows(list).takeIf { it.size == 2 } }
        // The first sports year offered (2025 - 2026) is shown; data.json "matchs" in it: a defeat against Jean Dupont (30/1)
        // on 11 April, a win over Jeanne Dubois (40) on 14 March; the homologated one and those of 2026 - 2027 are not listed.
        assertEquals(listOf("11 30/1", "14 40"), rows)
        // A tap opens the match's detail.
        list.requestLayout() // back in its place on the screen, after rows() laid it out alone
        touch(list.getChildAt(0))
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(StatsMatchActivity::class.java.name, detail.component!!.className)
        val match = Robolectric.buildActivity(StatsMatchActivity::class.java, detail).setup().get()
        val shown = await { texts(match.window.decorView).takeIf { t -> t.any { "Dupont" in it } } }
        // The winner's team comes first: Jean Dupont, then me.
        assertTrue(shown.toString(), shown.indexOf("Jean Dupont") in 0 until shown.indexOf("Camille Martin") && "samedi 11 avril 2026" in shown)
    }

    @Test
    fun aPracticeWithoutMatchListsNothingAndSaysSo() {
        val screen = openMyLeisureRecord()
        val list = screen.findViewById<RecyclerView>(R.id.leisureRecordsList)
        await { rows(list).takeIf { it.size == 2 } }
        // Padel: I played none (data.json "matchs" are all tennis).
        screen.findViewById<Spinner>(R.id.leisureRecordsPractice).setSelection(1)
        await { rows(list).takeIf { it.isEmpty() } }
        assertEquals(screen.getString(R.string.toast_no_result_for_criteria, "0"), ShadowToast.getTextOfLatestToast())
    }
}
