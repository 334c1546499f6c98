/*
 * Maps id, nom and prenom from JSON through Gson; absent keys stay null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class JugeArbitre(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null
)
