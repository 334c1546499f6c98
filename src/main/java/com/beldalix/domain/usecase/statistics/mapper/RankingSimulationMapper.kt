/*
 * Converts ranking-simulation data in both directions: domain added simple and double matches
 * become request bodies, and a SimulationResponseV2 becomes a SimulationV2. The response path is a
 * tree of extension functions. toSimulationV2 builds the add-match parameter lists and the
 * simulation result, and hands each bilan-échelon entry to toBilanEchelon. That function calls
 * toBilanEchelonMatchSimple, which calls toMatchSimple, and toMatchDouble, which calls
 * toCategorieAge. None of the functions keeps state, so they can be called in any order; each
 * decides its own null handling per field.
 */
package com.beldalix.domain.usecase.statistics.mapper

import com.beldalix.domain.model.tournoi.AddedDoubleMatchBody
import com.beldalix.domain.model.tournoi.AddedSimpleMatchBody
import com.beldalix.domain.model.tournoi.SimulationResponseV2
import com.beldalix.domain.model.tournoi.SimulationResponseV2.BilanEchelonMatchSimpleResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.BilanEchelonResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.CategorieAgeResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.ConditionsJeuResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.DatesClassementResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.EchelonResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.FormatsMatchResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.MatchDoubleResponse
import com.beldalix.domain.model.tournoi.SimulationResponseV2.MatchSimpleResponse
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams

/**
 * Every field is sent as a string; the optional ones stay null when absent instead of becoming
 * "null".
 */
internal fun SimulationV2.AddedDoubleMatch.toAddedDoubleMatchBody() =
    AddedDoubleMatchBody(
        id = id,
        joueurClassement = joueurClassement,
        partenaireClassement = partenaireClassement,
        adversaireClassement = adversaireClassement,
        adversaire2Classement = adversaire2Classement,
        categorieAge = categorieAge.toString(),
        dateDernierCalcul = dateDernierCalcul?.toString(),
        dateMatch = dateMatch,
        matchLibre = matchLibre.toString(),
        sens = sens,
        wo = wo.toString(),
        conditionJeu = conditionJeu,
        formatMatch = formatMatch,
    )

/**
 * Same field names as the domain match; numbers and booleans are sent as strings.
 */
internal fun SimulationV2.AddedSimpleMatch.toAddedSimpleMatchBody() =
    AddedSimpleMatchBody(
        id = id.toString(),
        adversaireClassement = adversaireClassement,
        joueurClassement = joueurClassement,
        bonusTourAtteint = bonusTourAtteint.toString(),
        categorieAge = categorieAge.toString(),
        coefficient = coefficient?.toString(),
        dateDernierCalcul = dateDernierCalcul?.toString(),
        dateMatch = dateMatch,
        homologationOfficiel = homologationOfficiel.toString(),
        idHomologation = idHomologation,
        matchLibre = matchLibre.toString(),
        natureMatch = natureMatch,
        niveauHierarchique = niveauHierarchique,
        numeroRegroupementWo = numeroRegroupementWo,
        sens = sens,
        serie = serie,
        sexeAdversaire = sexeAdversaire,
        tourAtteint = tourAtteint,
        typeHomologation = typeHomologation,
        wo = wo.toString(),
        conditionJeu = conditionJeu,
        formatMatch = formatMatch,
    )

/**
 * A null list for any of the four add-match parameter lists becomes an empty list, but a null
 * datesClassement stays null and a null resultatSimulationResponse gives a null
 * resultatSimulation. For example, categoriesAgeResponse = null and datesClassement = null yield
 * categoriesAge = [] and datesClassement = null. The three classement objects take echelon and
 * libelle from their own nested response but id from simulation.id, so all three carry the
 * result's id. listBilanEchelonResponse is mapped with no empty-list fallback, each entry through
 * toBilanEchelon, and messageList is exposed as messages.
 */
