package com.beldalix.tenup.ui.fragment.tournamentregistration

import android.view.View
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** My tournament registrations, from the account screen. */
@RunWith(AppTestRunner::class)
class TournamentRegistrationsTest {

    companion object {
        val api = ApiStandIn()
        lateinit var url: String

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            url = api.start()
            System.setProperty("tenup.api.url", url)
        }
    }

    @Test
    fun aRegistrationShowsInMyRegistrations() {
        logIn()
        // Registered to the Lyon winter open's men's singles, as the registration screen posts it.
        OkHttpClient().newCall(Request.Builder().url(url + "fft/v4/competition/tournoi/epreuve/inscription")
            .post("""{"idPersonne":"1001","idPersonneConnectee":"1001","idEpreuve":[821011],"statut":["C"]}""".toRequestBody("application/json".toMediaType())).build()).execute()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        touch(await { main.findViewById<View>(R.id.view_challenger) }) // the account screen's "my registrations"
        val list = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? TournamentRegistrationsFragment }.requireView().findViewById<View>(R.id.Fq)
        await {
            texts(laidOut(list)).firstOrNull { "Open d'hiver de Lyon" in it }
        }
    }
}
