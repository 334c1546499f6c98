/*
 * Receives one person record from JSON through Gson: id, name and photo fields, nested civility, a
 * diploma list, a best diploma and a function list.
 */
package com.beldalix.domain.model.clubs

import com.beldalix.domain.model.DiplomeNetworkModel
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so absent keys stay null and callers may
 * overwrite fields after parsing.
 */
data class ClubCoachResponse(
    @SerializedName("civilite")
    var civilite: Civilite? = null,
    @SerializedName("diplomes")
    var diplomes: List<DiplomeNetworkModel.Diplome>? = null,
    @SerializedName("fonctions")
    var fonctions: List<FonctionResponse>? = null,
    @SerializedName("idPersonne")
    var idPersonne: Int? = null,
    @SerializedName("meilleurDiplome")
    var meilleurDiplome: MeilleurDiplome? = null,
    @SerializedName("specialites")
    var specialites: List<String>? = null,
    @SerializedName("nom")
    var nom: String? = null,
    @SerializedName("prenom")
    var prenom: String? = null,
    @SerializedName("photo")
    var photo: String? = null
)
