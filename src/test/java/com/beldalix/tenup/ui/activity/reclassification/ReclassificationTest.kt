/*
 * Drives the reclassification screen against the ApiStandIn through three paths: sending a ranking
 * request for a chosen type, sending an injury request with an uploaded image as proof, and
 * closing the image chooser after the activity is recreated. Each test logs in, builds the screen
 * from an explicit intent and touches fourthDivider until the type picker is started. It then
 * passes the picker's result back with receiveResult. The assertions read what api recorded
 * (received) and what it stored (data).
 */
package com.beldalix.tenup.ui.activity.reclassification

import android.content.Intent
import android.net.Uri
import android.view.View
import com.beldalix.utils.getReadImagesPermission
import com.beldalix.utils.photos.DialogImageChooser
import java.io.File
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A request to be reclassified after a break from competition (user 1001, 15/2), as the account screen opens it. */
@RunWith(AppTestRunner::class)
class ReclassificationTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aRequestForARankingReachesTheStandIn() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ReclassificationActivity::class.java, Intent(app, ReclassificationActivity::class.java)).setup().get()
        // nextStartedActivity hands each started intent out only once, so the touch is repeated
        // until an intent carrying EXTRA_LIST_PARAM comes out. That intent then builds
        // ReclassificationTypeActivity.
        val pick = await { touch(screen.binding.fourthDivider); shadowOf(screen).nextStartedActivity?.takeIf { it.getStringExtra("EXTRA_LIST_PARAM") != null } }
        val picker = Robolectric.buildActivity(ReclassificationTypeActivity::class.java, pick).setup().get()
        picker.binding.option7Button.isChecked = true
        touch(picker.binding.confirmButton)
        // Separately built Robolectric activities are not linked, so the picker's result code and
        // intent are passed to the screen by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val ranks = await { touch(screen.binding.line); ShadowAlertDialog.getLatestAlertDialog() }
        // These are the rankings offered for the chosen type. Clicking index 1 picks 30/1, and the
        // request below must then carry idClassementDemande 12.
        assertEquals(listOf("40", "30/1", "N°60"), shadowOf(ranks).items.map { it.toString() })
        assertFalse(screen.binding.button2.isEnabled)
        shadowOf(ranks).clickOnItem(1)
        assertTrue(screen.binding.button2.isEnabled)
        touch(screen.binding.button2)
        // The body is cloned so that reading it leaves the recorded buffer unread for any later
        // look.
        val sent = await { api.received.lastOrNull { it.method == "POST" && it.path!!.endsWith("v1/classement/demandeReclassement") } }
        val asked = JsonParser.parseString(sent.body.clone().readUtf8()).asJsonObject
        assertEquals("REPRISE_COMPET", asked["typeReclassement"].asString)
        assertEquals(12, asked["idClassementDemande"].asInt)
        assertEquals("1001", asked["idCrm"].asString)
        // The outcome appears in a new dialog, told apart from the ranking list by identity, and
        // its texts must include reslassification_error_title.
        val done = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !== ranks } }
        assertTrue(app.getString(com.beldalix.tenup.R.string.reslassification_error_title) in texts(done.window!!.decorView))
    }

    @Test
    fun anInjuryRequestSendsTheUploadedProof() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        // The read-images permission is granted before the screen exists, so the chooser flow
        // below runs without a permission prompt.
        shadowOf(app).grantPermissions(getReadImagesPermission())
        val screen = Robolectric.buildActivity(ReclassificationActivity::class.java, Intent(app, ReclassificationActivity::class.java)).setup().get()
        val pick = await { touch(screen.binding.fourthDivider); shadowOf(screen).nextStartedActivity?.takeIf { it.getStringExtra("EXTRA_LIST_PARAM") != null } }
        // The type is handed back directly as REPRISE_BLESSURE, without building the picker.
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().putExtra("EXTRA_RESULT_PARAM", "REPRISE_BLESSURE"))
        assertFalse(screen.binding.button2.isEnabled)
        touch(screen.binding.deleteAction.findViewById(com.beldalix.tenup.R.id.a))
        await { screen.supportFragmentManager.fragments.filterIsInstance<DialogImageChooser>().singleOrNull()?.view }.findViewById<View>(com.beldalix.tenup.R.id.a).performClick()
        val gallery = await { shadowOf(screen).nextStartedActivity }
        // A 2048-byte file in filesDir is returned as the gallery's result. The same 2048 must
        // come back as the stored proof's taille.
        val proof = File(app.filesDir, "certificat.jpg").apply { writeBytes(ByteArray(2048)) }
        shadowOf(screen).receiveResult(gallery, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(proof)))
        // The touch waits until button2 becomes enabled after the proof has been received.
        touch(await { screen.binding.button2.takeIf { it.isEnabled } })
        val asked = await { api.data.getAsJsonArray("reclassements")?.map { it.asJsonObject }?.firstOrNull { it["typeReclassement"].asString == "REPRISE_BLESSURE" } }
        val kept = api.data.getAsJsonArray("justificatifs").single().asJsonObject
        // The request links to the proof through joueurBlesse.idJustificatif, which must equal the
        // id of the one justificatif api stored.
        assertEquals(kept["id"].asString, asked.getAsJsonObject("joueurBlesse")["idJustificatif"].asString)
        assertEquals(2048, kept["taille"].asInt)
        await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } } // the answer's message, shown before the next test
    }

    @Test
    fun theImageChooserRebuiltAfterARotationClosesOnATap() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(getReadImagesPermission())
        val controller = Robolectric.buildActivity(ReclassificationActivity::class.java, Intent(app, ReclassificationActivity::class.java)).setup()
        val pick = await { touch(controller.get().binding.fourthDivider); shadowOf(controller.get()).nextStartedActivity?.takeIf { it.getStringExtra("EXTRA_LIST_PARAM") != null } }
        shadowOf(controller.get()).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().putExtra("EXTRA_RESULT_PARAM", "REPRISE_BLESSURE"))
        touch(controller.get().binding.deleteAction.findViewById(com.beldalix.tenup.R.id.a))
        await { controller.get().supportFragmentManager.fragments.filterIsInstance<DialogImageChooser>().singleOrNull()?.view }
        // recreate() destroys and rebuilds the activity, so from here on the test works with the
        // new instance and the chooser its fragment manager restored.
        val screen = controller.recreate().get() // the device turns: the system builds the sheet anew, with no listener
        await { screen.supportFragmentManager.fragments.filterIsInstance<DialogImageChooser>().singleOrNull()?.view }.findViewById<View>(com.beldalix.tenup.R.id.a).performClick()
        // The block yields null until no DialogImageChooser is left, so passing means the restored
        // sheet closed on the click.
        await { screen.supportFragmentManager.fragments.none { it is DialogImageChooser }.takeIf { it } }
    }
}
