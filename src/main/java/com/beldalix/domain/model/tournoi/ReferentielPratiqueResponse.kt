/*
 * A code and label entry of the practice referential for Gson, where both values may be null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class ReferentielPratiqueResponse(
    @SerializedName("code")
    var code: String?,
    @SerializedName("libelle")
    var libelle: String?
)
