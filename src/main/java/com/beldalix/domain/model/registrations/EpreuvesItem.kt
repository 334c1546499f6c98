/*
 * Describes one event entry from a registrations JSON payload, which Gson fills field by field
 * through the SerializedName annotations. Nested objects such as the age category, ranking bounds,
 * match format and statuses are decoded into their own classes in the same pass. Dates stay raw
 * strings and fees stay doubles, so any parsing or formatting is left to the caller.
 */
package com.beldalix.domain.model.registrations

import com.beldalix.domain.model.CategorieAge
import com.google.gson.annotations.SerializedName

data class EpreuvesItem(

	@field:SerializedName("inscriptionEnLigneEnCours")
	val inscriptionEnLigneEnCours: Boolean? = null,

	@field:SerializedName("fillesAutorisees")
	val fillesAutorisees: Boolean? = null,

	@field:SerializedName("formatMatch")
	val formatMatch: FormatMatch? = null,

	@field:SerializedName("categorieAge")
	val categorieAge: CategorieAge? = null,

	@field:SerializedName("tarifAdulte")
	val tarifAdulte: Double? = null,

	@field:SerializedName("classementHaut")
	val classementHaut: ClassementHaut? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("participationAgeReel")
	val participationAgeReel: Boolean? = null,

	@field:SerializedName("clotureInscriptionSansPreavis")
	val clotureInscriptionSansPreavis: Boolean? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("publicationResultat")
	val publicationResultat: Boolean? = null,

	@field:SerializedName("classementBas")
	val classementBas: ClassementBas? = null,

	@field:SerializedName("statutInscription")
	val statutInscription: StatutInscription? = null,

	@field:SerializedName("homologuee")
	val homologuee: Boolean? = null,

	@field:SerializedName("dateDebut")
	val dateDebut: String? = null,

	@field:SerializedName("tarifJeune")
	val tarifJeune: Double? = null,

	@field:SerializedName("categorieAgeMax")
	val categorieAgeMax: CategorieAgeMax? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("dateFin")
	val dateFin: String? = null,

	@field:SerializedName("natureEpreuve")
	val natureEpreuve: NatureEpreuve? = null,

	@field:SerializedName("open")
	val open: Boolean? = null,

	@field:SerializedName("inscriptionEnLigne")
	val inscriptionEnLigne: Boolean? = null,

	@field:SerializedName("statut")
	val statut: Statut? = null
)
