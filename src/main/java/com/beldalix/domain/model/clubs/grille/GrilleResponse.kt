/*
 * Gson maps a whole grid response: the creneaux and interruptions lists plus several Boolean
 * flags. Every property is nullable, and only saisiePartenaire defaults to false instead of null,
 * so callers must null-check both lists before iterating.
 */
package com.beldalix.domain.model.clubs.grille

import com.google.gson.annotations.SerializedName

data class GrilleResponse (
    @SerializedName("creneaux")
    val creneaux: List<CreneauxItem>? = null,

    @SerializedName("interruptions")
    val interruptions: List<Interruption>? = null,

    @SerializedName("publierNom")
    val publierNom: Boolean? = null,

    @SerializedName("ticketsAutorises")
    val ticketsAutorises: Boolean? = null,

    @SerializedName("carnetsReservantAutorise")
    val carnetsReservantAutorise: Boolean? = null,

    @SerializedName("paiementEnLigneAutorise")
    val paiementEnLigneAutorise: Boolean? = null,

    @SerializedName("saisiePartenaire")
    val saisiePartenaire: Boolean? = false
)
