/*
 * Gson-mapped record whose fields all default to null, so any key missing from the JSON stays
 * null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Reads the same keys as TypeEpreuveResponse, but the numeric ones as Long instead of Float and
 * Int.
 */
data class TypeEpreuve(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("coefficient")
    val coefficient: Long? = null,
    @SerializedName("typeHomologation")
    val typeHomologation: String? = null,
    @SerializedName("montantMin")
    val montantMin: Long? = null,
    @SerializedName("montantMax")
    val montantMax: Long? = null,
    @SerializedName("delai")
    val delai: Long? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("echelon")
    val echelon: Long? = null
)
