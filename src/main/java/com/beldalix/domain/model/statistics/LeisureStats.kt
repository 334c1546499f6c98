/*
 * Groups statistics under the JSON keys BEACH, TENNIS and PADEL; only TENNIS splits further by
 * format through Format.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class LeisureStats(
    @SerializedName(value = "BEACH") val beach: StatisticsModel? = null,
    @SerializedName(value = "TENNIS") val tennis: Format? = null,
    @SerializedName("millesime") private val millesime: Int? = null,
    @SerializedName(value = "PADEL") val padel: StatisticsModel? = null
)
