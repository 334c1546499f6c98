/*
 * Gson maps one set's points for each team; either count may be null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class SetResponse(
    @SerializedName("team1")
    var team1: Int?,
    @SerializedName("team2")
    var team2: Int?
)
