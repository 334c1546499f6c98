package com.beldalix.tenup.ui.fragment.terrains

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.calendar.singleDate.CalendarSingleDateActivity
import com.beldalix.tenup.ui.activity.court.CourtBookingTest.Companion.rows
import com.beldalix.tenup.ui.activity.court.CourtFilterActivity
import com.beldalix.tenup.ui.activity.court.CourtRecapActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Tab
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import com.beldalix.tenup.ui.activity.payment.PaymentTest
import com.beldalix.tenup.ui.fragment.payment.confirmationmrt.PaymentSuccessFromMrtFragment
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragment
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A court of a club near Lyon open to all, found on the courts tab, booked and paid by card (Paybox accepting). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [PaymentTest.PostingWebView::class])
class MrtBookingTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun backToTheZone() = TimeZone.setDefault(zone)

    @Test
    fun iBookAnOpenCourtNearLyonAndPayForIt() {
        api.paybox.accept()
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), Tab.Terrains.index)).setup().get()
        val tab = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? TerrainsFragment }
        // Lyon as the place, from the court filters; once the open courts around it are listed, Monday next week from the calendar
        // (screens picked by class: with no city found for the user, the courts tab also asks for the location permission)
        await { tab.requireView().findViewById<View>(R.id.progressTerrains).takeIf { it.visibility == View.GONE } } // the tab's first search done
        touch(tab.requireView().findViewById(R.id.buttonCourtFilter))
        val opened = started(main, CourtFilterActivity::class.java)
        val filters = Robolectric.buildActivity(CourtFilterActivity::class.java, opened).setup().get()
        val city = filters.findViewById<AutoCompleteTextView>(R.id.nc)
        city.setText("Lyon")
        await { city.adapter?.takeIf { it.count > 0 } }
        city.onItemClickListener.onItemClick(ListView(filters), city, 0, 0)
        // validated once the courts around Lyon are counted (before that the screen asks for a place)
        await { filters.findViewById<View>(R.id.Nk).performClick(); filters.takeIf { it.isFinishing } }
        val asked = api.received.size
        shadowOf(main).receiveResult(opened, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        await { api.received.drop(asked).firstOrNull { it.path!!.startsWith("/fft/v2/reservation/courts") } } // the open courts around Lyon asked for
        val list = tab.childFragmentManager.findFragmentByTag("List") as TerrainListFragment
        await { ViewModelProvider(list).get(TerrainListFragmentViewModel::class.java).getMrtClubItemsLiveData().value }
        touch(tab.requireView().findViewById(R.id.toolbarTerrainsDate))
        val pick = started(main, CalendarSingleDateActivity::class.java)
        val monday = Calendar.getInstance().apply { add(Calendar.WEEK_OF_YEAR, 1); set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.time
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(CalendarSingleDateActivity.EXTRA_DATE, monday))

        // The first hour of the first club open to all, its booking sheet, the rental terms accepted
        val day = SimpleDateFormat("dd/MM").format(monday)
        val clubs = tab.requireView().findViewById<RecyclerView>(R.id.recyclerMrtClubs)
        await { rows(clubs).firstOrNull()?.takeIf { day in texts(it) } }
        clubs.requestLayout() // laid out again as the screen lays it out, so that the touch lands where the hour is shown
        shadowOf(Looper.getMainLooper()).idle()
        val courts = clubs.getChildAt(0).findViewById<RecyclerView>(R.id.installationsRecyclerView).getChildAt(0)
        val hour = courts.findViewById<RecyclerView>(R.id.clubSlotRecyclerView).getChildAt(0)
        assertTrue("09:00" in texts(hour)) // the club opens its court to all from 9 to 21
        touch(hour)
        val sheet = Robolectric.buildActivity(CourtRecapActivity::class.java, started(main, CourtRecapActivity::class.java)).setup().get()
        assertFalse(sheet.findViewById<View>(R.id.bookButton).isEnabled) // not before the rental terms are accepted
        sheet.findViewById<CheckBox>(R.id.cgvCheckBox).isChecked = true
        touch(sheet.findViewById(R.id.bookButton))

        // Paid by card through the 3-D Secure page, as PaymentTest plays it (picked by class: the started screens are one queue,
        // where the courts tab's location request may come first)
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, started(sheet, PaymentActivity::class.java)).setup().get()
        PaymentTest.enterCard(pay, "4000 0000 0000 0002")
        PaymentTest.validateThrough3DSecure(pay)
        await { pay.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessFromMrtFragment } }

        val booked = api.data.getAsJsonArray("reservationsMrt").single().asJsonObject
        assertEquals("v2", booked["courtId"].asString)
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(monday) + "T09:00:00", booked["heureDebut"].asString)
        val paid = api.data.getAsJsonArray("paiements").single().asJsonObject
        assertEquals("reservation", paid["type"].asString)
        assertEquals(booked["id"].asString, paid["reference"].asString)
        assertEquals("1500", api.paybox.received.last()["MONTANT"])
    }

    @Test
    fun theCourtsTabShowsItsDayAgainAfterAScreenAboveItIsLeft() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), Tab.Terrains.index)).setup().get()
        val tab = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? TerrainsFragment }
        main.showAccount() // pushed above the tab, then left
        await { main.supportFragmentManager.findFragmentById(R.id.mainContainer)?.takeIf { it !== tab } }
        main.onBackPressed()
        val label = await { tab.view?.findViewById<TextView>(R.id.toolbarTerrainsDate) }
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().time), label.text.toString())
        touch(label)
        val monday = Calendar.getInstance().apply { add(Calendar.WEEK_OF_YEAR, 1); set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.time
        shadowOf(main).receiveResult(started(main, CalendarSingleDateActivity::class.java), Activity.RESULT_OK, Intent().putExtra(CalendarSingleDateActivity.EXTRA_DATE, monday))
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(monday), label.text.toString())
    }
}
