/*
 * Checks that turning notifications off on the settings screen reaches the server. Each test logs
 * in and opens AccountProfileSettingsActivity. It waits for the saved options to show, touches
 * another radio button and touches the button found by ql once it is enabled. It then waits for a
 * PUT to the profile's notificationOptions path. The first test also checks the saved toast and
 * the stored value. The second must first confirm a dialog.
 */
package com.beldalix.tenup.ui.activity.parameters

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen, as the account screen opens it. */
@RunWith(AppTestRunner::class)
class AccountProfileSettingsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }


    @Test
    fun turningOffCommunityNotificationsIsSaved() {
        logIn()
        val screen = Robolectric.buildActivity(AccountProfileSettingsActivity::class.java,
            AccountProfileSettingsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Touching only after the loaded state is shown keeps that state from being applied over
        // the change made next.
        await { screen.findViewById<RadioButton>(R.id.Oe).takeIf { it.isChecked } } // community notifications on, as saved
        touch(screen.findViewById<RadioButton>(R.id.Me))
        // The button is awaited as enabled because it enables only after a change is made.
        touch(await { screen.findViewById<View>(R.id.ql).takeIf { it.isEnabled } })
        await { api.received.lastOrNull { it.method == "PUT" && it.path == "/practice/v1/profiles/1001/notificationOptions" } }
        assertEquals(screen.getString(R.string.account_profile_settings_text), await { ShadowToast.getTextOfLatestToast() }) // saved
        // The store is keyed by the request path without its leading slash. The PUT must have set
        // notificationOptions to false there.
        assertEquals(false, api.data.getAsJsonObject("store").getAsJsonObject("practice/v1/profiles/1001/notificationOptions")["notificationOptions"].asBoolean)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog's words measured as on a device
    fun turningOffGeneralNotificationsIsConfirmedAndSaved() {
        logIn()
        val screen = Robolectric.buildActivity(AccountProfileSettingsActivity::class.java,
            AccountProfileSettingsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        await { screen.findViewById<RadioButton>(R.id.Re).takeIf { it.isChecked && screen.findViewById<RadioButton>(R.id.Oe).isChecked } } // general notifications on, and the options loaded (community on)
        touch(screen.findViewById<RadioButton>(R.id.Pe))
        // The dialog must be confirmed before the save button enables.
        touch(await { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.nf) }) // the dialog's confirm, after X0's long word
        touch(await { screen.findViewById<View>(R.id.ql).takeIf { it.isEnabled } })
        // The test ends once the PUT arrives. It makes no check on the stored value.
        await { api.received.lastOrNull { it.method == "PUT" && it.path == "/practice/v1/profiles/1001/notificationOptions" } }
    }
}
