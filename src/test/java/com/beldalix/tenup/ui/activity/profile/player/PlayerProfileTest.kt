package com.beldalix.tenup.ui.activity.profile.player

import android.os.Looper
import android.view.View
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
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
        // As a search result opens it.
        val key = IntentKey.PlayerProfileKey(firstName = "Jeanne", lastName = "Dubois", clubOrCity = "TC Exemple",
            friendStatus = IntentKey.PlayerProfileKey.FriendStatus.NOT_FRIEND, idCrm = "1004", ranking = "40", ppino = "1004", eligibleMatchLibre = false, sexe = "F")
        fun mine() = api.received.count { it.path!!.startsWith("/iam/v1/identities/1001") }
        val before = mine()
        val profile = Robolectric.buildActivity(PlayerProfileActivity::class.java, PlayerProfileActivity.resolve(RuntimeEnvironment.getApplication(), key)).setup().get()
        await { (mine() > before).takeIf { it } } // my opt-in is read: challenges are allowed
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle() // and its answer handled
        profile.findViewById<View>(R.id.W1).performClick()
        val match = await { shadowOf(profile).nextStartedActivity }
        assertEquals(ChallengeCreateMatchActivity::class.java.name, match.component!!.className)
        assertEquals("1004", match.getParcelableExtra<ChallengeCreateMatchActivityContract.Player>("EXTRA_CHALLENGER")!!.idCrm)
    }
}
