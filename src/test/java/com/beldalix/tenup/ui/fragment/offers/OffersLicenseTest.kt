package com.beldalix.tenup.ui.fragment.offers

import android.view.View
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The licence benefits hub, from its tab. */
@RunWith(AppTestRunner::class)
class OffersLicenseTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** The texts of a list's rows, once it is laid out on a tall screen. */
        fun rows(v: View): List<String> = texts(laidOut(v)).filter { it.isNotBlank() }
    }

    @Test
    fun theHubShowsTheOffersRunningToday() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        touch(await { main.findViewById<View>(R.id.navOffersLicense) })
        val hub = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? OffersLicenseFragment)?.view }
        // takeIf keeps the block null until the view has at least one non-blank row.
        val shown = await { rows(hub.findViewById(R.id.ke)).takeIf { it.isNotEmpty() } }
        // List equality checks both order and count, so exactly these four texts must appear, in
        // this order.
        assertEquals(listOf("Raquettes Plus", "-20 % sur le cordage", "Balles Club", "Un tube offert"), shown)
        // The rows of all three views are searched together, and any row containing "Cordage
        // Express" fails the test.
        assertFalse(listOf(R.id.ke, R.id.Zm, R.id.z).flatMap { rows(hub.findViewById(it)) }.any { "Cordage Express" in it }) // it ended on 2026-11-30
    }
}
