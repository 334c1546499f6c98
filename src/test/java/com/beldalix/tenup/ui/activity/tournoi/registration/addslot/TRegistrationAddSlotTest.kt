/*
 * Checks that the weekly slot screen refuses a slot whose end comes before its start.
 * TRegistrationAddSlotActivity is opened on its own, the Saturday row is chosen and the two time
 * spinners are set. Validating must then show an alert with the wrong-times message while the
 * screen stays open. The API property points at a freshly started ApiStandIn once per class.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot

import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.rows
import com.beldalix.tenup.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A weekly availability slot for a tournament registration whose hours are the wrong way round. */
@RunWith(AppTestRunner::class)
class TRegistrationAddSlotTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", ApiStandIn().start())
        }
    }

    @Test
    fun aSlotEndingBeforeItStartsIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val slot = Robolectric.buildActivity(TRegistrationAddSlotActivity::class.java, TRegistrationAddSlotActivity.createIntent(app)).setup().get()
        val days = slot.findViewById<RecyclerView>(R.id.days_recycler_view)
        // The row is picked by its label text; first throws when no row reads "Sam".
        val saturday = rows(days, 800).first { it.findViewById<TextView>(R.id.Sa).text == "Sam" }
        days.requestLayout() // back in its place on the screen, after rows() laid it out alone
        touch(saturday)
        slot.findViewById<Spinner>(R.id.start_time_spinner).setSelection(24) // 20h00
        slot.findViewById<Spinner>(R.id.end_time_spinner).setSelection(4) // 10h00
        // Runs the main looper's pending tasks so the spinners' selection changes are delivered
        // before validation reads them.
        shadowOf(Looper.getMainLooper()).idle()
        touch(slot.findViewById(R.id.validate_button))
        // The refusal is read from the latest alert dialog's message view and compared with the
        // app's own string resource, so the check holds whatever that text says.
        val shown = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.dialog_message).text.toString()
        assertEquals(app.getString(R.string.add_slot_choose_correct_times_text), shown)
        // A refused slot leaves the screen open, unlike the accepted slot in the registration flow
        // test, which finishes.
        assertFalse(slot.isFinishing)
    }
}
