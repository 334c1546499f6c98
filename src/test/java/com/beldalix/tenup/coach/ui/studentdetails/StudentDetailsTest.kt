/*
 * Tests a pupil's details screen under Robolectric, with calls answered by an ApiStandIn server.
 * Each test logs in and then opens StudentDetailsActivity through open(), which builds it for one
 * pupil and the season 2027. The lists in the tab fragments are read with page(), which waits
 * until the fragment's list has items. Results are checked on the screen and in the requests the
 * server recorded in api.received. Opening the screen again is how a test checks that a change was
 * saved.
 */
package com.beldalix.tenup.coach.ui.studentdetails

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.coach.ui.studentdetails.palmares.StudentPalmaresFragment
import com.beldalix.tenup.coach.ui.studentdetails.passport.StudentOpenPassportFragment
import com.beldalix.tenup.coach.ui.studentdetails.plateau.StudentPlateauFragment
import com.beldalix.tenup.coach.ui.studentdetails.teaching.StudentTeachingFragment
import com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter.StudentTeachingAdapter
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.logIn
import com.beldalix.tenup.rows
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivity
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import com.beldalix.tenup.ui.view.hintspinner.HintSpinnerAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A coach on a pupil's page: opens the Galaxie passport, ticks competences, looks at the plateaux and the record. */
@RunWith(AppTestRunner::class)
class StudentDetailsTest {

