/*
 * Runs two Robolectric tests against a club's offers tab, which offersTab() reaches by logging in
 * and starting MainActivity on club 57920001 paired with 1. The first test takes an offer from the
 * list through its details sheet, a tariff card, the member picker and DocumentUploadActivity. It
 * feeds a gallery result through the shadow content resolver, checks the size the API recorded,
 * then goes on to the cart and checks the basket sent names the member. Each screen started by the
 * one before is built by hand from the intent `started` returns, since Robolectric only records
 * starts. The second test adds a course to the API's stored offers before the tab loads, opens the
 * upload screen straight from its intent and checks that the quantity goes from 1 to 2.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubOfferListAdapter
import com.beldalix.tenup.await
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.databinding.ItemBeneficiaireQuantiteLayoutBinding
import com.beldalix.tenup.databinding.ItemLayoutTarifBinding
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.basket.CartTest.Companion.lists
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragment
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember
import com.beldalix.tenup.ui.fragment.club.offers.TarifAdapter
import com.beldalix.utils.photos.DialogImageChooser
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** An offer the club validates on a supporting document: the document picked from the gallery is uploaded to the address the justificatif service gives; the cart sends it to the club to validate. */
@RunWith(AppTestRunner::class)
class DocumentUploadTest {

    companion object {
        /**
         * Shared by both tests, so the second test sees any record the first one left in api.data.
         */
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // Set once before either test builds an activity, so the app starts against the URL
            // that api.start() returns.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun theDocumentPickedIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        val tab = offersTab()
        val main = tab.requireActivity()
        // Uses a safe cast and a null-safe check so the await keeps polling until an adapter is
        // set and has offers.
        val list = await { tab.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).takeIf { (it.adapter as? ClubOfferListAdapter)?.offers?.isNotEmpty() == true } }
        val at = (list.adapter as ClubOfferListAdapter).offers.indexOfFirst { it.title == "Adhésion étudiant 2027" }
        list.scrollToPosition(at)
        // The row is scrolled to first because a view holder exists only for laid-out positions;
        // the await then retries until it appears.
        touch(await { list.findViewHolderForAdapterPosition(at)?.itemView })
        // The offer's sheet is a dialog fragment found by tag in the tab's parent manager, and its
        // view is awaited.
        val sheet = await { tab.parentFragmentManager.findFragmentByTag("OfferDetailsDialogFragment")?.view }
        // The membership's pre-registration asks whom it is for: the member himself.
        touch(ItemLayoutTarifBinding.bind(await { lists(sheet).first { it.adapter is TarifAdapter }.getChildAt(0) }).thirdCard)
        val pick = Robolectric.buildActivity(OfferMembersActivity::class.java, started(main, OfferMembersActivity::class.java)).setup().get()
        // Checks the first member row, which the submit below carries on to the upload screen.
        pick.findViewById<RecyclerView>(R.id.offer_list_members_rv).row(0).findViewById<CheckBox>(R.id.checkBox).isChecked = true
        touch(pick.findViewById(R.id.submitOfferMembersFamilyTv))
        val upload = Robolectric.buildActivity(DocumentUploadActivity::class.java, started(pick, DocumentUploadActivity::class.java)).setup().get()

