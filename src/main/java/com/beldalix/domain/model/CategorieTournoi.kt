/*
 * Describes a tournament category deserialized by Gson, each property filled from the JSON key
 * named in its annotation.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A missing valide key gives null, not false.
 */
data class CategorieTournoi(

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("codeTaxe")
	val codeTaxe: String? = null,

	@field:SerializedName("compteurGda")
	val compteurGda: CompteurGda? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("niveauHierarchique")
	val niveauHierarchique: String? = null,

	@field:SerializedName("valide")
	val valide: Boolean? = null
) {

}
