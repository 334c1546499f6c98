/*
 * Builds a StudentLevelEntity from a game-condition entry, pairing a colour level chosen by its
 * letter code with the reference situation reminder.
 */
package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentLevelEntity
import java.util.Locale

/**
 * The code is lowercased with the default locale, so "R" and "r" both give Red. Echelon is always
 * null and ajoutee becomes the level's validity. Any other code throws UnrecognizedCodeException,
 * so the conversion never returns without a level.
 */
internal fun StudentGameConditionsNetworkModel.toStudentLevelEntity(): StudentLevelEntity {
    return StudentLevelEntity(
        level = when (code.lowercase(Locale.getDefault())) {
            "b" -> LevelEntity.White(
                label = libelle,
                echelon = null,
                valid = ajoutee
            )
            "r" -> LevelEntity.Red(
                label = libelle,
                echelon = null,
                valid = ajoutee
            )
            "o" -> LevelEntity.Orange(
                label = libelle,
                echelon = null,
                valid = ajoutee
            )
            "w" -> LevelEntity.Purple(
                label = libelle,
                echelon = null,
                valid = ajoutee
            )
            "v" -> LevelEntity.Green(
                label = libelle,
                echelon = null,
                valid = ajoutee
            )
            else -> throw UnrecognizedCodeException(code)
        },
        situation = rappelSituationReference
    )
}
