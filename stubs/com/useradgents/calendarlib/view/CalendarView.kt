// Stand-in for the useradgents calendar library: a month calendar where a first tap picks a date and a second, later one completes a range; plus its date helpers.
package com.useradgents.calendarlib.view

import android.content.Context
import android.util.AttributeSet
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarView(context: Context, attrs: AttributeSet?) : android.widget.CalendarView(context, attrs) {
    private var first: Date? = null
    private var second: Date? = null
    private var onDate: ((Date) -> Unit)? = null
    private var onRange: ((Date, Date) -> Unit)? = null

    init {
        setOnDateChangeListener { _, year, month, day -> onDayTapped(Calendar.getInstance().apply { clear(); set(year, month, day) }.time) }
    }

    private fun onDayTapped(date: Date) {
        val start = first
        if (start == null || second != null || date.before(start)) {
            first = date; second = null
            onDate?.invoke(date)
        } else {
            second = date
            onRange?.invoke(start, date)
        }
    }

    fun setOnDateSelectedListener(listener: (Date) -> Unit) { onDate = listener }
    fun setOnRangeSelectedListener(listener: (Date, Date) -> Unit) { onRange = listener }

    /** Preselects a range; the calendar shows its first day. */
    fun setSelectedDates(dates: Pair<Date?, Date?>) {
        first = dates.first; second = dates.second
        dates.first?.let { date = it.time }
    }

    fun setMax(max: Date) { maxDate = max.time }
    /** How many months after today the calendar lets one pick. */
    var nbMonthInFuture: Int = 12
}

/** Day of the month. */
fun Date.dayOfMonth(): Int = Calendar.getInstance().also { it.time = this }.get(Calendar.DAY_OF_MONTH)

/** Month name and year, e.g. "mars 2024". */
fun formatMonth(date: Date?): String = date?.let { SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(it) } ?: ""
