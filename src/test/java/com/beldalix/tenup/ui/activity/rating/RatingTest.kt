/*
 * Checks that a completed match creation asks for a rating once and then not again, by reading the
 * date the app stores in shared preferences. The companion starts the ApiStandIn once for the
 * class and puts its URL in a system property before any screen is built. Each matchCreated call
 * drives the creation screen to its end by handing it a successful result for request 3. The first
 * call must store a date, and the second must leave that same date in place.
 */
package com.beldalix.tenup.ui.activity.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.From
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(AppTestRunner::class)
class RatingTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // api.start() gives the URL stored here, and this runs once before every test of the
            // class.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** A match created: its score screen returns (request 3), the rating check runs, then the screen closes with its message. */
    private fun matchCreated(): Activity {
        val screen = Robolectric.buildActivity(ChallengeCreateMatchActivity::class.java,
            ChallengeCreateMatchActivity.createIntent(RuntimeEnvironment.getApplication(), from = From.CreateMatch)).setup().get()
        // onActivityResult is protected in Activity, so it is invoked by reflection, with request
        // code 3, RESULT_OK and no data intent.
        ReflectionHelpers.callInstanceMethod<Unit>(screen, "onActivityResult", ClassParameter.from(Int::class.java, 3),
            ClassParameter.from(Int::class.java, Activity.RESULT_OK), ClassParameter.from(Intent::class.java, null))
        // The block yields null while the screen is still running, so this returns only once the
        // screen is finishing.
        return await { screen.takeIf { it.isFinishing } }
    }

    @Test
    fun theRatingIsAskedOnceInFourMonths() {
        logIn()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Preference", Context.MODE_PRIVATE)
        // The -1 here is getLong's default, so this asserts that no rating date has been stored
        // before the first creation.
        assertEquals(-1L, prefs.getLong("REF_GENERAL_RATING_DATE", -1))
        val screen = matchCreated()
        assertEquals(screen.getString(R.string.challenge_step_two_successful_creation), ShadowToast.getTextOfLatestToast())
        // No Play Store here: the review can't be requested, its appearance is recorded, so it isn't asked again for 4 months.
        val asked = await { prefs.getLong("REF_GENERAL_RATING_DATE", -1).takeIf { it != -1L } }
        // The stored value is a millisecond timestamp, and it must have been written within the
        // last minute, during this test.
        assertTrue(System.currentTimeMillis() - asked < 60_000)
        matchCreated()
        // The second creation comes within the four months, so it must leave the first stored
        // value untouched.
        assertEquals(asked, prefs.getLong("REF_GENERAL_RATING_DATE", -1))
    }
}
