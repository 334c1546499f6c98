/*
 * Checks that the opponent can validate a score that the organizer entered. It sets M-2001 to
 * SCORE_PENDING with a 6-3 6-4 win recorded for team 1 in the shared challenges data, and logs in
 * as the opponent. It opens the pending-match screen and waits for the button labelled with the
 * validate string. It checks the one-winner title and team 1's texts, then taps validate. After
 * the screen finishes, the status in the data must be SCORE_SET.
 */
package com.beldalix.tenup.ui.activity.match.pending

import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class ChallengeScoreValidationTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun theOpponentValidatesTheScoreEntered() {
        // M-2001: the organizer (1001) entered his 6-3 6-4 win, which awaits Jean Dupont's (1002) validation.
        val match = api.data.getAsJsonArray("challenges").first { it.asJsonObject["idMatch"].asString == "M-2001" }.asJsonObject
        match.addProperty("status", "SCORE_PENDING")
        // With win set to true, team 1 is the winner, and the title and the team 1 checks below
        // rely on that.
        match.add("score", JsonParser.parseString("""{"sets":[{"team1":6,"team2":3},{"team1":6,"team2":4}],"win":true,"abandon":false}"""))
        logIn("code-1002")
        // As his notification (or his list of matches) opens it: the score with "validate".
        val screen = Robolectric.buildActivity(ChallengeMatchPendingActivity::class.java,
            ChallengeMatchPendingActivity.createIntent(RuntimeEnvironment.getApplication(), "M-2001")).setup().get()
        val validate = screen.getString(R.string.match_libre_score_validate)
        val next = await { screen.findViewById<TextView>(R.id.nextButton).takeIf { it.isShown && it.isEnabled && it.text.toString() == validate } }
        // Paul, who entered his win, is shown and drawn as the winner
        assertEquals(screen.getString(R.string.validate_score_leisure_one_winner, "Paul"), screen.findViewById<TextView>(R.id.titleText).text.toString())
        // Team 1's texts must show the organizer in initial-and-surname form and no entry for the
        // opponent.
        assertTrue(texts(screen.findViewById(R.id.challengeTeam1)).let { t -> t.any { "P. Martin" in it } && t.none { "Dupont" in it } })
        touch(next)
        await { screen.takeIf { it.isFinishing } }
        // The same JsonObject is read again, so the status must have been changed in place by the
        // request the tap sent.
        assertEquals("SCORE_SET", match["status"].asString)
    }
}
