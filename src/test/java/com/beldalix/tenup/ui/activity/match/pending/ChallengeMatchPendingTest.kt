/*
 * Checks that an invited player can accept a match from the pending-match screen. It adds
 * challenge M-3001 to ApiStandIn's challenges, set for now plus one day and truncated to whole
 * seconds, with the organizer ACCEPTED and the opponent PENDING. It then logs in as the invitee
 * and opens the screen. It waits for the button labelled with the accept string, taps it and waits
 * for the screen to finish. Finally it reads the opponent's status back from the same JSON data.
 */
package com.beldalix.tenup.ui.activity.match.pending

import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.google.gson.JsonParser
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class ChallengeMatchPendingTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun theInvitedOpponentAcceptsTheMatch() {
        // Camille Martin (1001) has invited Jean Dupont (1002) to a match tomorrow.
        api.data.getAsJsonArray("challenges").add(JsonParser.parseString("""{"idMatch":"M-3001","status":"INVITATION_PENDING","formatCode":"BEST_OF_3",
            "practice":"TENNIS","dateTime":"${Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)}","location":"Parc des sports","participants":{
            "team1":{"organizer":{"idCrm":"1001","firstName":"Camille","lastName":"Martin","status":"ACCEPTED"}},
            "team2":{"simpleOpponent":{"idCrm":"1002","firstName":"Jean","lastName":"Dupont","status":"PENDING"}}}}"""))
        // Login comes after the data change, so the screen's first fetch of M-3001 already
        // contains the invitation.
        logIn("code-1002")
        // As his list of matches opens it.
        val screen = Robolectric.buildActivity(ChallengeMatchPendingActivity::class.java,
            ChallengeMatchPendingActivity.createIntent(RuntimeEnvironment.getApplication(), "M-3001")).setup().get()
        // The button is there before the match comes, with no word; the invitee's "accept" comes with it.
        touch(await { screen.findViewById<TextView>(R.id.nextButton).takeIf { it.isShown && it.isEnabled && it.text.toString() == screen.getString(R.string.participant_edition_button_accept) } })
        // Waiting for the screen to finish ensures the accept request has completed before the
        // data is read.
        await { screen.takeIf { it.isFinishing } }
        val match = api.data.getAsJsonArray("challenges").first { it.asJsonObject["idMatch"].asString == "M-3001" }.asJsonObject
        // The opponent entry under team2's simpleOpponent must now read ACCEPTED.
        assertEquals("ACCEPTED", match.getAsJsonObject("participants").getAsJsonObject("team2").getAsJsonObject("simpleOpponent")["status"].asString)
    }
}
