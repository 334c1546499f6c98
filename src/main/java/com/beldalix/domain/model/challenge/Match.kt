/*
 * Models a match as Gson reads it from a response. isWinningMatch combines its score and
 * participants to tell whether the current user won.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

/**
 * dateTime is the only var, so it can be reassigned after parsing; every other property is fixed
 * once the object is built.
 */
data class Match(
    @SerializedName("idMatch")
    val idMatch: String? = null,
    @SerializedName("dateTime")
    var dateTime: String? = null,
    @SerializedName("formatCode")
    val formatCode: String? = null,
    @SerializedName("score")
    val score: Score? = null,
    @SerializedName("practice")
    val practice: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("participants")
    val participants: Participants? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("includeRanking")
    val includeRanking: Boolean? = null,
    @SerializedName("codeFormat")
    val codeFormat: String? = null
)
