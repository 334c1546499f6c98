/*
 * Nested serie of a reclassification item, mapped by Gson; every field is non-null with no
 * default.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ReclassificationSerie(
    @SerializedName("code")
    var code: String,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("valide")
    var valide: Boolean
)
