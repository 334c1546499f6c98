/*
 * Covers the ranking simulation flow. addWins opens it from my statistics and fills
 * AddMatchSimulationActivity: type, date, format, conditions and opponent ranking. Activities
 * started for a result are read from the shadow and built by hand. Each child's result is passed
 * back with receiveResult, as the platform would. Tests then confirm the added matches and check
 * the new ranking title, that the gauge is redrawn, that the screen can still be managed after
 * recreation, that confirming is disabled once the list is empty, and the link entry without an
 * age category. The last test calls GetUserRankingSimulationUseCase directly, with a proxy
 * repository instead of the server.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.tournoi.SimulationResponseV2
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SingleChoiceAdapter.MultiChoiceCell
import com.beldalix.tenup.await
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.touchUntilStarted
import com.beldalix.tenup.ui.activity.deeplink.DeeplinksActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs.AddedMatchsActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivity
import com.beldalix.tenup.ui.fragment.stats.openMyStatistics
import com.beldalix.tenup.ui.view.GaugeView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Ranking simulation, opened as my statistics open it (player 1001, 15/2, senior). */
@RunWith(AppTestRunner::class)
class RankingSimulationTest {

    /**
     * Shared by all tests of the class. theGaugeIsRedrawnForAnAddedWin edits its data and puts it
     * back.
     */
    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // Starts the server once and publishes its URL before any activity is built.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** Opens the picker behind [layout] and answers it with the choice labelled [label]. */
    private fun pick(screen: Activity, layout: Int, label: String) {
        // Touching the layout starts the choice screen for a result; its intent carries the cells
        // to choose from.
        touch(screen.findViewById<View>(layout))
        val asked = shadowOf(screen).nextStartedActivityForResult.intent
        // Only the cell whose label equals [label] is selected, and every other cell is cleared.
        // If no label matches, none is selected.
        val cells = asked.getParcelableArrayListExtra<MultiChoiceCell>("EXTRA_MULTI_CHOICE_CELLS")!!.onEach { it.selected = it.label == label }
        // The changed cells go back under the same extra key, as the choice screen would answer.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("EXTRA_MULTI_CHOICE_CELLS", cells))
    }

    /**
     * Null until the first tab has its custom view with a title; await callers retry on null.
     */
    private fun tabTitle(screen: Activity) =
        screen.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.customView?.findViewById<TextView>(R.id.titleTab)?.text?.toString()

