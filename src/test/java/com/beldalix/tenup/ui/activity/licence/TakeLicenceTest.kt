package com.beldalix.tenup.ui.activity.licence

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.licence.request.LicenceRequestActivity
import com.beldalix.tenup.ui.activity.licence.type.TakeLicenceTypeActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.payment.ConfirmationPaymentActivity
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.fragment.account.AccountFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.time.Duration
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
            // The account hub reads the user's groups from identite/get, which data.json gives for 1001 only.
            api.data.getAsJsonObject("store").add("fft/v1/identite/get/1002", JsonParser.parseString(
                """{"clubs": [], "groups": ["Licence Non Renouvelée"], "identiteGdi": {"idCRM": "1002", "firstName": "Jean", "lastName": "Dupont", "birthDate": "1992-03-02"}}"""))
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun anOpenSeasonLicenceRequestReachesThePayment() {
        val (take, submit) = openForm()
        // the form done loading (a late answer writes it again): the stand-in asked nothing more for a while
        var calls = -1
        await { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); api.received.size.takeIf { it == calls }.also { calls = api.received.size } }
        take.findViewById<EditText>(R.id.input_adresse).setText("12 rue Neuve")
        touch(submit)
        val confirm = Robolectric.buildActivity(ConfirmationPaymentActivity::class.java, started(take, ConfirmationPaymentActivity::class.java)).setup().get()
        // The two boxes a user must tick say what they accept, under the insurance terms line, which has words before its icon.
        assertTrue(confirm.findViewById<TextView>(R.id.tv_insurance_terms).text.isNotBlank())
        for (box in listOf(R.id.switch_first_check, R.id.switch_second_check)) confirm.findViewById<CompoundButton>(box).let {
            touch(it)
            assertTrue(it.isChecked && it.text.isNotBlank())
        }
        touch(confirm.findViewById(R.id.bt_confirm_payment))
        val pay = await { shadowOf(confirm).nextStartedActivity }
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        assertEquals("3300", pay.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_TOTAL"))
        val asked = api.data.getAsJsonArray("licences").single().asJsonObject
        assertEquals(2027, asked["millesimeLicence"].asInt)
        assertEquals("Lyon", asked.getAsJsonObject("profil")["ville"].asString)
        assertEquals("12 rue Neuve", asked.getAsJsonObject("profil")["adresse1"].asString) // the address typed on the form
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a frame passes: the section shown is laid out
        assertFalse(submit.isEnabled)
        touch(take.findViewById(R.id.reclassement_type_container))
        val pick = shadowOf(take).nextStartedActivity
        val picker = Robolectric.buildActivity(TakeLicenceTypeActivity::class.java, pick).setup().get()
        picker.findViewById<View>(R.id.itemReprise).performClick()
        picker.binding.button.performClick()
        shadowOf(take).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val ranks = await { touch(take.findViewById(R.id.classement_container)); ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertFalse(submit.isEnabled)
        shadowOf(ranks).clickOnItem(0)
        assertTrue(submit.isEnabled)
    }

    /**
     * The licence form for user 1002 as the program reaches it: the account hub's not-licensee card loads the form
     * from the stand-in, the request screen's dialog opens the licence presentation, whose button opens the form;
     * returned once filled from the profile.
     */
    private fun openForm(): Pair<TakeLicenceActivity, Button> {
        logIn("code-1002")
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        val account = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? AccountFragment)?.view }
        await { account.findViewById<View>(R.id.licenseeCard).takeIf { it.visibility == View.GONE } } // account loaded: no valid licence
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.notLicenseeCard).visibility)
        touch(account.findViewById(R.id.notLicenseeCard))
        val request = Robolectric.buildActivity(LicenceRequestActivity::class.java, started(main, LicenceRequestActivity::class.java)).setup().get()
        touch(request.findViewById(R.id.requestButton))
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.positiveButton).performClick()
        val licence = Robolectric.buildActivity(LicenceActivity::class.java, started(request, LicenceActivity::class.java)).setup().get()
        touch(licence.findViewById(R.id.B0))
        val form = await { shadowOf(licence).nextStartedActivity }
        assertEquals(TakeLicenceActivity::class.java.name, form.component!!.className)
        val take = Robolectric.buildActivity(TakeLicenceActivity::class.java, form).setup().get()
        return take to await { take.findViewById<Button>(R.id.submit_button).takeIf { it.isEnabled } }
    }
}
