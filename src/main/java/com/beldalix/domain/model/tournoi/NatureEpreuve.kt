/*
 * An event-nature model for Gson whose properties all default to null, so it can be built with no
 * arguments.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class NatureEpreuve(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
