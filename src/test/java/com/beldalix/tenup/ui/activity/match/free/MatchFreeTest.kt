package com.beldalix.tenup.ui.activity.match.free

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivityViewModel
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class MatchFreeTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** A player found by licence number through the slot's search link, and sent back to the match screen. */
    private fun pick(screen: MatchFreeActivity, link: Int, licence: String) {
        screen.findViewById<View>(link).performClick()
        val search = shadowOf(screen).nextStartedActivityForResult
        val results = Robolectric.buildActivity(PlayerSearchResultActivity::class.java, search.intent).setup().get()
        // The search waits for the signed-in user, as a person typing a number would.
        await { ViewModelProvider(results, results.viewModelFactory)[PlayerSearchResultActivityViewModel::class.java].getUserLoadedLiveData().value }
        results.findViewById<EditText>(R.id.playerSearchResultLicense).setText(licence)
        results.findViewById<View>(R.id.playerSearchResultLicenseButton).performClick()
        val list = results.findViewById<RecyclerView>(R.id.playerSearchResultList)
        await { list.getChildAt(0) }.findViewById<View>(R.id.Rh).performClick()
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
        screen.findViewById<HintSpinner>(R.id.wr).setSelection(2) // Adulte: its ball types are loaded
        await { screen.findViewById<HintSpinner>(R.id.M7).findViewById<android.widget.Spinner>(R.id.spinner_hint_spinner_adapter).adapter }
        screen.findViewById<HintSpinner>(R.id.M7).setSelection(0) // Vert
        await { api.received.firstOrNull { "match/conditions" in it.path!! && "idCrmJoueur1Equipe2=1004" in it.path!! } }
        await { ShadowToast.getTextOfLatestToast() } // no format for these players
        assertTrue(screen.presenter.getMatchFormats().isEmpty())
        assertFalse(screen.findViewById<View>(R.id.zi).isEnabled)
    }
}
