package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Représente un tarif et ses échéances.
 */
data class Tarif(
    @SerializedName("paiementEnPlusieursFois")
    val paiementEnPlusieursFois: Boolean? = null,

    @SerializedName("dateDebut")
    val dateDebut: String? = null,

    @SerializedName("prix")
    val prix: Double? = null,

    @SerializedName("paiementEnLigne")
    val paiementEnLigne: Boolean? = null,

    @SerializedName("echeances")
    val echeances: List<Double> = emptyList(),

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("dateFin")
    val dateFin: String? = null,

    @SerializedName("validationParLeClub")
    val validationParLeClub: Boolean? = null
)
