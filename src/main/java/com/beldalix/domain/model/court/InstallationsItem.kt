/*
 * Holds one installation read from JSON by Gson, with address, club codes, coordinates and its
 * courts nested as CourtsItem objects; each property is bound to its JSON key through
 * @SerializedName.
 */
package com.beldalix.domain.model.court

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key leaves its field null, except courts, which
 * falls back to an empty list.
 */
data class InstallationsItem(
    @SerializedName("installationPrincipale") val installationPrincipale: Boolean? = null,
    @SerializedName("villeInstallation") val villeInstallation: String? = null,
    @SerializedName("codePostalInstallation") val codePostalInstallation: String? = null,
    @SerializedName("nomInstallation") val nomInstallation: String? = null,
    @SerializedName("nomClub") val nomClub: String? = null,
    @SerializedName("courts") val courts: List<CourtsItem> = emptyList(),
    @SerializedName("idInstallation") val idInstallation: String? = null,
    @SerializedName("adresse1Installation") val adresse1Installation: String? = null,
    @SerializedName("adresse2Installation") val adresse2Installation: String? = null,
    @SerializedName("codeClub") val codeClub: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null
)
