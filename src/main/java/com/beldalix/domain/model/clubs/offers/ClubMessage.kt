/*
 * Holds one club message: a required id and date, and message text that may be null.
 */
package com.beldalix.domain.model.clubs.offers

import java.util.Date

data class ClubMessage(
    val id: Int,
    val message: String?,
    val date: Date
)
