/*
 * Maps one tournament entry from JSON through Gson, using the key in each SerializedName
 * annotation and decoding the nested CategorieAge the same way.
 */
package com.beldalix.domain.model.lessons

import com.beldalix.domain.model.CategorieAge
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use, and the
 * Boolean? flags stay null, not false, when their keys are missing.
 */
data class TournoisFavoris(

	@field:SerializedName("inscriptionEnLigneEnCours")
	val inscriptionEnLigneEnCours: Boolean? = null,

	@field:SerializedName("nomClub")
	val nomClub: String? = null,

	@field:SerializedName("dateDebut")
	val dateDebut: String? = null,

	@field:SerializedName("categorieAge")
	val categorieAge: CategorieAge? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("millesime")
	val millesime: Int? = null,

	@field:SerializedName("publicationProg")
	val publicationProg: Boolean? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("dateFin")
	val dateFin: String? = null,

	@field:SerializedName("ageReel")
	val ageReel: Boolean? = null,

	@field:SerializedName("codeClub")
	val codeClub: String? = null,

	@field:SerializedName("publicationResultat")
	val publicationResultat: Boolean? = null
)
