/*
 * Top-level Gson target for a place search reply, echoing query, limit and filters beside the list
 * of matching features.
 */
package com.beldalix.domain.model.search

import com.google.gson.annotations.SerializedName

/**
 * Fields are mutable and non-nullable, and each one maps to its JSON key by the same name.
 */
data class PlaceSearchResponse(
    @SerializedName("attribution")
    var attribution: String,
    @SerializedName("features")
    var features: List<Feature>,
    @SerializedName("filters")
    var filters: Filters,
    @SerializedName("licence")
    var licence: String,
    @SerializedName("limit")
    var limit: Int,
    @SerializedName("query")
    var query: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("version")
    var version: String
)
