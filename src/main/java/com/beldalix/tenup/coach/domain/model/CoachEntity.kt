/*
 * Holds immutable coach fields: member and person ids, names, and a cnil flag.
 */
package com.beldalix.tenup.coach.domain.model

data class CoachEntity(
    val memberId: Int,
    val personId: Int,
    val name: String,
    val firstName: String,
    val cnil: Boolean
)