        // The member's document row, then "from the gallery", then the picture chosen there.
        val row = await { upload.findViewById<RecyclerView>(R.id.itemList).findViewHolderForAdapterPosition(0)?.itemView }
        // The inner lookup runs within the row's action_view, so it finds that row's own child
        // rather than another view with the same id.
        touch(row.findViewById<View>(R.id.action_view).findViewById(R.id.a))
        val chooser = await { upload.supportFragmentManager.fragments.filterIsInstance<DialogImageChooser>().firstOrNull()?.view }
        // Both permissions are granted so the picker's permission check passes whichever one the
        // running SDK level asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        chooser.findViewById<View>(R.id.a).performClick()
        val picture = Uri.parse("content://media/external/images/media/7")
        // A 2048-byte stream is registered for the picture Uri, so reading the chosen picture
        // yields exactly that many bytes.
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(2048).also { "=%".toByteArray().copyInto(it) })) // bytes that are no form
        // Answers the activity the chooser started for a result with RESULT_OK and the picture
        // Uri, as a gallery would.
        shadowOf(upload).receiveResult(await { shadowOf(upload).nextStartedActivityForResult }.intent, Activity.RESULT_OK, Intent().setData(picture))
        val kept = await { api.data.getAsJsonArray("justificatifs")?.firstOrNull()?.asJsonObject }
        // The recorded taille equals the 2048 bytes registered for the stream above.
        assertEquals(2048, kept["taille"].asInt)

        // In the cart, then validated: the offer goes to the club to validate (nothing to pay yet), for the family member.
        upload.findViewById<View>(R.id.submitButton_3).performClick()
        val cart = Robolectric.buildActivity(CartActivity::class.java, started(upload, CartActivity::class.java)).setup().get()
        // Reads the saved FORMULAS JSON as plain text and checks it contains the flag; a missing
        // key makes the !! throw.
        assertTrue(""""validationParLeClub":true""" in app.getSharedPreferences("Preference", 0).getString("FORMULAS", null)!!) // the tarif the club validates
        // Waits for more than one item in the cart list before the cart is touched.
        await { cart.findViewById<RecyclerView>(R.id.G1).adapter?.takeIf { it.itemCount > 1 } }
        touch(cart.findViewById(R.id.M1))
        await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.nf).performClick()
        await { cart.findViewById<View>(R.id.Xi).takeIf { it.visibility == View.VISIBLE } }
        val sent = api.data.getAsJsonArray("paniers").single().asJsonObject
        // 51001 is the member id of the row checked in the picker, so the basket's only formula is
        // for that member.
        assertEquals("51001", sent.getAsJsonObject("achats").getAsJsonArray("formules").single().asJsonObject["idMembre"].asString)
    }

    /** A paid course of the club for the member alone: the upload screen counts its sessions, and its + adds one. */
    @Test
    fun theSessionsOfACourseGoUpWithThePlus() {
        val app = RuntimeEnvironment.getApplication()
        // Added under the club's offers path before offersTab() runs, so the tab's load returns
        // this course too.
        api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/club/vente/formules/57920001").add(JsonParser.parseString("""{"id": 504, "intitule": "Stage de Pâques", "type": "AN", "anneeAdhesion": 2027,
            "offreSante": false, "licencesProposees": [], "pratiques": ["TENNIS"], "tarifs": [{"id": 5041, "nom": "Une séance", "dateDebut": "2026-09-01T00:00:00", "dateFin": "2027-08-31T23:59:59",
            "prix": 20.0, "cible": "ADULTE", "justificatif": false, "paiementEnLigne": true, "paiementEnPlusieursFois": false, "validationParLeClub": false, "eligible": true}]}"""))
        val tab = offersTab()
        val course = await { (tab.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).adapter as? ClubOfferListAdapter)?.offers?.firstOrNull { it.title == "Stage de Pâques" } }
        // As the offer's sheet opens it when no family choice is asked: for the member himself.
        val me = FamilyMember("51001", "1001", true, "1001", "MARTIN", "Claire", null, null, null, null, true)
        // Built with the course, its first and only tariff, a single-member list and the club
        // code, so the upload screen shows one row.
        val upload = Robolectric.buildActivity(DocumentUploadActivity::class.java, DocumentUploadActivity.createIntent(app, course, course.tarifs.first(), arrayListOf(me), "57920001")).setup().get()
        val row = ItemBeneficiaireQuantiteLayoutBinding.bind(await { upload.findViewById<RecyclerView>(R.id.attachmentList).findViewHolderForAdapterPosition(0)?.itemView })
        // Starts at one session before any touch.
        assertEquals("1", row.quantityText.text.toString())
        touch(row.titleText)
        assertEquals("2", row.quantityText.text.toString())
    }

    /** Logged in, the offers tab of the club's page as MainActivity opens it. */
    private fun offersTab(): OfferListFragment {
        // Logs in before MainActivity is built, so the club page opens signed in.
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), initialSelectedClub = "57920001" to 1)).setup().get()
        val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        // Waits until the club's name shows, which means the club's data has loaded.
        await { main.findViewById<TextView>(R.id.clubDetailsName)?.text?.takeIf { it.isNotEmpty() } }
        // The pager is measured at a fixed 1080 by 1920 so it has a size in which to lay out its
        // pages.
        details.requireView().findViewById<View>(R.id.clubDetailsPager).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Only an OfferListFragment with a view is returned, so callers can call requireView on
        // it.
        return await { details.childFragmentManager.fragments.filterIsInstance<OfferListFragment>().firstOrNull { it.view != null } }
    }
}
