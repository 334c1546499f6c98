/*
 * Gson body with optional club restriction strings and a scope, both null by default.
 */
package com.beldalix.domain.model.connection

import com.google.gson.annotations.SerializedName

data class VisibilityBody(
    @SerializedName("clubRestrictions")
    val clubRestrictions: List<String>? = null,
    @SerializedName("scope")
    val scope: String? = null
)
