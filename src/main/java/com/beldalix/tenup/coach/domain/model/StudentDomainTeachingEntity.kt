/*
 * Groups a titled list of competences into one immutable value.
 */
package com.beldalix.tenup.coach.domain.model

data class StudentDomainTeachingEntity(
    val title: String,
    val competenceList: List<StudentCompetenceEntity>
)
