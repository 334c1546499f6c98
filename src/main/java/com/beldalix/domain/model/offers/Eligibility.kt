/*
 * One JSON eligibility entry whose licence_eligible value stays a raw nullable string.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class Eligibility(
    @SerializedName("licence_eligible") val elligibleLicence: String? = null,
)
