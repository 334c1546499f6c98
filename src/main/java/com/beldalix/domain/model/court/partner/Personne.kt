/*
 * Describes a person read from JSON by Gson, pairing licence and identity fields with a nested
 * Classement and Niveau.
 */
package com.beldalix.domain.model.court.partner

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null when its JSON key is absent.
 */
data class Personne(
    @SerializedName("licence") val licence: String? = null,
    @SerializedName("millesime") val millesime: Int? = null,
    @SerializedName("classement") val classement: Classement? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("lettre") val lettre: String? = null,
    @SerializedName("niveau") val niveau: Niveau? = null,
    @SerializedName("email") val email: String? = null
)
