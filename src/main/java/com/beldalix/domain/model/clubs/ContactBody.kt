/*
 * Carries the fields of a contact message for Gson serialization. Here codeClub, message, nom and
 * prenom are required, while email, idOffre and telephone may be null.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null optional fields are left out of the JSON rather than written
 * as null.
 */
data class ContactBody(
    @SerializedName("codeClub") val codeClub: String,
    @SerializedName("email") val email: String?,
    @SerializedName("idOffre") val idOffre: String?,
    @SerializedName("message") val message: String,
    @SerializedName("nom") val nom: String,
    @SerializedName("prenom") val prenom: String,
    @SerializedName("telephone") val telephone: String?
)
