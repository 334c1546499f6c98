/*
 * Runs GetTournoiAvailabilityUseCase against two proxy repositories on trampoline schedulers, so
 * the work runs on the calling thread and blockingGet returns the finished result. It checks that
 * the user's weekly availabilities become per-day slots clamped to 8 to 22, with club- or
 * radius-bound, out-of-window and repeated items removed, and that the competition dates come back
 * cut to midnight. The default zone is Europe/Paris during each test so the hour and time helpers
 * build Paris wall-clock dates.
 */
package com.beldalix.domain.usecase

import com.beldalix.domain.model.availability.AvailabilityItem
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class GetTournoiAvailabilityUseCaseTest {

    private val deviceZone = TimeZone.getDefault()

    @Before fun parisDevice() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * Only the method with the given name answers, whatever its arguments; any other call,
     * including equals, hashCode and toString, which a Proxy also routes to the handler, throws
     * UnsupportedOperationException, so the test fails if the use case calls anything else.
     */
    private inline fun <reified T> fake(name: String, crossinline answer: () -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.name == name) answer() else throw UnsupportedOperationException(m.name)
        } as T

    private fun time(h: Int, min: Int = 0, day: Int = 14): Date =
        Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, day, h, min) }.time

    /**
     * 1 January 1970 at that hour: clamped ends come back on this date, while an unclamped end
     * keeps the date of its item.
     */
    private fun hour(h: Int): Date = Calendar.getInstance().apply { clear(); set(1970, Calendar.JANUARY, 1, h, 0) }.time

    /**
     * Only the hours, the first three day flags, the club and the radius vary; the other four day
     * flags are false.
     */
    private fun item(from: Date, to: Date, mon: Boolean = false, tue: Boolean = false, wed: Boolean = false, club: String? = null, rayon: Int? = null) =
        AvailabilityItem(1, 2, club, null, null, rayon, time(0), time(0), from, to, mon, tue, wed, false, false, false, false)

    /**
     * Only the start and end dates vary; every other field is fixed.
     */
    private fun competition(start: Date?, end: Date?) = CompetitionRepository.Competition(
        "t1", emptyList(), null, null, null, null, null, start, end, null, null, null, true, true, false, "", "", "",
        null, null, null, null, "", null, "", "", "", true, 10.0, 20.0, "", "", "", "", "", 1, 0, "", "", "", true, 20.0, 10.0, null, false
    )

    @Test
    fun userAvailabilitiesBecomeDaySlotsInsideTheEightToTwentyTwoWindow() {
        val items = listOf(
            item(time(6), time(12), mon = true, wed = true),    // starts before 8:00: clamped
            item(time(20), time(23, 30), mon = true),           // ends after 22:00: clamped
            item(time(5), time(7), tue = true),                 // wholly outside: dropped
            item(time(8), time(12, day = 3), wed = true),       // same hours as the clamped one: not repeated
            item(time(14), time(16), tue = true, club = "C1"),  // tied to a club or a radius: ignored
            item(time(14), time(16), tue = true, rayon = 5),
            item(time(17), time(18), tue = true, rayon = null)
        )
        val result = GetTournoiAvailabilityUseCase(
            Schedulers.trampoline(), Schedulers.trampoline(),
            fake<UserRepository>("getAvailabilities") { Single.just(items) },
            fake<CompetitionRepository>("getCompetition") { Single.just(competition(time(15, 30, day = 20), null)) }
        ).execute(GetTournoiAvailabilityUseCase.Param("t1")).blockingGet()

        // Days without a slot get no key; the two Wednesday items with the same hours give a
        // single slot, and on Tuesday only 17 to 18 remains.
        assertEquals(
            mapOf(
                DayItem.Monday to listOf(DisponibilitySlot(hour(8), time(12), DayItem.Monday), DisponibilitySlot(time(20), hour(22), DayItem.Monday)),
                DayItem.Tuesday to listOf(DisponibilitySlot(time(17), time(18), DayItem.Tuesday)),
                DayItem.Wednesday to listOf(DisponibilitySlot(hour(8), time(12), DayItem.Wednesday))
            ),
            result.availabilitiesPerDay
        )
        // Competition dates are cut to midnight; a missing one falls back to today.
        assertEquals(time(0, day = 20), result.competitionStartDate)
        // A null end date gives today at midnight in the device zone; the expected value is built
        // the same way.
        assertEquals(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.time, result.competitionEndDate)
    }
}
