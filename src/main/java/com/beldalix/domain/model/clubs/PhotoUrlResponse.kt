/*
 * Wraps one nullable url string read from the JSON key url.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class PhotoUrlResponse (
    @SerializedName("url") val url: String? = null
)
