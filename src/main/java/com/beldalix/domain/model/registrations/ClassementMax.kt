/*
 * Maps nature, libelle, sexe, id, valide, echelon and a nested Serie from JSON through Gson into
 * nullable properties.
 */
package com.beldalix.domain.model.registrations

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * Its fields match ClassementBas and ClassementHaut, yet an instance never equals theirs, because
 * equality also compares the class.
 */
data class ClassementMax(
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
