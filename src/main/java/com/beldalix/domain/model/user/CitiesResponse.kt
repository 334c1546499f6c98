package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Gson target for one city lookup entry: name, code, codeInsee and a valide flag, all nullable
 * with null defaults.
 */
data class CitiesResponse (
    @SerializedName("ville") val ville: String? = null,
    @SerializedName("code") val code : String? = null,
    @SerializedName("codeInsee") val codeInsee : String? = null,
    @SerializedName("valide") val valide : Boolean? = null
)
