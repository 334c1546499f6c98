package com.beldalix.tenup.ui.activity.deeplink

import com.beldalix.tenup.AppTestRunner
import android.content.Intent
import android.net.Uri
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Links tenup://<host>/…: each builds a task stack whose root is MainActivity. */
@RunWith(AppTestRunner::class)
class DeeplinksTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /** Opens [link] as the system would and gives the stack the link screen started, then finished on. */
        fun open(link: String): List<Intent> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            val app = RuntimeEnvironment.getApplication()
            // Checks that the manifest routes the link to DeeplinksActivity before building it.
            assertEquals(DeeplinksActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            val screen = Robolectric.buildActivity(DeeplinksActivity::class.java, intent).setup().get()
            await { screen.takeIf { it.isFinishing } }
            // The loop stops at the first null. Reversing puts the first started intent,
            // MainActivity, at index 0.
            return generateSequence { shadowOf(screen).nextStartedActivity }.toList().reversed() // the most recent comes first
        }
    }

    @Test
    fun aLinkToAClubOpensThatClub() {
        val stack = open("tenup://club/57920001")
        // A club link starts MainActivity alone, with the club passed in its intent.
        assertEquals(listOf(MainActivity::class.java.name), stack.map { it.component!!.className })
        val main = Robolectric.buildActivity(MainActivity::class.java, stack[0]).setup().get()
        val club = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        // The club code reaches the fragment's arguments.
        assertEquals("57920001", club.requireArguments().getString("ARG_CLUB_CODE"))
    }

    @Test
    fun eachHostOpensItsScreenOverTheMainScreen() {
        // A screen over MainActivity, or, with none, the extras that take MainActivity to the tab or list the host asks for.
        listOf(
            Triple("tenup://joueurs", null, mapOf("EXTRA_START_DESTINATION" to 3)),
            Triple("tenup://terrains", null, mapOf("EXTRA_START_DESTINATION" to 2)),
            Triple("tenup://clubs_filtre", null, mapOf("EXTRA_DESTINATION" to 2, "EXTRA_SHOW_CLUB_LIST" to true)),
            Triple("tenup://tournois?pratique=PADEL", null, mapOf("EXTRA_PRATIQUE" to "PADEL")),
            Triple("tenup://tournois/82101", "ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivity", emptyMap()),
            Triple("tenup://enrichissement", "ui.activity.profile.enrich.EnrichProfileActivity", emptyMap()),
            Triple("tenup://hub/hub-1", "ui.activity.offers.OffersLicenseActivity", emptyMap()),
            Triple("tenup://partenaires", "ui.activity.playersearch.filter.PlayerSearchFilterActivity", emptyMap()),
            Triple("tenup://fiche_joueur/1002", "ui.activity.profile.player.PlayerProfileActivity", emptyMap()),
            Triple("tenup://fiche_joueur/1002/palmares_homologue", "ui.activity.stats.certifiedrecords.CertifiedRecordsActivity", emptyMap()),
        ).forEach { (link, screen, extras) ->
            val stack = open(link)
            // The link is the failure message, so a broken case names itself. listOfNotNull drops
            // a null screen, leaving only MainActivity expected.
            assertEquals(link, listOfNotNull("ui.activity.main.MainActivity", screen), stack.map { it.component!!.className.removePrefix("com.beldalix.tenup.") })
            // Extras are read from stack[0], the MainActivity intent.
            extras.forEach { (key, value) -> assertEquals(link, value, stack[0].extras!!.get(key)) }
        }
    }

    @Test
    fun loggedInTheAccountLinksOpenTheirScreens() {
        logIn()
        mapOf(
            "tenup://prise_de_licence" to "ui.activity.licence.LicenceActivity",
            "tenup://certificat_medical" to "certificate.ui.activity.MedicalCertificateActivity",
            "tenup://mon_compte/mes_notifications" to "ui.activity.notification.NotificationsActivity",
            "tenup://mon_compte/mes_parametres" to "ui.activity.parameters.AccountProfileSettingsActivity",
            "tenup://match_loisir/77" to "ui.activity.stats.match.StatsMatchActivity",
            "tenup://match_loisir_etape1" to "ui.activity.match.create.ChallengeCreateMatchActivity",
            "tenup://match_loisir_etape2/77" to "ui.activity.match.pending.ChallengeMatchPendingActivity",
        ).forEach { (link, screen) ->
            val asked = api.received.size
            // asked, taken before open, marks where this link's requests begin.
            assertEquals(link, listOf("ui.activity.main.MainActivity", screen), open(link).map { it.component!!.className.removePrefix("com.beldalix.tenup.") })
            // The account is fetched once, not again for each connection state that fetching the user publishes.
            assertEquals(link, 1, api.received.drop(asked).count { it.path!!.substringBefore('?').endsWith("fft/v1/personne") })
        }
    }

    @Test
    fun loggedInLinksWithoutTheirIdOpenOnlyTheMainScreen() {
        logIn()
        // Without their id, these links start only MainActivity even when logged in.
        listOf("tenup://match_loisir_etape2", "tenup://club")
            .forEach { link -> assertEquals(link, listOf(MainActivity::class.java.name), open(link).map { it.component!!.className }) }
    }

    @Test
    fun screensForLoggedInUsersOpenOnlyTheHomeWhenLoggedOut() {
        // Logged out, each of these links gives MainActivity alone, with no screen over it.
        listOf("tenup://prise_de_licence", "tenup://certificat_medical", "tenup://mon_compte/mes_notifications", "tenup://match_loisir/77", "tenup://coach/exercices")
            .forEach { link -> assertEquals(link, listOf(MainActivity::class.java.name), open(link).map { it.component!!.className }) }
    }
}
