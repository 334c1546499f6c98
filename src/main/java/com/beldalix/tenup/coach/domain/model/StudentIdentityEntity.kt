/*
 * Holds a student's identity, club and ranking data, and every field is fixed except hasPassport.
 */
package com.beldalix.tenup.coach.domain.model

import java.util.Date

/**
 * hasPassport is a var, so it can change after construction, and that change alters the results of
 * equals and hashCode.
 */
data class StudentIdentityEntity(
    val idCrm: String,
    val personId: Int,
    val firstName: String,
    val name: String,
    val ageSportif: Int,
    val birthday: Date,
    val url: String?,
    val mainLevel: LevelEntity?,
    val isCompetitionEnabled: Boolean,
    val canCreateFreeMatch: Boolean,
    val clubName: String,
    val ranking: StudentsEntity.Ranking?,
    var hasPassport: Boolean?
)
