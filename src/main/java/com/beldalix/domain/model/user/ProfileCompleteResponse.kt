/*
 * Gson target for a full licence-holder profile payload: each JSON key is bound by SerializedName
 * to a same-named Kotlin property, and nested objects are handed to the imported model types such
 * as Classement, CategorieAge and TypeLicence. No field is required. Anything the server omits
 * stays at its null default, so callers must null-check every value, including the Booleans, where
 * null is distinct from false.
 */
package com.beldalix.domain.model.user

import com.beldalix.domain.model.CategorieAge
import com.beldalix.domain.model.CategoriePro
import com.beldalix.domain.model.CategorieSportive
import com.beldalix.domain.model.Classement
import com.beldalix.domain.model.MeilleurClassement
import com.beldalix.domain.model.TypeLicence
import com.google.gson.annotations.SerializedName

/**
 * Dates such as dateFinValidite and updateTime stay raw strings here, so any parsing must happen
 * outside this class. diplomes is List<Any>, so Gson fills it with its generic types (maps,
 * strings, Doubles, booleans) rather than a typed model. fonctions is read as FonctionsItem
 * objects.
 */
data class ProfileCompleteResponse(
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
	val id: Int? = null,
    @SerializedName("meilleurClassement")
	val meilleurClassement: MeilleurClassement? = null,
    @SerializedName("dateFinValidite")
	val dateFinValidite: String? = null,
    @SerializedName("millesimeLicence")
	val millesimeLicence: Int? = null,
    @SerializedName("suspension")
	val suspension: Boolean? = null,
    @SerializedName("diplomes")
	val diplomes: List<Any>? = null,
    @SerializedName("codeClubRattachement")
	val codeClubRattachement: String? = null,
    @SerializedName("updateTime")
	val updateTime: String? = null,
    @SerializedName("validationCga")
	val validationCga: Boolean? = null,
    @SerializedName("typeLicence")
	val typeLicence: TypeLicence? = null,
    @SerializedName("radiation")
	val radiation: Boolean? = null,
    @SerializedName("fonctions")
	val fonctions: List<FonctionsItem>? = null,
    @SerializedName("categoriePro")
	val categoriePro: CategoriePro? = null
)
