/*
 * Holds one competitor's profile as Gson parses it from JSON keys that match the field names. It
 * groups the identity fields (two ids, name and birth date), the licence data, the club, ranking
 * strings for each discipline and a nested NiveauPadel object. Nothing here converts or checks the
 * values, so callers get them exactly as sent.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so absent keys stay null and callers must
 * null-check. dateNaissance stays a raw String, and the licence is split into the numeric
 * numeroLicence and lettreLicence. Among the ranking fields, only echelonDernierClassementSimple
 * is an Int.
 */
data class Competiteur(
    @SerializedName("idCrm")
    val idCrm: Long? = null,
    @SerializedName("publicationDonnees")
    val publicationDonnees: Boolean? = null,
    @SerializedName("nom")
    val nom: String? = null,
    @SerializedName("prenom")
    val prenom: String? = null,
    @SerializedName("dateNaissance")
    val dateNaissance: String? = null,
    @SerializedName("numeroLicence")
    val numeroLicence: Long? = null,
    @SerializedName("lettreLicence")
    val lettreLicence: String? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("echelonDernierClassementSimple")
    val echelonDernierClassementSimple: Int? = null,
    @SerializedName("dernierClassementSimple")
    val dernierClassementSimple: String? = null,
    @SerializedName("dernierClassementDouble")
    val dernierClassementDouble: String? = null,
    @SerializedName("niveau")
    val niveau: String? = null,
    @SerializedName("dernierClassementPickle")
    val dernierClassementPickle: String? = null,
    @SerializedName("dernierClassementBeach")
    val dernierClassementBeach: String? = null,
    @SerializedName("dernierClassementPadel")
    val dernierClassementPadel: String? = null,
    @SerializedName("nomClub")
    val nomClub: String? = null,
    @SerializedName("meilleurClassementTennis")
    val meilleurClassementTennis: String? = null,
    @SerializedName("meilleurClassementPadel")
    val meilleurClassementPadel: String? = null,
    @SerializedName("meilleurClassementBeach")
    val meilleurClassementBeach: String? = null,
    @SerializedName("niveauPadel")
    val niveauPadel: NiveauPadel? = null
)
