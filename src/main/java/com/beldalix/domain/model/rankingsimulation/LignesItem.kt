/*
 * Holds one line of a ranking simulation result as Gson reads it from JSON. Each line is tied to
 * an opponent through idAdversaire and carries that opponent's three Classement values along with
 * points and Boolean flags.
 */
package com.beldalix.domain.model.rankingsimulation

import com.beldalix.domain.model.Classement
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so a key missing from the JSON stays null rather
 * than false or zero. Code that reads flags such as victoire, wo or bonus15 must handle null, for
 * example by testing == true. Unlike in Licencie, the opponent's birth year is an Int, so a
 * non-numeric JSON value makes Gson fail for the whole object.
 */
data class LignesItem(

	@field:SerializedName("invalide")
	val invalide: Boolean? = null,

	@field:SerializedName("valeurCoeff")
	val valeurCoeff: Double? = null,

	@field:SerializedName("anneeNaissanceAdversaire")
	val anneeNaissanceAdversaire: Int? = null,

	@field:SerializedName("formatMatch")
	val formatMatch: FormatMatch? = null,

	@field:SerializedName("bonus")
	val bonus: Boolean? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("conditionDejeu")
	val conditionDejeu: String? = null,

	@field:SerializedName("victoire")
	val victoire: Boolean? = null,

	@field:SerializedName("points")
	val points: Int? = null,

	@field:SerializedName("classementOrigineAdversaire")
	val classementOrigineAdversaire: Classement? = null,

	@field:SerializedName("bonus15")
	val bonus15: Boolean? = null,

	@field:SerializedName("classementCalculeAdversaire")
	val classementCalculeAdversaire: Classement? = null,

	@field:SerializedName("classementHarmoniseAdversaire")
	val classementHarmoniseAdversaire: Classement? = null,

	@field:SerializedName("idAdversaire")
	val idAdversaire: Int? = null,

	@field:SerializedName("wo")
	val wo: Boolean? = null,

	@field:SerializedName("categorieAgeMax")
	val categorieAgeMax: Int? = null,

	@field:SerializedName("victoireBonus")
	val victoireBonus: Boolean? = null,

	@field:SerializedName("id")
	val id: Int? = null
)
