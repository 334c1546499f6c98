/*
 * Checks that a referral from the licence offers is sent only to a complete e-mail address.
 * MainActivity opens on destination 4, and the test waits until an OffersLicenseFragment in
 * mainContainer shows a one-item list. It taps that item and builds the referral form from the
 * intent returned by started. It checks the terms box and enters an address missing its domain,
 * which keeps the send button disabled. It then enters a full address and sends, and checks the
 * emailFilleul query parameter and the activity opened next.
 */
package com.beldalix.tenup.ui.activity.offers

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.offers.OffersLicenseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.beldalix.tenup.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Referring a friend from the licence benefits. */
@RunWith(AppTestRunner::class)
class OfferLicenseParrainageTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aReferralIsSentOnlyToAValidAddress() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), startDestination = 4)).setup().get()
        // The safe calls and the takeIf give null until the fragment, its view and a one-item
        // adapter are all present.
        val cards = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? OffersLicenseFragment)?.view?.findViewById<RecyclerView>(R.id.fg)?.takeIf { it.adapter?.itemCount == 1 } }
        touch(await { cards.getChildAt(0) }) // the hub's referral card
        val form = Robolectric.buildActivity(OfferLicenseParrainageActivity::class.java, started(main, OfferLicenseParrainageActivity::class.java)).setup().get()
        val send = await { form.findViewById<View>(R.id.positiveButton).takeIf { it.visibility == View.VISIBLE && form.findViewById<View>(R.id.disconnectContainer).visibility == View.GONE } } // the log-in prompt gives way once the account is loaded
        form.findViewById<CheckBox>(R.id.cbAcceptTycParrainage).isChecked = true
        val email = form.findViewById<EditText>(R.id.emailEditText)
        email.setText("julie.durand@")
        // An address ending in @ keeps sending disabled, even with the terms box checked.
        assertFalse(send.isEnabled)

        email.setText("julie.durand@example.org")
        touch(send)
        val sent = await { api.received.firstOrNull { it.path!!.contains("v1/personne/parrainage") } }
        // The address travels as the emailFilleul query parameter of the request URL.
        assertEquals("julie.durand@example.org", sent.requestUrl!!.queryParameter("emailFilleul"))
        assertEquals(SuccessParrainageActivity::class.java.name, await { shadowOf(form).nextStartedActivity }.component!!.className)
    }
}
