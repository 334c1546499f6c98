/*
 * Gson model of one agenda entry, mapping each JSON key onto a mutable property of the same name.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

/**
 * Properties typed non-null can still be null at runtime when the JSON omits them, because Gson
 * fills fields without running Kotlin's null checks.
 */
data class Agenda(
    @SerializedName("date")
    var date: String,
    @SerializedName("dateDebut")
    var dateDebut: String,
    @SerializedName("dateFin")
    var dateFin: String,
    @SerializedName("listeAttente")
    var listeAttente: Boolean?,
    @SerializedName("libelle")
    var libelle: String?,
    @SerializedName("type")
    var type: String,
    @SerializedName("lieu")
    var lieu: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("idGroupe")
    var idGroupe: Int?,
    @SerializedName("locationHoraire")
    var locationHoraire: Boolean?,
    @SerializedName("operationClub")
    var operationClub: Boolean?
)
