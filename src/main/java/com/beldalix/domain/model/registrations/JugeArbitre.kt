/*
 * Gson model with a numeric id and two name fields, all nullable and defaulting to null.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class JugeArbitre(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("nom")
    val nom: String? = null,
    @SerializedName("prenom")
    val prenom: String? = null
)
