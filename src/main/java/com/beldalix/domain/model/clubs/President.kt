/*
 * Gson-mapped record with nullable nom and prenom and a nested civilite object, all defaulting to
 * null.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class President(
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("civilite") val civilite: Civilite? = null,
)
