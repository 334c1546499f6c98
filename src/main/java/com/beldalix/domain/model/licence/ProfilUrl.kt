/*
 * Read-only subset of Profil with only nationality and address, and none of the identity or birth
 * fields.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable val with no default, so the caller must pass each one explicitly, even
 * as null.
 */
data class ProfilUrl(
    @SerializedName("nationalite") val nationalite: String?,
    @SerializedName("idAdresse") val idAdresse: Int?,
    @SerializedName("adresse1") val adresse1: String?,
    @SerializedName("adresse2") val adresse2: String?,
    @SerializedName("codePostal") val codePostal: String?,
    @SerializedName("ville") val ville: String?,
    @SerializedName("pays") val pays: String?
)
