/*
 * Holds a Gson-mapped record whose seven properties are all nullable with null defaults, so keys
 * missing from the JSON leave them null.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class MeilleurDiplome(
    @SerializedName("code") val code: String? = null,
    @SerializedName("be") val be: Boolean? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("reconnuEtat") val reconnuEtat: Boolean? = null,
    @SerializedName("niveau1") val niveau1: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("niveau2") val niveau2: Int? = null
)
