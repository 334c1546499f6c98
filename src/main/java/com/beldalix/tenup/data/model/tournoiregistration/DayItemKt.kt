/*
 * Converts between weekday objects and the numbers 1 (Monday) to 7 (Sunday), unlike Calendar
 * constants where Sunday is 1; any other number maps to null.
 */
@file:JvmName("DayItemKt")

package com.beldalix.tenup.data.model.tournoiregistration

fun dayItemFromNumber(dayNumber: Int): DayItem? = when (dayNumber) {
    1 -> DayItem.Monday
    2 -> DayItem.Tuesday
    3 -> DayItem.Wednesday
    4 -> DayItem.Thursday
    5 -> DayItem.Friday
    6 -> DayItem.Saturday
    7 -> DayItem.Sunday
    else -> null
}

/**
 * The when is exhaustive over the sealed class, so it needs no else branch.
 */
fun DayItem.dayItemToNumber(): Int = when (this) {
    is DayItem.Monday -> 1
    is DayItem.Tuesday -> 2
    is DayItem.Wednesday -> 3
    is DayItem.Thursday -> 4
    is DayItem.Friday -> 5
    is DayItem.Saturday -> 6
    is DayItem.Sunday -> 7
}
