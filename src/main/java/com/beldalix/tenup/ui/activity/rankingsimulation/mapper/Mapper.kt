package com.beldalix.tenup.ui.activity.rankingsimulation.mapper

import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract

/**
 * Rankings are reduced to their ids; every other field passes through unchanged.
 */
fun AddMatchSimulationActivityContract.AddedSimpleMatch.toAddedSimpleMatch() = GetUserRankingSimulationUseCase.SimulationV2.AddedSimpleMatch(
    id = id,
    adversaireClassement = adversaireClassement.id,
    joueurClassement = joueurClassement.id,
    bonusTourAtteint = bonusTourAtteint,
    categorieAge = categorieAge,
    coefficient = coefficient,
    dateDernierCalcul = dateDernierCalcul,
    dateMatch = dateMatch,
    homologationOfficiel = homologationOfficiel,
    idHomologation = idHomologation,
    matchLibre = matchLibre,
    natureMatch = natureMatch,
    niveauHierarchique = niveauHierarchique,
    numeroRegroupementWo = numeroRegroupementWo,
    sens = sens,
    serie = serie,
    sexeAdversaire = sexeAdversaire,
    tourAtteint = tourAtteint,
    typeHomologation = typeHomologation,
    wo = wo,
    conditionJeu = conditionJeu,
    formatMatch = formatMatch,
)

/**
 * Doubles carry the rankings of all four players, reduced to their ids.
 */
fun AddMatchSimulationActivityContract.AddedDoubleMatch.toAddedDoubleMatch() = GetUserRankingSimulationUseCase.SimulationV2.AddedDoubleMatch(
    id = id,
    joueurClassement = joueurClassement.id,
    partenaireClassement = partenaireClassement.id,
    adversaireClassement = adversaireClassement.id,
    adversaire2Classement = adversaire2Classement.id,
    categorieAge = categorieAge,
    dateDernierCalcul = dateDernierCalcul,
    dateMatch = dateMatch,
    matchLibre = matchLibre,
    sens = sens,
    wo = wo,
    conditionJeu = conditionJeu,
    formatMatch = formatMatch,
)
