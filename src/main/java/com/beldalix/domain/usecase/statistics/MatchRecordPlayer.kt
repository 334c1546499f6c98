/*
 * Holds one person from a match record line, with ids, names, merged ranking and eligibility.
 */
package com.beldalix.domain.usecase.statistics

data class MatchRecordPlayer(
    val idCrm: Long?,
    val idAdversaire: Int?,
    val nom: String?,
    val prenom: String?,
    val ranking: PlayerRanking?,
    val eligibleMatchLibre: Boolean?
)
