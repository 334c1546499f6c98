/*
 * Pairs an optional file with its certificate type string.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

data class InfosMedicales(
    @SerializedName("fichier") val fichier: Fichier?=null,
    @SerializedName("typeCertificat") val typeCertificat: String?=null
)