internal fun SimulationResponseV2.toSimulationV2(): SimulationV2 =
    SimulationV2(
        addMatchParams = AddMatchParams(
            categoriesAge = this.categoriesAgeResponse
                .orEmpty()
                .map { it.toCategorieAge() },
            conditionsJeu = this.conditionsJeuResponse
                .orEmpty()
                .map { it.toConditionsJeu() },
            echelons = this.echelonResponses
                .orEmpty()
                .map { it.toEchelon() },
            formatsMatchs = this.formatsMatchResponses
                .orEmpty()
                .map { it.toFormatsMatch() },
        ),
        datesClassement = this.datesClassement
            ?.map { it.toDatesClassement() },
        message = this.message,
        ouvertTenupAndroid = ouvertTenupAndroid,
        ouvertTenupIOs = ouvertTenupIOs,
        ouvertTenupSite = ouvertTenupSite,
        resultatSimulation = this.resultatSimulationResponse?.let { simulation ->
            SimulationV2.ResultatSimulation(
                age = simulation.age,
                classementCalcule = simulation
                    .classementCalculeResponse
                    ?.let { classementCalculeResponse ->
                        SimulationV2.ClassementCalcule(
                            echelon = classementCalculeResponse.echelon,
                            id = simulation.id,
                            libelle = classementCalculeResponse.libelle,
                        )
                    },
                classementHarmonise = simulation
                    .classementHarmoniseResponse
                    ?.let { classementHarmoniseResponse ->
                        SimulationV2.ClassementHarmonise(
                            echelon = classementHarmoniseResponse.echelon,
                            id = simulation.id,
                            libelle = classementHarmoniseResponse.libelle,
                        )
                    },
                classementOrigine = simulation
                    .classementOrigineResponse
                    ?.let { classementOrigineLocal ->
                        SimulationV2.ClassementOrigine(
                            echelon = classementOrigineLocal.echelon,
                            id = simulation.id,
                            libelle = classementOrigineLocal.libelle,
                        )
                    },
                id = simulation.id,
                listBilanEchelon = simulation
                    .listBilanEchelonResponse
                    .map { it.toBilanEchelon() },
                listBonusClassementATPWTA = simulation.listBonusClassementATPWTA,
                nbDefaitesTotal = simulation.nbDefaitesTotal,
                nbDefaitesTotalCoef = simulation.nbDefaitesTotalCoef,
                nbDefaitesWO = simulation.nbDefaitesWO,
                nbMatchesPEC = simulation.nbMatchesPEC,
                nbVictoiresTotal = simulation.nbVictoiresTotal,
                nbVictoiresTotalCoef = simulation.nbVictoiresTotalCoef,
                messages = simulation.messageList,
            )
        },
    )

/**
 * Copies all five fields unchanged. toMatchDouble reuses this function, while toMatchSimple builds
 * the same object inline.
 */
internal fun CategorieAgeResponse.toCategorieAge(): SimulationV2.CategorieAge =
    SimulationV2.CategorieAge(
        ageMax = this.ageMax,
        ageMin = this.ageMin,
        id = this.id,
        libelle = this.libelle,
        valide = this.valide,
    )

/**
 * A plain field copy; the PEC start and end dates are passed through without conversion.
 */
internal fun DatesClassementResponse.toDatesClassement(): SimulationV2.DatesClassement =
    SimulationV2.DatesClassement(
        dateDebutPECMatches = this.dateDebutPECMatches,
        dateFinPECMatches = this.dateFinPECMatches,
        id = this.id,
        libelle = this.libelle,
    )

/**
 * Like the echelon and match-format mappers below, this keeps only id and libelle.
 */
internal fun ConditionsJeuResponse.toConditionsJeu(): SimulationV2.ConditionsJeu =
    SimulationV2.ConditionsJeu(
        id = this.id,
        libelle = this.libelle,
    )

/**
 * Keeps only id and libelle of the echelon.
 */
internal fun EchelonResponse.toEchelon(): SimulationV2.Echelon =
    SimulationV2.Echelon(
        id = this.id,
        libelle = this.libelle,
    )

/**
 * Keeps only id and libelle of the match format.
 */
internal fun FormatsMatchResponse.toFormatsMatch(): SimulationV2.FormatsMatch =
    SimulationV2.FormatsMatch(
        id = this.id,
        libelle = this.libelle,
    )

/**
 * Copies the coefficients, points, free-match and walkover values as they are, and converts the
 * nested matchSimpleResponse with toMatchSimple. One call therefore maps a whole simple-match
 * entry of a bilan.
 */
internal fun BilanEchelonMatchSimpleResponse.toBilanEchelonMatchSimple() =
    SimulationV2.BilanEchelonMatchSimple(
        coeffAjuste = this.coeffAjuste,
        coeffAjusteLibre = this.coeffAjusteLibre,
        coefficient = this.coefficient,
        id = this.id,
        matchLibre = this.matchLibre,
        matchSimple = this.matchSimpleResponse.toMatchSimple(),
        pointsMarques = this.pointsMarques,
        wo = this.wo,
    )

/**
 * categorieAge is optional. When present it goes through toCategorieAge; otherwise it stays null.
 * The date, id and walkover values are copied.
 */
internal fun MatchDoubleResponse.toMatchDouble(): SimulationV2.MatchDouble =
    SimulationV2.MatchDouble(
        categorieAge = this.categorieAge?.toCategorieAge(),
        dateMatch = this.dateMatch,
        id = this.id,
        wo = this.wo,
    )

