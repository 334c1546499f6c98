/*
 * Holds a season record parsed from JSON; its dates stay raw strings, so any parsing or comparison
 * of them happens outside this class.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Millesime(
    @SerializedName("dateDebut") val dateDebut: String? = null,
    @SerializedName("millesime") val millesime: Int? = null,
    @SerializedName("dateFin") val dateFin: String? = null,
    @SerializedName("dateOuvertureCertificat") val dateOuvertureCertificat: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
