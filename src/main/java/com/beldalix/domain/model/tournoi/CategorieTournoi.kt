/*
 * Gson model of a category record with code, tax code, label, hierarchy level and validity flag,
 * all nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * niveauHierarchique is a String, so any numeric comparison needs parsing first.
 */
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
