/*
 * Describes one licence line by nature and type codes, category, person, tariff, millesime and
 * amount.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, Kotlin callers must pass all seven values, though any may be null. Here
 * idTarif is an Int.
 */
data class FormuleLicences(
    @field:SerializedName("codeNature") val codeNature: String?,
    @field:SerializedName("codeType") val codeType: String?,
    @field:SerializedName("idCategorie") val idCategorie: Int?,
    @field:SerializedName("idPersonne") val idPersonne: Long?,
    @field:SerializedName("idTarif") val idTarif: Int?,
    @field:SerializedName("millesime") val millesime: Int?,
    @field:SerializedName("montant") val montant: Double?
)
