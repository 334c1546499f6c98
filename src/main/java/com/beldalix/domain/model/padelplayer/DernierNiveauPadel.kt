/*
 * Gson maps JSON keys id and libelle; both stay null when absent.
 */
package com.beldalix.domain.model.padelplayer

import com.google.gson.annotations.SerializedName

data class DernierNiveauPadel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("libelle") val libelle: String? = null
)
