/*
 * Gson reads link_type into linkType and url; absent keys remain null.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class UrlLinkResponse(
    @SerializedName("link_type") val linkType: String? = null,
    @SerializedName("url") val url: String? = null
)
