/*
 * Gson-mapped match result holding set scores, defaulting to an empty list, plus nullable win and
 * abandon flags.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("sets") val sets: List<SetsItem> = emptyList(),
    @SerializedName("win") val win: Boolean? = null,
    @SerializedName("abandon") val abandon: Boolean? = null
)
