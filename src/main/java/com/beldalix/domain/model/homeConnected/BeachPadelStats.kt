/*
 * Gson statistics model used for both the padel and beach entries of Statistiques; places and rang
 * may be null.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class BeachPadelStats(
    @SerializedName("places")
    var places: Int?,
    @SerializedName("rang")
    var rang: String?,
    @SerializedName("points")
    var points: Int,
    @SerializedName("tournois")
    var tournois: Int
)
