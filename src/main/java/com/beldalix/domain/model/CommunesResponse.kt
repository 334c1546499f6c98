/*
 * Gson model of a commune whose fields are all optional; arrondissements falls back to an empty
 * list instead of null when the key is absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CommunesResponse(
        @SerializedName("codeInsee") val codeInsee : String? = null,
        @SerializedName("departement") val departement : String? = null,
        @SerializedName("intitule") val intitule : String? = null,
        @SerializedName("arrondissements") val arrondissements : List<Arrondissements> = listOf()
)
