/*
 * Gson maps the JSON keys codeInsee and intitule onto two nullable strings.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Arrondissements(
    @SerializedName("codeInsee") val codeInsee: String? = null,
    @SerializedName("intitule") val intitule: String? = null
)
