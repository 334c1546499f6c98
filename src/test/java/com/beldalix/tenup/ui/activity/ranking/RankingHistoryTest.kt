/*
 * Opens RankingHistoryActivity directly with player 1001 in the ARG_ID_CRM extra. It waits for the
 * ranking history from the ApiStandIn server to fill the list, then checks the labels come newest
 * first. No login step comes before the screen.
 */
package com.beldalix.tenup.ui.activity.ranking

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** My ranking history, opened as my statistics open it. */
@RunWith(AppTestRunner::class)
class RankingHistoryTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun myRankingsAreListedNewestFirst() {
        // Built from a plain intent with only ARG_ID_CRM, without going through the statistics
        // screen.
        val screen = Robolectric.buildActivity(RankingHistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RankingHistoryActivity::class.java).putExtra("ARG_ID_CRM", "1001")).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.v8)
        // Retries until at least one row gives its labelText; an empty list makes the lambda
        // return null, so await keeps waiting.
        val labels = await {
            rows(list, 1920).map { it.findViewById<TextView>(R.id.labelText).text.toString() }.takeIf { it.isNotEmpty() }
        }
        // data.json: 15/3 in September, 15/2 since December.
        assertEquals(listOf("15/2", "15/3"), labels)
    }
}
