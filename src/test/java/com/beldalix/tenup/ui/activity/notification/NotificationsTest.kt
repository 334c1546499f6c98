/*
 * Accepting a friend request from the notifications list must remove it from the list. The test
 * waits for the first accept button in the RecyclerView and taps it. It then waits for the
 * empty-list view to become visible. Finally it checks that the last request to invitations/inv-1
 * used PUT.
 */
package com.beldalix.tenup.ui.activity.notification

import com.beldalix.tenup.AppTestRunner
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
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

@RunWith(AppTestRunner::class)
class NotificationsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun anAcceptedFriendRequestLeavesTheList() {
        logIn()
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java,
            NotificationsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvNotifications)
        val accept = await { list.findViewById<View>(R.id.received_community_accept_button) }
        touch(accept)
        // The empty-list view appears only once the accepted request has left the list.
        await { screen.findViewById<View>(R.id.elAucunNotification).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("PUT", api.received.last { "/invitations/inv-1" in it.path!! }.method)
    }
}
