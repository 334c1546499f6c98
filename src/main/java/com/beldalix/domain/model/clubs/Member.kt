/*
 * Maps a JSON object with Gson, where the Kotlin property names differ from the JSON keys and the
 * annotations link the two.
 */
package com.beldalix.domain.model.clubs

import com.beldalix.domain.model.user.Ranking
import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("cnil1") val cnil: Boolean? = null,
    @SerializedName("nom") val lastname: String? = null,
    @SerializedName("prenom") val firstname: String? = null,
    @SerializedName("idCrm") val idCrm: String? = null,
    @SerializedName("classement") val ranking: Ranking? = null,
)
