/*
 * Groups one search result's geometry, properties and type string, as Gson reads them from each
 * entry of the features list.
 */
package com.beldalix.domain.model.search

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("geometry")
    var geometry: Geometry,
    @SerializedName("properties")
    var properties: Properties,
    @SerializedName("type")
    var type: String
)
