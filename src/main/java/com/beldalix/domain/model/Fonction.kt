/*
 * Gson-mapped record with code and libelle strings, five Boolean flags, a nested Qualite and an
 * Int echelon.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * All nine properties are nullable and default to null when their keys are absent.
 */
data class Fonction(

	@SerializedName("code")
	val code: String? = null,

	@SerializedName("comite")
	val comite: Boolean? = null,

	@SerializedName("libelle")
	val libelle: String? = null,

	@SerializedName("club")
	val club: Boolean? = null,

	@SerializedName("ligue")
	val ligue: Boolean? = null,

	@SerializedName("qualite")
	val qualite: Qualite? = null,

	@SerializedName("valide")
	val valide: Boolean? = null,

	@SerializedName("echelon")
	val echelon: Int? = null,

	@SerializedName("licencie")
	val licencie: Boolean? = null
)
