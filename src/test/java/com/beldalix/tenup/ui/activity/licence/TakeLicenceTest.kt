package com.beldalix.tenup.ui.activity.licence

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.licence.type.TakeLicenceTypeActivity
import com.beldalix.tenup.ui.activity.payment.ConfirmationPaymentActivity
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.google.gson.Gson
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

/** Renewing an expired licence (user 1002) while the season is open, as the account screen opens it, up to its payment. */
@RunWith(AppTestRunner::class)
class TakeLicenceTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun anOpenSeasonLicenceRequestReachesThePayment() {
        logIn("code-1002")
        val app = RuntimeEnvironment.getApplication()
        val licence = Robolectric.buildActivity(LicenceActivity::class.java, LicenceActivity.createIntent(app, offer())).setup().get()
        licence.findViewById<View>(R.id.B0).performClick()
        val form = await { shadowOf(licence).nextStartedActivity }
        assertEquals(TakeLicenceActivity::class.java.name, form.component!!.className)
        val take = Robolectric.buildActivity(TakeLicenceActivity::class.java, form).setup().get()
        val submit = take.findViewById<Button>(R.id.submit_button)
        await { submit.takeIf { it.isEnabled } }.performClick()
        val confirm = Robolectric.buildActivity(ConfirmationPaymentActivity::class.java, await { shadowOf(take).nextStartedActivity }).setup().get()
        confirm.findViewById<CompoundButton>(R.id.switch_first_check).isChecked = true
        confirm.findViewById<CompoundButton>(R.id.switch_second_check).isChecked = true
        confirm.findViewById<View>(R.id.bt_confirm_payment).performClick()
        val pay = await { shadowOf(confirm).nextStartedActivity }
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        assertEquals("3300", pay.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_TOTAL"))
        val asked = api.data.getAsJsonArray("licences").single().asJsonObject
        assertEquals(2027, asked["millesimeLicence"].asInt)
        assertEquals("Lyon", asked.getAsJsonObject("profil")["ville"].asString)
    }

    @Test
    fun anEmptyAddressKeepsTheRequestFromBeingSent() {
        val (take, submit) = openForm()
        take.findViewById<EditText>(R.id.input_adresse).setText("")
        assertFalse(submit.isEnabled)
    }

    @Test
    fun aReclassementAskedWithTheLicenceNeedsATypeAndARanking() {
        val (take, submit) = openForm()
        take.findViewById<CompoundButton>(R.id.switch_reclassement).isChecked = true
        assertFalse(submit.isEnabled)
        take.findViewById<View>(R.id.reclassement_type_container).performClick()
        val pick = shadowOf(take).nextStartedActivity
        val picker = Robolectric.buildActivity(TakeLicenceTypeActivity::class.java, pick).setup().get()
        picker.findViewById<View>(R.id.itemReprise).performClick()
        picker.binding.button.performClick()
        shadowOf(take).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val ranks = await { take.findViewById<View>(R.id.classement_container).performClick(); ShadowAlertDialog.getLatestAlertDialog() }
        assertFalse(submit.isEnabled)
        shadowOf(ranks).clickOnItem(0)
        assertTrue(submit.isEnabled)
    }

    /** The licence form as its caller opens it for user 1002 with the form the account screen loads, once filled from the profile. */
    private fun openForm(): Pair<TakeLicenceActivity, Button> {
        logIn("code-1002")
        val take = Robolectric.buildActivity(TakeLicenceActivity::class.java, TakeLicenceActivity.createIntent(RuntimeEnvironment.getApplication(), offer().licencesDispo!!.last(), null, null)).setup().get()
        return take to await { take.findViewById<Button>(R.id.submit_button).takeIf { it.isEnabled } }
    }

    private fun offer() = Gson().fromJson(api.data.getAsJsonObject("store")["tenupback/v1/profil/licence-hors-club/formulaire/1002"], FormulateLicenceResult::class.java)
}
