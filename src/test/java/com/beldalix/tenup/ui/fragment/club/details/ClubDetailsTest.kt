package com.beldalix.tenup.ui.fragment.club.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.rows
import com.beldalix.tenup.settle
import com.beldalix.tenup.touch
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.tenup.ui.activity.club.teams.ClubCategoryTeamsActivity
import com.beldalix.tenup.ui.fragment.club.players.ClubPlayersListFragment
import com.google.android.material.tabs.TabLayout
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragment
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentContract.CourtsType
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragment
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** A club opened from the logged-out home shows its courts by surface, its coaches and its member count. */
@RunWith(AppTestRunner::class)
class ClubDetailsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aClubShowsItsCourtsAndCoaches() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = await { main.findViewById<RecyclerView>(R.id.recyclerClubs)?.takeIf { it.adapter!!.itemCount > 2 } }
        val at = (0 until home.adapter!!.itemCount).first { home.row(it).findViewById<TextView>(R.id.textItemName).text == "TC Exemple" }
        home.scrollToPosition(at) // as the user's swipe would
        touch(await { home.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<View>(R.id.layoutItem) })

        assertEquals("TC Exemple", await { main.findViewById<TextView>(R.id.clubDetailsName)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        val details = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as ClubDetailsFragment
        val club = await { details.childFragmentManager.fragments.filterIsInstance<ClubEquipmentsFragment>().firstOrNull { it.view != null } }
        val coaches = await { club.clubsCoachAdapter.items.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Paul Bernard"), coaches.map { "${it.prenom} ${it.nom}" }) // as the coach row shows them
        val courts = club.adapter.items.filterIsInstance<CourtsType>().map { it.surface!!.surface to it.surface!!.count }
        assertEquals(listOf("Terre battue" to 1), courts)
        // the members page counts the club's members
        touch(await { details.view?.findViewById<TabLayout>(R.id.clubDetailsTabs)?.getTabAt(2) }.view)
        assertEquals(main.getString(R.string.club_members_text_2, "42"), countRow(details).findViewById<TextView>(R.id.nbTotalTextView).text.toString())
        // and its first row lists the club's teachers with their best diploma
        val members = details.childFragmentManager.fragments.filterIsInstance<ClubMembersFragment>().first().requireView().findViewById<RecyclerView>(R.id.recycler_view).apply { scrollToPosition(0) }
        assertEquals("DE", rows(rows(members).first().findViewById(R.id.teachersRecyclerView)).single().findViewById<TextView>(R.id.teacherDiplomaTextView).text.toString())
        // a team category opens its teams (as the members page's team row starts it)
        val teams = Robolectric.buildActivity(ClubCategoryTeamsActivity::class.java, ClubCategoryTeamsActivity.newIntent(main, "57920001", CategoryAgeType.Senior)).setup().get()
        assertEquals(main.getString(R.string.club_page_teams_list_header, main.getString(CategoryAgeType.Senior.labelRes)), teams.findViewById<TextView>(R.id.club_category_teams_title).text.toString())
        // signed in (Camille Martin), the club's members page (as its deep link opens it) links the list of the members who
        // consented, but the signed-in person, by first name
        logIn()
        val signedIn = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(main, initialSelectedClub = "57920001" to 2)).setup().get()
        touch(countRow(await { signedIn.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }).findViewById(R.id.bottomTextAnchor))
        val players = await { signedIn.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubPlayersListFragment }
        val list = await { players.view?.findViewById<RecyclerView>(R.id.rvPlayersList)?.takeIf { it.isShown && it.adapter != null } }
        assertEquals(listOf("Jean Dupont", "Jeanne Dubois"), rows(list).map { "${it.findViewById<TextView>(R.id.tvFirstname).text} ${it.findViewById<TextView>(R.id.tvLastname).text}" })
    }

    /** Back from the players list opened over it, the club page shows its courts again. */
    @Test
    fun backOnTheClubPageItsCourtsShowAgain() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), initialSelectedClub = "57920001" to 2)).setup().get()
        touch(countRow(await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }).findViewById(R.id.bottomTextAnchor))
        await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubPlayersListFragment }
        main.onBackPressed()
        val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        val club = await { details.childFragmentManager.fragments.filterIsInstance<ClubEquipmentsFragment>().firstOrNull { it.view != null } }
        assertEquals(listOf("Terre battue" to 1), await { club.adapter.items.filterIsInstance<CourtsType>().takeIf { it.isNotEmpty() } }.map { it.surface!!.surface to it.surface!!.count })
    }

    /** Left for the players list while its offers still load, the club page's offers tab is no longer called back: its view is gone. */
    @Test
    fun leftWhileItsOffersLoadTheClubPageIsNotCalledBackAnyMore() {
        logIn()
        // the club's offers answer only once the page is left, as over a slow network
        val server = ApiStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(api) as MockWebServer
        val served = server.dispatcher
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path.orEmpty().contains("club/vente/formules")) { asked.countDown(); answer.await(20, TimeUnit.SECONDS) }
                return served.dispatch(request)
            }
        }
        val handler = RxJavaPlugins.getErrorHandler()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), initialSelectedClub = "57920001" to 2)).setup().get()
            val link = countRow(await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }).findViewById<View>(R.id.bottomTextAnchor)
            await { asked.takeIf { it.count == 0L } }
            touch(link)
            await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubPlayersListFragment }
            val caught = mutableListOf<Throwable>()
            RxJavaPlugins.setErrorHandler { caught += it; handler?.accept(it) }
            answer.countDown()
            repeat(80) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } // time for the answer to come back
            assertEquals(emptyList<String>(), caught.map { it.toString() })
            // back on the club page, its offers tab loads them again
            main.onBackPressed()
            val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
            val offers = await { details.childFragmentManager.fragments.filterIsInstance<OfferListFragment>().firstOrNull { it.view != null } }
            assertEquals(3, await { offers.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).adapter?.itemCount?.takeIf { it > 0 } })
        } finally {
            answer.countDown()
            server.dispatcher = served
            RxJavaPlugins.setErrorHandler(handler)
        }
    }

    /** The last row of [details]' members page, which counts the club's members, once the page has slid in and shows it. */
    private fun countRow(details: ClubDetailsFragment): View {
        val members = await { details.childFragmentManager.fragments.filterIsInstance<ClubMembersFragment>().firstOrNull { it.view != null } }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        settle(details.requireView().findViewById(R.id.clubDetailsPager))
        val row = await { members.adapter?.itemCount?.takeIf { it > 0 }?.let { members.scrollToPosition(it - 1); members.findViewHolderForAdapterPosition(it - 1) }?.itemView?.takeIf { it.findViewById<TextView>(R.id.nbTotalTextView).text.isNotEmpty() } }
        await { members.takeIf { !it.isLayoutRequested } } // laid out where the scroll puts it, so that a layout still to come undoes no later scroll (touch brings the link at its foot into sight)
        return row
    }
}
