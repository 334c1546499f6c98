/*
 * Holds a ranking simulation answer as nested data classes: reference lists (age categories, play
 * conditions, echelons, match formats, ranking dates), flags, a message, errors and one result.
 * The result nests a BilanEchelonResponse per echelon. Each BilanEchelonResponse lists its single
 * matches and its double-match bonuses, and these point back to age categories and players. The
 * classes only carry data; no member computes anything.
 */
package com.beldalix.domain.model.tournoi

/**
 * Ranking simulation answer; the mapper in usecase.statistics.mapper turns it into SimulationV2.
 */
data class SimulationResponseV2(
    val categoriesAgeResponse: List<CategorieAgeResponse>? = null,
    val conditionsJeuResponse: List<ConditionsJeuResponse>? = null,
    val echelonResponses: List<EchelonResponse>? = null,
    val formatsMatchResponses: List<FormatsMatchResponse>? = null,
    val datesClassement: List<DatesClassementResponse>? = null,
    val message: String? = null,
    val ouvertTenupAndroid: Boolean = false,
    val ouvertTenupIOs: Boolean = false,
    val ouvertTenupSite: Boolean = false,
    val resultatSimulationResponse: ResultatSimulationResponse? = null,
    val errors: List<String>? = null
) {
    /**
     * Every field is nullable, unlike most of the other nested types, so any of them may be
     * absent.
     */
    data class CategorieAgeResponse(val ageMax: Int?, val ageMin: Int?, val id: Int?, val libelle: String?, val valide: Boolean?)

    /**
     * The dates are kept as plain strings; nothing here parses them.
     */
    data class DatesClassementResponse(val dateDebutPECMatches: String, val dateFinPECMatches: String, val id: Int, val libelle: String)

    data class ConditionsJeuResponse(val id: String, val libelle: String)

    data class EchelonResponse(val id: Int, val libelle: String)

    data class FormatsMatchResponse(val id: String, val libelle: String)

    data class ClassementResponse(val echelon: Int, val id: Int, val libelle: String)

    /**
     * classementOrigineResponse, classementHarmoniseResponse and classementCalculeResponse are
     * each optional, while the totals are required. Each raw count, such as nbDefaitesTotal, has a
     * Coef twin typed Double.
     */
    data class ResultatSimulationResponse(
        val age: Int,
        val classementCalculeResponse: ClassementResponse?,
        val classementHarmoniseResponse: ClassementResponse?,
        val classementOrigineResponse: ClassementResponse?,
        val id: Int,
        val listBilanEchelonResponse: List<BilanEchelonResponse>,
        val listBonusClassementATPWTA: List<Any>,
        val nbDefaitesTotal: Int,
        val nbDefaitesTotalCoef: Double,
        val nbDefaitesWO: Int,
        val nbMatchesPEC: Int,
        val nbVictoiresTotal: Int,
        val nbVictoiresTotalCoef: Double,
        val messageList: List<Any>?
    )

    /**
     * Integer counts such as nbDefaitesE sit beside Double twins such as nbDefaitesECoef.
     * listBonusAbsenceDefaite is the only nullable list.
     */
    data class BilanEchelonResponse(
        val classement: ClassementResponse,
        val nbDefaitesECoef: Double,
        val nbDefaitesGCoef: Double,
        val nbDefaitesICoef: Double,
        val sanctionVe2i5g: Int,
        val id: Int,
        val listBonusAbsenceDefaite: List<Any>?,
        val listBonusChampionnatMatchGagne: List<Any>,
        val listBonusChampionnatTourAtteint: List<Any>,
        val listBonusMatchDouble: List<BonusMatchDoubleResponse>,
        val matchSimples: List<BilanEchelonMatchSimpleResponse>,
        val nbDefaitesE: Int,
        val nbDefaitesG: Int,
        val nbDefaitesI: Int,
        val nbDefaitesSupplemantaire: Int,
        val nbPointsManquants: Int,
        val nbPointsNorme: Int,
        val nbVe2i5g: Int,
        val nbVictoiresMlPec: Int,
        val nbVictoiresNorme: Int,
        val nbVictoiresPec: Int,
        val nbVictoiresSupplementaire: Int,
        val nbPointsMarquesTotal: Int,
        val sanction: Int,
        val sanctionWo: Boolean,
        val ve2i5gCoef: Double,
        val stabilise: Boolean
    )

    data class BonusMatchDoubleResponse(val id: Int, val matchDouble: MatchDoubleResponse, val nbPoints: Int)

    /**
     * coeffAjusteLibre is the only optional coefficient; matchLibre and wo are plain flags.
     */
    data class BilanEchelonMatchSimpleResponse(
        val coeffAjuste: Double,
        val coeffAjusteLibre: Double?,
        val coefficient: Double,
        val id: Int,
        val matchLibre: Boolean,
        val matchSimpleResponse: MatchSimpleResponse,
        val pointsMarques: Double,
        val wo: Boolean
    )

    /**
     * Unlike the single match, its age category is optional and its date is required.
     */
    data class MatchDoubleResponse(val categorieAge: CategorieAgeResponse?, val dateMatch: String, val id: Int, val wo: Boolean)

    data class IdHomologationResponse(val id: Int?)

    data class JoueurResponse(val nom: String?, val prenom: String?, val sexe: String?)

    /**
     * Only categorieAge, idHomologation and joueurAdversaire are required; joueur, coefficient, id
     * and both time strings may be absent.
     */
    data class MatchSimpleResponse(
        val categorieAge: CategorieAgeResponse,
        val coefficient: Double?,
        val createTime: String?,
        val dateMatch: String?,
        val id: Int?,
        val idHomologation: IdHomologationResponse,
        val joueur: JoueurResponse?,
        val joueurAdversaire: JoueurResponse
    )
}
