/*
 * Uses the same seven JSON keys as FormuleLicences, but with non-null types and idTarif as a
 * String.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so an instance can be changed after it is built. With no defaults, every
 * value must be supplied.
 */
data class LicencesItem(
	@field:SerializedName("codeNature") var codeNature: String,
	@field:SerializedName("codeType") var codeType: String,
	@field:SerializedName("idCategorie") var idCategorie: Int,
	@field:SerializedName("idPersonne") var idPersonne: Long,
	@field:SerializedName("idTarif") var idTarif: String,
	@field:SerializedName("millesime") var millesime: Int,
	@field:SerializedName("montant") var montant: Double
)
