/*
 * Maps one JSON item through Gson; every field is nullable with a null default, so any key missing
 * from the payload stays null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class FonctionsItem(
    @SerializedName("dateDebut")
    val dateDebut: String? = null,
    @SerializedName("fonction")
    val fonction: Fonction? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("codeClub")
    val codeClub: String? = null
)
