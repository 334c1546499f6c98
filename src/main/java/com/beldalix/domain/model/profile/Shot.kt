/*
 * Pairs a shot's code with its label, both optional and read from JSON.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class Shot(
    @SerializedName("code") val code: String? = null,
    @SerializedName("label") val label: String? = null,
)
