/*
 * Splits statistics by format, mapping JSON keys SIMPLE and DOUBLE to separate nullable models.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class Format(
    @SerializedName(value = "SIMPLE")
    val simple: StatisticsModel? = null,
    @SerializedName(value = "DOUBLE")
    val double: StatisticsModel? = null
)
