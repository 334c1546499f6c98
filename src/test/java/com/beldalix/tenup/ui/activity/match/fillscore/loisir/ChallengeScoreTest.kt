package com.beldalix.tenup.ui.activity.match.fillscore.loisir

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchTest
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class ChallengeScoreTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * I won 6-3 6-4: the winner picked, each game count entered in its picker, submitted and the first validation confirmed.
     * The winner is picked before the screen is laid out: Robolectric's spinner tells its listener even of the position already
     * selected, which on the hint row would send this screen round in circles (a device stays silent).
     */
    private fun enterScore(opened: Intent) {
        val controller: ActivityController<FillScoreLoisirActivity> = Robolectric.buildActivity(FillScoreLoisirActivity::class.java, opened).create().start().resume()
        val screen = controller.get()
        val winner = screen.findViewById<HintSpinner>(R.id.spinner_set)
        await { winner.findViewById<android.widget.Spinner>(R.id.spinner_hint_spinner_adapter).adapter }
        winner.setSelection(0) // I won
        controller.visible()
        listOf(R.id.score1 to 6, R.id.score2 to 3, R.id.score3 to 6, R.id.score4 to 4).forEach { (cell, games) ->
            touch(screen.findViewById<View>(cell))
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            picker.findViewById<NumberPicker>(R.id.number_picker)!!.value = games
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(screen.findViewById<View>(R.id.submit_button))
        touch(await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm) })
        await { screen.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aLeisureMatchIsCreatedWithItsScore() {
        logIn()
        // The match form, as Jeanne Dubois's profile opens it, for yesterday at 18:00: a match played is submitted with its score.
        val create = Robolectric.buildActivity(ChallengeCreateMatchActivity::class.java, ChallengeCreateMatchActivity.createIntent(RuntimeEnvironment.getApplication(),
            playerOne = ChallengeCreateMatchActivityContract.Player("1004", null, "Jeanne", "Dubois", "40", null, eligibleMatchLibre = false),
            from = ChallengeCreateMatchActivityContract.From.CreateMatch)).setup().get()
        await { create.findViewById<TextView>(R.id.challengeCreateMatchSingle).text.takeIf { it.isNotEmpty() } } // formats loaded
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        ChallengeCreateMatchTest.submitOn(create, day)
        enterScore(await { shadowOf(create).nextStartedActivityForResult }.intent)
        val match = api.data.getAsJsonArray("challenges").last().asJsonObject
        assertEquals("SCORE_PENDING", match["status"].asString) // until the opponent validates it
        assertEquals("""[{"team1":6,"team2":3},{"team1":6,"team2":4}]""", match["sets"].toString())
    }

    @Test
    fun theScoreOfAnAcceptedMatchIsEntered() {
        logIn()
        // M-2001, two days ago: Jean Dupont accepted my invitation and the score is still to be entered.
        // As my list of matches opens it; "add the score" opens the score screen.
        val pending = Robolectric.buildActivity(ChallengeMatchPendingActivity::class.java,
            ChallengeMatchPendingActivity.createIntent(RuntimeEnvironment.getApplication(), "M-2001")).setup().get()
        val addScore = pending.getString(R.string.challenge_edition_button_add_score)
        touch(await { pending.findViewById<TextView>(R.id.nextButton).takeIf { it.isShown && it.isEnabled && it.text.toString() == addScore } })
        enterScore(shadowOf(pending).nextStartedActivityForResult.intent)
        val match = api.data.getAsJsonArray("challenges").first { it.asJsonObject["idMatch"].asString == "M-2001" }.asJsonObject
        assertEquals("SCORE_PENDING", match["status"].asString) // until the opponent validates it
        assertEquals("""[{"team1":6,"team2":3},{"team1":6,"team2":4}]""", match["score"].asJsonObject["sets"].toString())
        assertEquals(true, match["score"].asJsonObject["win"].asBoolean)
    }
}
