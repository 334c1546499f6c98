/*
 * Deletes an account from the identity screen and checks what reaches the server. The user
 * "code-1002" logs in, UserInformationActivity is opened, and its delete entry starts the deletion
 * screen, whose button must end on MainActivity. The class's single ApiStandIn is then inspected
 * twice: its received requests for a DELETE, and its data store for the identity's removal.
 */
package com.beldalix.tenup.ui.activity.user

import com.beldalix.tenup.AppTestRunner
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class DeleteAccountTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun deletingTheAccountRemovesItAndReturnsHome() {
        // Logs in with "code-1002", so the identity removed is 1002, the id both final checks use.
        logIn("code-1002")
        // Opened from the identity screen the account hub opens, once it shows the user.
        val identity = Robolectric.buildActivity(UserInformationActivity::class.java, UserInformationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Waits for a non-blank name, meaning the user has loaded, before touching the delete
        // entry.
        await { identity.findViewById<TextView>(R.id.userInfoName).text.takeIf { it.isNotBlank() } }
        touch(identity.findViewById<View>(R.id.userInfoDeleteAccount))
        val opened = shadowOf(identity).nextStartedActivity
        // The screen is internal to the app module: started by name.
        assertEquals("com.beldalix.tenup.ui.activity.user.DeleteAccountActivity", opened.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        touch(screen.findViewById<View>(R.id.deleteAccountButton))
        // The return to the main screen may come after the deletion call answers, so it is
        // awaited.
        val next = await { shadowOf(screen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Received paths carry a leading slash; last throws if no request reached the identity at
        // all.
        assertEquals("DELETE", api.received.last { it.path == "/iam/v1/identities/1002" }.method)
        // Store keys have no leading slash; the identity's entry must be gone after the DELETE.
        assertFalse(api.data.getAsJsonObject("store").has("iam/v1/identities/1002"))
    }
}
