/*
 * Describes one offer as read from JSON, with Gson mapping each property to the key named in its
 * @SerializedName annotation. Plain fields sit beside nested lists of proposed licences, pratiques
 * and tarifs. There are also optional min/max pairs for age, classement and niveau, and dates and
 * hours kept as raw strings.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so the Kotlin null defaults apply only when the class
 * is built in code. The JSON key "licencesProposees" is read into proposedLicenses, so renaming
 * that property keeps the mapping, while editing the annotation string breaks it.
 */
data class OffersResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("intitule") val intitule: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("type") val type: String,
    @SerializedName("anneeAdhesion") val anneeAdhesion: Int,
    @SerializedName("offreSante") val offreSante: Boolean,
    @SerializedName("nombreDeTicket") val nombreDeTicket: Int? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("lieu") val lieu: String? = null,
    @SerializedName("formuleGratuite") val formuleGratuite: FormuleGratuite? = null,
    @SerializedName("licencesProposees") val proposedLicenses: List<LicenseProposedResponse>,
    @SerializedName("pratiques") val pratiques: List<String>,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("classementMin") val classementMin: ClassementResponse? = null,
    @SerializedName("classementMax") val classementMax: ClassementResponse? = null,
    @SerializedName("niveauMin") val niveauMin: NiveauResponse? = null,
    @SerializedName("niveauMax") val niveauMax: NiveauResponse? = null,
    @SerializedName("stage") val stage: Boolean? = null,
    @SerializedName("dateDebut") val dateDebut: String? = null,
    @SerializedName("dateFin") val dateFin: String? = null,
    @SerializedName("heureDebut") val heureDebut: String? = null,
    @SerializedName("heureFin") val heureFin: String? = null,
    @SerializedName("tarifs") val tarifs: List<TarifResponse>,
    @SerializedName("licenceObligatoire") val licenceObligatoire: Boolean? = null,
    @SerializedName("stock") val stock: Int? = null,
    @SerializedName("") val remindingStock: Int? = null
)
