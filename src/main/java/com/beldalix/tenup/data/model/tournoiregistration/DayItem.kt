/*
 * Models the seven weekdays as singleton objects, each pairing a fixed short label with a full
 * French day name that is computed once, when that object is first initialised.
 */
package com.beldalix.tenup.data.model.tournoiregistration

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

sealed class DayItem(val shortName: String, val fullName: String) {
    object Monday : DayItem("Lun", formatDayName(Calendar.MONDAY))
    object Tuesday : DayItem("Mar", formatDayName(Calendar.TUESDAY))
    object Wednesday : DayItem("Mer", formatDayName(Calendar.WEDNESDAY))
    object Thursday : DayItem("Jeu", formatDayName(Calendar.THURSDAY))
    object Friday : DayItem("Ven", formatDayName(Calendar.FRIDAY))
    object Saturday : DayItem("Sam", formatDayName(Calendar.SATURDAY))
    object Sunday : DayItem("Dim", formatDayName(Calendar.SUNDAY))

    companion object {
        private val calendar = Calendar.getInstance()
        /**
         * Moves the shared calendar to the given weekday within its current week and formats only
         * the day name; for Calendar.MONDAY this yields "lundi".
         */
        private fun formatDayName(day: Int): String {
            val sdf: DateFormat = SimpleDateFormat("EEEE", Locale.FRENCH)
            calendar.set(Calendar.DAY_OF_WEEK, day)
            return sdf.format(calendar.time)
        }
    }
}
