/*
 * Holds one person's licence, certificate, ranking, club, birth and role data as Gson reads it
 * from or writes it to JSON, each property bound to its JSON key by @SerializedName. Almost every
 * property is nullable and defaults to null, so a key the payload leaves out stays null rather
 * than failing, and callers must handle null for each of those. The nested values (ranking,
 * licence categories, level, functions, diplomas, promo codes) are their own model types, filled
 * by the same Gson pass.
 */
package com.beldalix.domain.model

import com.beldalix.domain.model.court.partner.Niveau
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson can build the object with these defaults before it sets the keys it finds. classementNd,
 * isDirigeant, isPresident and licenceAVenir are the only non-null Booleans and read false when
 * their key is absent. isDirigeant and isPresident take their JSON keys "dirigeant" and
 * "president" from the annotation alone, so renaming those properties keeps the mapping, while
 * changing an annotation string breaks it.
 */
data class Personne(
    @SerializedName("natureCertificat")
	val natureCertificat: String? = null,
    @SerializedName("categorieSportive")
	val categorieSportive: CategorieSportive? = null,
    @SerializedName("typeCertificat")
	val typeCertificat: String? = null,
    @SerializedName("categorieAge")
	val categorieAge: CategorieAge? = null,
    @SerializedName("decede")
	val decede: Boolean? = null,
    @SerializedName("lettreCleLicence")
	val lettreCleLicence: String? = null,
    @SerializedName("classement")
	val classement: Classement? = null,
    @SerializedName("certificatValide")
	val certificatValide: Boolean? = null,
    @SerializedName("numeroLicence")
	val numeroLicence: Int? = null,
    @SerializedName("droitImage")
	val droitImage: Boolean? = null,
    @SerializedName("ageReel")
	val ageReel: Int? = null,
    @SerializedName("nomClubRattachement")
	val nomClubRattachement: String? = null,
    @SerializedName("suspensionAvantages")
	val suspensionAvantages: Boolean? = null,
    @SerializedName("dernierMillesimeLicence")
	val dernierMillesimeLicence: Int? = null,
    @SerializedName("ageSportif")
	val ageSportif: Int? = null,
    @SerializedName("id")
	val id: String? = null,
    @SerializedName("meilleurClassement")
	val meilleurClassement: MeilleurClassement? = null,
    @SerializedName("dateFinValidite")
	val dateFinValidite: String? = null,
    @SerializedName("millesimeLicence")
	val millesimeLicence: Int? = null,
    @SerializedName("suspension")
	val suspension: Boolean? = null,
    @SerializedName("codeClubRattachement")
	val codeClubRattachement: String? = null,
    @SerializedName("updateTime")
	val updateTime: String? = null,
    @SerializedName("validationCga")
	val validationCga: Boolean? = null,
    @SerializedName("typeLicence")
	val typeLicence: TypeLicence? = null,
    @SerializedName("categorieLicence")
	val categorieLicence: CategorieLicence? = null,
    @SerializedName("natureLicence")
	val natureLicence: NatureLicence? = null,
    @SerializedName("radiation")
	val radiation: Boolean? = null,
    @SerializedName("fonctions")
	val fonctions: List<FonctionsItem>? = null,
    @SerializedName("categoriePro")
	val categoriePro: CategoriePro? = null,
    @SerializedName("niveau")
	val niveau: Niveau? = null,
    @SerializedName("classementNd")
	val classementNd: Boolean = false,
    @SerializedName("diplomes")
	val diplomes: List<DiplomeNetworkModel?>? = null,
    @SerializedName("dirigeant")
	val isDirigeant: Boolean = false,
    @SerializedName("codesPromo")
	val codesPromo: List<CodePromo?>? = null,
    @SerializedName("controleHonorabilite")
	val controleHonorabilite: Boolean? = null,
    @SerializedName("paysNaissance")
	val paysNaissance: String? = null,
    @SerializedName("nomNaissance")
	val nomNaissance: String? = null,
    @SerializedName("villeNaissance")
	val villeNaissance: String? = null,
    @SerializedName("clubDeLicenceEnAttente")
	val clubDeLicenceEnAttente: String? = null,
    @SerializedName("president")
	val isPresident: Boolean = false,
    @SerializedName("licenceAVenir")
	val licenceAVenir: Boolean = false,
)
