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
import com.beldalix.tenup.texts
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.fragment.profile.player.PlayerFragment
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

    @Test
    fun hisGameStillShowsOnceHisFriendRequestIsAccepted() {
        logIn()
        // As his friend request opens it: he asked me, with his invitation.
        val key = IntentKey.PlayerProfileKey(idCrm = "1002", firstName = "Jean", lastName = "Dupont", friendStatus = IntentKey.PlayerProfileKey.FriendStatus.ASKED,
            idInvitation = "inv-1", sexe = "H")
        val profile = Robolectric.buildActivity(PlayerProfileActivity::class.java, PlayerProfileActivity.resolve(RuntimeEnvironment.getApplication(), key)).setup().get()
        val tab = { profile.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().singleOrNull() }
        val game = { tab()?.view?.let { v -> texts(v).filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() } } }
        val shown = await(game) // his game tab: he has filled in none, which it says
        val first = tab()!!.view
        await { (profile.presenter as PlayerProfileActivityPresenter).attributes?.optinPublicationDonnee?.takeIf { it } }
        touch(profile.findViewById<View>(R.id.friendButton)) // accepts his request
        // The answer sets the tabs up again, which builds his game tab's view anew: it shows his game again.
        await { tab()?.view?.takeIf { it !== first } }
        assertEquals(shown, await(game))
    }
}
