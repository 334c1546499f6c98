/*
 * Gson reads libelle, sexe, tri, id and valide from the matching JSON keys; each is nullable, so
 * an absent key stays null.
 */
package com.beldalix.domain.model.rankingsimulation

import com.google.gson.annotations.SerializedName

data class CategorieSportive(
    
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("tri") val tri: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
