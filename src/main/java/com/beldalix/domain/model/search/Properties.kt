/*
 * Carries the descriptive values of one search feature as Gson reads them: name, label and context
 * text, city, municipality and postal codes, numeric score and importance, population, and x and y
 * doubles.
 */
package com.beldalix.domain.model.search

import com.google.gson.annotations.SerializedName

/**
 * No field has a default value and none is nullable.
 */
data class Properties(
    @SerializedName("city")
    var city: String,
    @SerializedName("citycode")
    var citycode: String,
    @SerializedName("context")
    var context: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("importance")
    var importance: Double,
    @SerializedName("label")
    var label: String,
    @SerializedName("municipality")
    var municipality: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("population")
    var population: Int,
    @SerializedName("postcode")
    var postcode: String,
    @SerializedName("score")
    var score: Double,
    @SerializedName("type")
    var type: String,
    @SerializedName("x")
    var x: Double,
    @SerializedName("y")
    var y: Double
)
