package com.beldalix.tenup.ui.activity.honorability

import com.beldalix.tenup.AppTestRunner
import android.widget.EditText
import android.widget.Spinner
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
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class HonorabilityTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // The URL must be in the system property before the app first reads it, which is why
            // this runs in @BeforeClass and not per test.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun birthDataIsSavedOnThePerson() {
        val store = api.data.getAsJsonObject("store")
        // Setting the flag on the stored person, before login, is what the assertion below relies
        // on to route the login to the honorability screen.
        store.getAsJsonObject("fft/v1/personne/1005").addProperty("controleHonorabilite", true) // no birth data given yet
        val next = logIn("code-1005")!!
        assertEquals(HonorabilityActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(HonorabilityActivity::class.java, next).setup().get()
        val countries = screen.findViewById<Spinner>(R.id.controle_honorabilite_spCountries)
        // The countries reach the spinner asynchronously, so the test waits until the adapter
        // holds more than one item before picking one.
        await { countries.adapter?.takeIf { it.count > 1 } }
        screen.findViewById<EditText>(R.id.birth_name).setText("DUPONT")
        val submit = screen.binding.submitButton
        assertFalse(submit.isEnabled) // a name alone is refused
        // Selects by the label shown: first() throws if no entry reads "Belgique".
        countries.setSelection((0 until countries.adapter.count).first { countries.adapter.getItem(it) == "Belgique" })
        screen.findViewById<EditText>(R.id.birthCity).setText("Liège")
        await { submit.takeIf { it.isEnabled } }
        touch(submit)
        assertEquals(MainActivity::class.java.name, await { shadowOf(screen).nextStartedActivity }.component!!.className)
        val person = store.getAsJsonObject("fft/v1/personne/1005")
        // The country is stored as a code ("BEL"), not as the label "Belgique" picked in the
        // spinner.
        assertEquals("BEL/Liège/DUPONT", "${person["paysNaissance"].asString}/${person["villeNaissance"].asString}/${person["nomNaissance"].asString}")
    }
}
