/*
 * Gson-mapped record with the same keys as TypeEpreuve, converted into TypeEpreuveEntity by
 * toTypeEpreuveEntity.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null and has no default; only code, libelle, typeHomologation and echelon are
 * carried into the entity.
 */
data class TypeEpreuveResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("libelle")
    val libelle: String,
    @SerializedName("coefficient")
    val coefficient: Float,
    @SerializedName("typeHomologation")
    val typeHomologation: String,
    @SerializedName("montantMin")
    val montantMin: Int,
    @SerializedName("montantMax")
    val montantMax: Int,
    @SerializedName("delai")
    val delai: Int,
    @SerializedName("valide")
    val valide: Boolean,
    @SerializedName("echelon")
    val echelon: Int
)
