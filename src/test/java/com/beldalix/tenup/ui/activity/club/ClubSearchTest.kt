/*
 * Drives the club search under Robolectric. MainActivity asks for ClubFilterActivity for a result,
 * either from the home's "see more" card or from its start intent. The test builds that activity
 * from the recorded intent, taps practices, the teacher filter or a search type, picks the town
 * suggested for "Lyo" and applies. It then hands the result back to MainActivity and reads the
 * club names its ClubAdapter holds. The companion starts one ApiStandIn for the whole class, so
 * every test shares its data, and tests that change that data put it back in finally.
 */
package com.beldalix.tenup.ui.activity.club

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubAdapter
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.coreui.manager.ThemeManager
import com.beldalix.tenup.await
import com.beldalix.tenup.touch
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Club search from the logged-out home's "see more" card: a city and the teacher filter narrow the clubs. */
@RunWith(AppTestRunner::class)
class ClubSearchTest {

    companion object {
        /**
         * Shared by all tests of the class: its data JSON is read by the app and changed by some
         * tests, so each change must be undone.
         */
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // Set in @BeforeClass, so the URL that api.start() returns is in place before the
            // class builds its first activity.
            System.setProperty("tenup.api.url", api.start())
        }

        /** Binds row [position] of a list outside any layout, as the list would show it. */
        fun RecyclerView.row(position: Int): View {
            // The holder is created against a throwaway FrameLayout and with the item's own view
            // type, so lists with several row layouts get the right one. The row is never
            // attached, so a click runs its bound listeners without any layout or scrolling.
            val holder = adapter!!.createViewHolder(FrameLayout(context), adapter!!.getItemViewType(position))
            // bindViewHolder is typed by the adapter's holder class; the unchecked cast lets this
            // one extension bind rows of any adapter.
            @Suppress("UNCHECKED_CAST") (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            return holder.itemView
        }
    }

    @Test
    fun aCityAndTheTeacherFilterNarrowTheClubsFound() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = seeMoreClubs(main)
        // The "see more" card must ask for the filter screen, not another activity.
        assertEquals(ClubFilterActivity::class.java.name, request.intent.component!!.className)

