package com.beldalix.tenup.ui.fragment.stats

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.settle
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.fragment.home.HomeFragment
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** My statistics as a user opens them: the signed-in home's second tab. */
fun openMyStatistics(main: MainActivity): View {
    // The block is null until HomeFragment's pager has an adapter; touching the tab and calling
    // getItem need it.
    val home = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? HomeFragment)?.view?.takeIf { it.findViewById<ViewPager>(R.id.viewPager).adapter != null } }
    // Tab index 1 is the second tab.
    touch(home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
    val pager = home.findViewById<ViewPager>(R.id.viewPager)
    // The pager is settled before currentItem is read, so it reflects the touched tab.
    settle(pager)
    return ((pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem) as StatisticsFragment).requireView()
}

/** My statistics, the second page of the signed-in home tab. */
@RunWith(AppTestRunner::class)
class StatisticsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun myLeisureWinsAndLossesGiveTheShownRatio() {
        logIn()
        // Built with no intent, so MainActivity opens at its default start.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stats = openMyStatistics(main)
        // 2027: 3 wins in 4 leisure singles; 2026: 1 in 2 (data.json "matchs").
        assertEquals("75%", await { stats.findViewById<TextView>(R.id.ae).text?.toString()?.takeIf { it.isNotEmpty() } })
        assertEquals("50%", stats.findViewById<TextView>(R.id.Zd).text.toString())
    }

    @Test
    fun homologatedSeasonsWithoutAWinCountStillShowTheStatistics() {
        // both seasons' homologated counts come without a win count: the page still loads, up to its leisure ratio
        val store = api.data.getAsJsonObject("store")
        // remove returns the stored value, which is kept so it can be put back. The replacement
        // object has nbDefaites and nothing else.
        val seasons = store.remove("fft/v1/personne/classement/statsMatch/1001")
        store.add("fft/v1/personne/classement/statsMatch/1001", JsonParser.parseString("""{ "nbDefaites": 2 }"""))
        try {
            logIn()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val stats = openMyStatistics(main)
            assertEquals("75%", await { stats.findViewById<TextView>(R.id.ae).text?.toString()?.takeIf { it.isNotEmpty() } })
        } finally {
            store.add("fft/v1/personne/classement/statsMatch/1001", seasons)
        }
    }
}
