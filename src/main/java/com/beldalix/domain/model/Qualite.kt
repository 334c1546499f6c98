/*
 * Maps a JSON quality entry through Gson; all three fields are nullable and default to null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Qualite(
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("codeQualite") val codeQualite: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
    )
