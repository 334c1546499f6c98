/*
 * One dated entry pairing a Fonction with an id and codeClub; dateDebut stays a raw string and is
 * not parsed.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class FonctionsItem(

    @SerializedName("dateDebut")
    val dateDebut: String? = null,

    @SerializedName("fonction")
    val fonction: Fonction? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("codeClub")
    val codeClub: String? = null
)
