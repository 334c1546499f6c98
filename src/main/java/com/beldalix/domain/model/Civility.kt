/*
 * Gson model of a civility entry with code, libelle, sexe and valide, each null when its key is
 * missing.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Civility(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
