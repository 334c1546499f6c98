/*
 * Time range on a specific date, flagged as available or not.
 */
package com.beldalix.tenup.data.model.tournoiregistration

import java.util.Date

data class ExceptionSlot(val day: Date, val startTime: Date, val endTime: Date, val isAvailable: Boolean)
