/*
 * Opens the account hub from the home avatar and checks the signed-in user's licence card.
 * MainActivity is built, the avatar of the HomeFragment in mainContainer is touched, and the
 * container is awaited until it holds AccountFragment. That fragment's texts and card visibilities
 * are read, then its licensee card must start a PDF view and fetch the attestation from
 * ApiStandIn.
 */
package com.beldalix.tenup.ui.fragment.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account hub, as the home's avatar opens it. */
@RunWith(AppTestRunner::class)
class AccountTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }


    @Test
    fun showsTheValidLicenceAndOpensItsAttestation() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Waits until the container holds HomeFragment and its avatar is laid out, so the touch
        // lands on a placed view.
        touch(await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? HomeFragment)?.view?.findViewById<View>(R.id.avatar)?.takeIf { it.isLaidOut } })
        // The same container is polled until the touch has replaced its fragment with
        // AccountFragment.
        val account = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? AccountFragment)?.view }
        // ifEmpty turns blank text into null, so await waits for the licence to load.
        assertEquals("1234567 A", await { account.findViewById<TextView>(R.id.licence_number).text.toString().ifEmpty { null } })
        assertEquals("Camille Martin", account.findViewById<TextView>(R.id.licence_name).text.toString())
        // the price of the licence of her season (2027), as the hub words it
        assertEquals("${account.context.getString(R.string.account_license_tarif, "33,00")} €", await { account.findViewById<TextView>(R.id.licenceTarif).takeIf { it.isShown }?.text?.toString() })
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.licenseeCard).visibility)
        assertEquals(View.GONE, account.findViewById<View>(R.id.notLicenseeCard).visibility)
        // not a leader: no leader's card to tap
        assertEquals(View.GONE, account.findViewById<View>(R.id.dirigeantCard).visibility)
        touch(account.findViewById<View>(R.id.licenseeCard))
        // Started intents are popped until one is ACTION_VIEW; its type is checked next.
        val pdf = await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", pdf.type)
        // startsWith lets other query parameters follow the person id and season.
        assertTrue(api.received.any { it.path!!.startsWith("/fft/v1/personne/licence/attestation?idPersonne=1001&millesime=2027") })
    }
}
