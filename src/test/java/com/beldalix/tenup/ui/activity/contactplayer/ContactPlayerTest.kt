/*
 * Logs in and opens ContactPlayerActivity for player 1002, then waits until the player's name is
 * shown. It checks that sending stays disabled until a way to answer is ticked. After sending, it
 * checks the success toast and that the server recorded exactly one e-mail containing the message.
 */
package com.beldalix.tenup.ui.activity.contactplayer

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ContactPlayerTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aMessageReachesThePlayer() {
        logIn()
        val screen = Robolectric.buildActivity(ContactPlayerActivity::class.java,
            ContactPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "1002")).setup().get()
        // The name comes from the server, so typing waits for it.
        await { screen.findViewById<TextView>(R.id.contact_player_name).text.takeIf { "Jean" in it } }
        val send = screen.findViewById<TextView>(R.id.contact_submit_button)
        val message = "Bonjour Jean, seriez-vous libre samedi matin pour un match au club ?"
        screen.findViewById<EditText>(R.id.inputMessage).setText(message)
        assertTrue(!send.isEnabled) // no way to answer chosen yet
        screen.findViewById<CheckBox>(R.id.contact_checkbox_1).isChecked = true
        assertTrue(send.isEnabled)
        touch(send)
        await { screen.takeIf { it.isFinishing } }
        assertEquals(screen.getString(R.string.contact_email_success), ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one e-mail was received.
        assertTrue(message in api.data.getAsJsonArray("emails").single().toString())
    }
}
