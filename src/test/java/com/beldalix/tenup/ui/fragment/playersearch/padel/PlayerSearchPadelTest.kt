package com.beldalix.tenup.ui.fragment.playersearch.padel

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivity
import com.beldalix.tenup.ui.activity.playersearch.result.padel.PlayerSearchPadelResultActivity
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Padel player search by name. */
@RunWith(AppTestRunner::class)
class PlayerSearchPadelTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** Logged in, searches "Jean" "Du" from the padel opponent search, with no player taken yet; gives the search started. */
    private fun searchJeanDu(): Intent {
        logIn()
        // As a padel match opens the opponent search ("All" tab): no screen of MainActivity shows PlayerSearchPadelFragment.
        val finder = Robolectric.buildActivity(FindChallengerActivity::class.java, FindChallengerActivity.newIntent(RuntimeEnvironment.getApplication(),
            fromChallenge = true, hideDiscover = true, practiceSelect = "PADEL")).setup().get()
        finder.findViewById<ViewPager>(R.id.ns).setCurrentItem(1, false)
        val form = await { finder.supportFragmentManager.fragments.filterIsInstance<PlayerSearchTabNameFragment>().firstOrNull()?.view }
        form.findViewById<EditText>(R.id.player_search_name_tab_firstname_input).setText("Jean")
        form.findViewById<EditText>(R.id.player_search_name_tab_name_input).setText("Du")
        touch(form.findViewById<View>(R.id.player_search_name_tab_search_button))
        return await { shadowOf(finder).nextStartedActivityForResult }.intent
    }

    @Test
    fun aSearchByNameShowsThePadelPlayersOfThatName() {
        val search = searchJeanDu()
        assertEquals(PlayerSearchPadelResultActivity::class.java.name, search.component!!.className)

        val results = Robolectric.buildActivity(PlayerSearchPadelResultActivity::class.java, search).setup().get()
        val shown = await { texts(results.findViewById(R.id.padel_result_list)).takeIf { it.isNotEmpty() } }
        // Jean Dupont plays padel, Jeanne Dubois only tennis.
        assertEquals(listOf(true, false), listOf("Dupont", "Dubois").map { n -> shown.any { n in it } })
        assertEquals(listOf(true, true), listOf("4 - Intermédiaire", "1520ème").map { it in shown }) // his padel level and ranking

        // His row shows its own button only (none of the coach's level dialog, whose layout it shares), and the button adds him.
        val list = results.findViewById<ViewGroup>(R.id.padel_result_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { r -> texts(r).any { "Dupont" in it } }
        assertEquals(listOf(true, false, false), listOf(R.id.q, R.id.c, R.id.T).map { row.findViewById<View>(it).isShown })
        val before = api.received.size
        touch(row.findViewById(R.id.q))
        await { api.received.drop(before).firstOrNull { it.method != "GET" } } // a friend request (or its acceptance) sent
        assertEquals(results.getString(R.string.player_search_result_text_3, "Jean"), await { ShadowToast.getTextOfLatestToast() }) // answered: he is my friend
    }

    @Test
    fun aPadelPlayerFoundWithNoneTakenYetCanBeTapped() {
        val results = Robolectric.buildActivity(PlayerSearchPadelResultActivity::class.java, searchJeanDu()).setup().get()
        val list = results.findViewById<ViewGroup>(R.id.padel_result_list)
        val row = await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { "Dupont" in it } } }
        // His row, tapped, asks whether his profile may be seen (the first step to take him)
        val before = api.received.size
        touch(row.findViewById(R.id.m))
        await { api.received.drop(before).firstOrNull { it.path == "/practice/v1/profiles/1002/partnerSearchOptions" } }
    }
}
