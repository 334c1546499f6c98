/*
 * Holds one student's full profile as an immutable value: identity, level, club, ranking,
 * competition flags and up to three optional palmares groups.
 */
package com.beldalix.tenup.coach.domain.model

import java.util.Date

/**
 * Each palmares pair defaults to null, so a caller may leave out any of the three.
 */
data class StudentDetailsEntity(
    val idCrm: String,
    val personId: Int,
    val millesime: Int,
    val ageSportif: Int,
    val firstName: String,
    val name: String,
    val birthday: Date,
    val url: String?,
    val hasPalmares: Boolean,
    val lastYearPalmares: Pair<Int, List<PalmaresEntity>>? = null,
    val currentYearPalmares: Pair<Int, List<PalmaresEntity>>? = null,
    val nextYearPalmares: Pair<Int, List<PalmaresEntity>>? = null,
    val mainLevel: LevelEntity?,
    val isCompetitionEnabled: Boolean,
    val canCreateFreeMatch: Boolean,
    val clubName: String,
    val ranking: StudentsEntity.Ranking?,
    val hasPassport: Boolean?,
)
