/*
 * Carries one court booking as Gson reads it from JSON: a court, a start and end time, up to four
 * Person slots and the club and membership ids.
 */
package com.beldalix.domain.model.clubs.grille

import com.google.gson.annotations.SerializedName

data class Reservation(
    @SerializedName("date") var date: String? = null,
    @SerializedName("idCourt") val idCourt: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("heureFin") val heureFin: String? = null,
    @SerializedName("intitule") val intitule: String? = null,
    @SerializedName("surchargeable") var surchargeable: Boolean? = null,
    @SerializedName("annulable") var annulable: Boolean? = null,
    @SerializedName("conditionDisponibilite") var conditionDisponibilite: String? = null,
    @SerializedName("heureDebut") val heureDebut: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("codeClub") val codeClub: String? = null,
    @SerializedName("idAdhesion1") val idAdhesion1: Int? = null,
    @SerializedName("idAdhesion2") val idAdhesion2: Int? = null,
    @SerializedName("personne1") val personne1: Person? = null,
    @SerializedName("personne2") val personne2: Person? = null,
    @SerializedName("personne3") val personne3: Person? = null,
    @SerializedName("personne4") val personne4: Person? = null,
    @SerializedName("paiementEnAttente") val isPaymentPending: Boolean = false
)
