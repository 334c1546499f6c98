/*
 * Nested serie object of a Classement, holding code, libelle and a valide flag, all non-null.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class ClassementSerie(
	@SerializedName("code")
	var code: String,
	@SerializedName("libelle")
	var libelle: String,
	@SerializedName("valide")
	var valide: Boolean
)
