/*
 * Code and label pair for a proficiency, read from JSON; both may be null.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class Proficiency(
    @SerializedName("code") val code: String? = null,
    @SerializedName("label") val label: String? = null
)
