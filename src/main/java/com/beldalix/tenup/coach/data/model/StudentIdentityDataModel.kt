/*
 * Carries a student's identity from the data source before it is mapped to the domain entity.
 */
package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentsEntity
import java.util.Date

/**
 * url, mainLevel and ranking are nullable, and personId is an Int while idCrm is a String.
 */
data class StudentIdentityDataModel(
    val idCrm: String,
    val personId: Int,
    val ageSportif: Int,
    val firstName: String,
    val name: String,
    val birthday: Date,
    val url: String?,
    val mainLevel: LevelEntity?,
    val isCompetitionEnabled: Boolean,
    val clubName: String,
    val ranking: StudentsEntity.Ranking?
)
