/*
 * Combines a student's level list with its domain teaching list.
 */
package com.beldalix.tenup.coach.domain.model

data class StudentTeachingsEntity(
    val levels: List<StudentLevelEntity>,
    val domainTeachingList: List<StudentDomainTeachingEntity>
)
