/*
 * Maps code, codeTaxe, libelle, niveauHierarchique and valide from JSON through Gson; each
 * property is nullable with a null default.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class CategorieTournoi(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("codeTaxe")
    val codeTaxe: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("niveauHierarchique")
    val niveauHierarchique: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