    /** Opens the simulation as my statistics do, adds [count] wins in singles against a 15/1 and gives the list screen of added matches. */
    private fun addWins(count: Int): Pair<Activity, Activity> {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stats = openMyStatistics(main)
        // Once my tennis ranking is loaded, its row offers the simulation.
        val ranks = stats.findViewById<RecyclerView>(R.id.Fj)
        // The lambda gives the first row's simulate button only once it is bound and visible, and
        // null before.
        val open = touchUntilStarted(main, RankingSimulationActivity::class.java) {
            laidOut(ranks, 1920).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.simulateRankingButton)?.takeIf { it.visibility == View.VISIBLE }
        }
        val simulation = Robolectric.buildActivity(RankingSimulationActivity::class.java, open).setup().get()
        // The first tab shows the starting ranking, 15/2.
        assertEquals("15/2", await { tabTitle(simulation) })
        touch(simulation.findViewById<View>(R.id.add_new_matches))
        // Kept so the add screen's result can be delivered against this same intent.
        val addIntent = shadowOf(simulation).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(AddMatchSimulationActivity::class.java, addIntent).setup().get()
        touch(add.findViewById<View>(R.id.btnSingle))
        // The match type by the word on its button: "Double" asks for a second opponent, "Simple" for one.
        fun matchType(word: Int) = listOf<TextView>(add.findViewById(R.id.btnSingle2), add.findViewById(R.id.btnDouble2)).single { it.text.toString() == add.getString(word) }
        // Choosing double shows the second opponent's ranking, and choosing single hides it again.
        touch(matchType(R.string.word_double))
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.layoutRankingVS2).visibility)
        touch(matchType(R.string.word_single))
        assertEquals(View.GONE, add.findViewById<View>(R.id.layoutRankingVS2).visibility)
        touch(add.findViewById<View>(R.id.layoutDate))
        // Runs the date picker's transaction now, so its fragment can be found by the tag
        // "onDateSet".
        add.supportFragmentManager.executePendingTransactions()
        (add.supportFragmentManager.findFragmentByTag("onDateSet") as AddMatchSimulationActivity.DatePickerFragment).onDateSet(DatePicker(add), 2027, 0, 10)
        // The format and conditions are answered through pick(), each as its choice screen would.
        pick(add, R.id.layoutFormatMatch, "3 sets à 6 jeux")
        pick(add, R.id.layoutConditionJeu, "Extérieur")
        assertFalse(add.findViewById<View>(R.id.btnSaveAddMatch).isEnabled) // no opponent ranking yet: nothing to save
        // Choosing the opponent's ranking is what enables saving.
        pick(add, R.id.layoutRankingVS, "15/1")
        assertTrue(add.findViewById<View>(R.id.btnSaveAddMatch).isEnabled)
        // The form starts with one match, so addWins(2) touches btnPlusMatch once and addWins(1)
        // not at all.
        repeat(count - 1) { touch(add.findViewById<View>(R.id.btnPlusMatch)) }
        touch(add.findViewById<View>(R.id.btnSaveAddMatch))
        // The saved matches come back to the simulation, which then starts the added matches list
        // for a result.
        shadowOf(simulation).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        val listIntent = shadowOf(simulation).nextStartedActivityForResult.intent
        // Returns the simulation with the list screen built from that request.
        return simulation to Robolectric.buildActivity(AddedMatchsActivity::class.java, listIntent).setup().get()
    }

    @Test
    fun twoWinsAddedGiveTheRankingTheStandInComputed() {
        val (simulation, list) = addWins(2)
        touch(list.findViewById<View>(R.id.Pm))
        // The list's result is handed back to the simulation, which then computes a new ranking.
        shadowOf(simulation).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // From 15/2, one step up per win (the stand-in's rule).
        assertEquals("15", await { tabTitle(simulation)?.takeIf { it != "15/2" } })
        // The last simulation request body is cloned so reading it does not drain it. Splitting on
        // "sens":"V leaves one part more than its matches, so two wins give 3 parts and a count of
        // 2.
        assertEquals(2, api.received.last { it.path!!.endsWith("profil/simulation") }.body.clone().readUtf8().split("\"sens\":\"V").size - 1)
    }

    /** With a homologated defeat beside the win, the gauge of wins moves with a win added, and is drawn again though its size stays the same. */
    @Test
    fun theGaugeIsRedrawnForAnAddedWin() {
        // The server's match data, changed here and restored before the assertion.
        val matches = api.data.getAsJsonArray("matchs")
        // single() needs exactly one homologated match in the data.
        val won = matches.map { it.asJsonObject }.single { it["homologue"].asBoolean }
        // The defeat is a deep copy with id 9099 and its winners and losers swapped, so the
        // original match stays unchanged.
        val lost = won.deepCopy().apply { addProperty("id", 9099); add("gagnants", won["perdants"].deepCopy()); add("perdants", won["gagnants"].deepCopy()) }
        matches.add(lost)
        val (simulation, list) = addWins(1)
        val gauge = simulation.findViewById<GaugeView>(R.id.gauge_view)
        val before = gauge.progressPercent
        // Cleared before the action, so the later check sees only a redraw caused by the added
        // win.
        shadowOf(gauge).clearWasInvalidated()
        touch(list.findViewById<View>(R.id.Pm))
        shadowOf(simulation).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // Waits until the gauge's percent has changed from its value before the win.
        await { gauge.progressPercent.takeIf { it != before } }
        // Puts the data back as it was for the class's other tests.
        matches.remove(lost)
        assertTrue(shadowOf(gauge).wasInvalidated())
    }

    @Test
    fun afterTheDeviceTurnsTheAddedMatchesCanStillBeManaged() {
        val (simulation, list) = addWins(1)
        touch(list.findViewById<View>(R.id.Pm))
        shadowOf(simulation).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // Recreates the activity as a configuration change would.
        simulation.recreate()
        // The view model outlives the turn and is handed the new screen.
        val turned = await { (simulation as RankingSimulationActivity).viewModel.activity.get()?.takeIf { it !== simulation } }
        // The manage button is touched only once it is shown on the new screen.
        touch(await { turned.findViewById<View>(R.id.manage_added_matches).takeIf { it.isShown } })
        assertEquals(AddedMatchsActivity::class.java.name, shadowOf(turned).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun withItsOnlyMatchRemovedTheSimulationCantBeConfirmed() {
        val (_, list) = addWins(1)
        // Laid out at 1080 by 1920, so the adapter makes a view holder for position 0.
        val rows = list.findViewById<RecyclerView>(R.id.u).apply { layout(0, 0, 1080, 1920) }
        assertTrue(list.findViewById<View>(R.id.Pm).isEnabled)
        // Removes the only added match.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.simulatedMatchRemove).performClick()
        // Waits until R.id.Pm is no longer enabled.
        await { list.findViewById<View>(R.id.Pm).takeUnless { it.isEnabled } }
    }

    @Test
    fun clearingAMatchOpenedFromTheLinkWithoutAnAgeCategoryKeepsTheScreen() {
        logIn()
        // The link opens the simulation with no age category: none of the add-match form's is chosen.
        val link = Robolectric.buildActivity(DeeplinksActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tenup://fiche_joueur/simulation_classement"))).setup().get()
        val simulation = Robolectric.buildActivity(RankingSimulationActivity::class.java, started(link, RankingSimulationActivity::class.java)).setup().get()
        // The lambda returns the add button directly, so no wait for the ranking is needed.
        val open = touchUntilStarted(simulation, AddMatchSimulationActivity::class.java) { simulation.findViewById(R.id.add_new_matches) }
        val add = Robolectric.buildActivity(AddMatchSimulationActivity::class.java, open).setup().get()
        // Clearing the form must not make it complete.
        touch(add.findViewById<View>(R.id.btnClearAddMatch))
        assertFalse(add.findViewById<View>(R.id.btnSaveAddMatch).isEnabled) // the age category is still to choose
    }

    @Test
    fun theSimulationKeepsTheOriginalRankingApartFromTheHarmonisedOne() {
        // The harmonised ranking 15/1 and the original 15/2 differ, so the result shows which one
        // is kept as the original.
        val answer = Gson().fromJson("""{"resultatSimulationResponse":{"classementHarmoniseResponse":{"echelon":9,"id":9,"libelle":"15/1"},
            "classementOrigineResponse":{"echelon":8,"id":8,"libelle":"15/2"},"listBilanEchelonResponse":[],"listBonusClassementATPWTA":[]}}""", SimulationResponseV2::class.java)
        // The proxy answers every repository method with the same Single, whatever method or
        // arguments are called.
        val stats = Proxy.newProxyInstance(StatsRepository::class.java.classLoader, arrayOf(StatsRepository::class.java)) { _, _, _ -> Single.just(answer) } as StatsRepository
        // Trampoline schedulers run the chain on the calling thread, so test().values() already
        // holds the one result.
        val result = GetUserRankingSimulationUseCase(stats, Schedulers.trampoline(), Schedulers.trampoline())
            .execute(GetUserRankingSimulationUseCase.Param(false, true, 1001, null, null, null, null, "H")).test().values().single()
        // The original ranking in the result comes from classementOrigineResponse, not from the
        // harmonised one.
        assertEquals("15/2", result.resultatSimulation!!.classementOrigine!!.libelle)
    }
}
