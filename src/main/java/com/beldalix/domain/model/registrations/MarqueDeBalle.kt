/*
 * Gson model with an id, a valide flag and a marque string, each null when its key is absent.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class MarqueDeBalle(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("marque")
    val marque: String? = null
)
