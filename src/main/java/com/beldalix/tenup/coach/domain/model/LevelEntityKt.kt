/*
 * Adds two conversions for LevelEntity: stepping up one rank while keeping label, echelon and
 * valid, and parsing a code string into a level with default fields, published to Java callers
 * under the class name LevelEntityKt.
 */
@file:JvmName("LevelEntityKt")

package com.beldalix.tenup.coach.domain.model

import java.util.Locale

// Returns the level following this one, or null for the highest level
fun LevelEntity.nextLevel() : LevelEntity? {
    // The when is exhaustive over the sealed class, so a new sub-class fails to compile until it
    // gets a branch; the steps follow rank, e.g. Red (rank 2) yields Orange (rank 3) with the same
    // label.
    return when(this) {
        is LevelEntity.White -> LevelEntity.Purple(this.label, this.echelon, this.valid)
        is LevelEntity.Purple -> LevelEntity.Red(this.label, this.echelon, this.valid)
        is LevelEntity.Red -> LevelEntity.Orange(this.label, this.echelon, this.valid)
        is LevelEntity.Orange -> LevelEntity.Green(this.label, this.echelon, this.valid)
        is LevelEntity.Green -> null
    }
}

@Throws(LevelEntity.UnrecognizedLevelCodeException::class)
fun String.levelFromCode(): LevelEntity {
    // Lower-casing lets the upper-case class codes "R" and "O" round-trip as well as the
    // lower-case ones, so "R" and "r" both give Red; it uses the device's default locale.
    return when (this.toLowerCase(Locale.getDefault())) {
        "b" -> LevelEntity.White(label = "", echelon = null, valid = true)
        "w" -> LevelEntity.Purple(label = "", echelon = null, valid = true)
        "r" -> LevelEntity.Red(label = "", echelon = null, valid = true)
        "o" -> LevelEntity.Orange(label = "", echelon = null, valid = true)
        "v" -> LevelEntity.Green(label = "", echelon = null, valid = true)
        else -> throw LevelEntity.UnrecognizedLevelCodeException(this)
    }

}
