/*
 * Carries one player from a friendly-match response, with each nullable field bound to its English
 * JSON key.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so every argument must be passed, even if it is null.
 */
data class JoueurMatchAmicalResponse(
    @SerializedName("currentRankingCode") var currentRankingCode: Long?,
    @SerializedName("currentRankingLabel") var currentRankingLabel: String?,
    @SerializedName("firstName") var firstName: String?,
    @SerializedName("idCrm") var idCrm: Long?,
    @SerializedName("lastName") var lastName: String?,
    @SerializedName("status") var status: String?
)
