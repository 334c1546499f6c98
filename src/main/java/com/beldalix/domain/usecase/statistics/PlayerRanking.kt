/*
 * Pairs a ranking label and echelon with its validity flag and RankingLevel.
 */
package com.beldalix.domain.usecase.statistics

data class PlayerRanking(
    val libelle: String?,
    val valide: Boolean?,
    val echelon: Int?,
    val level: RankingLevel?,
)
