/*
 * Carries one entry of the lignes list as Gson reads it from JSON: opponent data, score, date, the
 * victoire, wo and bonus flags, a coefficient and priseEnCompteDansLeClassement. Gson builds the
 * nested CategorieAgeHomol, Classement and FormatMatch values from sub-objects in the same pass.
 */
package com.beldalix.domain.model.rankingsimulation

import com.beldalix.domain.model.Classement
import com.beldalix.domain.model.filter.CategorieAgeHomol
import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable with a null default, so a partial object still parses and readers must
 * null-check every value. The property wopec binds to the key woPec, so only the annotation string
 * sets the JSON name. date stays an unparsed String, idCrmAdversaire is a Long unlike the Int ids,
 * and coefficient is a Double.
 */
data class PalmaresLignesItem(

	@field:SerializedName("date")
	val date: String? = null,

	@field:SerializedName("anneeNaissanceAdversaire")
	val anneeNaissanceAdversaire: String? = null,

	@field:SerializedName("idEpreuve")
	val idEpreuve: Int? = null,

	@field:SerializedName("categorieAge")
	val categorieAge: CategorieAgeHomol? = null,

	@field:SerializedName("bonus")
	val bonus: Boolean? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("simple")
	val simple: Boolean? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("ageReel")
	val ageReel: Boolean? = null,

	@field:SerializedName("victoire")
	val victoire: Boolean? = null,

	@field:SerializedName("idHomologation")
	val idHomologation: Int? = null,

	@field:SerializedName("prenomAdversaire")
	val prenomAdversaire: String? = null,

	@field:SerializedName("score")
	val score: String? = null,

	@field:SerializedName("bonus15")
	val bonus15: Boolean? = null,

	@field:SerializedName("idAdversaire")
	val idAdversaire: Int? = null,

	@field:SerializedName("wo")
	val wo: Boolean? = null,

	@field:SerializedName("woPec")
	val wopec: Boolean? = null,

	@field:SerializedName("categorieAgeMax")
	val categorieAgeMax: CategorieAgeHomol? = null,

	@field:SerializedName("victoireBonus")
	val victoireBonus: Boolean? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("classementAdversaire")
	val classementAdversaire: Classement? = null,

	@field:SerializedName("idCrmAdversaire")
	val idCrmAdversaire: Long? = null,

	@field:SerializedName("formatMatch")
	val formatMatch: FormatMatch? = null,

	@field:SerializedName("nomAdversaire")
	val nomAdversaire: String? = null,

	@field:SerializedName("priseEnCompteDansLeClassement")
	val priseEnCompteDansLeClassement: Boolean? = null,

	@field:SerializedName("idBilan")
	val idBilan: Int? = null,

	@field:SerializedName("coefficient")
	val coefficient: Double? = null,

	@field:SerializedName("age")
	val age: Int? = null,

	@field:SerializedName("statut")
	val statut: String? = null
)
