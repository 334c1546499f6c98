/*
 * Mirrors Civilite's four fields and JSON keys as a separate type, so data-class equality never
 * matches across the two.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class CiviliteCorresp(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("sexe")
    val sexe: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
