/*
 * Callbacks a simulation page sends to its listener, plus the match counts, total and progress
 * percentage of one gauge.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation

interface RankingSimulationActivityContract {
    fun onDetailsClick()
    fun onEchelonSelected(index: Int)

    data class GaugeData(
        val primaryCount: Int,
        val primaryAddedCount: Int,
        val secondaryCount: Int,
        val tertiaryCount: Int,
        val totalMatches: Int,
        val progressPercent: Float
    )
}
