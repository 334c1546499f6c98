/*
 * Holds one file as base64 text, with its name and MIME type.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

data class Fichier(
    @SerializedName("base64") val base64: String?,
    @SerializedName("nom") val nom: String?,
    @SerializedName("typeMime") val typeMime: String?
)
