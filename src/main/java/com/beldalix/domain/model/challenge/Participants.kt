/*
 * Groups the two teams of a match; matchesParticipant reads only team1.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class Participants(
    @SerializedName("team1")
    val team1: Team1? = null,
    @SerializedName("team2")
    val team2: Team2? = null
)
