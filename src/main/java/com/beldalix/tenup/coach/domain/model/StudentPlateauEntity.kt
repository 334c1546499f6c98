/*
 * Records one dated plateau with its levels, victory and defeat counts, and millesime as text.
 */
package com.beldalix.tenup.coach.domain.model

import java.util.Date

data class StudentPlateauEntity(
    val label: String,
    val date: Date,
    val levelList: List<LevelEntity>,
    val victoryCount: Int,
    val defeatCount: Int,
    val millesime: String
)
