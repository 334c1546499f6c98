/*
 * Holds the two sides of a match for Gson, and either side may be null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class ParticipantResponse(
    @SerializedName("team1")
    var team1: Team1Response?,
    @SerializedName("team2")
    var team2: Team2Response?
)
