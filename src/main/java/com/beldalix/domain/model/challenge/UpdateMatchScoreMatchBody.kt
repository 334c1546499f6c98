/*
 * Request body for a score update: sets and idCrmWinners are required non-null lists, while
 * abandon and codeFormat may be null.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class UpdateMatchScoreMatchBody(
    @SerializedName("sets") val sets: List<SetsItem>,
    @SerializedName("idCrmWinners") val idCrmWinners: List<String>,
    @SerializedName("abandon") val abandon: Boolean?,
    @SerializedName("codeFormat") val codeFormat: String?
)
