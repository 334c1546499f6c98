/*
 * Holds one match record for statistics: its label, play condition, date, homologation id, win
 * flag, score, walkover flags, and the partner and both opponents.
 */
package com.beldalix.domain.usecase.statistics

import java.util.Date

data class MatchRecordResult(
    val id: Int?,
    val libelle: String?,
    val conditionJeuLibelle: String?,
    val date: Date?,
    val idHomologation: Int?,
    val hasWon: Boolean,
    val score: String?,
    val isWo: Boolean?,
    val isWoPec: Boolean?,
    val partenaire: MatchRecordPlayer?,
    val adversaire1: MatchRecordPlayer?,
    val adversaire2: MatchRecordPlayer?,
)
