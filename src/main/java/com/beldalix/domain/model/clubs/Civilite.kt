/*
 * Holds a nullable code, label, sex and validity flag; ClubCoachResponse nests it under the
 * civilite key.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Civilite(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("sexe")
    val sexe: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
