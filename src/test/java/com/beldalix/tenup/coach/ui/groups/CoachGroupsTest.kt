/*
 * Walks a coach through the group screens under Robolectric, with the app's API calls answered by
 * an ApiStandIn server. Each test logs in first and then builds each activity itself. When the app
 * starts a screen, the test takes the started intent from the shadow of the starting activity and
 * builds the next activity from it. Lists are read by polling with await until the wanted row is
 * bound. The third test adds a group to the shared api data and removes it after its check.
 */
package com.beldalix.tenup.coach.ui.groups

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.coach.ui.groups.students.adapter.CoachStudentsAdapter
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsActivity
import com.beldalix.tenup.coach.ui.students.CoachGroupStudentsFragment
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.account.AccountFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A coach opens "my groups" from the account menu, picks a group and then one of its pupils. */
@RunWith(AppTestRunner::class)
class CoachGroupsTest {

    companion object {
        /**
         * One server is shared by every test of the class, so any change a test makes to api.data
         * is seen by the tests that run after it.
         */
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // JUnit 4 runs @BeforeClass only on a static method, hence @JvmStatic. The address
            // from api.start() is stored before any test builds an activity.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aCoachSeesHisGroupAndOpensAPupil() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        // await returns the first non-null value its block yields, so the result can be used
        // without a null check.
        val account = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? AccountFragment)?.view }
        // takeIf holds off the touch until a click listener is set on the handle, because a touch
        // made before that would do nothing.
        touch(await { account.findViewById<View>(R.id.handleMyGroup).takeIf { it.hasOnClickListeners() } })
        // generateSequence pulls intents from the queue of started activities until it returns
        // null, and last keeps the most recent one. Earlier starts are skipped; if nothing was
        // started, last throws.
        val groups = Robolectric.buildActivity(CoachMyGroupsActivity::class.java, generateSequence { shadowOf(main).nextStartedActivity }.last()).setup().get()
        await {
            val list = groups.findViewById<RecyclerView>(R.id.d)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.text_item)?.text == "Mini-tennis mercredi" }
        }.let(::touch)
        // The fragment is polled until it is attached and its adapter has items, so the assertion
        // below does not read an empty list.
        val students = await { groups.supportFragmentManager.fragments.filterIsInstance<CoachGroupStudentsFragment>().firstOrNull()?.takeIf { it.adapter.itemCount > 0 } }
        // Each item is cast to CoachStudent, so a cell of any other kind fails the test with a
        // ClassCastException.
        assertEquals(listOf("Léo Martin"), students.adapter.items.map { (it as CoachStudentsAdapter.Cell.CoachStudent).run { "$firstName $name" } })
        val list = students.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        touch(await { list.getChildAt(0) }.findViewById<View>(R.id.player_item_view))
        // The pupil's page is started from the groups activity, so the intent is read from that
        // activity's shadow.
        val details = await { shadowOf(groups).nextStartedActivity }
        assertEquals(StudentDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(2001, StudentDetailsActivity.getArgs(details)!!.personId)
        assertEquals("Léo Martin", StudentDetailsActivity.getArgs(details)!!.run { "$firstName $name" })
    }

    @Test
    fun theNextSeasonHasNoGroupYet() {
        logIn()
        // Opens the groups screen straight from createIntent, without going through the account
        // menu.
        val groups = Robolectric.buildActivity(CoachMyGroupsActivity::class.java,
            CoachMyGroupsActivity.createIntent(RuntimeEnvironment.getApplication(), "1001", "57920001", 2027)).setup().get()
        fun shown(text: String) = await {
            // Laying the list out at 1080 by 1920 on each try lets its rows be bound and counted
            // in childCount.
            val list = groups.findViewById<RecyclerView>(R.id.d).apply { layout(0, 0, 1080, 1920) }
            list.takeIf { (0 until it.childCount).any { i -> it.getChildAt(i).findViewById<TextView>(R.id.text_item)?.text == text } }
        }
        // The spinner is found in the row at index 1.
        val year = shown("Mini-tennis mercredi").getChildAt(1).findViewById<Spinner>(R.id.adapterSpinner) // club, then season
        // The listener is called directly with position and id 1 and a null view.
        year.onItemSelectedListener!!.onItemSelected(year, null, 1, 1) // 2028
        shown(groups.getString(R.string.coach_no_group))
    }

    @Test
    fun withNoClubGivenOnlyTheShownClubsGroupsAreListed() {
        logIn()
        // Only the club code differs from the listed group; the teacher and the year are the same.
        val padel = JsonParser.parseString("""{"id": 402, "libelle": "Padel jeudi", "codeClub": "57920002", "annee": 2027, "enseignants": ["1001"], "eleves": []}""")
        // Adding to api.data changes what the server answers, because the test holds the same
        // JsonArray the server serves from.
        api.data.getAsJsonArray("groupesEnseignement").add(padel) // a second club's group
        val groups = Robolectric.buildActivity(CoachMyGroupsActivity::class.java,
            CoachMyGroupsActivity.createIntent(RuntimeEnvironment.getApplication(), "1001", null, 2027)).setup().get()
        // ifEmpty turns a list with no rows into null, so await keeps polling until rows are
        // bound.
        val labels = await {
            val list = groups.findViewById<RecyclerView>(R.id.d).apply { layout(0, 0, 1080, 1920) }
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.text_item)?.text?.toString() }.ifEmpty { null }
        }
        assertEquals(listOf("Mini-tennis mercredi"), labels) // the club spinner shows the first club, TC Exemple
        api.data.getAsJsonArray("groupesEnseignement").remove(padel)
    }
}