        val filter = Robolectric.buildActivity(ClubFilterActivity::class.java, request.intent).setup().get()
        // The practices list is filled once the filters have loaded; until then its adapter has no
        // items.
        val practices = await { filter.findViewById<RecyclerView>(R.id.clubFilterPractices).takeIf { it.adapter!!.itemCount > 0 } }
        val cells = (practices.adapter as ImageTextVerticalAdapter).items
        // Cells are found by id, not position, so the order the practices arrive in does not
        // matter; an id absent from the list would give index -1.
        listOf("TENNIS", "PICKLE").forEach { p -> practices.row(cells.indexOfFirst { it.id == p }).performClick() }
        filter.findViewById<View>(R.id.clubFilterTeacher).performClick()
        // With the practices and the teacher filter set, only one of the Lyon clubs is left. The
        // logged-in test below finds two without these filters.
        assertEquals(listOf("TC Exemple"), searchLyon(main, request, filter))
    }

    @Test
    fun loggedInTheClubFiltersDestinationSearchesACity() {
        logIn()
        // With these arguments MainActivity asks for the filter itself, so no card is tapped and
        // the next line only waits for that request.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 2, true)).setup().get()
        val request = await { shadowOf(main).nextStartedActivityForResult }
        val filter = Robolectric.buildActivity(ClubFilterActivity::class.java, request.intent).setup().get()
        assertEquals(listOf("TC Exemple", "TC Villeurbanne"), searchLyon(main, request, filter))
    }

    @Test
    fun aSeasonWithoutPickleballStillOffersTheOtherPractices() {
        // The store maps request paths to the JSON they answer; this takes the PICKLE entry of the
        // practice-type list.
        val pickle = api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/ref/typePratique/liste").map { it.asJsonObject }.first { it["code"].asString == "PICKLE" }
        // Marking it not valid is undone in finally, since later tests share the same store.
        pickle.addProperty("valide", false)
        try {
            val filter = Robolectric.buildActivity(ClubFilterActivity::class.java, ClubFilterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
            val practices = await { filter.findViewById<RecyclerView>(R.id.clubFilterPractices).takeIf { it.adapter!!.itemCount > 0 } }
            // The remaining three practices keep their order.
            assertEquals(listOf("TENNIS", "PADEL", "BEACH"), (practices.adapter as ImageTextVerticalAdapter).items.map { it.id })
        } finally {
            pickle.addProperty("valide", true)
        }
    }

    @Test
    fun filtersLoadedWithNoProfileLeaveTheStoredPracticeAsItWas() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Preference", Context.MODE_PRIVATE)
        // commit writes before it returns, so the activity built next already reads "padel".
        preferences.edit().putString(ThemeManager.practiceKey, "padel").commit() // kept from a padel player's last session
        val filter = Robolectric.buildActivity(ClubFilterActivity::class.java, ClubFilterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        await { filter.findViewById<RecyclerView>(R.id.clubFilterPractices).takeIf { it.adapter!!.itemCount > 0 } } // logged out: loaded without a profile
        // Loading filters without a profile must not overwrite the stored practice.
        assertEquals("padel", preferences.getString(ThemeManager.practiceKey, null))
    }

    @Test
    fun anOfferSearchReopensWithoutTheCourtCriteria() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = seeMoreClubs(main)
        val first = openFilter(request.intent)
        val practices = first.findViewById<RecyclerView>(R.id.clubFilterPractices)
        listOf("TENNIS", "PICKLE").forEach { p -> practices.row((practices.adapter as ImageTextVerticalAdapter).items.indexOfFirst { it.id == p }).performClick() }
        val types = first.findViewById<RecyclerView>(R.id.clubFilterSearchTypes)
        // Choosing the offer search type should hide the court criteria at once.
        types.row((types.adapter as ImageTextVerticalAdapter).items.indexOfFirst { it.id == "searchTypeOffer" }).performClick()
        assertEquals(View.GONE, first.findViewById<View>(R.id.clubFilterTennisGroup).visibility)
        touch(first.findViewById(R.id.clubFilterApply))
        // The result is awaited so the choice is stored before the screen is opened again with the
        // same intent.
        await { shadowOf(first).resultIntent }

        val again = openFilter(request.intent)
        // Only the offer type is selected on reopening.
        assertEquals(listOf("searchTypeOffer"), (again.findViewById<RecyclerView>(R.id.clubFilterSearchTypes).adapter as ImageTextVerticalAdapter).items.filter { it.selected }.map { it.id })
        assertEquals(View.GONE, again.findViewById<View>(R.id.clubFilterTennisGroup).visibility)
    }

    /** Taps "see more" under the clubs of [main]'s logged-out home, and gives the filter it then asks for. */
    private fun seeMoreClubs(main: MainActivity): ShadowActivity.IntentForResult {
        // More than two items: the clubs plus the "see more" card, which is the last item.
        val home = await { main.findViewById<RecyclerView>(R.id.recyclerClubs)?.takeIf { it.adapter!!.itemCount > 2 } }
        val last = home.adapter!!.itemCount - 1
        // findViewHolderForAdapterPosition gives null for items not laid out, so the last one is
        // brought into view first.
        home.scrollToPosition(last) // as the user's swipe would
        touch(await { home.findViewHolderForAdapterPosition(last)?.itemView?.findViewById<View>(R.id.cardSeeMore) })
        return await { shadowOf(main).nextStartedActivityForResult }
    }

    /** Opens the club filter as its callers do and waits until it has shown the filters it loaded. */
    private fun openFilter(intent: android.content.Intent): ClubFilterActivity {
        val filter = Robolectric.buildActivity(ClubFilterActivity::class.java, intent).setup().get()
        // Both conditions are needed: the courts list filled and the progress view hidden, so that
        // no later load redraws the screen.
        await { filter.takeIf { it.findViewById<RecyclerView>(R.id.clubFilterTerrains).adapter!!.itemCount > 0 && it.findViewById<View>(R.id.clubFilterProgress).visibility == View.GONE } }
        return filter
    }

    /** Picks the town offered for "Lyo" in [filter], applies it, and gives the names of the clubs [main] then lists. */
    private fun searchLyon(main: MainActivity, request: ShadowActivity.IntentForResult, filter: ClubFilterActivity): List<String> {
        val city = filter.findViewById<AutoCompleteTextView>(R.id.clubFilterCity)
        // typed once the screen has loaded its filters, as a user sees them: loading them fills the city field (with the saved
        // city, or "????"), over what was typed before
        await { filter.findViewById<RecyclerView>(R.id.clubFilterTerrains).adapter!!.itemCount.takeIf { it > 0 } }
        // Focused as it would be when the user taps the field to type.
        city.requestFocus()
        city.setText("Lyo")
        await { city.adapter?.takeIf { it.count > 0 } }
        // Picks the first suggestion by calling the listener directly, with no parent AdapterView.
        city.onItemClickListener.onItemClick(null, city, 0, 0)
        touch(filter.findViewById(R.id.clubFilterApply))
        val result = await { shadowOf(filter).resultIntent }

        // Delivered to MainActivity as the answer to its own request, with RESULT_OK.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        // Waits for a non-empty club list, since the search answers asynchronously.
        return await { (main.findViewById<RecyclerView>(R.id.rv_clubs)?.adapter as? ClubAdapter)?.clubs?.takeIf { it.isNotEmpty() } }.map { it.clubName }
    }
}
