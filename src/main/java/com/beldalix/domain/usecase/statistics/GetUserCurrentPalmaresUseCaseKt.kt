/*
 * Decides whether today falls inside a fixed date window; isCurrentSeason just delegates to
 * isWithinSeasonWindow.
 */
@file:JvmName("GetUserCurrentPalmaresUseCaseKt")

package com.beldalix.domain.usecase.statistics

import java.util.Calendar

fun isCurrentSeason(): Boolean {
    return isWithinSeasonWindow()
}

fun isWithinSeasonWindow(): Boolean {
    val now = Calendar.getInstance()
    now[Calendar.HOUR_OF_DAY] = 0
    now[Calendar.MINUTE] = 0
    now[Calendar.SECOND] = 0
    now[Calendar.MILLISECOND] = 0
    val nowTimeInMillis = now.timeInMillis
    // Cloning the midnight-truncated now keeps both bounds at midnight, so whole days are
    // compared: the window spans 4 August 2020 to 31 August 2022 inclusive, and 31 August 2022
    // itself passes.
    val startTimeInMillis = (now.clone() as Calendar).apply {
        set(Calendar.DATE, 4)
        set(Calendar.MONTH, Calendar.AUGUST)
        set(Calendar.YEAR, 2020)
    }.timeInMillis
    val endTimeInMillis = (now.clone() as Calendar).apply {
        set(Calendar.DATE, 31)
        set(Calendar.MONTH, Calendar.AUGUST)
        set(Calendar.YEAR, 2022)
    }.timeInMillis
    return startTimeInMillis <= nowTimeInMillis && nowTimeInMillis <= endTimeInMillis
}
