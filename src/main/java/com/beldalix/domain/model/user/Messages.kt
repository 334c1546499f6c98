/*
 * Holds one message in English and French; either may be null when its key is missing.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Messages(
    @SerializedName("en") val en: String? = null,
    @SerializedName("fr") val fr: String? = null
)
