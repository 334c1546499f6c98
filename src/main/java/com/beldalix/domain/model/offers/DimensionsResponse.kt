/*
 * Width and height of an image, read by Gson from a JSON dimensions object.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class DimensionsResponse(
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
)
