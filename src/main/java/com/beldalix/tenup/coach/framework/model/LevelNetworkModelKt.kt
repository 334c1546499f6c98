/*
 * Selects the colour-specific LevelEntity from the level's numeric id and copies label, echelon
 * and validity into it.
 */
package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.domain.model.LevelEntity

internal fun LevelNetworkModel.toLevelEntity(): LevelEntity? {
    // Unlisted ids return null instead of throwing: id 11 gives Green, while id 9 gives null,
    // which the student mapper stores as no level.
    return when (id) {
        11 -> LevelEntity.Green(
            label = label,
            echelon = echelon,
            valid = valid
        )
        6 -> LevelEntity.Red(
            label = label,
            echelon = echelon,
            valid = valid
        )
        10 -> LevelEntity.Orange(
            label = label,
            echelon = echelon,
            valid = valid
        )
        7 -> LevelEntity.Purple(
            label = label,
            echelon = echelon,
            valid = valid
        )
        8 -> LevelEntity.White(
            label = label,
            echelon = echelon,
            valid = valid
        )
        else -> null
    }
}
