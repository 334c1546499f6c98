/*
 * Gson model with string code, libelle and sexe plus a valide flag, each left null when the JSON
 * omits it.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class NatureEpreuve(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("sexe")
    val sexe: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
