/*
 * Drives the contact-a-club flow end to end under Robolectric. MainActivity loads the home club
 * list from the ApiStandIn server, and the test opens one club from that list. It then moves the
 * club's details pager to its fourth tab and taps the email card in the contacts fragment. The
 * contact form is built by hand from the intent `started` gives for ContactClubActivity, because
 * Robolectric only records activity starts. A message too short must keep submit disabled and a
 * longer one must enable it. Sending must start the confirmation screen and leave exactly one
 * contact record at the API.
 */
package com.beldalix.tenup.ui.fragment.club.contact

import com.beldalix.tenup.AppTestRunner
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.started
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.settle
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.detailclub.contacts.ContactsFragment
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ContactClubTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // Runs once before the test, so the base URL returned by api.start() is in the
            // property before MainActivity is built.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** Opened from the email card of a club page's contacts tab, by a visitor who is not logged in. */
    @Test
    fun aShortMessageIsRefusedAndAFullOneReachesTheClub() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the adapter holds more than two clubs; the await's non-null result is the
        // list itself.
        val home = await { main.findViewById<RecyclerView>(R.id.recyclerClubs)?.takeIf { it.adapter!!.itemCount > 2 } }
        // If no row bears that name, first throws, so the test fails here rather than on a later
        // lookup.
        val at = (0 until home.adapter!!.itemCount).first { home.row(it).findViewById<TextView>(R.id.textItemName).text == "TC Exemple" }
        home.scrollToPosition(at) // as the user's swipe would
        touch(await { home.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<View>(R.id.layoutItem) })
        val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        // Index 3 is the fourth tab of the club details tabs.
        touch(await { details.view?.findViewById<TabLayout>(R.id.clubDetailsTabs)?.getTabAt(3) }.view)
        settle(details.requireView().findViewById(R.id.clubDetailsPager))
        // Only a ContactsFragment whose view exists is taken, because the pager's child manager
        // can hold fragments with no view yet.
        val contacts = await { details.childFragmentManager.fragments.filterIsInstance<ContactsFragment>().firstOrNull { it.view != null } }
        // Emptied before the tap, so only intents started after the card is touched stay queued.
        shadowOf(main).clearNextStartedActivities() // the home's location permission request
        touch(contacts.requireView().findViewById(R.id.E5)) // the email card
        val form = Robolectric.buildActivity(ContactClubActivity::class.java, started(main, ContactClubActivity::class.java)).setup().get()
        fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        type(R.id.firstInput, "Lou")
        type(R.id.secondInput, "Girard")
        type(R.id.thirdInput, "lou.girard@example.org")
        type(R.id.fourthInput, "Bonjour")
        // With the short message, submit stays disabled even though the other three fields are
        // filled.
        assertFalse(form.findViewById<android.view.View>(R.id.submitButton).isEnabled)

        type(R.id.fourthInput, "Bonjour, je voudrais connaître les horaires des cours pour adultes débutants.")
        val submit = form.findViewById<android.view.View>(R.id.submitButton)
        assertTrue(submit.isEnabled)
        touch(submit)

        val next = await { shadowOf(form).nextStartedActivity }
        assertEquals(ContactClubConfirmationActivity::class.java.name, next.component!!.className)
        // single fails if the API recorded no contact or more than one, so the submit posted
        // exactly once.
        val sent = api.data.getAsJsonArray("contacts").single().asJsonObject
        assertEquals("57920001", sent["codeClub"].asString)
        assertEquals("lou.girard@example.org", sent["email"].asString)
    }
}
