/*
 * Holds one set of play conditions that Gson reads from JSON. Each property is bound to its JSON
 * key through its SerializedName annotation and stays null when that key is absent.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * lets missing keys keep these defaults. JSON values that don't fit the declared Float, Int or
 * Boolean types make Gson throw rather than give null.
 */
data class ConditionJeuItem(

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("typeBalle")
	val typeBalle: String? = null,

	@field:SerializedName("longueurCourt")
	val longueurCourt: Float? = null,

	@field:SerializedName("hauteurFilet")
	val hauteurFilet: Float? = null,

	@field:SerializedName("codeCouleur")
	val codeCouleur: String? = null,

	@field:SerializedName("valide")
	val valide: Boolean? = null,

	@field:SerializedName("saisieNiveauAvantPivot")
	val saisieNiveauAvantPivot: Boolean? = null,

	@field:SerializedName("saisieClassementAvantPivot")
	val saisieClassementAvantPivot: Boolean? = null,

	@field:SerializedName("millesimePivot")
	val millesimePivot: Int? = null,

	@field:SerializedName("saisieNiveauApresPivot")
	val saisieNiveauApresPivot: Boolean? = null,

	@field:SerializedName("saisieClassementApresPivot")
	val saisieClassementApresPivot: Boolean? = null
)
