/*
 * Gson model for a Classement record, with scalar fields plus a nested ClassementSerie.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * Only libelle is nullable, while the other fields, including the Int values poidsDouble and
 * echelon, are non-null.
 */
data class Classement(
	@SerializedName("echelon")
	var echelon: Int,
	@SerializedName("id")
	var id: Int,
	@SerializedName("libelle")
	var libelle: String?,
	@SerializedName("nature")
	var nature: String,
	@SerializedName("poidsDouble")
	var poidsDouble: Int,
	@SerializedName("serie")
	var serie: ClassementSerie,
	@SerializedName("sexe")
	var sexe: String,
	@SerializedName("valide")
	var valide: Boolean
)
