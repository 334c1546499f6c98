/*
 * Gson model pairing a libelle with a numeric id; both stay null if absent.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class Statut(
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("id")
    val id: Int? = null
)
