package com.beldalix.tenup.ui.fragment.stats

import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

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
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stats = await { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is StatisticsFragment } }.requireView()
        // 2027: 3 wins in 4 leisure singles; 2026: 1 in 2 (data.json "matchs").
        assertEquals("75%", await { stats.findViewById<TextView>(R.id.ae).text?.toString()?.takeIf { it.isNotEmpty() } })
        assertEquals("50%", stats.findViewById<TextView>(R.id.Zd).text.toString())
    }
}
