/*
 * Gson serializes this payload: four strings are required, while rdcId, idClassement and both
 * added-match lists are nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class SimulationBody (
    @SerializedName("ajoutJoueur") val ajoutJoueur: String,
    @SerializedName("idCRM") val idCRM: String,
    @SerializedName("simulation") val simulation: String,
    @SerializedName("rdcId") val rdcId: String?,
    @SerializedName("idClassement") val idClassement: String?,
    @SerializedName("matchsSimplesAjoutes") val matchesSimplesAjoutes: List<AddedSimpleMatchBody>?,
    @SerializedName("matchsDoublesAjoutes") val matchesDoublesAjoutes: List<AddedDoubleMatchBody>?,
    @SerializedName("sexeUtilisateur") val sexeUtilisateur: String,
)
