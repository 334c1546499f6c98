/*
 * Carries a nullable codeClub and a non-null idsCrm list, serialized by Gson under those keys.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class CodeClubBody(
    @SerializedName("codeClub") val codeClub: String?,
    @SerializedName("idsCrm") val idsCrm: List<String>
)
