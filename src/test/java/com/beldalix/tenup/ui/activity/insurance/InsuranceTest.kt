package com.beldalix.tenup.ui.activity.insurance

import com.beldalix.tenup.AppTestRunner
import android.widget.CheckBox
import android.view.View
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
        logIn()
        val screen = Robolectric.buildActivity(InsuranceActivity::class.java, InsuranceActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val validate = screen.findViewById<View>(R.id.validateButton)
        screen.findViewById<CheckBox>(R.id.cgaCheckButton).isChecked = true
        validate.performClick()
        await { screen.takeIf { it.isFinishing } }
        val cga = api.received.last { it.requestUrl!!.encodedPath == "/fft/v1/personne/cga" }
        assertEquals("POST 1001 true", "${cga.method} ${cga.requestUrl!!.queryParameter("Identifiant")} ${cga.requestUrl!!.queryParameter("valide")}")
    }
}
