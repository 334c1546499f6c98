/*
 * Describes a request body that Gson converts to and from JSON, with each property mapped to the
 * key named in its SerializedName annotation.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers set only what they have. idEpreuve and statut are
 * lists, so one body can carry several ids and status strings, and disponibilites nests a
 * DisponibilitiesBody.
 */
data class InscriptionEpreuveBody(
    @SerializedName("idPersonneConnectee") val idPersonneConnectee: String? = null,
    @SerializedName("idEpreuve") val idEpreuve: List<Int>? = null,
    @SerializedName("idPersonne") val idPersonne: String? = null,
    @SerializedName("adresse1") val adresse1: String? = null,
    @SerializedName("codePostal") val codePostal: String? = null,
    @SerializedName("ville") val ville: String? = null,
    @SerializedName("codePays") val codePays: String? = null,
    @SerializedName("telDomicile") val telDomicile: String? = null,
    @SerializedName("telPortable") val telPortable: String? = null,
    @SerializedName("courriel") val courriel: String? = null,
    @SerializedName("commentaire") val commentaire: String? = null,
    @SerializedName("statut") val statut: List<String>? = null,
    @SerializedName("adresseSpecifique") val adresseSpecifique: Boolean? = null,
    @SerializedName("disponibilites") val disponibilites: DisponibilitiesBody? = null
)
