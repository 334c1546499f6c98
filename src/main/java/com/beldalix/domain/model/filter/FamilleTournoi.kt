/*
 * Describes a tournament family that Gson parses from JSON, nesting its search criteria, its
 * categories and a list of ConditionJeuItem play conditions.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

/**
 * When a list key is absent, its property comes out as an empty list. poules is typed Any?, so
 * Gson fills it with generic maps, lists or primitives that match whatever the JSON holds.
 */
data class FamilleTournoi(

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("poules")
	val poules: Any? = null,

	@field:SerializedName("cngt")
	val cngt: Boolean? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("tmc")
	val tmc: Boolean? = null,

	@field:SerializedName("criteresDeRechercheTournoi")
	val criteresDeRechercheTournoi: CriteresDeRechercheTournoi? = null,

	@field:SerializedName("valide")
	val valide: Boolean? = null,

	@field:SerializedName("intitule")
	val intitule: String? = null,

	@field:SerializedName("categoriesTournoi")
	val categoriesTournoi: List<CategoriesTournoiItem> = emptyList(),

	@field:SerializedName("conditionsJeu")
	val conditionsJeu: List<ConditionJeuItem> = emptyList()
)
