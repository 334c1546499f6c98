/*
 * Holds the request body for creating a challenge match, which Gson writes out under the key given
 * in each SerializedName annotation.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

/**
 * codeFormat and formatCode are separate properties sent under separate keys. Every property
 * defaults to null, and Gson leaves null properties out of the JSON unless serializeNulls is
 * enabled.
 */
data class CreateChallengeMatchBody(
    @SerializedName("codeFormat")
    val codeFormat: String? = null,
    @SerializedName("includeRanking")
    val includeRanking: Boolean? = null,
    @SerializedName("formatCode")
    val formatCode: String? = null,
    @SerializedName("dateTime")
    val dateTime: String? = null,
    @SerializedName("practice")
    val practice: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("participants")
    val participants: Participants? = null,
    @SerializedName("sets")
    val sets: List<SetsItem>? = null,
    @SerializedName("idCrmWinners")
    val idCrmWinners: List<String>? = null,
    @SerializedName("abandon")
    val abandon: Boolean? = null
)
