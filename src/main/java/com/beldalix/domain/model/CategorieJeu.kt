/*
 * Code, label and validity flag are mapped by Gson, and any of the three may be null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CategorieJeu(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