/**
 * categorieAge, idHomologation and joueurAdversaire are read with plain let and so are mapped as
 * non-null values, while joueur uses ?.let and becomes null when the response has none.
 * idHomologation keeps only the id of its response object. Both players keep nom, prenom and sexe.
 * The age category is rebuilt inline with the same five fields that toCategorieAge copies.
 */
internal fun MatchSimpleResponse.toMatchSimple(): SimulationV2.MatchSimple =
    SimulationV2.MatchSimple(
        categorieAge = this.categorieAge.let { categorieAge ->
            SimulationV2.CategorieAge(
                ageMax = categorieAge.ageMax,
                ageMin = categorieAge.ageMin,
                id = categorieAge.id,
                libelle = categorieAge.libelle,
                valide = categorieAge.valide,
            )
        },
        coefficient = this.coefficient,
        createTime = this.createTime,
        dateMatch = this.dateMatch,
        id = this.id,
        idHomologation = this.idHomologation.let { idHomologation ->
            SimulationV2.IdHomologation(idHomologation.id)
        },
        joueur = this.joueur?.let { joueurLocal ->
            SimulationV2.Joueur(
                nom = joueurLocal.nom,
                prenom = joueurLocal.prenom,
                sexe = joueurLocal.sexe,
            )
        },
        joueurAdversaire = this.joueurAdversaire.let { joueurAdversaireLocal ->
            SimulationV2.Joueur(
                nom = joueurAdversaireLocal.nom,
                prenom = joueurAdversaireLocal.prenom,
                sexe = joueurAdversaireLocal.sexe,
            )
        },
    )


/**
 * Maps one bilan-échelon entry together with its nested classement, bonus lists and simple
 * matches, so the result needs no further conversion.
 */
internal fun BilanEchelonResponse.toBilanEchelon(): SimulationV2.BilanEchelon {
    // The get-prefixed targets take the response fields without that prefix, for example
    // getNbDefaitesECoef = nbDefaitesECoef. Only listBonusAbsenceDefaite falls back to an empty
    // list when null; the championship bonus lists are copied as given. Each bonus double match
    // keeps id and nbPoints and converts its match with toMatchDouble. Each simple match goes
    // through toBilanEchelonMatchSimple. The counters, sanctions and stabilise flag are copied
    // unchanged.
    return SimulationV2.BilanEchelon(
        classement = this.classement.let { classementResponse ->
            SimulationV2.BilanEchelonClassement(
                echelon = classementResponse.echelon,
                id = classementResponse.id,
                libelle = classementResponse.libelle,
            )
        },
        getNbDefaitesECoef = this.nbDefaitesECoef,
        getNbDefaitesGCoef = this.nbDefaitesGCoef,
        getNbDefaitesICoef = this.nbDefaitesICoef,
        getSanctionVe2i5g = this.sanctionVe2i5g,
        id = this.id,
        listBonusAbsenceDefaite = this.listBonusAbsenceDefaite.orEmpty(),
        listBonusChampionnatMatchGagne = this.listBonusChampionnatMatchGagne,
        listBonusChampionnatTourAtteint = this.listBonusChampionnatTourAtteint,
        listBonusMatchDouble = this.listBonusMatchDouble.map { bonusMatchDoubleResponse ->
            SimulationV2.BonusMatchDouble(
                id = bonusMatchDoubleResponse.id,
                matchDouble = bonusMatchDoubleResponse.matchDouble.toMatchDouble(),
                nbPoints = bonusMatchDoubleResponse.nbPoints,
            )
        },
        matchSimples = this.matchSimples.map { matchSimple -> matchSimple.toBilanEchelonMatchSimple() },
        nbDefaitesE = this.nbDefaitesE,
        nbDefaitesG = this.nbDefaitesG,
        nbDefaitesI = this.nbDefaitesI,
        nbDefaitesSupplemantaire = this.nbDefaitesSupplemantaire,
        nbPointsManquants = this.nbPointsManquants,
        nbPointsNorme = this.nbPointsNorme,
        nbVe2i5g = this.nbVe2i5g,
        nbVictoiresMlPec = this.nbVictoiresMlPec,
        nbVictoiresNorme = this.nbVictoiresNorme,
        nbVictoiresPec = this.nbVictoiresPec,
        nbVictoiresSupplementaire = this.nbVictoiresSupplementaire,
        nbPointsMarquesTotal = this.nbPointsMarquesTotal,
        sanction = this.sanction,
        sanctionWo = this.sanctionWo,
        ve2i5gCoef = this.ve2i5gCoef,
        stabilise = this.stabilise,
    )

}
