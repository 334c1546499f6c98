package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Représente un statut d'inscription possible avec info liste d'attente.
 */
data class StatutInscriptionPossible(
    @SerializedName("statut")
    var statut: String? = null,

    @SerializedName("nombreSurListeAttente")
    var nombreSurListeAttente: Int? = null
)
