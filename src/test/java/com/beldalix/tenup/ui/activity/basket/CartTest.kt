/*
 * Tests buying a club's offers under Robolectric against an ApiStandIn server. openOffer goes from
 * the club details screen to an offer's details sheet. From there the tests follow a tariff to the
 * member picker, the cart and payment, each time building the next activity from the intent that
 * started returns. Some tests fill the cart beforehand through the "Preference" shared
 * preferences, under the keys CODE_CLUB and FORMULAS. Others edit api.data, putting some of those
 * edits back at the end. Carts the app sends are read back from the "paniers" array in api.data.
 */
package com.beldalix.tenup.ui.activity.basket

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.databinding.ItemLayoutTarifBinding
import com.beldalix.tenup.logIn
import com.beldalix.tenup.texts
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.beldalix.tenup.adapter.ClubOfferListAdapter
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragment
import com.beldalix.tenup.ui.fragment.club.offers.TarifAdapter
import com.beldalix.tenup.ui.fragment.club.offers.dialog.detail.OfferDetailsDialogFragment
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
import org.robolectric.shadows.ShadowDialog
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonParser

/** A club's product bought for two members of the family from the club's offers tab: the cart shows its total and is sent on validation. */
@RunWith(AppTestRunner::class)
class CartTest {

    companion object {
        /**
         * The server and its data are shared by every test in the class.
         */
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }

        /**
         * Collects every RecyclerView in the tree, depth first and the view itself first. It also
         * descends into a RecyclerView, since that is a ViewGroup, so lists nested in rows are
         * found too.
         */
        fun lists(v: View): List<RecyclerView> =
            (if (v is RecyclerView) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
    }

