/*
 * Maps nature, libelle, sexe, id, valide, echelon and a nested Serie from JSON through Gson into
 * nullable properties.
 */
package com.beldalix.domain.model.registrations

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * Has the same fields as ClassementHaut and ClassementMax, but data class equality still fails
 * across these types even when every value matches.
 */
data class ClassementBas(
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
