/*
 * Holds one player's profile as Gson reads it from JSON, with each field bound to its same-named
 * key except none renamed; every field is nullable with a null default, so a missing key leaves
 * that field null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Also the element type of PlayerSearchResult's hits; matchesCurrentUser returns false whenever
 * licenceClubCode or the user's club code is null.
 */
data class PlayerProfileResult(
    @SerializedName("idCrm")
    val idCrm: String? = null,
    @SerializedName("ppino")
    val ppino: String? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("birthDate")
    val birthDate: String? = null,
    @SerializedName("licenceClubLabel")
    val licenceClubLabel: String? = null,
    @SerializedName("licenceClubCode")
    val licenceClubCode: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("currentRankingLabel")
    val currentRankingLabel: String? = null,
    @SerializedName("currentRankingCode")
    val currentRankingCode: Int? = null,
    @SerializedName("proficiencyLabel")
    val proficiencyLabel: String? = null,
    @SerializedName("proficiencyCode")
    val proficiencyCode: String? = null,
    @SerializedName("eligibleRanking")
    val eligibleRanking: Boolean? = null,
)
