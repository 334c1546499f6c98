/*
 * Holds one rating entry read from JSON with serie nested as a Serie; only id may be omitted when
 * built in Kotlin, since it alone has a default.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PreposedRatingItem(
    @SerializedName("echelon")
    var echelon: Int,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("nature")
    var nature: String,
    @SerializedName("poidsDouble")
    var poidsDouble: Int,
    @SerializedName("serie")
    var serie: Serie,
    @SerializedName("sexe")
    var sexe: String,
    @SerializedName("valide")
    var valide: Boolean
)
