/*
 * Gson maps each key to a nullable property; tri and id must be JSON numbers, while sexe stays a
 * raw string.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CategorieSportive(
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("tri") val tri: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
