/*
 * Gson fills these classes from JSON by the serialized key names, decoding the nested diplome
 * object into Diplome next to the outer id and actif flag.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class DiplomeNetworkModel(
    @SerializedName("actif") var actif: Boolean,
    @SerializedName("diplome") var diplome: Diplome,
    @SerializedName("id") var id: Int
) {
    data class Diplome(
        @SerializedName("be") var be: Boolean,
        @SerializedName("code") var code: String,
        @SerializedName("libelle") var libelle: String,
        @SerializedName("niveau1") var niveau1: Int,
        @SerializedName("niveau2") var niveau2: Int,
        @SerializedName("reconnuEtat") var reconnuEtat: Boolean,
        @SerializedName("valide") var valide: Boolean
    )

}
