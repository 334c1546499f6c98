/*
 * Holds one licensee record as Gson reads it from JSON, with each property filled from the JSON
 * key named in its SerializedName annotation. The class has no logic of its own, and Gson converts
 * nested values into the shared model types Classement, TypeLicence, CategorieAge and Civilite.
 */
package com.beldalix.domain.model.rankingsimulation

import com.beldalix.domain.model.CategorieAge
import com.beldalix.domain.model.Classement
import com.beldalix.domain.model.TypeLicence
import com.beldalix.domain.model.clubs.Civilite
import com.google.gson.annotations.SerializedName

data class Licencie(

	@field:SerializedName("millesimeDernierClassement")
	val millesimeDernierClassement: Int? = null,

	@field:SerializedName("categorieSportive")
	val categorieSportive: CategorieSportive? = null,

	@field:SerializedName("categorieAge")
	val categorieAge: CategorieAge? = null,

	@field:SerializedName("millesime")
	val millesime: Int? = null,

	@field:SerializedName("lettreCleLicence")
	val lettreCleLicence: String? = null,

	@field:SerializedName("classement")
	val classement: Classement? = null,

	@field:SerializedName("numeroLicence")
	val numeroLicence: Int? = null,

	@field:SerializedName("ageReel")
	val ageReel: Int? = null,

	@field:SerializedName("nom")
	val nom: String? = null,

	@field:SerializedName("dernierClassement")
	val dernierClassement: Classement? = null,

	@field:SerializedName("codeLigue")
	val codeLigue: String? = null,

	@field:SerializedName("typeLicence")
	val typeLicence: TypeLicence? = null,

	@field:SerializedName("nomClubRatt")
	val nomClubRatt: String? = null,

	@field:SerializedName("idCrm")
	val idCrm: Long? = null,

	@field:SerializedName("millesimeClassement")
	val millesimeClassement: Int? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("nomLigue")
	val nomLigue: String? = null,

	@field:SerializedName("dateFinValidite")
	val dateFinValidite: String? = null,

	@field:SerializedName("codeClubRatt")
	val codeClubRatt: String? = null,

	@field:SerializedName("prenom")
	val prenom: String? = null,

	@field:SerializedName("anneeNaissance")
	val anneeNaissance: String? = null,

	@field:SerializedName("civilite")
	val civilite: Civilite? = null
)
