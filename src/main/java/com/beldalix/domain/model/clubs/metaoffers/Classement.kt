/*
 * Holds a Classement JSON object read by Gson; each field is nullable and stays null when its key
 * is absent.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

data class Classement(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("libelle")
    val libelle: String? = null,

    @field:SerializedName("echelon")
    val echelon: Int? = null
)
