/*
 * Gson maps a person attached to a reservation onto this holder; all fields are nullable, and only
 * invite starts as false rather than null.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

/**
 * playerName is the one property whose Kotlin name differs from its JSON key, nomJoueurSaisi.
 */
data class Personne(
    @SerializedName("telPortable") val telPortable: String? = null,
    @SerializedName("telDomicile") val telDomicile: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("nomJoueurSaisi") val playerName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("invite") val invite: Boolean? = false
)
