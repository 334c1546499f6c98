/*
 * One set's integer values for team1 and team2, either of which may be null.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class SetsItem(
    @SerializedName("team1") val team1: Int? = null,
    @SerializedName("team2") val team2: Int? = null
)
