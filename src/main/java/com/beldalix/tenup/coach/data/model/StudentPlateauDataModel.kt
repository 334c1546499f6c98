/*
 * Holds one student plateau result: its label, date, level range, win and loss counts, and
 * millesime.
 */
package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.LevelEntity
import java.util.Date

data class StudentPlateauDataModel(
    val label: String,
    val date: Date,
    val levelMin: LevelEntity,
    val levelMax: LevelEntity,
    val victoryCount: Int,
    val defeatCount: Int,
    val millesime: String
)
