/*
 * Maps a JSON status with Gson; both fields are nullable, mutable and default to null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Statut(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("libelle") var libelle: String? = null
)
