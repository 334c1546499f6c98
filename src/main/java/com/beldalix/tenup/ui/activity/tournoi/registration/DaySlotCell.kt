/*
 * Pairs a display label with the date that it stands for.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

import java.util.Date

internal data class DaySlotCell(val value: String, val date: Date)
