/*
 * Models a player level as a closed set of five data classes, each fixing its own id, code and
 * rank through the sealed base constructor while taking a caller-supplied label, echelon and
 * validity flag. The companion lists one instance per level, and the extension functions in
 * LevelEntityKt parse codes into these types and step from one level to the next, so a new level
 * has to be added in all three places.
 */
package com.beldalix.tenup.coach.domain.model

// Player level: each sub-class is one level colour, identified by its code and ordered by its rank
sealed class LevelEntity(
        open val id: Int,
        open val code: String,
        open val label: String,
        open val echelon: Int?,
        open val valid: Boolean,
        val rank: Int
) {
    companion object {
        /**
         * Returns fresh instances in rank order 0 to 4, each with an empty label, no echelon and
         * valid set to true, the same defaults that levelFromCode uses.
         */
        fun allLevels(): List<LevelEntity> =
                listOf(
                        White(label = "", echelon = null, valid = true),
                        Purple(label = "", echelon = null, valid = true),
                        Red(label = "", echelon = null, valid = true),
                        Orange(label = "", echelon = null, valid = true),
                        Green(label = "", echelon = null, valid = true)
                )
    }

    /**
     * Rank 0, the lowest; equality and hashing of each data sub-class use only label, echelon and
     * valid, because id, code and rank are fixed per class.
     */
    data class White(
            override val label: String,
            override val echelon: Int?,
            override val valid: Boolean
    ) : LevelEntity(8, "b", label, echelon, valid, 0)

    data class Purple(
            override val label: String,
            override val echelon: Int?,
            override val valid: Boolean
    ) :
            LevelEntity(
                    7,
                    "w",
                    label,
                    echelon,
                    valid,
                    1
            )

    data class Orange(
            override val label: String,
            override val echelon: Int?,
            override val valid: Boolean
    ) : LevelEntity(10, "O", label, echelon, valid, 3)

    data class Red(
        override val label: String,
        override val echelon: Int?,
        override val valid: Boolean
    ) : LevelEntity(6, "R", label, echelon, valid, 2)

    data class Green(
            override val label: String,
            override val echelon: Int?,
            override val valid: Boolean
    ) : LevelEntity(11, "v", label, echelon, valid, 4)

    /**
     * Thrown by levelFromCode with the string as it was passed, before lower-casing.
     */
    class UnrecognizedLevelCodeException(code: String) : Exception("level code not recognized: $code")
}
