/*
 * identifiant parses as a nullable Int, so a non-numeric value makes Gson throw.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CategorieLicence(
    @SerializedName("identifiant") val identifiant: Int? = null,
    @SerializedName("libelle") val libelle: String? = null
)
