/*
 * Pairs one level with a situation string as an immutable value.
 */
package com.beldalix.tenup.coach.domain.model

data class StudentLevelEntity(
    val level: LevelEntity,
    val situation: String,
)
