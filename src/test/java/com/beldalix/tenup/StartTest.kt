package com.beldalix.tenup

import android.content.Intent
import android.os.Looper
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.splash.SplashActivity
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class StartTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun theLauncherOpensTheLoggedOutHome() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // Polled with await, because nextStartedActivity stays null until the splash has started
        // its next screen.
        val next: Intent = await { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The fragment is looked up repeatedly, since it may be added after setup returns.
        assertTrue(await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) } is HomeNotConnectedFragment)
    }
}
