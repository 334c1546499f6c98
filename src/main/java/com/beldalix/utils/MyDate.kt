package com.beldalix.utils

data class MyDate (
    val year: Int = 0,
    val month: Int = 0,
    val dayOfMonth: Int = 0
) : Comparable<MyDate> {
    /**
     * A value less than zero means this date comes before the specified date argument,
     * 0 means that the dates are the same and a value greater than zero means
     * this date comes after the specified date argument.
     */
    override fun compareTo(other: MyDate): Int {
        // Compares year, then month, then day; plain subtraction is fine for calendar-range
        // values, e.g. 2024-03-01 against 2024-05-10 gives -2.
        return if(year == other.year)
            if(month == other.month)
                dayOfMonth - other.dayOfMonth
            else month - other.month
        else year - other.year
    }
}
