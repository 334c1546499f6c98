/*
 * Gson maps the match score here; every field is nullable, so a missing JSON key comes through as
 * null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class ScoreResponse(
    @SerializedName("abandon")
    var abandon: Boolean?,
    @SerializedName("sets")
    var sets: List<SetResponse>?,
    @SerializedName("win")
    var win: Boolean?
)
