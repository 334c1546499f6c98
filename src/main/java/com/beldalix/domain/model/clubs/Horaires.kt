/*
 * Groups three lists of Creneau under the clubHouse, restaurant and bar JSON keys.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * These are declared non-null without defaults, yet Gson can still leave them null when a key is
 * missing.
 */
data class Horaires(
    @SerializedName("clubHouse")
    var clubHouse: List<Creneau>,
    @SerializedName("restaurant")
    var restaurant: List<Creneau>,
    @SerializedName("bar")
    var bar: List<Creneau>,
)
