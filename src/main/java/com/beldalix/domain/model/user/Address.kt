/*
 * Gson target that reads only the city key of an address object.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Address (
    @SerializedName("city") val city : String? = null,
)
