/*
 * Holds a code and label pair parsed from JSON by Gson.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class MatchFormats(
    @SerializedName("code") val code: String? = null,
    @SerializedName("label") val label: String? = null,
)
