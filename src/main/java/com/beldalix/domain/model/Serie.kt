/*
 * Maps a JSON serie through Gson; unlike ReclassificationSerie, every field is nullable and
 * read-only.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Serie(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
