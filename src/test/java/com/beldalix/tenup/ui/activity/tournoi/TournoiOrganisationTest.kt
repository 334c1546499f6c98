/*
 * Opens tournament 82101 on its organisation page, follows that page's button to the draws screen
 * and checks the draws listed there. It also checks that tapping a draw whose sheet is not
 * published shows the generic error toast. openDraws does the navigation both tests share. It
 * returns the draws activity together with its list, once the list has items.
 */
package com.beldalix.tenup.ui.activity.tournoi

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.rows
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.fragment.organisation.OrganisationFragment
import com.beldalix.tenup.ui.fragment.tournamenttable.TournamentTableActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A tournament's organisation page, and from it the draws published for it. */
@RunWith(AppTestRunner::class)
class TournoiOrganisationTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun theOrganisationPageLeadsToTheTournamentsDraws() {
        val (_, draws) = openDraws()
        // Titles are compared in list order. The description is the same for every draw, so only
        // its set of values is compared.
        assertEquals(listOf("Poule A", "Tableau final"), rows(draws).map { it.findViewById<TextView>(R.id.decoupage_title_text).text.toString() })
        assertEquals(setOf("Simple Messieurs Senior"), rows(draws).map { it.findViewById<TextView>(R.id.description_text).text.toString() }.toSet())
    }

    @Test
    fun aDrawWhoseSheetCannotBeHadSaysSo() {
        val (table, draws) = openDraws()
        // the pool's sheet, which the draws' server has not published
        rows(draws).first { it.findViewById<TextView>(R.id.decoupage_title_text).text.toString() == "Poule A" }.findViewById<View>(R.id.card_view).performClick()
        assertEquals(table.getString(R.string.error_msg_something_went_wrong), await { ShadowToast.getTextOfLatestToast() })
    }

    /** The tournament's organisation page, then its draws from "see the draws". */
    private fun openDraws(): Pair<TournamentTableActivity, RecyclerView> {
        val tournoi = Robolectric.buildActivity(TournoiActivity::class.java,
            TournoiActivity.createIntent(RuntimeEnvironment.getApplication(), tournoiId = "82101")).setup().get()
        // The block yields null until the organisation fragment's list exists and its adapter has
        // items.
        val page = await { tournoi.supportFragmentManager.fragments.firstOrNull { it is OrganisationFragment }?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter!!.itemCount > 0 } }
        // "see the draws", in sight once the page is scrolled down to it as a user would
        touch(await { (0 until page.childCount).firstNotNullOfOrNull { page.getChildAt(it).findViewById<View>(R.id.organisation_button) } ?: null.also { page.scrollBy(0, 100) } })
        val table = Robolectric.buildActivity(TournamentTableActivity::class.java, started(tournoi, TournamentTableActivity::class.java)).setup().get()
        val draws = await { table.findViewById<RecyclerView>(R.id.table_list).takeIf { it.adapter!!.itemCount > 0 } }
        // The activity is returned too, because the error test reads its string resource.
        return table to draws
    }
}
