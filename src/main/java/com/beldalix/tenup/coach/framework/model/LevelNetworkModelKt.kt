package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.domain.model.LevelEntity

/**
 * Only the five ids below map to a level. Any other id returns null, so callers get no level
 * rather than an error.
 */
internal fun LevelNetworkModel.toLevelEntity(): LevelEntity? {
    return when (id) {
        11 -> LevelEntity.Green(
            libelle = label,
            echelon = echelon,
            isValid = valid
        )
        6 -> LevelEntity.Red(
            libelle = label,
            echelon = echelon,
            isValid = valid
        )
        10 -> LevelEntity.Orange(
            libelle = label,
            echelon = echelon,
            isValid = valid
        )
        7 -> LevelEntity.Purple(
            libelle = label,
            echelon = echelon,
            isValid = valid
        )
        8 -> LevelEntity.White(
            libelle = label,
            echelon = echelon,
            isValid = valid
        )
        else -> null
    }
}
