/*
 * Carries played and won match totals from JSON; either is null when its key is absent.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class StatisticsModel(
  @SerializedName("totalMatchesPlayed") val totalMatchesPlayed: Int? = null,
  @SerializedName("totalMatchesWon") val totalMatchesWon: Int? = null,
)
