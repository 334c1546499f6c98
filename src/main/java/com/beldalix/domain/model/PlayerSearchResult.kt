/*
 * Holds a search reply's total and its profiles, read from the JSON key hits.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PlayerSearchResult(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("hits")
    val players: List<PlayerProfileResult>? = null
)
