package com.beldalix.tenup.ui.activity.profile.player

import android.view.View
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PlayerProfileTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aPlayerIsChallengedFromHisProfile() {
        logIn()
        // As a community notification opens it: only the idCrm, the rest is loaded.
        val key = IntentKey.PlayerProfileKey(isDeepLink = true, idCrm = "1002", sexe = null)
        val profile = Robolectric.buildActivity(PlayerProfileActivity::class.java, PlayerProfileActivity.resolve(RuntimeEnvironment.getApplication(), key)).setup().get()
        await { profile.findViewById<TextView>(R.id.userName).text.toString().takeIf { it == "Jean Dupont" } } // his identity
        await { (profile.presenter as PlayerProfileActivityPresenter).attributes?.optinPublicationDonnee?.takeIf { it } } // my opt-in is read: challenges are allowed
        touch(profile.findViewById<View>(R.id.W1))
        val match = await { shadowOf(profile).nextStartedActivity }
        assertEquals(ChallengeCreateMatchActivity::class.java.name, match.component!!.className)
        val challenger = match.getParcelableExtra<ChallengeCreateMatchActivityContract.Player>("EXTRA_CHALLENGER")!!
        assertEquals(listOf("1002", "Jean", "Dupont"), listOf(challenger.idCrm, challenger.firstName, challenger.lastName))
    }
}
