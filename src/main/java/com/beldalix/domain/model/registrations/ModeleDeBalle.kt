/*
 * Gson model that nests a MarqueDeBalle object under the marqueDeBalle key, beside libelle, id and
 * two flags; every field is nullable with a null default.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class ModeleDeBalle(
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("marqueDeBalle")
    val marqueDeBalle: MarqueDeBalle? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("homologue")
    val homologue: Boolean? = null
)
