/*
 * Groups a list of Shot entries under a practice string, both nullable and filled by Gson.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class ShotsPerPractice(
    @SerializedName("practice") val practice: String? = null,
    @SerializedName("shots") val shots: List<Shot>? = null
)
