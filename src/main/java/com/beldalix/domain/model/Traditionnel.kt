/*
 * Gson-mapped record of optional flags and code lists, each field bound to the JSON key in its
 * SerializedName and mutable after construction.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null except international, a non-null Boolean that starts false.
 */
data class Traditionnel(
    @SerializedName("paiementEnLigne")
    var paiementEnLigne: Boolean? = null,
    @SerializedName("tournoiInterne")
    var tournoiInterne: Boolean? = null,
    @SerializedName("inscriptionEnLigne")
    var inscriptionEnLigne: Boolean? = null,
    @SerializedName("idClassement")
    var idClassement: List<String>? = null,
    @SerializedName("codeCategorieTournoi")
    var codeCategorieTournoi: List<String>? = null,
    @SerializedName("codeConditionJeu")
    var codeConditionJeu: List<String>? = null,
    @SerializedName("tmc")
    var tmc: Boolean? = null,
    @SerializedName("cngt")
    var cngt: Boolean? = null,
    @SerializedName("international")
    var international: Boolean = false
)
