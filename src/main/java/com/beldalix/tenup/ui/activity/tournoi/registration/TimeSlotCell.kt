/*
 * Pairs a display label with its hour and minutes; populateTimeSlots fills half-hour slots.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

data class TimeSlotCell(val value: String, val hour: Int, val minutes: Int)
