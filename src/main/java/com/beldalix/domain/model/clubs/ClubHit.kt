/*
 * Holds one club record that Gson builds from JSON. Scalar fields, nested objects and lists of
 * related records all sit in one flat class. Each @SerializedName repeats its property's own name,
 * so the JSON key stays fixed even if the Kotlin property is renamed. Every constructor parameter
 * defaults to null, so Kotlin also emits a no-argument constructor, which Gson uses. Any key
 * missing from the JSON therefore leaves its property null instead of failing the parse, and
 * callers must null-check every field before use.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * Nullability gives each Boolean three states: true, false, and null when the key was absent. A
 * check such as labelSante == true therefore treats a missing label the same as false. A null list
 * likewise means the key was absent, which is distinct from an empty list sent as []. As a data
 * class, equals and hashCode compare every property, including the nested lists and objects. Two
 * hits with the same code but different distance values are not equal. copy can rebuild a hit with
 * one field changed, for example copy(distance = 2.5).
 */
data class ClubHit(
    @SerializedName("tennisEntreprise")
    val tennisEntreprise: Boolean? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("codeComite")
    val codeComite: String? = null,

    @SerializedName("installations")
    val installations: List<Installation>? = null,

    @SerializedName("nomAbrege")
    val nomAbrege: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("nom")
    val nom: String? = null,

    @SerializedName("nomComite")
    val nomComite: String? = null,

    @SerializedName("installationPrincipale")
    val installationPrincipale: InstallationPrincipale? = null,

    @SerializedName("feteTennis")
    val feteTennis: Boolean? = null,

    @SerializedName("equipes")
    val equipes: List<Equipe>? = null,

    @SerializedName("nomLigue")
    val nomLigue: String? = null,

    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("civiliteCorresp")
    val civiliteCorresp: CiviliteCorresp? = null,

    @SerializedName("adresse2Corresp")
    val adresse2Corresp: String? = null,

    @SerializedName("telBureauCorresp")
    val telBureauCorresp: String? = null,

    @SerializedName("existenceJuridique")
    val existenceJuridique: Boolean? = null,

    @SerializedName("lng")
    val lng: Double? = null,

    @SerializedName("prenomCorresp")
    val prenomCorresp: String? = null,

    @SerializedName("siteWeb")
    val siteWeb: String? = null,

    @SerializedName("facebook")
    val facebook: String? = null,

    @SerializedName("instagram")
    val instagram: String? = null,

    @SerializedName("nomCorresp")
    val nomCorresp: String? = null,

    @SerializedName("codePostalCorresp")
    val codePostalCorresp: String? = null,

    @SerializedName("ecoles")
    val ecoles: List<Ecole>? = null,

    @SerializedName("fetesDuTennis")
    val fetesDuTennis: List<FetesDuTenni>? = null,

    @SerializedName("actif")
    val actif: Boolean? = null,

    @SerializedName("enseignants")
    val enseignants: List<Enseignant>? = null,

    @SerializedName("villeCorresp")
    val villeCorresp: String? = null,

    @SerializedName("courriel")
    val courriel: String? = null,

    @SerializedName("mrt")
    val mrt: Boolean? = null,

    @SerializedName("codeLigue")
    val codeLigue: String? = null,

    @SerializedName("courrielCorresp")
    val courrielCorresp: String? = null,

    @SerializedName("effectifs")
    val effectifs: List<Effectif>? = null,

    @SerializedName("fonctions")
    val fonctions: List<Fonction>? = null,

    @SerializedName("clubOuSection")
    val clubOuSection: String? = null,

    @SerializedName("telDomicileCorresp")
    val telDomicileCorresp: String? = null,

    @SerializedName("adresse1Corresp")
    val adresse1Corresp: String? = null,

    @SerializedName("telPortableCorresp")
    val telPortableCorresp: String? = null,

    @SerializedName("president")
    val president: President? = null,

    @SerializedName("labelRolandGarros")
    val labelRolandGarros: Boolean? = null,

    @SerializedName("labelSante")
    val labelSante: Boolean? = null,

    @SerializedName("labelGalaxieTeam47Ans")
    val labelGalaxieTeam47Ans: Boolean? = null,

    @SerializedName("labelClubEngage")
    val labelClubEngage: Boolean? = null,

    @SerializedName("labelClubFormateur")
    val labelClubFormateur: Boolean? = null,

    @SerializedName("labelTennisFauteuil")
    val labelTennisFauteuil: Boolean? = null,

    @SerializedName("clubTennisSourdMalent")
    val clubTennisSourdMalent: Boolean? = null,

    @SerializedName("courts")
    val courts: List<Court>? = null,

    @SerializedName("offres")
    val offres: OfferTypeResponse? = null,

    @SerializedName("distance")
    val distance: Double? = null
)
