/*
 * Checks that TournoiRegistrationWorkflowImpl turns booked slots into the free hours of each day
 * between 8 and 22, that setAvailabilities replaces every day while setSlotsForDay changes one,
 * and that selected exception slots are kept by date. It runs under Robolectric with a plain
 * Application. The default zone is set to Europe/Paris before each test and restored after,
 * because the time helper builds its dates in whatever zone is the default.
 */
package com.beldalix.data.workflow

import android.app.Application
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.data.model.tournoiregistration.ExceptionSlot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TournoiRegistrationWorkflowImplTest {

    private val deviceZone = TimeZone.getDefault()

    @Before fun parisDevice() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * clear() zeroes every field first, so seconds and millis are 0; the date is built in the
     * default zone at call time.
     */
    private fun time(h: Int, day: Int = 14): Date = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, day, h, 0) }.time

    /**
     * The date is always 14 December 2026, a Monday, yet the slots land on the DayItem given, so
     * the workflow goes by that tag rather than by the weekday of the date.
     */
    private fun slot(day: DayItem, from: Int, to: Int) = DisponibilitySlot(time(from), time(to), day)

    /**
     * The !! expects an entry for every day, even one with no slot, as the Sunday check shows.
     */
    private fun TournoiRegistrationWorkflowImpl.free(day: DayItem) =
        availableRangesByDay[day]!!.map { it.start.toHourOfDay() to it.endInclusive.toHourOfDay() }

    @Test
    fun bookedSlotsAreCutOutOfTheEightToTwentyTwoDayAndSelectionsKeepOnlyNonEmptyDates() {
        val workflow = TournoiRegistrationWorkflowImpl()
        workflow.setAvailabilities(
            listOf(slot(DayItem.Tuesday, 6, 10), slot(DayItem.Wednesday, 15, 16), slot(DayItem.Wednesday, 9, 10))
        )
        assertEquals(listOf(10f to 22f), workflow.free(DayItem.Tuesday))
        // The Wednesday slots were given out of order and still come back as ordered gaps.
        assertEquals(listOf(8f to 9f, 10f to 15f, 16f to 22f), workflow.free(DayItem.Wednesday))
        assertEquals(listOf(8f to 22f), workflow.free(DayItem.Sunday))

        // A new list replaces the old one on every day; one day's slots can then be set alone.
        workflow.setAvailabilities(listOf(slot(DayItem.Friday, 8, 22)))
        assertEquals(emptyList<DisponibilitySlot>(), workflow.slotsByDay[DayItem.Wednesday])
        assertEquals(listOf(8f to 22f), workflow.free(DayItem.Wednesday))
        assertEquals(emptyList<Pair<Float, Float>>(), workflow.free(DayItem.Friday))
        workflow.setSlotsForDay(DayItem.Monday, listOf(slot(DayItem.Monday, 18, 22)))
        assertEquals(listOf(8f to 18f), workflow.free(DayItem.Monday))
        assertEquals(emptyList<Pair<Float, Float>>(), workflow.free(DayItem.Friday))

        val ranges = listOf(ExceptionSlot(time(0, day = 15), time(9), time(10), true))
        workflow.updateSelectedSlots(time(0, day = 15), ranges)
        workflow.updateSelectedSlots(time(0, day = 16), listOf(ExceptionSlot(time(0, day = 16), time(11), time(12), true)))
        // An empty list for a date removes that date, so only the ranges of the 15th remain.
        workflow.updateSelectedSlots(time(0, day = 16), emptyList())
        assertEquals(ranges, workflow.allSelectedSlots)
    }

    @Test
    fun aDeviceOutsideParisCutsOutTheSameParisHours() {
        val evening = slot(DayItem.Tuesday, 18, 22) // booked from Paris, then read on a device in Réunion
        // Réunion is UTC+4 and Paris UTC+1 in December, so the slot ending at 18:00 in Paris ends
        // at 21:00 on the device; the expected 8 to 18 shows the workflow reads Paris hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Indian/Reunion"))
        val workflow = TournoiRegistrationWorkflowImpl()
        workflow.setAvailabilities(listOf(evening))
        assertEquals(listOf(8f to 18f), workflow.free(DayItem.Tuesday))
    }
}
