/*
 * Wraps a single image url from JSON, used in DataResponse for both the partner logo and the
 * barcode.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class PartnerLogo(
    @SerializedName("url") val url: String? = null,
)
