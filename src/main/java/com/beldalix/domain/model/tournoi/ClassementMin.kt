/*
 * Carries the same seven nullable fields as ClassementMax, but the @field: target places each
 * SerializedName on the backing field; data-class equality compares all seven fields, nulls
 * included.
 */
package com.beldalix.domain.model.tournoi

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

data class ClassementMin(
    @field:SerializedName("nature") private val nature: String? = null,
    @field:SerializedName("libelle") private val libelle: String? = null,
    @field:SerializedName("serie") private val serie: Serie? = null,
    @field:SerializedName("sexe") private val sexe: String? = null,
    @field:SerializedName("id") private val id: String? = null,
    @field:SerializedName("valide") private val valide: Boolean? = null,
    @field:SerializedName("echelon") private val echelon: Int? = null
)
