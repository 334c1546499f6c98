package com.beldalix.tenup.ui.activity.user

import com.beldalix.tenup.AppTestRunner
import android.widget.EditText
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class UserInformationTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    private fun open() = Robolectric.buildActivity(UserInformationActivity::class.java,
        UserInformationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

    private fun UserInformationActivity.address() = findViewById<EditText>(R.id.userInfoAddress)

    /** The user loads through several calls: waits up to ~15 s. */
    private fun UserInformationActivity.shownAddress() = await { address().text.toString().ifEmpty { Thread.sleep(50); null } }

    @Test
    fun aChangedAddressIsShownAgainOnReopening() {
        logIn()
        val screen = open()
        assertEquals("1 rue de la République", screen.shownAddress())
        screen.address().setText("3 place Bellecour")
        await { screen.findViewById<android.view.View>(R.id.userInfoSave).takeIf { it.isEnabled } }.performClick()
        await { screen.takeIf { it.isFinishing } }
        assertEquals("PUT", api.received.last { it.path == "/iam/v1/identities/1001" }.method)
        val again = open()
        assertEquals("3 place Bellecour", again.shownAddress())
    }
}
