/*
 * Tells whether today, in the system time zone, lies inside a fixed campaign window.
 */
package com.beldalix.utils

import java.time.LocalDate

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.todayIn

fun isWithinCampaignWindow(): Boolean {
    val start = LocalDate.of(2021, 8, 6).toKotlinLocalDate()
        .atStartOfDayIn(TimeZone.currentSystemDefault())

    val end = LocalDate.of(2021, 8, 31).toKotlinLocalDate()
        .atStartOfDayIn(TimeZone.currentSystemDefault())

    val now = Clock
        .System
        .todayIn(TimeZone.currentSystemDefault())
        .atStartOfDayIn(TimeZone.currentSystemDefault())

    // All three values are start-of-day instants in the same zone. The check therefore compares
    // whole days and includes both the first and the last day.
    return (start..end).contains(now)
}
