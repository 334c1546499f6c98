/*
 * Gson maps a reservation reply holding only an id and a URL string.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

data class ReservationResult(
    @SerializedName("url") val url: String? = null,
    @SerializedName("id") val id: String? = null
)
