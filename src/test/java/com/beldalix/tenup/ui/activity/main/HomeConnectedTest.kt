package com.beldalix.tenup.ui.activity.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MyClubsAdapter
import com.beldalix.tenup.await
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivity
import com.beldalix.tenup.logIn
import com.beldalix.tenup.rows
import com.beldalix.tenup.touch
import com.google.android.material.tabs.TabLayout
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragment
import com.beldalix.tenup.ui.fragment.home.HomeFragment
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragment
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class HomeConnectedTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun theLoggedInHomeOpensOnItsStatisticsPageBesideTheClubDashboard() {
        logIn()
        // With these arguments the main screen is expected to show HomeFragment in its main
        // container, which the next line waits for.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 1)).setup().get()
        val home = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? HomeFragment }
        // Waits until the pager has an adapter, since the fragment sets it up after its view is
        // created.
        val pager = await { home.view?.findViewById<ViewPager>(R.id.viewPager)?.takeIf { it.adapter != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the page is selected 200 ms after the home is ready
        // Only the class of the fragment at the current page is compared.
        assertEquals(StatisticsFragment::class.java, (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(pager.currentItem).javaClass)
        // Waits for exactly one dashboard child fragment and for it to be resumed before its view
        // is used.
        val dashboard = await { home.childFragmentManager.fragments.filterIsInstance<HomeConnectedFragment>().singleOrNull()?.takeIf { it.isResumed } }
        // the dashboard of the user's first club lists its agenda
        await { api.received.firstOrNull { it.path == "/tenupback/v1/homepage/connecte/mobile?codeClub=57920001" } }
        val agenda = dashboard.requireView().findViewById<RecyclerView>(R.id.recyclerAgenda)
        // Waits until the agenda's first row has been laid out.
        val row = await { agenda.findViewHolderForAdapterPosition(0) }
        assertEquals("Fête du club", row.itemView.findViewById<TextView>(R.id.Pp).text.toString())
        assertEquals("14h00", row.itemView.findViewById<TextView>(R.id.r4).text.toString())
        // the club event opens from the user's calendar, on the dashboard's tab
        touch(home.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        touch(row.itemView.findViewById<View>(R.id.r1))
        // The event screen is started through the application context, so the application's shadow
        // holds the intent, not the main activity's.
        val open = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val event = Robolectric.buildActivity(ClubEventActivity::class.java, open).setup().get()
        assertEquals("Courts extérieurs", event.findViewById<TextView>(R.id.W9).text.toString())
    }

    @Test
    fun theClubsDestinationListsMyClubsAndAClubsMembersPageShowsItsRankings() {
        // User 1002 is logged in here, not the default user of the first test.
        logIn("code-1002")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 2)).setup().get()
        // Waits until the clubs list has at least one item.
        val list = await { main.findViewById<RecyclerView>(R.id.myClubsRecyclerView)?.takeIf { it.adapter!!.itemCount > 0 } }
        // TC Villeurbanne has no events
        val cards = (list.adapter as MyClubsAdapter).clubs.filterIsInstance<MyClubsAdapter.Cell.Card>()
        // Cells that are not cards are dropped, and names are sorted so the card order does not
        // matter.
        assertEquals(listOf("TC Exemple", "TC Villeurbanne"), cards.map { it.clubName }.sorted())
        // "Réserver" only on the card of a club with hours of its own: TC Villeurbanne has none (not those of TC Exemple, searched first)
        assertEquals(listOf("TC Exemple"), cards.filter { it.showBookSlotsButton }.map { it.clubName })

        // Looks only among the rows currently laid out; first throws if none shows "TC Exemple".
        touch((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.club_name)?.text == "TC Exemple" })
        val club = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        // Waits for a members fragment whose view exists.
        val members = await { club.childFragmentManager.fragments.filterIsInstance<ClubMembersFragment>().firstOrNull { it.view != null } }
        val page = members.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // the rankings row comes first
        await { page.adapter!!.takeIf { it.itemCount > 0 }?.let { page.row(0).findViewById<View>(R.id.rankingsChart) } }
        // then the club's teams of the season by age group (youth, seniors)
        assertEquals(2, await { rows(page).firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.teamsRecyclerView) } }.adapter!!.itemCount)
    }
}
