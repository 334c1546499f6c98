package com.beldalix.tenup.ui.activity.match.fillscore.libre

import android.content.DialogInterface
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
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract.From
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract.Player
import java.util.Calendar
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

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun anImpossibleSetIsRefused() {
        logIn()
        // As the match creation opens it for a homologated match (showDateSelection).
        val from = From.CreateChallenge(Player("1001", "Paul", "Martin"), null, Player("1002", "Jean", "Dupont"), null,
            Calendar.getInstance(), "SIMPLE", "TENNIS", null)
        val screen = Robolectric.buildActivity(FillScoreLibreActivity::class.java,
            FillScoreLibreActivity.newIntent(RuntimeEnvironment.getApplication(), from)).setup().get()
        fun score(set: Int, mine: Int, theirs: Int) {
            screen.findViewById<View>(set).performClick()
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
        screen.findViewById<View>(R.id.submitButton).apply { assertTrue(isEnabled) }.performClick()
        val error = await { ShadowDialog.getLatestDialog()?.takeIf { it !is AlertDialog } }
        assertEquals(screen.getString(R.string.fill_score_libre_invalid_format_3of6), error.findViewById<TextView>(R.id.dialogMessage).text.toString())
        assertTrue(api.received.any { "match/score" in it.path!! && "scoreSet1Equipe1=7" in it.path!! })
        assertTrue(api.received.none { it.method == "POST" && "libre/match" in it.path!! || it.method == "POST" && it.path!!.endsWith("v1/matches") })
    }
}
