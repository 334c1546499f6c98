package com.beldalix.tenup.coach.ui.card

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.account.AccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A coach opens his professional card from the account menu, sees it and saves a new card number. */
@RunWith(AppTestRunner::class)
class ProfessionalCardTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Builds whichever activity the intent names, so a started intent can be reopened; the cast
     * assumes its component is an Activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Waits until the number field is filled, treating empty text as not yet loaded, and gives
     * that text.
     */
    private fun numberShown(card: Activity) = await { card.findViewById<TextView>(R.id.d0).text.toString().ifEmpty { null } }

    /** The ids of the views [v] shows with a height, its children's in order. */
    private fun shownIds(v: View): List<String> = if (!v.isShown || v.height == 0) emptyList() else
        listOfNotNull(v.id.takeIf { it > 0 }?.let { v.resources.getResourceEntryName(it) }) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownIds(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aCoachSeesAndRenewsHisCard() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        // With openMenu set, MainActivity shows AccountFragment; its view is awaited because the
        // fragment appears after setup.
        val account = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? AccountFragment)?.view }
        // Waits for a click listener too, since a touch before one is set would do nothing.
        touch(await { account.findViewById<View>(R.id.professionalCard).takeIf { it.hasOnClickListeners() } })
        // last() drains Robolectric's started-activity queue and keeps the newest intent, the one
        // the touch started.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.last()
        val card = open(intent)
        assertEquals("12345678901", numberShown(card))
        assertTrue(card.findViewById<TextView>(R.id.b0).text.contains("2028"))
        assertNotEquals(View.VISIBLE, card.findViewById<View>(R.id.a0).visibility) // valid till 2028: no "expired" notice
        // Its own views only (layout d also holds the health questionnaire's), the fields with their hints, the notice with its words.
        assertEquals(listOf("u0", "b0", "d0"), shownIds(card.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)))
        // The two fields' hints and the expiry notice's text must be non-empty, even though the
        // notice itself is not visible.
        assertTrue(listOf(card.findViewById<TextView>(R.id.b0).hint, card.findViewById<TextView>(R.id.d0).hint, card.findViewById<TextView>(R.id.a0).text).none { it.isNullOrEmpty() })
        // Eleven digits, the length at which the save button shows.
        card.findViewById<TextView>(R.id.d0).text = "10987654321"
        touch(card.findViewById<View>(R.id.e0))
        await { card.takeIf { it.isFinishing } }
        // The save is recognised by a POST whose path carries numeroDeCarte with the new number.
        assertTrue(api.received.any { it.method == "POST" && "numeroDeCarte=10987654321" in it.path!! })
        assertEquals("10987654321", numberShown(open(intent))) // reopened: the new number was saved
    }

    @Test
    fun aCardNumberOfTheWrongLengthCantBeSaved() {
        logIn()
        // Opened straight by class name, without the menu. EXTRA_ID_CRM names the person whose
        // card loads.
        val card = open(Intent().setClassName(RuntimeEnvironment.getApplication(), "com.beldalix.tenup.coach.ui.card.ProfessionalCardActivity").putExtra("EXTRA_ID_CRM", "1001"))
        // Waiting for the loaded number puts it in place before the edits below replace it.
        numberShown(card)
        card.findViewById<TextView>(R.id.d0).text = "2222222222"
        // With ten digits the save button is not visible; the next lines show eleven make it
        // visible.
        assertNotEquals(View.VISIBLE, card.findViewById<View>(R.id.e0).visibility)
        card.findViewById<TextView>(R.id.d0).text = "22222222222"
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.e0).visibility)
    }

    @Test
    fun aNewDateCanBeSavedWithTheSameNumber() {
        logIn()
        val card = open(Intent().setClassName(RuntimeEnvironment.getApplication(), "com.beldalix.tenup.coach.ui.card.ProfessionalCardActivity").putExtra("EXTRA_ID_CRM", "1001"))
        val number = numberShown(card)
        // Focusing the date field opens a DatePickerDialog, which is then read as the latest
        // dialog.
        card.findViewById<View>(R.id.b0).requestFocus()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // today
        // Waits until the shown date no longer contains 2028, meaning the picked date has replaced
        // the stored one.
        await { card.findViewById<TextView>(R.id.b0).text.takeIf { "2028" !in it } }
        card.findViewById<TextView>(R.id.d0).text = "22222222222"
        card.findViewById<TextView>(R.id.d0).text = number // the number typed back: the new date is still to be saved
        // Visible even though the number matches the loaded one.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.e0).visibility)
    }
}
