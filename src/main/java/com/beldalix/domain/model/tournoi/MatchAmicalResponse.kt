package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Represents a friendly (amical) match.
 */
data class MatchAmicalResponse(
    @SerializedName("codeFormat")
    val codeFormat: String?,

    @SerializedName("dateTime")
    val dateTime: String?,

    @SerializedName("formatCode")
    val formatCode: String?,

    @SerializedName("idMatch")
    val id: String?,

    @SerializedName("includeRanking")
    val includeRanking: Boolean?,

    @SerializedName("location")
    val location: String?,

    @SerializedName("participants")
    val participants: ParticipantResponse?,

    @SerializedName("practice")
    val practice: String?,

    @SerializedName("score")
    val score: ScoreResponse?,

    @SerializedName("status")
    val status: String?
)
