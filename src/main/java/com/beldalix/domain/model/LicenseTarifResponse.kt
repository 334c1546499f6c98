/*
 * Carries one licence price entry that Gson parses from JSON.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Here the property names differ from the JSON keys: "type" fills typeLicence and "prix" fills
 * price.
 */
data class LicenseTarifResponse(
    @SerializedName("type") val typeLicence: TypeLicence? = null,
    @SerializedName("nature") val natureLicence: NatureLicence? = null,
    @SerializedName("categorie") val categorieLicence: CategorieLicence? = null,
    @SerializedName("millesime") val millesime: Millesime? = null,
    @SerializedName("prix") val price: Double? = null,
)
