/*
 * Recurring weekly time window on one weekday, bounded by start and end times.
 */
package com.beldalix.tenup.data.model.tournoiregistration

import java.util.Date

data class DisponibilitySlot(
    val startTime: Date,
    val endTime: Date,
    val day: DayItem
)
