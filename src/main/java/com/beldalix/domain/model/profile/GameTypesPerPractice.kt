/*
 * Gson reads a practice string and its game-type list into this class; both fields may be null.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class GameTypesPerPractice(
    @SerializedName("practice") val practice: String? = null,
    @SerializedName("gameTypes") val gameTypes: List<GameType>? = null
)
