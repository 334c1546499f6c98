/*
 * Computes the free hours of each weekday by starting from a default 8h-22h range and cutting out
 * that day's occupied slots. All comparisons go through toHourOfDay, a fractional hour in the
 * Paris time zone, so only the time of day matters. Control runs from rebuildAvailableRanges
 * through createDefaultDayRanges, addDaySlotRanges and mergeRanges to the recursive
 * collectFreeRanges, which calls subtractRange once per slot, while addRangeIfNew drops repeated
 * pieces.
 */
package com.beldalix.data.workflow

import android.util.Range
import androidx.core.util.toClosedRange
import androidx.core.util.toRange
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.utils.clearMinutesAndSeconds
import com.beldalix.utils.clearYearMonthDay
import com.beldalix.utils.parisTimeZone
import java.util.Calendar
import java.util.Date
import kotlin.ranges.ClosedRange

private fun addRangeIfNew(
    ranges: ArrayList<ClosedRange<Date>>,
    newRange: ClosedRange<Date>,
) {
    // Two ranges count as equal when both ends fall on the same hour of day, whatever their date
    // part.
    val exists = ranges.any { r ->
        r.start.toHourOfDay() == newRange.start.toHourOfDay() &&
                r.endInclusive.toHourOfDay() == newRange.endInclusive.toHourOfDay()
    }
    if (!exists) ranges.add(newRange)
}

// Plage par défaut de la journée : de 8h à 22h
fun createDefaultDayRanges(): ArrayList<ClosedRange<Date>> {
    val calendar = Calendar.getInstance(parisTimeZone)
    calendar.clearMinutesAndSeconds()
    calendar.set(Calendar.HOUR_OF_DAY, 8)
    val start = calendar.clearYearMonthDay().time
    calendar.clearMinutesAndSeconds()
    calendar.set(Calendar.HOUR_OF_DAY, 22)
    val endInclusive = calendar.clearYearMonthDay().time
    return arrayListOf(start..endInclusive)
}

fun Range<Date>.isRangeCovered(ranges: List<Range<Date>?>): Boolean {
    // Vrai dès qu'un des créneaux empiète sur l'interval courant :
    // soustraire le premier créneau ne redonne pas l'interval
    val diff = ranges.getOrNull(0)?.let { subtractRange(it).getOrNull(0)?.toRange() != this } ?: false
    if (diff) return true
    // Si la liste de créneaux à éliminer n'est pas
    // Vide, on teste récursivement le reste de la liste
    return (ranges.isNotEmpty()) && run {
        val l = ArrayList(ranges)
        l.removeAt(0)
        isRangeCovered(l)
    }
}

/**
 * Subtracts the first slot, then recurses on each leftover piece with the remaining slots, and
 * pieces that survive every slot go into result. Example: 8-22 minus 10-12 gives 8-10 and 12-22,
 * and then minus 14-15 gives 8-10, 12-14 and 15-22.
 */
fun Range<Date>.collectFreeRanges(
    slots: List<ClosedRange<Date>>,
    result: ArrayList<ClosedRange<Date>>,
) {
    // If the first slot starts after it ends, the recursion stops and the current piece is kept
    // whole.
    if (slots.isEmpty() || slots[0].start > slots[0].endInclusive) {
        addRangeIfNew(result, toClosedRange())
        return
    }
    subtractRange(slots[0].toRange()).forEach { range ->
        val l = ArrayList(slots)
        l.removeAt(0)
        range.toRange().collectFreeRanges(l, result)
    }
}

/**
 * Returns the parts of this range that lie outside the given one, compared by hour of day: none
 * when fully covered, one when they overlap at an end, two when the given range lies strictly
 * inside. A range that only touches an end, such as 8-10 minus 10-12, stays 8-10.
 */
fun Range<Date>.subtractRange(range: Range<Date>): List<ClosedRange<Date>> {
    return buildList {
        if (lower.toHourOfDay() > range.upper.toHourOfDay() || upper.toHourOfDay() < range.lower.toHourOfDay()) {
            add(toClosedRange())
        } else {
            try {
                // If intersect throws, the catch returns an empty list, so the piece is dropped.
                val intersection = intersect(range)

                if (lower.toHourOfDay() == intersection.lower.toHourOfDay() &&
                    upper.toHourOfDay() > intersection.upper.toHourOfDay()
                ) {
                    add(intersection.upper..upper)
                    // This is a non-local return from subtractRange with the list built so far, so
                    // the later checks are skipped.
                    return this
                }

                if (upper.toHourOfDay() == intersection.upper.toHourOfDay() &&
                    lower.toHourOfDay() < intersection.lower.toHourOfDay()
                ) {
                    add(lower..intersection.lower)
                    return this
                }

                if (this@subtractRange.upper.toHourOfDay() > intersection.upper.toHourOfDay() &&
                    this@subtractRange.lower.toHourOfDay() < intersection.lower.toHourOfDay()
                ) {
                    add(lower..intersection.lower)
                    add(intersection.upper..upper)
                }
            } catch (e: Exception) {
                return emptyList()
            }
        }
    }
}

fun Date.toHourOfDay(): Float {
    val cal = Calendar.getInstance(parisTimeZone)
    cal.time = this
    // Minutes become a fraction of an hour, so 14:30 gives 14.5; seconds are ignored.
    return cal.get(Calendar.HOUR_OF_DAY) + (cal.get(Calendar.MINUTE) / 60.toFloat())
}

fun ArrayList<ClosedRange<Date>>.addDaySlotRanges(
    day: DayItem,
    slots: List<DisponibilitySlot>,
) {
    slots
        .filter { it.day == day }
        .map {
            // Uses the Paris time zone, like toHourOfDay.
            val calendar = Calendar.getInstance(parisTimeZone)
            calendar.time = it.startTime
            val start = calendar.clearYearMonthDay().time
            calendar.time = it.endTime
            val endInclusive = calendar.clearYearMonthDay().time
            start..endInclusive
        }
        .let { tennisRanges ->
            mergeRanges(tennisRanges)
        }
}

/**
 * Replaces the receiver's ranges with what remains after subtracting every slot, sorted by start,
 * from each of them. An empty slot list leaves the receiver unchanged.
 */
fun ArrayList<ClosedRange<Date>>.mergeRanges(
    slots: List<ClosedRange<Date>>,
) {
    if (slots.isNotEmpty()) {
        val remainingRanges = ArrayList<ClosedRange<Date>>()
        this.forEach { firstRange ->
            val sortedSlots = slots.sortedBy { it.start }
            firstRange.toRange().collectFreeRanges(sortedSlots, remainingRanges)
        }
        // Cleared only after the loop, because the loop reads the receiver while it fills a
        // separate list.
        clear()
        addAll(remainingRanges)
    }

}

/**
 * Overwrites all seven weekday keys, each with its own fresh 8h-22h range minus that day's slots.
 */
fun MutableMap<DayItem, List<ClosedRange<Date>>>.rebuildAvailableRanges(
    slots: List<DisponibilitySlot>,
) {
    listOf(
        DayItem.Monday,
        DayItem.Tuesday,
        DayItem.Wednesday,
        DayItem.Thursday,
        DayItem.Friday,
        DayItem.Saturday,
        DayItem.Sunday,
    ).forEach { day ->
        val result = createDefaultDayRanges()
        result.addDaySlotRanges(day, slots)
        this[day] = result
    }
}
