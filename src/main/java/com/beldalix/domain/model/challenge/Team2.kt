/*
 * Gson-mapped opposing team with simpleOpponent and doubleOpponent Player fields, each nullable
 * and defaulting to null.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class Team2(
    @SerializedName("simpleOpponent") val simpleOpponent: Player? = null,
    @SerializedName("doubleOpponent") val doubleOpponent: Player? = null
)
