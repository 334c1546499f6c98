/*
 * Uses the same keys as Classement except poidsDouble, all nullable, with serie typed Serie
 * instead of ClassementSerie.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so keys missing from the JSON leave their fields null.
 */
data class ClassementAdversaire(
	@SerializedName("nature")
	val nature: String? = null,
	@SerializedName("libelle")
	val libelle: String? = null,
	@SerializedName("serie")
	val serie: Serie? = null,
	@SerializedName("sexe")
	val sexe: String? = null,
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("valide")
	val valide: Boolean? = null,
	@SerializedName("echelon")
	val echelon: Int? = null
)
