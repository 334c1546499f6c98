/*
 * Gson maps an assimilation entry; every field is nullable, so a key missing from the JSON leaves
 * that field null.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

data class Assimilation(
    @SerializedName("idOrigine") val idOrigine: Int?,
    @SerializedName("nomInstance") val nomInstance: String?,
    @SerializedName("classementEtranger") val classementEtranger:String?,
    @SerializedName("url") val url:String?,
    @SerializedName("idJustificatif") val idJustificatif:String?,
)
