package com.beldalix.tenup.ui.activity.datacollection.new_account

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.databinding.ActivityDataCollectionBinding
import com.beldalix.tenup.databinding.ActivityNewAccountDataCollectionBinding
import com.beldalix.tenup.logIn
import com.beldalix.tenup.settle
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.datacollection.DataCollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class NewAccountDataCollectionTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @After
    fun spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    @Test
    fun aFirstLoginAsksForTheVisibilityAndSavesIt() {
        val store = api.data.getAsJsonObject("store")
        store.getAsJsonObject("iam/v1/identities/1001").remove("optinPublicationDonnee") // never answered
        val next = logIn()!!
        assertEquals(NewAccountDataCollectionActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(NewAccountDataCollectionActivity::class.java, next).setup().get()
        val form = ActivityNewAccountDataCollectionBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        await { form.editText.text?.takeIf { it.isNotEmpty() } } // the identity's postal code is shown
        touch(form.firstCardTwo) // main practice: padel, the second card, at level 3
        settle(form.scrollView) // choosing a practice scrolls the form to its bottom
        assertEquals(View.VISIBLE, form.padelLevelsFirst.root.visibility) // its levels are offered
        // The player's saved level (none here: level 1) comes after the form, unseen, and would replace a level chosen before it.
        await { ViewModelProvider(screen, screen.viewModelFactory)[NewAccountDataCollectionViewModel::class.java].padelLevelView.value }
        touch(await { form.padelLevelsFirst.recyclerView.getChildAt(2) }.findViewById<View>(R.id.padel_level_card))
        assertFalse(form.submitButton.isEnabled) // visibility not answered yet
        touch(form.secondRadioButton) // visible to other players
        settle(form.scrollView)
        touch(await { form.submitButton.takeIf { it.isEnabled } })
        await { screen.takeIf { it.isFinishing } }
        assertEquals(true, store.getAsJsonObject("iam/v1/identities/1001")["optinPublicationDonnee"]?.asBoolean)
        assertEquals(true, store.getAsJsonObject("practice/v1/profiles/1001").getAsJsonObject("practices").getAsJsonObject("PADEL")["mainPractice"].asBoolean)
        assertEquals(3, store.getAsJsonObject("fft2/v1/personnes/competiteurs/1001").getAsJsonObject("niveauPadel")["id"].asInt)
    }

    @Test
    fun aLoginWithoutPlayerProfileAsksToCompleteIt() {
        val store = api.data.getAsJsonObject("store")
        store.remove("practice/v1/profiles/1001") // the practice profile was never created
        val next = logIn()!!
        assertEquals(DataCollectionActivity::class.java.name, next.component!!.className)
        // The country spinner tells its listener once laid out, as on a device, not at once from setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val screen = Robolectric.buildActivity(DataCollectionActivity::class.java, next).setup().get()
        val form = ActivityDataCollectionBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        await { form.fourthEditText.text?.takeIf { it.isNotEmpty() } } // the identity's contacts are shown
        touch(form.firstCard) // main practice: tennis, the first card
        form.thirdEditText.setText("camille.martin") // an e-mail is required, and valid
        assertFalse(form.submitButton.isEnabled)
        form.thirdEditText.setText("camille.martin@example.org")
        settle(form.scrollView) // choosing a practice scrolls the form to its bottom
        touch(await { form.submitButton.takeIf { it.isEnabled } })
        await { screen.takeIf { it.isFinishing } }
        assertEquals(true, store.getAsJsonObject("practice/v1/profiles/1001").getAsJsonObject("practices").getAsJsonObject("TENNIS")["mainPractice"].asBoolean)
    }

    @Test
    fun aFourDigitPostalCodeOutsideFranceCompletesTheForm() {
        val identity = api.data.getAsJsonObject("store").getAsJsonObject("iam/v1/identities/1001")
        val address = identity.getAsJsonArray("addresses")[0].asJsonObject
        val before = address.deepCopy()
        identity.remove("optinPublicationDonnee") // never answered
        // An address in Brussels whose postal code was never given.
        address.addProperty("countryCode", "BEL")
        address.addProperty("city", "Bruxelles")
        address.remove("postalCode")
        try {
            val next = logIn()!!
            val screen = Robolectric.buildActivity(NewAccountDataCollectionActivity::class.java, next).setup().get()
            val form = ActivityNewAccountDataCollectionBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
            await { ViewModelProvider(screen, screen.viewModelFactory)[NewAccountDataCollectionViewModel::class.java].initialDataView.value }
            touch(form.firstCardOne) // main practice: tennis, the first card
            settle(form.scrollView) // choosing a practice scrolls the form to its bottom
            touch(form.secondRadioButton) // visible to other players
            settle(form.scrollView)
            form.autoCompleteInput.setText("Bruxelles") // typed, as there is no town list outside France
            form.editText.setText("1000") // Brussels' postal code
            await { form.submitButton.takeIf { it.isEnabled } }
        } finally {
            identity.addProperty("optinPublicationDonnee", true)
            identity.getAsJsonArray("addresses").set(0, before)
        }
    }
}
