/*
 * Extension functions that turn a club event's start date, end date and day count into display
 * strings. formatEventDates picks a layout from dayCount and returns a pair of texts.
 * formatEventTimes builds an hour label and treats a midnight time as no time set.
 */
package com.beldalix.tenup.ui.activity.club

import android.content.Context
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.formatShortYearDate
import com.beldalix.utils.formatTimeHhMm
import java.util.Calendar

fun GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent.formatEventDates(context: Context): Pair<String?, String?> {
    // The pair's first value is the plain date text and the second a labelled variant; only the
    // one-day case makes them differ.
    return when (dayCount) {
        1 -> {
            val formattedDate = startDate?.formatShortYearDate()
            // With a null startDate this gives null paired with an empty string.
            formattedDate to (formattedDate?.let { context.getString(R.string.clubs_label_come_on, it) } ?: "")
        }
        2, 3 -> {
            val count = dayCount
            val startDate = startDate?.formatShortYearDate()
            var value = startDate
            // Appends one date per extra day, e.g. practice 3 from the 5th gives "5th - 6th -
            // 7th". With a null beginDate no dates are added.
            for (i in 1 until count) {
                // A null startDate breaks out on the first pass, so the pair is null to null.
                val begin = this@formatEventDates.startDate ?: break
                val cal = Calendar.getInstance().apply {
                    time = begin
                    add(Calendar.DATE, i)
                }
                val datePart = cal.time
                value += " - ${datePart?.formatShortYearDate()}"
            }
            value to value
        }
        else -> {
            // Any other dayCount, including 0 or 4 and above, uses the start-to-end range label
            // for both values.
            val formattedStart = startDate?.formatShortYearDate()
            val formattedEnd = endDate?.formatShortYearDate()
            context.getString(R.string.club_associated_events_label_date, formattedStart, formattedEnd) to
                    context.getString(R.string.club_associated_events_label_date, formattedStart, formattedEnd)
        }
    }
}

fun GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent.formatEventTimes(context: Context): String? {
    // Both ends are needed; if either is missing, no hour label is produced.
    if (startDate == null || endDate == null) {
        return null
    }
    val calStartDate = Calendar.getInstance().apply {
        time = startDate!!
    }
    val calEndDate = Calendar.getInstance().apply {
        time = endDate!!
    }

    // Midnight means no time was set for that end of the event
    val defaultHourStart = calStartDate.get(Calendar.HOUR_OF_DAY) == 0 &&
            calStartDate.get(Calendar.MINUTE) == 0
    val defaultHourEnd = calEndDate.get(Calendar.HOUR_OF_DAY) == 0 &&
            calEndDate.get(Calendar.MINUTE) == 0

    // Example: a start at 09:30 with an end at midnight takes the second branch and formats only
    // the start time, while a start and end both at midnight fall to the else and return null.
    return when {
        defaultHourStart && !defaultHourEnd ->
            context.getString(
                    R.string.club_associated_events_label_start_date_hour,
                    calEndDate.time?.formatTimeHhMm())

        !defaultHourStart && defaultHourEnd ->
            context.getString(
                    R.string.club_associated_events_label_end_date_hour,
                    calStartDate.time?.formatTimeHhMm())

        // When both times are set, the two labels are joined by one space, with the start time's
        // label first.
        !defaultHourStart && !defaultHourEnd -> {
            val startDate =
                    context.getString(
                            R.string.club_associated_events_label_end_date_hour,
                            calStartDate.time?.formatTimeHhMm())
            val endDate =
                    context.getString(
                            R.string.club_associated_events_label_start_date_hour,
                            calEndDate.time?.formatTimeHhMm())
            "$startDate $endDate"
        }
        else -> null
    }
}
