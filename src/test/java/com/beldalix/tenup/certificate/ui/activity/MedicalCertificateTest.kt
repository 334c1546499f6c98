package com.beldalix.tenup.certificate.ui.activity

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.await
import com.beldalix.tenup.certificate.ui.R
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** The health questionnaire, as the certificat_medical link opens it. */
@RunWith(AppTestRunner::class)
class MedicalCertificateTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }


    private fun openTheQuestionnaire(answer: Int): MedicalCertificateActivity {
        logIn()
        api.data.getAsJsonObject("store").remove("fft/v1/personne/1001/certificat/2027") // no answer sent yet this season
        api.received.clear()
        val screen = Robolectric.buildActivity(MedicalCertificateActivity::class.java,
            MedicalCertificateActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get()
        touch(await { screen.findViewById<View>(R.id.C)?.takeIf { it.isShown && it.isEnabled } })
        val form = await { screen.supportFragmentManager.findFragmentByTag("dialog")?.view }
        touch(form.findViewById(answer))
        assertEquals(answer, form.findViewById<RadioGroup>(R.id.w).checkedRadioButtonId) // the answer is there to be touched
        touch(form.findViewById(R.id.y))
        return screen
    }

    /** Once the answer is in, the form closes. */
    private fun closed(screen: MedicalCertificateActivity) = await { (screen.supportFragmentManager.findFragmentByTag("dialog") == null).takeIf { it } }

    private fun sent() = api.received.lastOrNull { it.path!!.startsWith("/fft/v1/personne/1001/attestation/2027") }

    @Test
    fun answeringNoToEveryQuestionSendsTheAttestation() {
        val screen = openTheQuestionnaire(R.id.x)
        val sent = await { sent() }
        assertEquals("POST", sent.method)
        assertEquals("true", sent.requestUrl!!.queryParameter("attesteAvoirReponduNon"))
        closed(screen)
    }

    @Test
    fun aYesAnswerIsSentOnlyOnceConfirmed() {
        val screen = openTheQuestionnaire(R.id.v)
        assertNull(sent())
        val confirm = ShadowAlertDialog.getLatestAlertDialog()!!
        // The confirm button reads its word before any loading, and the exercise page's views (layout b) don't show.
        assertEquals(listOf(confirm.context.getString(R.string.c), false, false),
            listOf(confirm.findViewById<TextView>(R.id.I).text.toString(), confirm.findViewById<View>(R.id.u0).isShown, confirm.findViewById<View>(R.id.z0).isShown))
        touch(confirm.findViewById(R.id.I))
        assertEquals("false", await { sent() }.requestUrl!!.queryParameter("attesteAvoirReponduNon"))
        closed(screen)
    }

    @Test
    fun aPersonFoundOnlyAfterTheSyncIsAskedForHisCertificate() {
        val store = api.data.getAsJsonObject("store")
        val person = store.remove("fft/v1/personne/1001") // not found at sign-in: the user is kept without a person
        logIn()
        store.add("fft/v1/personne/1001", person)
        api.received.clear()
        Robolectric.buildActivity(MedicalCertificateActivity::class.java, MedicalCertificateActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible()
        // The screen syncs the account, then asks for the certificate of the person the server now knows.
        assertEquals("/fft/v1/personne/1001/certificat/2027", await { api.received.firstOrNull { "/certificat/" in it.path!! } }.requestUrl!!.encodedPath)
    }
}
