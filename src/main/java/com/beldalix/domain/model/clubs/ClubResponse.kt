/*
 * Wraps a club search result: a total, a list of ClubHit entries and untyped aggregations.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * Since the aggregations elements are typed Any, Gson fills them with generic maps, lists or
 * primitives.
 */
data class ClubResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("hits") val hits: List<ClubHit>? = null,
    @SerializedName("aggregations") val aggregations: List<Any>? = null
)
