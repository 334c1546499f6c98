package com.beldalix.tenup.ui.activity.licence

import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.beldalix.tenup.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Taking a licence, as the account screen and the prise_de_licence link open it. */
@RunWith(AppTestRunner::class)
class LicenceTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aClosedSeasonRefusesANewLicence() {
        logIn()
        api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/ref/millesime/enCoursDeSaisie")[0].asJsonObject.addProperty("valide", false)
        val app = RuntimeEnvironment.getApplication()
        val licence = Robolectric.buildActivity(LicenceActivity::class.java, LicenceActivity.createIntent(app)).setup().get()
        touch(licence.findViewById(R.id.B0))
        // The presenter shows the error through toErrorMessage, which gives a non-HTTP error its generic text.
        assertEquals(app.getString(R.string.N), await { ShadowToast.getTextOfLatestToast() })
        // No activity was started, so the refusal kept the user on this screen.
        assertNull(shadowOf(licence).nextStartedActivity)
    }
}
