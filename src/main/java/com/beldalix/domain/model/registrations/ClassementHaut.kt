/*
 * Maps nature, libelle, sexe, id, valide, echelon and a nested Serie from JSON through Gson, all
 * nullable.
 */
package com.beldalix.domain.model.registrations

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys equal the property names, so renaming a property keeps the JSON key it
 * reads.
 */
data class ClassementHaut(
    @SerializedName("nature")
    val nature: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("serie")
    val serie: Serie? = null,
    @SerializedName("sexe")
    val sexe: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("echelon")
    val echelon: Int? = null
)
