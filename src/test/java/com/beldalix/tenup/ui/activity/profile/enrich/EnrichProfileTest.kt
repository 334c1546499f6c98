package com.beldalix.tenup.ui.activity.profile.enrich

import android.os.Looper
import android.view.View
import java.time.Duration
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Enriching the player profile, as the account screen opens it. */
@RunWith(AppTestRunner::class)
class EnrichProfileTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }


    @Test
    fun beachChosenAsMainPracticeIsSaved() {
        logIn()
        val screen = Robolectric.buildActivity(EnrichProfileActivity::class.java,
            EnrichProfileActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get()
        await { screen.findViewById<View>(R.id.beachCard)?.takeIf { it.hasOnClickListeners() } }.performClick()
        await { screen.findViewById<View>(R.id.beachCardContainer).findViewById<View>(R.id.intermediateLayout) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the choice is sent once the card has turned back
        await { api.received.lastOrNull { it.method == "PUT" && it.path == "/practice/v1/profiles/1001" } }
        await { api.data.getAsJsonObject("store").getAsJsonObject("practice/v1/profiles/1001").getAsJsonObject("practices")?.getAsJsonObject("BEACH")?.get("mainPractice")?.asBoolean?.takeIf { it } } // once merged
    }
}
