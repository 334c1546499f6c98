/*
 * Gson model pairing a total count with the JSON hits list, exposed as challenges.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * If total is missing from the JSON, it keeps its default of 0 instead of null.
 */
data class ChallengesResult(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("hits") val challenges: List<ChallengeResultItem>? = null
)
