/*
 * Holds a code, libelle, sexe and valide flag parsed from JSON by Gson, all nullable.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class NatureEpreuve(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