    companion object {
        /**
         * The server is shared by all the tests of the class; changes made to api.data carry over
         * to the tests run after them.
         */
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Each call builds a new activity from StudentDetailsArgs, so a second call shows the screen
     * as it loads anew.
     */
    private fun open(personId: Int, firstName: String, name: String) = Robolectric.buildActivity(StudentDetailsActivity::class.java,
        StudentDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), StudentDetailsActivity.StudentDetailsArgs(personId, firstName, name, 2027))).setup().get()

    /**
     * The reified type F picks the fragment by class. await polls until that fragment's view holds
     * a RecyclerView with the given id whose adapter has at least one item. adapter!! throws if no
     * adapter has been set.
     */
    private inline fun <reified F> StudentDetailsActivity.page(id: Int): RecyclerView =
        await { supportFragmentManager.fragments.firstOrNull { it is F }?.view?.findViewById<RecyclerView>(id)?.takeIf { it.adapter!!.itemCount > 0 } }

    @Test
    fun aCoachOpensAPupilsPassport() {
        logIn()
        val screen = open(2002, "emma", "petit")
        val passport = await { screen.supportFragmentManager.fragments.firstOrNull { it is StudentOpenPassportFragment }?.view }
        // The cast on the next line requires the latest dialog to be a DatePickerDialog; its
        // positive button keeps the date the picker holds.
        laidOut(passport).findViewById<View>(R.id.f).requestFocus()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // today
        // Waits until the view is visible before touching it.
        touch(await { passport.findViewById<View>(R.id.g).takeIf { it.visibility == View.VISIBLE } })
        // Waits until the PUT for person 2002 has reached the server before the teaching page is
        // read.
        await { api.received.firstOrNull { it.method == "PUT" && "passeportGalaxie?idPersonne=2002" in it.path!! } }
        // Opened: the pupil's page now starts on teaching, at the pupil's level.
        val teaching = screen.page<StudentTeachingFragment>(R.id.s0)
        // Searches every teaching row for a level label and polls until one contains "Orange".
        await { rows(teaching).firstNotNullOfOrNull { it.findViewById<TextView>(R.id.adapterSpinnerLabel) }?.takeIf { "Orange" in it.text } }
    }

    @Test
    fun aCoachTicksAndUnticksCompetences() {
        logIn()
        // teaching() opens a new screen on each call, which lets the test compare the state after
        // reopening.
        fun teaching() = open(2001, "léo", "martin").page<StudentTeachingFragment>(R.id.s0)
        fun box(list: RecyclerView, label: String) = rows(list).first { it.findViewById<TextView>(R.id.lp)?.text == label }.findViewById<CheckBox>(R.id.c2)
        val list = teaching()
        // ticked reads the adapter's currentList rather than the checkbox, so it shows the state
        // the adapter holds once the click has been handled.
        fun ticked(label: String) = (list.adapter as StudentTeachingAdapter).currentList
            .filterIsInstance<StudentTeachingAdapter.Cell.StudentTeachingItem>().first { it.label == label }.selected
        // performClick toggles the checkbox as a touch would.
        box(list, "Servir à la cuillère").performClick()
        await { true.takeIf { ticked("Servir à la cuillère") } } // the stand-in's answer: an error puts the box back
        // All of Blanc's competences ticked: the next level is offered.
        assertEquals(list.context.getString(R.string.J), await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.t0) }.text.toString())
        box(list, "Renvoyer la balle").performClick()
        // Unticking is awaited the same way, until the adapter's item reads unselected.
        await { true.takeIf { !ticked("Renvoyer la balle") } }
        val reopened = teaching() // both kept
        // The checkbox state is read on the reopened list, not on the first one.
        assertEquals(listOf(true, false), listOf("Servir à la cuillère", "Renvoyer la balle").map { box(reopened, it).isChecked })
    }

    @Test
    fun aPupilsPlateauxAndRecordShow() {
        logIn()
        // Sets age 15 on pupil 2002's stored identity before the screen loads it. The value is not
        // put back.
        api.data.getAsJsonObject("store").getAsJsonObject("fft/v1/identite/get/2002").getAsJsonObject("personne").addProperty("ageSportif", 15)
        val screen = open(2002, "emma", "petit")
        // Waits for all three tabs; index 1 is then the plateaux and index 2 the record.
        val tabs = await { screen.findViewById<TabLayout>(R.id.student_details_tab_layout).takeIf { it.tabCount == 3 } }
        tabs.getTabAt(1)!!.select()
        val plateaux = screen.page<StudentPlateauFragment>(R.id.s0)
        // Exactly one plateau row is expected.
        assertEquals(listOf("TC Exemple"), rows(plateaux).map { it.findViewById<TextView>(R.id.G).text.toString() })
        tabs.getTabAt(2)!!.select()
        val record = screen.page<StudentPalmaresFragment>(R.id.palmaresList)
        // Two singles lines: no second opponent is shown.
        assertEquals(listOf("H. Bernard", "L. Roux"), rows(record).map { it.findViewById<TextView>(R.id.a).text.toString() }.sorted())
        assertEquals(listOf(View.GONE, View.GONE), rows(record).map { it.findViewById<View>(R.id.b).visibility })
        // "Match libre", as on a device: a start that no screen answers throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        touch(screen.findViewById<View>(R.id.student_details_competition_create_friendly))
        val matchFree = shadowOf(screen).nextStartedActivity
        // resolveActivity checks that the package manager resolves the intent to
        // MatchFreeActivity, not just that the component is set.
        assertEquals(MatchFreeActivity::class.java.name, screen.packageManager.resolveActivity(matchFree, 0)!!.activityInfo.name)
        // The pupil, 15, is shown Jeune and Adulte: picking Adulte asks the adults' conditions.
        val categories = Robolectric.buildActivity(MatchFreeActivity::class.java, matchFree).setup().get().findViewById<HintSpinner>(R.id.wr)
        // Waits until the inner spinner has its HintSpinnerAdapter, then selects the position of
        // "Adulte" in its items.
        categories.setSelection(await { categories.findViewById<Spinner>(R.id.spinner_hint_spinner_adapter).adapter as HintSpinnerAdapter? }.items.indexOf("Adulte"))
        // The conditions request must carry codeCategorieTournoi set to "LA".
        assertEquals("LA", await { api.received.firstOrNull { "match/conditions" in it.path!! } }.requestUrl!!.queryParameter("codeCategorieTournoi"))
    }

    @Test
    fun aRecordWithNoNextSeasonShowsTheEmptyState() {
        logIn()
        val screen = open(2002, "emma", "petit")
        await { screen.findViewById<TabLayout>(R.id.student_details_tab_layout).takeIf { it.tabCount == 3 } }.getTabAt(2)!!.select()
        // Waiting for the record list ensures the view model's details are loaded before they are
        // replaced.
        screen.page<StudentPalmaresFragment>(R.id.palmaresList)
        // Replacing details with a copy whose nextYearPalmares is null makes the screen show the
        // record with no next season.
        val details = ViewModelProvider(screen)[StudentDetailsViewModel::class.java].details
        details.value = details.value!!.copy(nextYearPalmares = null) // the season shown first
        val record = screen.supportFragmentManager.fragments.first { it is StudentPalmaresFragment }.requireView()
        // The empty-state view must be visible.
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.noPalmares).visibility)
    }
}
