package com.beldalix.tenup.ui.fragment.playersearch

import com.beldalix.tenup.AppTestRunner
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.beldalix.tenup.settle
import com.beldalix.tenup.started
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.playersearch.filter.PlayerSearchFilterActivity
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.activity.profile.clubs.ProfileClubsActivity
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragment
import com.beldalix.tenup.ui.fragment.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Player search by name, from the Players tab. */
@RunWith(AppTestRunner::class)
class PlayerSearchTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Fills the first name and the name but does not tap anything; it returns the activity and the
     * validate button, so each caller decides how to submit.
     */
    private fun searchForm(firstName: String, name: String): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), startDestination = 3)).setup().get()
        val form = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? PlayerSearchFragment)?.view }
        form.findViewById<EditText>(R.id.playerFirstNameInput).setText(firstName)
        form.findViewById<EditText>(R.id.playerNameInput).setText(name)
        return main to form.findViewById(R.id.validate)
    }

    /** The partner filters, as the Players tab's discover card opens them, loaded (the default practice chosen). */
    private fun filters(): PlayerSearchFilterActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), startDestination = 3)).setup().get()
        val form = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? PlayerSearchFragment)?.view }
        touch(form.findViewById(R.id.discoverCard))
        // Robolectric records a started activity's intent without creating the activity, so the
        // filters screen is built here from the intent the discover card started.
        val filters = Robolectric.buildActivity(PlayerSearchFilterActivity::class.java, started(main, PlayerSearchFilterActivity::class.java)).setup().get()
        // The block is null until typePratiqueTitle has text, and only then is the filter screen
        // returned as loaded.
        await { filters.findViewById<TextView>(R.id.typePratiqueTitle).text.takeIf { it.isNotEmpty() } }
        return filters
    }

    @Test
    fun aSearchByNameShowsThePlayersOfThatName() {
        logIn()
        val (main, validate) = searchForm("Jean", "Du")
        touch(validate)
        // The block is null until the validate tap has started an activity; reading it consumes
        // that entry.
        val next = await { shadowOf(main).nextStartedActivity }
        assertEquals(PlayerSearchResultActivity::class.java.name, next.component!!.className)

        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, next).setup().get()
        val shown = await { texts(results.findViewById(R.id.playerSearchResultList)).takeIf { it.isNotEmpty() } }
        // Each name maps to whether any shown row contains it. Durand must be absent even though
        // it starts with "Du" like the other two.
        assertEquals(listOf(true, true, false), listOf("Dupont", "Dubois", "Durand").map { n -> shown.any { n in it } })
        // each with the age computed from the birth date
        assertEquals(2, shown.count { Regex("\\d+ " + results.getString(R.string.playerSearch_display_ageLabel)).matches(it) })
    }

    @Test
    fun acceptingAPlayerFoundAsAFriendShowsHimInMyCommunity() {
        logIn()
        val (main, validate) = searchForm("Jean", "Dupont")
        touch(validate)
        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, started(main, PlayerSearchResultActivity::class.java)).setup().get()
        val list = results.findViewById<ViewGroup>(R.id.playerSearchResultList)
        // Jean Dupont has asked to be my friend: his button accepts.
        val row = await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { "dupont" in it.lowercase() } } }
        touch(row.findViewById<View>(R.id.addFriendButton))
        await { api.received.firstOrNull { it.method == "PUT" && it.path!!.endsWith("/invitations/inv-1") } }
        // The expected toast is player_search_result_text_3 formatted with "Jean".
        assertEquals(results.getString(R.string.player_search_result_text_3, "Jean"), await { ShadowToast.getTextOfLatestToast() }) // answered: he is my friend

        // My community: the home tab, then the home's third tab (page 2).
        touch(main.findViewById<View>(R.id.navMyPlayce))
        // The block also stays null until the pager has an adapter, which getTabAt and getItem
        // below rely on.
        val home = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? HomeFragment)?.view?.takeIf { it.findViewById<ViewPager>(R.id.viewPager).adapter != null } }
        touch(home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view)
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        val community = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem) as MyCommunityFragment
        // The block yields a value once a text of communityList contains "dupont", ignoring case.
        await { texts(community.requireView().findViewById(R.id.communityList)).takeIf { t -> t.any { "dupont" in it.lowercase() } } }
    }

    @Test
    fun aSearchByNameForWomenShowsOnlyTheWomen() {
        logIn()
        val (main, validate) = searchForm("Jean", "Du")
        touch(validate.rootView.findViewById(R.id.mode2)) // women
        // Reads the current text colour of labelTextView inside the given mode view.
        val colour = { id: Int -> validate.rootView.findViewById<View>(id).findViewById<TextView>(R.id.labelTextView).currentTextColor }
        assertNotEquals(colour(R.id.mode1), colour(R.id.mode2)) // the chosen one looks chosen
        touch(validate)
        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, started(main, PlayerSearchResultActivity::class.java)).setup().get()
        val shown = await { texts(results.findViewById(R.id.playerSearchResultList)).takeIf { it.isNotEmpty() } }
        // Dupont must be absent and Dubois present once the women filter is chosen.
        assertEquals(listOf(false, true), listOf("Dupont", "Dubois").map { n -> shown.any { n in it } })
    }

    @Test
    fun theDiscoverCardOpensThePartnerSearchWithItsFilters() {
        logIn()
        val filters = filters()
        // Padel, women then men too, in my clubs, at the level "Intermédiaire" (padel is searched by level).
        touch(filters.findViewById(R.id.padelCard))
        touch(filters.findViewById(R.id.girl))
        val label = { id: Int -> filters.findViewById<View>(id).findViewById<TextView>(R.id.labelTextView).currentTextColor }
        assertNotEquals(label(R.id.boy), label(R.id.girl)) // the chosen one looks chosen
        touch(filters.findViewById(R.id.boy))
        touch(filters.findViewById(R.id.typeUserClub))
        touch(filters.findViewById(R.id.proficient))
        touch(filters.findViewById(R.id.applyFilters))
        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, started(filters, PlayerSearchResultActivity::class.java)).setup().get()
        val shown = await { texts(results.findViewById(R.id.playerSearchResultList)).takeIf { it.isNotEmpty() } }
        // last takes the most recent /partners request, so any earlier loads of the screen do not
        // count. Its proficiency query parameter must be INTERMEDIAIRE.
        assertEquals("INTERMEDIAIRE", api.received.last { it.requestUrl!!.encodedPath.endsWith("/partners") }.requestUrl!!.queryParameter("proficiency"))
        // Jean Dupont plays padel at that level in my club; Julie Durand plays in another club, Jeanne Dubois only tennis.
        assertEquals(listOf(true, false, false), listOf("Dupont", "Durand", "Dubois").map { n -> shown.any { n in it } })
    }

    @Test
    fun anEmptyNameCantBeSearched() {
        // No logIn here: an empty name keeps validate disabled whether or not a user is signed in.
        val (_, validate) = searchForm("Jean", "")
        assertFalse(validate.isEnabled)
    }

    @Test
    fun aLoggedOutSearchAsksToLogIn() {
        val (main, validate) = searchForm("Jean", "Du")
        // performClick calls the click listener directly, without going through touch.
        validate.performClick()
        // The logged-out click starts ConnectionActivity instead of the results screen.
        assertEquals(ConnectionActivity::class.java.name, await { shadowOf(main).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theFiltersShowOnlyWhatTheChosenSearchUses() {
        // A second club of hers, so that "Mes clubs" lets her choose among them.
        val herClubs = api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/personne/clubs/1001")
        herClubs.add(JsonParser.parseString("""{ "id": "1001", "codeClub": "57920003", "nomClub": "TC Villeurbanne", "adhesionEnCours": "true", "tarifAdherent": true }"""))
        logIn()
        val filters = filters() // tennis, her main practice
        // Her 15/2 makes her eligible: "by ranking" comes ticked; untick it, then tick it again.
        val byRanking = filters.findViewById<android.widget.CheckBox>(R.id.eligibleIta)
        touch(byRanking)
        touch(byRanking)
        // Two touches bring the checkbox back to the ticked state it started in.
        assertEquals(true, byRanking.isChecked)
        // isShown is true only when the view and all its ancestors are visible.
        val shown = { ids: List<Int> -> ids.map { filters.findViewById<View>(it).isShown } }
        assertEquals(listOf(true, false, false, false), shown(listOf(R.id.rangeSeekbar, R.id.doctor, R.id.proficient, R.id.expert))) // the range, not the levels
        touch(filters.findViewById(R.id.typeUserClub))
        assertEquals(listOf(false, false), shown(listOf(R.id.nicknameAutocomplete, R.id.localizationMyLocation))) // in my clubs: no town, no position
        // Every club unticked in the chooser and saved: the emptied clubs label still opens the chooser.
        val clubs = filters.findViewById<TextView>(R.id.clubs)
        touch(clubs)
        val choose = started(filters, ProfileClubsActivity::class.java)
        val chooser = Robolectric.buildActivity(ProfileClubsActivity::class.java, choose).setup().get()
        // The first child of the chooser list is the one touched.
        touch(await { chooser.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) }) // "all clubs", ticked: unticks them all
        touch(chooser.findViewById(R.id.buttonSave))
        // Robolectric does not route activity results, so the chooser's result code and intent are
        // handed back to the filters screen as the answer to choose.
        shadowOf(filters).receiveResult(choose, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        settle(clubs) // a frame lays the label out again
        touch(clubs)
        // The null-safe chain turns "nothing started" into null, which fails the equality.
        assertEquals(ProfileClubsActivity::class.java.name, shadowOf(filters).nextStartedActivity?.component?.className)
        herClubs.remove(herClubs.size() - 1)
    }
}