    /** Opens the club's offers tab and the offer named [title]; gives the screen and the offer's sheet. */
    private fun openOffer(title: String): Pair<MainActivity, View> {
        val app = RuntimeEnvironment.getApplication()
        // The club to open is passed as a Pair to createIntent.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, initialSelectedClub = "57920001" to 1)).setup().get()
        val details = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
        // A non-empty club name is the sign that the club's details have loaded.
        await { main.findViewById<TextView>(R.id.clubDetailsName)?.text?.takeIf { it.isNotEmpty() } }
        // Measures the pager at an exact 1080 by 1920, so the next line can wait for the offers
        // page and its view.
        details.requireView().findViewById<View>(R.id.clubDetailsPager).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        val tab = await { details.childFragmentManager.fragments.filterIsInstance<OfferListFragment>().firstOrNull { it.view != null } }
        val list = await { tab.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).takeIf { (it.adapter as? ClubOfferListAdapter)?.offers?.isNotEmpty() == true } }
        // The position of the offer titled [title] in the adapter's offers.
        val at = (list.adapter as ClubOfferListAdapter).offers.indexOfFirst { it.title == title }
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // is scrolled to the offer first.
        list.scrollToPosition(at)
        touch(await { list.findViewHolderForAdapterPosition(at)?.itemView })
        // The sheet is found by its tag in the tab's parent fragment manager, and its view is
        // returned with the screen.
        return main to await { tab.parentFragmentManager.findFragmentByTag("OfferDetailsDialogFragment")?.view }
    }

    @Test
    fun aProductForTwoMembersGivesTheCartTotalAndValidationSendsIt() {
        logIn()
        val (main, dialog) = openOffer("Tube de balles")
        // The first list in the sheet whose adapter is a TarifAdapter.
        val tarifs = lists(dialog).first { it.adapter is TarifAdapter }
        // Waits for the first tariff row, binds it with ItemLayoutTarifBinding and touches its
        // secondCard.
        touch(ItemLayoutTarifBinding.bind(await { tarifs.getChildAt(0) }).secondCard)
        val members = started(main, OfferMembersActivity::class.java)

        val pick = Robolectric.buildActivity(OfferMembersActivity::class.java, members).setup().get()
        val family = pick.findViewById<RecyclerView>(R.id.offer_list_members_rv)
        assertFalse(pick.findViewById<View>(R.id.submitOfferMembersFamilyTv).isEnabled) // no member ticked yet
        (0..1).forEach { family.row(it).findViewById<CheckBox>(R.id.checkBox).isChecked = true }
        touch(pick.findViewById(R.id.submitOfferMembersFamilyTv))
        // The cart is built from the intent the member picker started.
        val cart = Robolectric.buildActivity(CartActivity::class.java, started(pick, CartActivity::class.java)).setup().get()
        // Polls until the total text is filled in, then expects "13 €".
        assertEquals("13 €", await { cart.findViewById<TextView>(R.id.I1).text.toString().takeIf { it.isNotEmpty() } })

        touch(cart.findViewById(R.id.M1))
        await { ShadowAlertDialog.getLatestAlertDialog() }.findViewById<View>(R.id.nf).performClick()
        started(cart, PaymentActivity::class.java)
        // single() requires exactly one stored cart and throws otherwise.
        val sent = api.data.getAsJsonArray("paniers").single().asJsonObject
        // The member ids are sorted, so the check does not depend on the order of the formulas.
        assertEquals(listOf("51001", "51003"), sent.getAsJsonObject("achats").getAsJsonArray("formules").map { it.asJsonObject["idMembre"].asString }.sorted())
    }

    /** A member's cart of a line the club validates and a line paid now is sent in two validations, both with the same payer. */
    @Test
    fun aMixedCartSendsThePayerAlikeInBothValidations() {
        // A shared JSON prefix, left open after its trailing comma, so each formula below appends
        // its own fields and both have the same club, season and member.
        val line = """{"codeClub":"57920001","season":"2027","dueDate":[],"paiementEnLigne":true,"paiementEnPlusieursFois":false,"quantity":1,"idMembre":"51001","idCrm":"1001","""
        // commit() writes the cart synchronously, before the cart activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0).edit().putString("CODE_CLUB", "57920001").putString("FORMULAS",
            """[$line"id":"503","idTarif":"5031","tarifLabel":"Tarif étudiant","validationParLeClub":true,"type":"AB","tarifAmount":150.0},$line"id":"502","idTarif":"5021","tarifLabel":"Tube de 4 balles","validationParLeClub":false,"type":"PR","tarifAmount":6.5}]""").commit()
        val identity = api.data.getAsJsonObject("store").getAsJsonObject("fft/v1/identite/get/1001")
        // Giving the identity this club makes the user a member of it.
        identity.add("clubs", JsonParser.parseString("""[{"id":"1001","codeClub":"57920001"}]""")) // a member of the club
        logIn()
        // Counts the carts already stored, or 0 when no "paniers" array exists yet, so only the
        // two new carts are compared.
        val before = api.data.getAsJsonArray("paniers")?.size() ?: 0
        val cart = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        await { cart.findViewById<TextView>(R.id.I1).text.takeIf { it.isNotEmpty() } }
        touch(cart.findViewById(R.id.M1))
        await { ShadowAlertDialog.getLatestAlertDialog() }.findViewById<View>(R.id.nf).performClick()
        // For each new cart, takes the payer fields as JSON text. A missing field gives null, so
        // two carts that both lack it still compare equal.
        val sent = await { api.data.getAsJsonArray("paniers")?.takeIf { it.size() == before + 2 } }.drop(before).map { v ->
            listOf("typeCarte", "email", "codePays", "ville", "adresse1", "nom", "prenom").map { v.asJsonObject[it]?.toString() } }
        api.data.remove("paniers") // the other cases count only their own, as a non-member
        identity.add("clubs", JsonArray())
        // The assertion comes after the cleanup, so a failing check still leaves the shared data
        // reset.
        assertEquals(sent[0], sent[1])
    }

    /** The cart holds another club's purchase: this club's offer is refused with a message and nothing opens. */
    @Test
    fun anOfferOfAnotherClubThanTheCartsIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        // Fills the cart with a formula of club 62130001, not the club whose offer is opened.
        app.getSharedPreferences("Preference", 0).edit().putString("CODE_CLUB", "62130001")
            .putString("FORMULAS", """[{"id":"601","codeClub":"62130001","idTarif":"6011","label":"Stage","montant":90.0}]""").commit()
        logIn()
        val (main, dialog) = openOffer("Tube de balles")
        // Reflection gives access to the sheet's private field codeClubsInCart.
        val inCart = OfferDetailsDialogFragment::class.java.getDeclaredField("codeClubsInCart").apply { isAccessible = true }
        // Polling until that list is non-empty makes the click below happen only after the sheet
        // has read the cart.
        await { (inCart.get(FragmentManager.findFragment<OfferDetailsDialogFragment>(dialog)) as List<*>).takeIf { it.isNotEmpty() } } // the sheet has read the cart's clubs
        // The sheet is kept so the refusal can be told apart as a newer dialog.
        val sheet = ShadowDialog.getLatestDialog()
        ItemLayoutTarifBinding.bind(lists(dialog).first { it.adapter is TarifAdapter }.row(0)).secondCard.performClick()
        val refusal = await { ShadowDialog.getLatestDialog()?.takeIf { it !== sheet } }
        // texts gathers the texts shown in the dialog's decor view.
        assertTrue(app.getString(R.string.club_offers_tarif_autre_club) in texts(refusal.window!!.decorView))
        // Drains every started intent and checks that none opens OfferMembersActivity.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == OfferMembersActivity::class.java.name })
    }

    /** A membership whose cheaper tariff has ended is priced from the tariff still sold, the one its sheet lists. */
    @Test
    fun anEndedTariffDoesNotPriceItsOffer() {
        // The formula with id 501 in the club's stored sale formulas.
        val adult = api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/club/vente/formules/57920001").map { it.asJsonObject }.first { it["id"].asInt == 501 }
        // Adds a copy of its first tariff with a new id, a period already over and a lower price
        // of 180.
        adult.getAsJsonArray("tarifs").add(adult.getAsJsonArray("tarifs")[0].deepCopy().asJsonObject.apply {
            addProperty("id", 5012); addProperty("dateDebut", "2024-09-01T00:00:00"); addProperty("dateFin", "2025-08-31T23:59:59"); addProperty("prix", 180.0)
        })
        // This test opens the offer without logging in.
        val (main, _) = openOffer("Adhésion adulte 2027")
        val tab = (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as ClubDetailsFragment).childFragmentManager.fragments.filterIsInstance<OfferListFragment>().single()
        val adapter = tab.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).adapter as ClubOfferListAdapter
        // The price must be built from 220,00, so the added ended tariff at 180 is not used.
        assertEquals(main.getString(R.string.price_fromString, "220,00") + " €", adapter.offers.first { it.title == "Adhésion adulte 2027" }.price)
    }

    /** A family longer than the screen: a member ticked and then scrolled out of sight leaves the members shown in his place unticked. */
    @Test
    fun aTickedMemberScrolledAwayTicksNoOther() {
        val family = api.data.getAsJsonObject("store").getAsJsonArray("fft/v1/personne/club/famille/57920001")
        // A deep copy of the family, kept so the store can be put back before the check.
        val kept = family.deepCopy()
        (10..29).forEach { family.add(JsonParser.parseString("""{"chefDeFamille": false, "idMembre": "520$it", "idCrm": "20$it", "personne": {"id": "20$it", "nom": "PETIT", "prenom": "Enfant $it"}}""")) }
        logIn()
        val (main, dialog) = openOffer("Tube de balles")
        touch(ItemLayoutTarifBinding.bind(await { lists(dialog).first { it.adapter is TarifAdapter }.getChildAt(0) }).secondCard)
        val pick = Robolectric.buildActivity(OfferMembersActivity::class.java, started(main, OfferMembersActivity::class.java)).setup().get()
        // A height of 600 leaves most rows off screen, so scrolling makes the list reuse row
        // views.
        val list = laidOut(pick.findViewById<RecyclerView>(R.id.offer_list_members_rv), 600)
        // Ticks the first member through its checkbox, as a touch would.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        // Scrolling 5000 pixels moves the ticked row out of sight; its view can then be reused for
        // other members.
        list.scrollBy(0, 5000)
        api.data.getAsJsonObject("store").add("fft/v1/personne/club/famille/57920001", kept)
        // None of the rows now shown may be ticked.
        assertFalse((0 until list.childCount).any { list.getChildAt(it).findViewById<CheckBox>(R.id.checkBox).isChecked })
    }
}
