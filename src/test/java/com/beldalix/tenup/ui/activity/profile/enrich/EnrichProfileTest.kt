/*
 * Walks the profile enrichment wizard as a logged-in user against the ApiStandIn server. Each step
 * is a fragment in R.id.fragmentContainer. step() waits until the fragment there has the expected
 * type and a view. card() then waits until a card of that step has its click listener bound.
 * Touching the header title skips the current step. After the choices, the tests read back what
 * the server stored under practice/v1/profiles/ for the user. They check that each pick was saved
 * with its code. The main looper is advanced by hand where a card turning over delays what
 * follows.
 */
package com.beldalix.tenup.ui.activity.profile.enrich

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.rows
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.fragment.profile.backhand.ChooseBackhandFragment
import com.beldalix.tenup.ui.fragment.profile.favoriteshot.ChooseFavoriteShotFragment
import com.beldalix.tenup.ui.fragment.profile.favoritesurface.ChooseFavoriteSurfaceFragment
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragment
import com.beldalix.tenup.ui.fragment.profile.laterality.ChooseLateralityFragment
import com.beldalix.tenup.ui.fragment.profile.mainpractice.ChooseMainPracticeFragment
import com.beldalix.tenup.ui.fragment.profile.periodicity.ChoosePeriodicityFragment
import com.beldalix.tenup.ui.fragment.profile.secondarypractices.ChooseSecondaryPracticesFragment
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragment
import com.beldalix.tenup.ui.activity.profile.address.ProfileAddressActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Enriching the player profile, as the account screen opens it. */
@RunWith(AppTestRunner::class)
class EnrichProfileTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * visible() attaches the activity's window, so the touched views are laid out and shown.
     */
    private fun open() = Robolectric.buildActivity(EnrichProfileActivity::class.java,
        EnrichProfileActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get()

    /** The step shown, once it is of [type] and its view is made. */
    private fun EnrichProfileActivity.step(type: Class<out Fragment>): View =
        await { supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.takeIf { type.isInstance(it) }?.view }

    /** A card of the step, once the step's choices are loaded (its click is bound then). */
    private fun EnrichProfileActivity.card(type: Class<out Fragment>, id: Int): View = await { step(type).findViewById<View>(id).takeIf { it.hasOnClickListeners() } }

    @Test
    fun pickleChosenAsMainPracticeOffersItsShotsAndGameTypes() {
        // Logs in as the user whose stored profile is 1005, as the last check reads.
        logIn("code-1005")
        val screen = open()
        // Waits until the main practice step's choices are loaded before choosing pickle.
        touch(screen.card(ChooseMainPracticeFragment::class.java, R.id.pickleCard))
        // The level inside the pickle card, shown once the card has turned.
        touch(await { screen.findViewById<View>(R.id.pickleCardContainer).findViewById<View>(R.id.intermediateLayout) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the choice is sent once the card has turned back
        // Waits for the laterality step before skipping, so the header touch does not skip the
        // main practice step instead.
        screen.step(ChooseLateralityFragment::class.java)
        touch(screen.findViewById<View>(R.id.headerTitle)) // laterality skipped
        val shots = screen.step(ChooseFavoriteShotFragment::class.java).findViewById<RecyclerView>(R.id.rv_shots)
        // Touches the R.id.b1 view of the one shot row whose only text is "Amorti". The await
        // retries until the rows are bound.
        touch(await { (0 until shots.childCount).map { shots.getChildAt(it) }.firstOrNull { texts(it) == listOf("Amorti") } }.findViewById<View>(R.id.b1))
        val gameTypes = screen.step(ChooseFavoriteGameTypeFragment::class.java).findViewById<RecyclerView>(R.id.recycler_view_game_types)
        // The game types offered are exactly Simple then Double, in that order, with no other text
        // in their rows.
        assertEquals(listOf("Simple", "Double"), await { rows(gameTypes).flatMap { texts(it) }.takeIf { it.isNotEmpty() } })
        // Waits until the server's store holds DINK as pickle's favourite shot, the code saved for
        // the row labelled "Amorti".
        await { api.data.getAsJsonObject("store").getAsJsonObject("practice/v1/profiles/1005").getAsJsonObject("practices").getAsJsonObject("PICKLE")["favoriteShot"]?.asString?.takeIf { it == "DINK" } }
    }

    @Test
    fun eachTennisStepChosenIsSavedAndLeadsToTheNext() {
        // Logs in with the default user, whose profile the test reads as 1001.
        logIn()
        val screen = open()
        // The same header view skips each step in turn.
        val skip = screen.findViewById<View>(R.id.headerTitle)
        screen.step(ChooseMainPracticeFragment::class.java)
        touch(skip)
        // Taken before the next assertion, so the laterality choices are loaded when the stored
        // choice is checked.
        val leftHanded = screen.card(ChooseLateralityFragment::class.java, R.id.cv_2h)
        assertEquals(View.VISIBLE, screen.step(ChooseLateralityFragment::class.java).findViewById<View>(R.id.iv_1).visibility) // the stored one, right-handed
        touch(leftHanded)
        touch(screen.card(ChooseBackhandFragment::class.java, R.id.cv_one_hand))
        screen.step(ChooseFavoriteShotFragment::class.java)
        touch(skip)
        screen.step(ChooseFavoriteGameTypeFragment::class.java)
        touch(skip)
        screen.step(ChoosePeriodicityFragment::class.java)
        touch(skip)
        touch(screen.card(ChooseFavoriteSurfaceFragment::class.java, R.id.x1)) // hard courts
        val padel = screen.step(ChooseSecondaryPracticesFragment::class.java).findViewById<View>(R.id.secondaryPadelCard)
        // Waits for the padel card's label, since the secondary practices are loaded after the
        // step is shown.
        assertEquals("Padel", await { padel.findViewById<TextView>(R.id.practiceLabel)?.text?.toString() })
        val store = api.data.getAsJsonObject("store")
        fun tennis() = store.getAsJsonObject("practice/v1/profiles/1001").getAsJsonObject("practices").getAsJsonObject("TENNIS")
        // Compares the stored list as JSON text, so it must hold exactly the one surface DUR.
        await { tennis()["favoriteSurfaces"]?.toString()?.takeIf { it == "[\"DUR\"]" } }
        // Read only after the surface is saved, which comes after the backhand step.
        assertEquals("ONE_HANDED", tennis()["backhand"].asString)
        assertEquals("INTERMEDIAIRE", tennis()["proficiency"].asString) // its level kept as stored
        // Cast to ViewGroup so its first child, the part that turns, can be read.
        val beach = screen.card(ChooseSecondaryPracticesFragment::class.java, R.id.secondaryBeachCard) as ViewGroup
        touch(beach) // its card turns over to show the levels, facing the user
        // One second of the main looper lets the turn finish before its rotation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A rotationY of 0 means the card's face is turned to the user.
        assertEquals(0f, beach.getChildAt(0).rotationY)
        touch(skip) // secondary practices skipped: the partner-search step
        val search = screen.step(ChooseSearchFragment::class.java)
        touch(search.findViewById(R.id.profile_choose_partners_layout)) // visible to all: its address is confirmed on the address screen
        touch(search.findViewById(R.id.profile_choose_optional_button))
        // Confirming the search step starts the address screen, read here from the shadow.
        val address = await { shadowOf(screen).nextStartedActivity }
        assertEquals(ProfileAddressActivity::class.java.name, address.component!!.className)
    }
}
