/*
 * Mutable Gson-mapped record with a nullable id, two non-null strings and a boolean, each bound to
 * its JSON key.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ForeignRatingItem(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("justificatif")
    var justificatif: String,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("valide")
    var valide: Boolean,
)
