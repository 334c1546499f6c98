package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a photo can arrive without a url or dimensions.
 */
data class PhotoPageResponse(
    @SerializedName("dimensions") val dimensions: DimensionsResponse? = null,
    @SerializedName("alt") val alt: String? = null,
    @SerializedName("copyright") val copyright: String? = null,
    @SerializedName("url") val url: String? = null,
)
