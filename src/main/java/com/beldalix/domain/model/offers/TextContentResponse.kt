/*
 * Gson decodes type, text and a nested spans array, each element becoming a SpanContentResponse.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class TextContentResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("spans") val spans: List<SpanContentResponse>? = null
)
