/*
 * Gson model of one reservation read from JSON. The date and the start and end times stay raw
 * strings and are not parsed here. It nests an Installation, a Club, a Court, up to four Personne
 * slots and a PaymentMeanEnum. Every property is nullable and defaults to null, so keys missing
 * from the JSON leave nulls.
 */
package com.beldalix.domain.model.reservation

import com.beldalix.domain.model.clubs.Court
import com.google.gson.annotations.SerializedName

/**
 * Only annulable is a var, so callers can change it after parsing; the JSON key moyenDePaiement is
 * read into paymentMean.
 */
data class GetReservationResponse(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("installation")
    val installation: Installation? = null,
    @SerializedName("club")
    val club: Club? = null,
    @SerializedName("heureDebut")
    val heureDebut: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("annulable")
    var annulable: Boolean? = null,
    @SerializedName("moyenDePaiement")
    val paymentMean: PaymentMeanEnum? = null,
    @SerializedName("court")
    val court: Court? = null,
    @SerializedName("heureFin")
    val heureFin: String? = null,
    @SerializedName("partenaire")
    val partenaire: Personne? = null,
    @SerializedName("personne2")
    val personne2: Personne? = null,
    @SerializedName("personne3")
    val personne3: Personne? = null,
    @SerializedName("personne4")
    val personne4: Personne? = null,
    @SerializedName("prix")
    val prix: Double? = null,
    @SerializedName("conditionSurcharge")
    val conditionSurcharge: String? = null,
)
