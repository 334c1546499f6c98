/*
 * Immutable value holding a classement date string alongside its separate parts.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

data class DateCell(
    val originalClassementDate: String,
    val month: String,
    val monthIndex: String,
    val year: Int,
    val day: String,
    val dateNameFormat: String
)
