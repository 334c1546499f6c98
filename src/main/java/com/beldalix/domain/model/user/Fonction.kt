/*
 * Describes one fonction as mapped by Gson from JSON: a code and libelle, several Boolean flags, a
 * nested Qualite and an integer echelon.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields: a missing flag stays null, not false.
 */
data class Fonction(

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("comite")
    val comite: Boolean? = null,

    @SerializedName("libelle")
    val libelle: String? = null,

    @SerializedName("club")
    val club: Boolean? = null,

    @SerializedName("ligue")
    val ligue: Boolean? = null,

    @SerializedName("qualite")
    val qualite: Qualite? = null,

    @SerializedName("valide")
    val valide: Boolean? = null,

    @SerializedName("echelon")
    val echelon: Int? = null,

    @SerializedName("licencie")
    val licencie: Boolean? = null
)
