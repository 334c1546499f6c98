package com.beldalix.tenup.ui.activity.match.free

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivityViewModel
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import org.junit.AfterClass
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
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class MatchFreeTest {

    companion object {
        val api = ApiStandIn()

        /**
         * Robolectric's spinner tells its listener of a choice twice, at once and again when laid out, and each time this screen
         * asks the stand-in again: a second answer could then land in the next test. The spinners here tell it once, as on a device,
         * so that each test's last awaited answer is the last one it gets.
         */
        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
        }

        @AfterClass @JvmStatic
        fun spinnersAsBefore() {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /** A player found by licence number through the slot's search link, and sent back to the match screen. */
    private fun pick(screen: MatchFreeActivity, link: Int, licence: String) {
        touch(screen.findViewById<View>(link))
        val search = shadowOf(screen).nextStartedActivityForResult
        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, search.intent).setup().get()
        // The search waits for the signed-in user, as a person typing a number would.
        await { ViewModelProvider(results, results.viewModelFactory)[PlayerSearchResultActivityViewModel::class.java].getUserLoadedLiveData().value }
        results.findViewById<EditText>(R.id.playerSearchResultLicense).setText(licence)
        touch(results.findViewById<View>(R.id.playerSearchResultLicenseButton))
        val row = await { results.findViewById<RecyclerView>(R.id.playerSearchResultList).getChildAt(0) }
        assertFalse(texts(row).any { it.startsWith("null") }) // found by licence, with his age
        touch(row.findViewById<View>(R.id.Rh))
        await { results.takeIf { it.isFinishing } }
        shadowOf(screen).callOnActivityResult(search.requestCode, shadowOf(results).resultCode, shadowOf(results).resultIntent)
    }

    @Test
    fun aPlayerWhoIsNotEligibleGetsNoMatchFormat() {
        logIn()
        // As the coach's "match_libre" link opens it.
        val screen = Robolectric.buildActivity(MatchFreeActivity::class.java,
            MatchFreeActivity.createIntent(RuntimeEnvironment.getApplication(), RootNavigation.From.MatchFree)).setup().get()
        pick(screen, R.id.ac, "7654321") // Jean Dupont
        pick(screen, R.id.cc, "7654323") // Jeanne Dubois, not eligible for ranking
        await { screen.findViewById<TextView>(R.id.vh).text.takeIf { "Dubois" in it } }
        assertEquals("Jeanne Dubois", screen.findViewById<TextView>(R.id.vh).text.toString().trim()) // no level: none shown
        screen.findViewById<HintSpinner>(R.id.wr).setSelection(2) // Adulte: its ball types are loaded
        await { screen.findViewById<HintSpinner>(R.id.M7).findViewById<android.widget.Spinner>(R.id.spinner_hint_spinner_adapter).adapter }
        screen.findViewById<HintSpinner>(R.id.M7).setSelection(0) // Vert
        await { api.received.firstOrNull { "match/conditions" in it.path!! && "idCrmJoueur1Equipe2=1004" in it.path!! } }
        assertEquals(screen.getString(R.string.match_free_show_error), await { ShadowToast.getTextOfLatestToast() }) // no format for these players
        assertTrue(screen.presenter.getMatchFormats().isEmpty())
        assertFalse(screen.findViewById<View>(R.id.zi).isEnabled)
    }

    /** A spinner choice, once the spinner shows it: its listener has then run. */
    private fun choose(screen: MatchFreeActivity, spinner: Int, index: Int) {
        val hint = screen.findViewById<HintSpinner>(spinner)
        await { hint.findViewById<android.widget.Spinner>(R.id.spinner_hint_spinner_adapter).adapter }
        hint.setSelection(index)
        await { hint.findViewById<EditText>(R.id.edit_text_hint_spinner_adapter).text.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun aMatchBetweenEligiblePlayersIsDeclared() {
        logIn()
        val screen = Robolectric.buildActivity(MatchFreeActivity::class.java,
            MatchFreeActivity.createIntent(RuntimeEnvironment.getApplication(), RootNavigation.From.MatchFree)).setup().get()
        pick(screen, R.id.ac, "7654321") // Jean Dupont
        pick(screen, R.id.cc, "7654322") // Julie Durand
        // One tap on a field opens what it offers: a chosen player's, to search again or remove him; the date's, its picker.
        listOf(R.id.ph, R.id.vh, R.id.i4).forEach { field ->
            touch(screen.findViewById<View>(field))
            assertTrue("one tap on ${screen.resources.getResourceEntryName(field)}", ShadowDialog.getLatestDialog()?.isShowing == true)
            (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick() // today
                ?: ShadowDialog.getLatestDialog().dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
        choose(screen, R.id.N7, 2) // Simple Mixte
        assertFalse(screen.findViewById<View>(R.id.sh).isShown || screen.findViewById<View>(R.id.mh).isShown) // no players 3 and 4 in singles
        // One tap on a spinner's field opens its list.
        val categories = screen.findViewById<HintSpinner>(R.id.wr)
        await { categories.findViewById<android.widget.Spinner>(R.id.spinner_hint_spinner_adapter).adapter }
        touch(categories.findViewById<View>(R.id.edit_text_hint_spinner_adapter))
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue("one tap on the category", list?.isShowing == true)
        list.dismiss()
        choose(screen, R.id.wr, 2) // Adulte
        choose(screen, R.id.M7, 0) // Vert
        choose(screen, R.id.Kc, 0) // 3 sets de 6 jeux
        // 6-3 6-4, each game count picked in the dialog its score box opens.
        listOf(R.id.El to 6, R.id.Fl to 3, R.id.Gl to 6, R.id.Hl to 4).forEach { (box, games) ->
            touch(screen.findViewById<View>(box))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<NumberPicker>(R.id.Ue)!!.value = games
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle() // the dialog hands the click on through its handler
        }
        touch(screen.findViewById<View>(R.id.zi))
        await { screen.takeIf { it.isFinishing } }
        assertEquals(screen.getString(R.string.challenge_saved), ShadowToast.getTextOfLatestToast())
        val match = api.data.getAsJsonArray("matchsLibres").single().asJsonObject
        assertEquals("1003", match.getAsJsonObject("joueur1Equipe2")["idCrm"].asString)
        assertEquals("1", match["codeFormatMatch"].asString)
        assertEquals("SX", match["codeNatureEpreuve"].asString)
        assertEquals("""{"nbJeux1":6,"nbJeux2":4}""", match["scoreSet2"].toString())
    }

    @Test
    fun aTieBreakTooLongForANumberCountsAsNone() {
        logIn()
        val screen = Robolectric.buildActivity(MatchFreeActivity::class.java,
            MatchFreeActivity.createIntent(RuntimeEnvironment.getApplication(), RootNavigation.From.MatchFree)).setup().get()
        val tieBreak = screen.findViewById<EditText>(R.id.yp) // set 1's
        touch(tieBreak)
        assertTrue(tieBreak.hasFocus())
        tieBreak.setText("99999999999")
        touch(screen.findViewById<View>(R.id.zp)) // on to set 2's
        assertEquals("(_)", tieBreak.text.toString()) // as an empty one
    }
}
