/*
 * Edits the signed-in user's identity screen and checks the changes against ApiStandIn. open()
 * builds a fresh UserInformationActivity, and shownAddress() waits for the loaded address, which
 * marks the user as present. One test saves a new address and email and reopens the screen to read
 * them back from the server. Another hands a gallery picture to the screen and inspects the
 * upload. The last grants the camera permission and expects an image-capture intent.
 */
package com.beldalix.tenup.ui.activity.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.beldalix.tenup.AppTestRunner
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.fragment.home.AddPictureBottomSheetDialogFragment
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class UserInformationTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Each call builds a new activity, so the reopening in the first test reads the saved values
     * back from the server, not from the old screen.
     */
    private fun open() = Robolectric.buildActivity(UserInformationActivity::class.java,
        UserInformationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

    private fun UserInformationActivity.address() = findViewById<EditText>(R.id.userInfoAddress)

    /** The user loads through several calls: waits up to ~15 s. */
    private fun UserInformationActivity.shownAddress() = await { address().text.toString().ifEmpty { Thread.sleep(50); null } }

    @Test
    fun aChangedAddressAndEmailAreShownAgainOnReopening() {
        logIn()
        val screen = open()
        assertEquals("1 rue de la République", screen.shownAddress())
        // Waits for the city adapter to hold at least one entry, then compares its first item.
        assertEquals("Lyon", await { screen.findViewById<AutoCompleteTextView>(R.id.userInfoCity).adapter?.takeIf { it.count > 0 }?.getItem(0) }) // the towns of its postal code
        screen.address().setText("3 place Bellecour")
        screen.findViewById<EditText>(R.id.userInfoEmail).setText("camille.m@example.org")
        // Save is touched only once it is enabled.
        touch(await { screen.findViewById<android.view.View>(R.id.userInfoSave).takeIf { it.isEnabled } })
        // The screen finishing marks the save as done, before the request log is checked.
        await { screen.takeIf { it.isFinishing } }
        assertEquals("PUT", api.received.last { it.path == "/iam/v1/identities/1001" }.method)
        // The new instance shows what the server stored after the PUT.
        val again = open()
        assertEquals("3 place Bellecour", again.shownAddress())
        assertEquals("camille.m@example.org", again.findViewById<EditText>(R.id.userInfoEmail).text.toString())
    }

    @Test
    fun aPictureFromTheGalleryIsUploaded() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val screen = open()
        screen.shownAddress() // the user is loaded: the upload goes under its id
        touch(screen.findViewById<android.view.View>(R.id.userInfoPicture))
        // Waits for the bottom sheet fragment to have a view, then touches R.id.L7 inside it.
        touch(await { screen.supportFragmentManager.fragments.filterIsInstance<AddPictureBottomSheetDialogFragment>().firstOrNull()?.view }
            .findViewById<android.view.View>(R.id.L7))
        // Holds the intent that was started for a result; the same intent is handed back with the
        // picture.
        val gallery = await { shadowOf(screen).nextStartedActivityForResult }
        // The picture the gallery hands back (Robolectric's own media store can't be read here: its file descriptors need java.io opened).
        val portrait = File(app.cacheDir, "portrait.png").apply { outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A12")
        // Registering the stream makes the content resolver return the PNG's bytes when the screen
        // opens that Uri.
        shadowOf(app.contentResolver).registerInputStream(picture, portrait.inputStream())
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture))
        val sent = await { api.received.lastOrNull { it.path == "/iam/v1/identities/1001/photos" } }
        // clone() reads a copy and leaves the recorded body intact. The PNG handed in is expected
        // back as a "picture" field holding a JPEG data URI.
        assertTrue(JsonParser.parseString(sent.body.clone().readUtf8()).asJsonObject["picture"].asString.startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun theCameraOpensOnceItsPermissionIsGranted() {
        logIn()
        val screen = open()
        touch(screen.findViewById<android.view.View>(R.id.userInfoPicture))
        touch(await { screen.supportFragmentManager.fragments.filterIsInstance<AddPictureBottomSheetDialogFragment>().firstOrNull()?.view }
            .findViewById<android.view.View>(R.id.V0))
        // the user grants the camera in the system prompt
        val asked = shadowOf(screen).lastRequestedPermission
        // Granting in the shadow application makes later permission checks succeed; the request
        // result is then delivered by hand, since no system prompt runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Pops started intents until one is an image capture. When the queue runs dry the sequence
        // ends with null, and await tries again.
        await { generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.action == MediaStore.ACTION_IMAGE_CAPTURE } } // the camera opens
    }
}
