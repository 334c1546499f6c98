/*
 * Holds a Club JSON object read by Gson; each field, coordinates included, stays null when its key
 * is missing.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

data class Club(

    @field:SerializedName("code")
    val code: String? = null,

    @field:SerializedName("latitude")
    val latitude: Double? = null,

    @field:SerializedName("nom")
    val nom: String? = null,

    @field:SerializedName("longitude")
    val longitude: Double? = null
)
