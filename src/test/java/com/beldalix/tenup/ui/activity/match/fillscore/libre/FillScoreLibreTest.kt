/*
 * Tests the free score screen reached from the pending-match screen. Each test flags challenge
 * M-2001 in the shared JSON data as includeRanking and opens ChallengeMatchPendingActivity for it.
 * It then taps the add-score button and builds FillScoreLibreActivity from the intent that screen
 * started for result. Next it picks a format and a winner, enters set scores through a dialog with
 * two NumberPickers, and submits. The first test expects a refusal and leaves its data change in
 * place. The second test saves M-2001 beforehand and restores it, and clears the logged requests,
 * in a finally block.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class FillScoreLibreTest {

    /**
     * One ApiStandIn serves every test in this class, so its data and its received requests carry
     * over from one test to the next.
     */
    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // The property is set once, before any activity is built, so every request the screens
            // send reaches api and is logged in api.received.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun anImpossibleSetIsRefused() {
        logIn()
        // M-2001, two days ago, as a homologated match (includeRanking) that Jean Dupont accepted and whose score is still to be entered.
        api.data.getAsJsonArray("challenges").first { it.asJsonObject["idMatch"].asString == "M-2001" }.asJsonObject.addProperty("includeRanking", true)
        // As my list of matches opens it; "add the score" opens the score screen.
        val pending = Robolectric.buildActivity(ChallengeMatchPendingActivity::class.java,
            ChallengeMatchPendingActivity.createIntent(RuntimeEnvironment.getApplication(), "M-2001")).setup().get()
        // Matching the label ensures the wait ends only when the button offers the add-score
        // action, not any other text it may show first.
        val addScore = pending.getString(R.string.challenge_edition_button_add_score)
        touch(await { pending.findViewById<TextView>(R.id.nextButton).takeIf { it.isShown && it.isEnabled && it.text.toString() == addScore } })
        val screen = Robolectric.buildActivity(FillScoreLibreActivity::class.java, shadowOf(pending).nextStartedActivityForResult.intent).setup().get()
        // Setting a selection before the adapter arrives would leave the spinner nothing to
        // select.
        await { screen.findViewById<HintSpinner>(R.id.winnerSpinner).findViewById<Spinner>(R.id.spinner_hint_spinner_adapter).adapter } // match loaded
        // The idle after the positive click runs the dialog's posted click handling, so the set's
        // score is applied before the next step reads or touches the screen.
        fun score(set: Int, mine: Int, theirs: Int) {
            touch(screen.findViewById<View>(set))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<NumberPicker>(R.id.firstScorePicker)!!.value = mine
            dialog.findViewById<NumberPicker>(R.id.secondScorePicker)!!.value = theirs
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        screen.findViewById<HintSpinner>(R.id.matchFormatSpinner).setSelection(0) // 3 sets
        screen.findViewById<HintSpinner>(R.id.winnerSpinner).setSelection(0)
        score(R.id.firstSetScore, 7, 2) // no set ends 7-2
        score(R.id.secondSetScore, 6, 3)
        // The button is checked as enabled first, so the refusal asserted below comes from
        // submitting, not from a disabled button.
        touch(screen.findViewById<View>(R.id.submitButton).apply { assertTrue(isEnabled) })
        // Skipping AlertDialogs keeps the score pickers, which ShadowDialog may still report, from
        // being taken for the error.
        val error = await { ShadowDialog.getLatestDialog()?.takeIf { it !is AlertDialog } }
        assertEquals(screen.getString(R.string.fill_score_libre_invalid_format_3of6), error.findViewById<TextView>(R.id.dialogMessage).text.toString())
        // The 7-2 set was still sent for checking, with 7 as team 1's games in set 1.
        assertTrue(api.received.any { "match/score" in it.path!! && "scoreSet1Equipe1=7" in it.path!! })
        // No match was posted, so nothing was saved.
        assertTrue(api.received.none { it.method == "POST" && "v1/matches" in it.path!! })
    }

    @Test
    fun aWinnerPickedAgainAfterClearingItKeepsTheScoreEntered() {
        logIn()
        // M-2001, two days ago, that Jean Dupont accepted and whose score is still to be entered, as a homologated match; left as it
        // was, and the requests sent forgotten, for the next test once this one is done.
        val challenges = api.data.getAsJsonArray("challenges")
        val at = challenges.indexOfFirst { it.asJsonObject["idMatch"].asString == "M-2001" }
        // deepCopy gives a snapshot that the includeRanking change and the submission cannot
        // alter, so the finally block can put M-2001 back as it was.
        val before = challenges[at].deepCopy()
        challenges[at].asJsonObject.addProperty("includeRanking", true)
        try {
            val pending = Robolectric.buildActivity(ChallengeMatchPendingActivity::class.java,
                ChallengeMatchPendingActivity.createIntent(RuntimeEnvironment.getApplication(), "M-2001")).setup().get()
            val addScore = pending.getString(R.string.challenge_edition_button_add_score)
            touch(await { pending.findViewById<TextView>(R.id.nextButton).takeIf { it.isShown && it.isEnabled && it.text.toString() == addScore } })
            val screen = Robolectric.buildActivity(FillScoreLibreActivity::class.java, shadowOf(pending).nextStartedActivityForResult.intent).setup().get()
            val winner = screen.findViewById<HintSpinner>(R.id.winnerSpinner)
            await { winner.findViewById<Spinner>(R.id.spinner_hint_spinner_adapter).adapter } // match loaded
            screen.findViewById<HintSpinner>(R.id.matchFormatSpinner).setSelection(0) // 3 sets
            winner.setSelection(0) // I won
            listOf(R.id.firstSetScore to (6 to 3), R.id.secondSetScore to (6 to 4)).forEach { (set, games) ->
                touch(screen.findViewById<View>(set))
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<NumberPicker>(R.id.firstScorePicker)!!.value = games.first
                dialog.findViewById<NumberPicker>(R.id.secondScorePicker)!!.value = games.second
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Index -1 selects the hint row, which clears the winner.
            winner.setSelection(-1) // the winner cleared (its hint row), then picked again
            winner.setSelection(0)
            touch(screen.findViewById<View>(R.id.submitButton).apply { assertTrue(isEnabled) })
            val match = challenges[at].asJsonObject
            // The safe calls give null until the sets are written, so await keeps polling. The
            // expected JSON shows both sets kept through the winner's reset: 6-3 and 6-4, team 1
            // first.
            assertEquals("""[{"team1":6,"team2":3},{"team1":6,"team2":4}]""", await { match["score"]?.asJsonObject?.get("sets")?.toString() })
        } finally {
            challenges[at] = before
            // Clearing the log stops this test's requests from satisfying a later test's checks on
            // api.received.
            api.received.clear()
        }
    }
}
