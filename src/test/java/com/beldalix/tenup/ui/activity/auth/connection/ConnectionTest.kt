/*
 * Tests logging in and out under Robolectric, with the sign-in calls answered by an ApiStandIn
 * server. home() returns the fragment in mainContainer. The tests poll it with await until it
 * switches between HomeNotConnectedFragment and HomeFragment. Token and logout calls are checked
 * in api.received. The test that removes the season's dateFin puts it back in a finally block, so
 * later tests still see it.
 */
package com.beldalix.tenup.ui.activity.auth.connection

import com.beldalix.tenup.AppTestRunner
import android.content.Intent
import android.net.Uri
import android.view.View
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.home.HomeFragment
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ConnectionTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Returns null until a fragment is attached, so callers wrap it in await.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.mainContainer)

    @Test
    fun loggingInFromTheLoggedOutHomeShowsTheLoggedInHome() {
        // No logIn here, so the screen is expected to start on the logged-out home.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val loggedOut = await { home(main) as? HomeNotConnectedFragment }
        touch(loggedOut.requireView().findViewById<View>(R.id.buttonConnection))
        // Only the component of the started intent is checked; the sign-in activity is not built.
        assertEquals(ConnectionActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Logging in after the screen is built must switch the same MainActivity to HomeFragment.
        logIn()
        await { home(main) as? HomeFragment }
        // The body is read from a clone so the recorded request keeps its body for any other
        // reader.
        assertTrue(api.received.any { it.path!!.startsWith("/auth/protocol/openid-connect/token") && "code=code-1001" in it.body.clone().readUtf8() })
    }

    @Test
    fun aSeasonWithoutAnEndDateStillLetsTheUserLogIn() {
        val season = api.data.getAsJsonObject("store").getAsJsonObject("fft/v1/ref/millesime/enCours")
        // remove returns the removed value, which is kept so the finally block can put the same
        // value back even if logIn throws.
        val end = season.remove("dateFin")
        try {
            logIn()
        } finally {
            season.add("dateFin", end)
        }
    }

    @Test
    fun aWrongCodeLeavesTheUserLoggedOut() {
        val app = RuntimeEnvironment.getApplication()
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("mat://auth_callback?code=wrong"))
        val login = Robolectric.buildActivity(ConnectionActivity::class.java, redirect).setup().get()
        // Polls until the activity is finishing.
        await { login.takeIf { it.isFinishing } }
        // Only that a toast appeared is checked, not its text.
        assertTrue(ShadowToast.shownToastCount() > 0)
        // A new MainActivity must still open on the logged-out home after the failed code.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        await { home(main) as? HomeNotConnectedFragment }
    }

    @Test
    fun loggingOutReturnsToTheLoggedOutHome() {
        logIn()
        // openMenu = true puts AccountFragment in mainContainer, as the next line waits for.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        val account = await { home(main) as? com.beldalix.tenup.ui.fragment.account.AccountFragment }
        touch(account.requireView().findViewById<View>(R.id.view_disconnect))
        await { home(main) as? HomeNotConnectedFragment }
        // The logout endpoint must have been called.
        assertTrue(api.received.any { it.path!!.startsWith("/auth/protocol/openid-connect/logout") })
    }
}
