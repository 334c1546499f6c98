@file:JvmName("StudentPlateauDataModelKt")

package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentPlateauEntity

// Keeps every level ranked between levelMin and levelMax, both included
fun StudentPlateauDataModel.toStudentPlateauEntity() =  StudentPlateauEntity(
    label = this.label,
    date = this.date,
    levelList = LevelEntity.allLevels().filter { it.rank <= this.levelMax.rank && it.rank >= this.levelMin.rank },
    victoryCount = this.victoryCount,
    defeatCount = this.defeatCount,
    millesime = this.millesime
)
