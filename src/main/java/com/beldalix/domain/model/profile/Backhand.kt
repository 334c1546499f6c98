/*
 * Gson-mapped code and label pair that describes a backhand.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null when the JSON omits them.
 */
data class Backhand(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("label")
    val label: String? = null
)
