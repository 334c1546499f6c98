package com.beldalix.domain.model.notification

import com.beldalix.domain.model.ChallengeResultParticipants
import com.beldalix.domain.model.ChallengeResultScore
import com.google.gson.annotations.SerializedName

/**
 *  Kotlin data class definition that represents an individual
 *  validated match.
 */
data class ValidatedMatchItem(
    @SerializedName("dateTime") val dateTime: String? = null,
    @SerializedName("idMatch") val idMatch: String? = null,
    @SerializedName("participants") val participants: ChallengeResultParticipants? = null,
    @SerializedName("formatCode") val formatCode: String? = null,
    @SerializedName("practice") val practice: String? = null,
    @SerializedName("score") val score: ChallengeResultScore? = null,
    @SerializedName("includeRanking") val includeRanking: Boolean? = null,
)
