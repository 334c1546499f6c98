/*
 * Wraps the Historique list Gson maps from the "historique" key.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class TennisRankingResponse(
    @SerializedName("historique")
    var historique: List<Historique>
)
