/*
 * Drives the maintenance flag by writing into a Remote Config instance's remote map. With the flag
 * on and a message set, the splash screen starts MaintenanceActivity, which shows that message;
 * turning the flag off and passing through pause and resume starts the splash again and finishes
 * the maintenance screen. A second test checks that back does not finish it. startedOf drains
 * every started intent into a buffer so intents of other classes seen while searching stay
 * available, and @After clears the map between tests.
 */
package com.beldalix.tenup.ui.activity.maintenance

import com.beldalix.tenup.AppTestRunner
import android.content.Intent
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.ui.activity.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Remote Config flag `maintenance`, read on every resume. */
@RunWith(AppTestRunner::class)
class MaintenanceTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Values written here before an activity is built or resumed are what that activity reads.
     */
    private val remote = FirebaseRemoteConfig.getInstance().remote
    /**
     * Intents already taken from the application's queue but not yet claimed by startedOf.
     */
    private val started = mutableListOf<Intent>()

    /** The next activity of class [name] started since the last look. */
    private fun startedOf(name: String): Intent = await {
        // generateSequence stops at the first null, so this empties the application's queue of
        // started intents into the buffer.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it }
        // The claimed intent is removed, so a later call for the same class finds only a newer
        // one.
        started.firstOrNull { it.component?.className == name }?.also { started.remove(it) }
    }

    @After
    fun maintenanceOff() {
        remote.clear()
        // Activates the cleared values so the next test starts without this test's flags.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun maintenanceOnShowsTheMaintenanceScreenAndOffClosesIt() {
        remote["maintenance"] = "true"
        remote["message_maintenance"] = "Back at noon"
        // The splash screen is built only so that it starts the maintenance screen.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, startedOf(MaintenanceActivity::class.java.name)).setup()
        await { screen.get().findViewById<TextView>(R.id.txtMessage).text.takeIf { it == "Back at noon" } }

        remote["maintenance"] = "false"
        // Pausing then resuming makes the screen read the flag again, now false.
        screen.pause().resume()
        // Waits until the splash screen has been started again.
        startedOf(SplashActivity::class.java.name)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun backDoesNotLeaveMaintenance() {
        remote["maintenance"] = "true"
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        assertTrue(screen.findViewById<TextView>(R.id.txtMessage).text.isNotEmpty()) // no remote message: the layout's own shows
        screen.onBackPressed()
        assertEquals(false, screen.isFinishing)
    }
}
