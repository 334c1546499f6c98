/*
 * Maps one Equipement JSON object through Gson, including a nested typeEquipement object. Every
 * field defaults to null, so absent keys give null instead of false or zero.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * Here id is read as a Long, not an Int, and idPhoto and urlPhoto are separate nullable strings,
 * each of which may be present without the other.
 */
data class Equipement(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("affichageFicheClub") val affichageFicheClub: Boolean? = null,
    @SerializedName("presenceCreneau") val presenceCreneau: Boolean? = null,
    @SerializedName("periodeAffichage") val periodeAffichage: Int? = null,
    @SerializedName("ordreAffichage") val ordreAffichage: Int? = null,
    @SerializedName("numero") val numero: Int? = null,
    @SerializedName("visibleParAdherents") val visibleParAdherents: Boolean? = null,
    @SerializedName("typeEquipement") val typeEquipement: TypeEquipement? = null,
    @SerializedName("idPhoto") val idPhoto: String? = null,
    @SerializedName("urlPhoto") val urlPhoto: String? = null,
)
