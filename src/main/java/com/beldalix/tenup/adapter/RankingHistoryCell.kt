package com.beldalix.tenup.adapter

import java.util.Date

/**
 * One ranking of the history; the trend flags are set by comparing with the older entry.
 */
data class RankingHistoryCell(
    var key: String,
    val date: Date,
    val month: String,
    val label: String,
    val rank: Int,
    var isUp: Boolean,
    var isDown: Boolean,
    var isSame: Boolean
) {
    val score = ""
    val isWin = false
    val isLoss = false
    val isDraw = false
}
