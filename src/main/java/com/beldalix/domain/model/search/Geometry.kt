/*
 * Holds a result's geometry as a type string and a bare list of coordinate numbers.
 */
package com.beldalix.domain.model.search

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("coordinates")
    var coordinates: List<Double>,
    @SerializedName("type")
    var type: String
)
