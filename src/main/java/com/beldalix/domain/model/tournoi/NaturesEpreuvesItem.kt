/*
 * Carries the same four keys as NatureEpreuve, read by Gson as list items, and each one defaults
 * to null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class NaturesEpreuvesItem(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
