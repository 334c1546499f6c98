/*
 * Holds immutable group data: label, start and end strings, coaches, millesime, owning club and
 * students.
 */
package com.beldalix.tenup.coach.domain.model

data class CoachGroupsEntity(
    val id: Int,
    val label: String,
    val start: String,
    val end: String,
    val coachs: List<CoachEntity>,
    val millesime: Int,
    val club: CoachClubEntity,
    val students: List<StudentsEntity>
)
