package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Représente le statut d'une inscription.
 */
data class StatutInscription(
    @SerializedName("statut")
    var statut: String? = null,

    @SerializedName("nombreSurListeAttente")
    var nombreSurListeAttente: Int? = null
)
