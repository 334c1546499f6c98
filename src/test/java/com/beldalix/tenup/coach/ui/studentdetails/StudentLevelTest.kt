package com.beldalix.tenup.coach.ui.studentdetails

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.rows
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class StudentLevelTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /** The student's details, opened anew. */
    private fun open(): StudentDetailsActivity {
        val intent = StudentDetailsActivity.createIntent(RuntimeEnvironment.getApplication(),
            StudentDetailsActivity.StudentDetailsArgs(2001, "léo", "martin", 2027))
        return Robolectric.buildActivity(StudentDetailsActivity::class.java, intent).setup().get()
    }

    /** The level header of [screen]'s teaching tab, once it shows [label]. */
    private fun levelShown(label: String, screen: StudentDetailsActivity): TextView {
        return await {
            val list = screen.findViewById<RecyclerView>(R.id.s0)?.apply { layout(0, 0, 1080, 1920) }
            list?.findViewById<TextView>(R.id.adapterSpinnerLabel)?.takeIf { label in it.text }
        }
    }

    @Test
    fun aCoachRaisesAStudentsLevel() {
        logIn()
        val screen = open()
        val header = levelShown("Blanc", screen).parent as android.view.View
        val picker = header.findViewById<Spinner>(R.id.adapterSpinner)
        picker.onItemSelectedListener!!.onItemSelected(picker, null, 1, 1) // Violet
        await { api.received.firstOrNull { it.method == "POST" && "/2001/niveau" in it.path!! } }
        levelShown("Violet", screen) // the change answered: the screen shows the new level
        val reopened = open()
        val violet = levelShown("Violet", reopened) // reopened: the new level was saved
        // Violet's only competence ticked: the next level is offered, and taken.
        val list = generateSequence(violet.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        rows(list).first { it.findViewById<TextView>(R.id.lp)?.text == "Servir par-dessus" }.findViewById<CheckBox>(R.id.c2).performClick()
        val offer = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.T) != null } }
        assertFalse(offer.findViewById<View>(R.id.q).isShown) // the padel row's add-friend button, whose layout it shares
        touch(offer.findViewById(R.id.T))
        await { api.received.firstOrNull { it.method == "POST" && "/2001/niveau" in it.path!! && "idNiveau=6" in it.path!! } } // Rouge
        levelShown("Rouge", reopened) // the raise answered
        levelShown("Rouge", open()) // reopened: the raise was saved
    }
}
