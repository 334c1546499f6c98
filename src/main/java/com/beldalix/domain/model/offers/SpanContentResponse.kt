/*
 * Gson maps JSON keys type, start and end here; missing keys stay null.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class SpanContentResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null
)
