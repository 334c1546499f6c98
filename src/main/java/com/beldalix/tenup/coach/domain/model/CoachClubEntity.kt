/*
 * Holds a club's string identifier and its name as immutable values.
 */
package com.beldalix.tenup.coach.domain.model

data class CoachClubEntity(
    val id: String,
    val name: String
)
