/*
 * Holds one player's name, picture, ranking label, status and ranking eligibility as Gson reads
 * them. Every field is nullable and defaults to null, so a missing key stays null.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class Player(
    @SerializedName("currentRankingLabel")
    val currentRankingLabel: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("idCrm")
    val idCrm: String? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("eligibleRanking")
    val eligibleRanking: Boolean? = null,
)
