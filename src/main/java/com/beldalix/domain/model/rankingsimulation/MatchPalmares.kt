/*
 * Maps one match entry from JSON through Gson into nullable fields, each left null when its key is
 * absent.
 */
package com.beldalix.domain.model.rankingsimulation

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use; type
 * and conditionDejeu accept only one-character JSON strings, and longer ones make Gson throw.
 */
data class MatchPalmares(

	@field:SerializedName("victoire")
	val victoire: Boolean? = null,

	@field:SerializedName("categorieAgeMax")
	val categorieAgeMax: String? = null,

	@field:SerializedName("wo")
	val wo: Boolean? = null,

	@field:SerializedName("idMatch")
	val idMatch: Int? = null,

	@field:SerializedName("idClassementOrigine")
	val idClassementOrigine: String? = null,

	@field:SerializedName("idClassementCalcule")
	val idClassementCalcule: String? = null,

	@field:SerializedName("bonusVictoire")
	val bonusVictoire: Boolean? = null,

	@field:SerializedName("idFormat")
	val idFormat: String? = null,

	@field:SerializedName("type")
	val type: Char? = null,

	@field:SerializedName("conditionDejeu")
	val conditionDejeu: Char? = null
)
