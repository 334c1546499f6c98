package com.beldalix.tenup.ui.activity.match.create

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivity
import com.beldalix.tenup.ui.activity.match.userchallenges.UserChallengesActivity
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment
import com.beldalix.tenup.ui.view.CommonImageButton
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class ChallengeCreateMatchTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** The match set on [day] at 18:00 and submitted. */
        fun submitOn(create: ChallengeCreateMatchActivity, day: Calendar) {
            // Tapping the date field opens the date dialog, which the next line waits for.
            touch(create.findViewById<View>(R.id.challengeCreateMatchDateEditText))
            (await { ShadowDialog.getLatestDialog() as? DatePickerDialog }).apply { updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            touch(create.findViewById<View>(R.id.challengeCreateMatchTimeEditText))
            (await { ShadowDialog.getLatestDialog() as? TimePickerDialog }).apply { updateTime(18, 0) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Submit is tapped only once the form has enabled it after the date and time are set.
            touch(await { create.findViewById<View>(R.id.challengeCreateMatchFormSubmit).takeIf { it.isEnabled } })
        }
    }

    /** The match form, as the agenda's "start a match" opens it, with the opponent found by name in team 2's search ("All" tab). */
    private fun createWithOpponent(firstName: String, lastName: String): ChallengeCreateMatchActivity {
        val create = Robolectric.buildActivity(ChallengeCreateMatchActivity::class.java,
            ChallengeCreateMatchActivity.createIntent(RuntimeEnvironment.getApplication(), from = ChallengeCreateMatchActivityContract.From.CreateMatch)).setup().get()
        await { create.findViewById<TextView>(R.id.challengeCreateMatchSingle).text.takeIf { it.isNotEmpty() } } // formats loaded
        // Opens the opponent search for the first player of team 2.
        touch(create.findViewById<View>(R.id.challengeTeam2).findViewById<View>(R.id.matchTeamPlayer1))
        // Kept for its request code, which is passed back at the end so the form accepts the
        // result.
        val pick = shadowOf(create).nextStartedActivityForResult
        val finder = Robolectric.buildActivity(FindChallengerActivity::class.java, pick.intent).setup().get()
        // Switches pages without animation so the search form is shown at once.
        finder.findViewById<ViewPager>(R.id.ns).setCurrentItem(1, false)
        val form = await { finder.supportFragmentManager.fragments.filterIsInstance<PlayerSearchFragment>().firstOrNull()?.view }
        form.findViewById<EditText>(R.id.playerFirstNameInput).setText(firstName)
        form.findViewById<EditText>(R.id.playerNameInput).setText(lastName)
        touch(form.findViewById<View>(R.id.validate))
        val search = await { shadowOf(finder).nextStartedActivityForResult }
        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, search.intent).setup().get()
        val list = results.findViewById<RecyclerView>(R.id.playerSearchResultList)
        await { list.adapter?.itemCount?.takeIf { it > 0 } } // the results come once the user is loaded
        // Matches a laid-out row whose texts contain the last name, ignoring case, so "Dubois"
        // also matches "DUBOIS Jeanne".
        touch(await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { lastName.lowercase() in it.lowercase() } } }
            .findViewById<View>(R.id.Rh))
        await { results.takeIf { it.isFinishing } }
        // Delivers the results screen's result to the finder, which then finishes with its own.
        shadowOf(finder).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(results).resultIntent)
        await { finder.takeIf { it.isFinishing } }
        // Passes the finder's result to the form under the request code it was started with.
        shadowOf(create).callOnActivityResult(pick.requestCode, shadowOf(finder).resultCode, shadowOf(finder).resultIntent)
        return create
    }

    @Test
    fun aMatchWithAnOpponentFoundByNameIsInvitedAndListed() {
        logIn()
        val create = createWithOpponent("Jeanne", "Dubois")
        // Tomorrow at 18:00: a match to come is an invitation.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        submitOn(create, day)
        await { create.takeIf { it.isFinishing } }
        val match = api.data.getAsJsonArray("challenges").last().asJsonObject
        assertEquals("INVITATION_PENDING", match["status"].asString)
        // Checks that participant 1004 appears anywhere in the serialized participants.
        assertTrue("1004" in match["participants"].toString())

        // My matches list it beside the one already played (M-2001).
        val mine = Robolectric.buildActivity(UserChallengesActivity::class.java, UserChallengesActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Two items: the match just created and the one already played.
        await { mine.findViewById<RecyclerView>(R.id.vk).adapter?.takeIf { it.itemCount == 2 } }
    }

    @Test
    fun aPadelOrBeachMatchIsChosenByItsCard() {
        logIn()
        val create = Robolectric.buildActivity(ChallengeCreateMatchActivity::class.java,
            ChallengeCreateMatchActivity.createIntent(RuntimeEnvironment.getApplication(), from = ChallengeCreateMatchActivityContract.From.CreateMatch)).setup().get()
        await { create.findViewById<TextView>(R.id.challengeCreateMatchSingle).text.takeIf { it.isNotEmpty() } } // formats loaded
        val cards = listOf(R.id.tennisCard, R.id.padelCard, R.id.beachCard).map { create.findViewById<CommonImageButton>(it) }
        touch(cards[1])
        // Selecting one card deselects the others; the order is tennis, padel, beach.
        assertEquals(listOf(false, true, false), cards.map { it.isSelected })
        touch(cards[2])
        assertEquals(listOf(false, false, true), cards.map { it.isSelected })
    }

    @Test
    fun aSinglesMatchWithAPlayerOfTheOtherCivilityIsRefused() {
        logIn() // Camille Martin (MME) against Jean Dupont (M)
        val create = createWithOpponent("Jean", "Dupont")
        // Waits for the dialog that explains the refusal.
        val info = await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.challengeInfoMessage) }
        assertEquals(create.getString(R.string.fft_challenge_invitation_cancel_message), info.text.toString())
        // The opponent was refused, so the form cannot be submitted.
        assertFalse(create.findViewById<View>(R.id.challengeCreateMatchFormSubmit).isEnabled)
    }
}
