/*
 * Describes the body of a slot-booking request as a Gson-mapped data class. Each `@SerializedName`
 * fixes its property's JSON key, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.beldalix.domain.model.court.partner

import com.google.gson.annotations.SerializedName

/**
 * Only idCreneau, codeClub, date, heureDebut, heureFin and reserverCreneauSuivant are non-null, so
 * every construction in code must supply them, and all other fields accept null. Per-player fields
 * use numbered slots: idAdhesion and idPersonne run from 1 to 4, while invite, ticketPayant and
 * nomJoueurSaisi start at 2, so slot 1 has none of those three fields. Date and times are plain
 * strings whose format the type does not check.
 */
data class ReserverCreneauBody(
    @SerializedName("email") val email: String?,
    @SerializedName("idAdhesion1") val idAdhesion1: Int?,
    @SerializedName("idAdhesion2") val idAdhesion2: Int?,
    @SerializedName("idAdhesion3") val idAdhesion3: Int?,
    @SerializedName("idAdhesion4") val idAdhesion4: Int?,
    @SerializedName("invite2") val invite2: Boolean?,
    @SerializedName("invite3") val invite3: Boolean?,
    @SerializedName("invite4") val invite4: Boolean?,
    @SerializedName("ticketPayant2") val ticketPayant2: Boolean?,
    @SerializedName("ticketPayant3") val ticketPayant3: Boolean?,
    @SerializedName("ticketPayant4") val ticketPayant4: Boolean?,
    @SerializedName("nomJoueurSaisi2") val nomJoueurSaisi2: String?,
    @SerializedName("nomJoueurSaisi3") val nomJoueurSaisi3: String?,
    @SerializedName("nomJoueurSaisi4") val nomJoueurSaisi4: String?,
    @SerializedName("urlRetour") val urlRetour: String?,
    @SerializedName("montant") val montant: Double?,
    @SerializedName("typeCarte") val typeCarte: String?,
    @SerializedName("idCreneau") val idCreneau: Int,
    @SerializedName("codeClub") val codeClub: String,
    @SerializedName("date") val date: String,
    @SerializedName("heureDebut") val heureDebut: String,
    @SerializedName("heureFin") val heureFin: String,
    @SerializedName("idPersonne1") val idPersonne1: Int?,
    @SerializedName("idPersonne2") val idPersonne2: Int?,
    @SerializedName("idPersonne3") val idPersonne3: Int?,
    @SerializedName("idPersonne4") val idPersonne4: Int?,
    @SerializedName("reserverCreneauSuivant") val reserverCreneauSuivant: Boolean,
    @SerializedName("dateNaissance") val dateNaissance: String?,
    @SerializedName("codePostal") val codePostal: String?,
    @SerializedName("nom") val nom: String?,
    @SerializedName("prenom") val prenom: String?,
    @SerializedName("adresse1") val adresse1: String?,
    @SerializedName("ville") val ville: String?,
    @SerializedName("codePays") val codePays: String?
)
