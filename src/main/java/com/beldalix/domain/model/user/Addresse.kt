/*
 * Gson target for a full postal address: street lines, tag, city, country and postal codes, an id
 * and an empty flag. All are nullable with null defaults, so partial JSON still maps.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Addresse (
    @SerializedName("addressLine") val addressLine : String? = null,
    @SerializedName("addressLineComplement") val addressLineComplement : String? = null,
    @SerializedName("addressTag") val addressTag : String? = null,
    @SerializedName("city") val city : String? = null,
    @SerializedName("countryCode") val countryCode : String? = null,
    @SerializedName("empty") val empty : Boolean? = null,
    @SerializedName("id") val id : Int? = null,
    @SerializedName("postalCode") val postalCode : String? = null
)
