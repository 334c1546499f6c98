/*
 * Maps level entities to cells, with color and title chosen by level id.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau

import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.ui.studentdetails.plateau.adapter.LevelAdapter
import com.beldalix.tenup.coreui.getLevelColor
import com.beldalix.tenup.coreui.getLevelTitle

/**
 * Only the last cell gets true: with three levels, index 2 equals size - 1.
 */
fun List<LevelEntity>.toCells(): List<LevelAdapter.Cell.Level> = mapIndexed { index, level ->
  LevelAdapter.Cell.Level(
    getLevelColor(level.id),
    getLevelTitle(level.id),
    index == size - 1
  )
}.toMutableList()
