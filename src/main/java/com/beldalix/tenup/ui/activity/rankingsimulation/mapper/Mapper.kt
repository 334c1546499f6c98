package com.beldalix.tenup.ui.activity.rankingsimulation.mapper

import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract

/**
 * Players are reduced to their ids, so the use case gets licences rather than player objects; all
 * score and statistic fields pass through unchanged.
 */
fun AddMatchSimulationActivityContract.AddedSimpleMatch.toAddedSimpleMatch() = GetUserRankingSimulationUseCase.SimulationV2.AddedSimpleMatch(
    recordId = recordId,
    winnerLicence = winner.id,
    looserLicence = looser.id,
    hasWon = hasWon,
    date = date,
    score1 = score1,
    score2 = score2,
    score3 = score3,
    score4 = score4,
    score5 = score5,
    score6 = score6,
    score7 = score7,
    abandon = abandon,
    waterTimeout = waterTimeout,
    absence = absence,
    nbWonSets = nbWonSets,
    nbLostSets = nbLostSets,
    nbMatchtiebreak = nbMatchtiebreak,
    nbGamesWon = nbGamesWon,
    nbGamesLost = nbGamesLost,
    nbPointsWon = nbPointsWon,
    nbPointsLost = nbPointsLost,
)

/**
 * Doubles carry two licences per side and only five score slots, with no date or abandon, timeout
 * or absence flags, unlike the simple match mapping.
 */
fun AddMatchSimulationActivityContract.AddedDoubleMatch.toAddedDoubleMatch() = GetUserRankingSimulationUseCase.SimulationV2.AddedDoubleMatch(
    recordId = recordId,
    winnerLicence1 = winner1.id,
    winnerLicence2 = winner2.id,
    looserLicence1 = looser1.id,
    looserLicence2 = looser2.id,
    hasWon = hasWon,
    score1 = score1,
    score2 = score2,
    score3 = score3,
    score4 = score4,
    score5 = score5,
    nbWonSets = nbWonSets,
    nbLostSets = nbLostSets,
)
