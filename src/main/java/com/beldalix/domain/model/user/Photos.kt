/*
 * Describes one photo link with href, title and type, all non-null strings without defaults.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Photos(
    @SerializedName("href") val href: String,
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: String
)
