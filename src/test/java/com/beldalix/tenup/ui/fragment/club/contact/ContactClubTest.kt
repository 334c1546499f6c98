package com.beldalix.tenup.ui.fragment.club.contact

import com.beldalix.tenup.AppTestRunner
import android.widget.EditText
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ContactClubTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** Opened as the club page's contact card opens it, for a visitor who is not logged in. */
    @Test
    fun aShortMessageIsRefusedAndAFullOneReachesTheClub() {
        val app = RuntimeEnvironment.getApplication()
        val info = ContactClubInfo("57920001", null, null, null, null, isAdherent = false)
        val form = Robolectric.buildActivity(ContactClubActivity::class.java,
            ContactClubActivity.createIntent(info, "TC Exemple", "CLUB_DETAIL_SCREEN", app)).setup().get()
        fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        type(R.id.firstInput, "Lou")
        type(R.id.secondInput, "Girard")
        type(R.id.thirdInput, "lou.girard@example.org")
        type(R.id.fourthInput, "Bonjour")
        assertFalse(form.findViewById<android.view.View>(R.id.submitButton).isEnabled)

        type(R.id.fourthInput, "Bonjour, je voudrais connaître les horaires des cours pour adultes débutants.")
        val submit = form.findViewById<android.view.View>(R.id.submitButton)
        assertTrue(submit.isEnabled)
        submit.performClick()

        val next = await { shadowOf(form).nextStartedActivity }
        assertEquals(ContactClubConfirmationActivity::class.java.name, next.component!!.className)
        val sent = api.data.getAsJsonArray("contacts").single().asJsonObject
        assertEquals("57920001", sent["codeClub"].asString)
        assertEquals("lou.girard@example.org", sent["email"].asString)
    }
}
