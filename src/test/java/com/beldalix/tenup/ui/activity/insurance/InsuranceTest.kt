package com.beldalix.tenup.ui.activity.insurance

import com.beldalix.tenup.AppTestRunner
import android.widget.CheckBox
import android.view.View
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class InsuranceTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun acceptingTheTermsTellsTheFederation() {
        val next = logIn("code-1005")!! // licensed this season, terms to validate
        assertEquals(InsuranceActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(InsuranceActivity::class.java, next).setup().get()
        val validate = screen.findViewById<View>(R.id.validateButton)
        assertFalse(validate.isEnabled) // only once the terms are ticked
        screen.findViewById<CheckBox>(R.id.cgaCheckButton).isChecked = true
        touch(validate)
        // Waits for the screen to finish so the request has been recorded before the received list
        // is searched.
        await { screen.takeIf { it.isFinishing } }
        // Takes the latest request on that path; last throws if none was received.
        val cga = api.received.last { it.requestUrl!!.encodedPath == "/fft/v1/personne/cga" }
        assertEquals("POST 1005 true", "${cga.method} ${cga.requestUrl!!.queryParameter("Identifiant")} ${cga.requestUrl!!.queryParameter("valide")}")
    }
}
