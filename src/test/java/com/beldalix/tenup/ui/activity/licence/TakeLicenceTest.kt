package com.beldalix.tenup.ui.activity.licence

import android.view.View
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Renewing an expired licence (user 1002) while the season is open, as the account screen opens it. */
@RunWith(AppTestRunner::class)
class TakeLicenceTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }


    @Test
    fun anOpenSeasonOpensTheLicenceForm() {
        logIn("code-1002")
        val app = RuntimeEnvironment.getApplication()
        val licence = Robolectric.buildActivity(LicenceActivity::class.java, LicenceActivity.createIntent(app)).setup().get()
        licence.findViewById<View>(R.id.B0).performClick()
        val form = await { shadowOf(licence).nextStartedActivity }
        assertEquals(TakeLicenceActivity::class.java.name, form.component!!.className)
    }
}
