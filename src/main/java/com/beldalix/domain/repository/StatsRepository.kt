package com.beldalix.domain.repository

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Repository for player, club and season statistics, each call returning one Rx stream.
 */
interface StatsRepository {
    fun getStatsSummary(idCrm: String): Single<StatsSummary>
    fun getPlayerStats(idCrm: String, codeTypeMatch: Int?, idType: Boolean, saisonNsNs2: Boolean): Single<GetStatsResponse>
    /**
     * The couronnement and excluded code lists are sent as given; the age bounds are optional.
     */
    fun getFilteredStats(isClub: Boolean, idType: Long, saisonNsNs2: Boolean, ageS: Int?, ageF: Int?, codeCouronnementSbm: List<String>, codeSbmExc: List<String>, codeLoisir: String): Single<List<SimpleStatsEntity>>
    fun getTournamentStats(idCrm: String, codeTypeMatch: String, codeNatureTournoi: Boolean): Single<GetStatsTournoiResponse>
    /**
     * Completes empty when there is no ranking history instead of emitting an error.
     */
    fun getRankHistoryFromPractice(saison: String, flag: String, idCrm: String, idCrmUser: String): Maybe<PracticeRankingResponse?>
    fun getLastMatchStats(idCrm: String, code: String?): Maybe<GetLastMatchsResponse?>
    fun getMatchStats(codeTypeMatch:String): Single<List<StatsDisplayEntity>>
    /**
     * May complete without a value when no ranking is found for the club and player.
     */
    fun getPlayerRanking(clubCode: String, ppinoOrCode: String): Maybe<String?>

    fun getClubStats(idClub: String, saison2025: Boolean, ty: Boolean, bSbm: Boolean): Single<List<SimpleStatsEntity?>>
    /**
     * Limits statistics to the given number of most recent months.
     */
    fun getStatsByPeriod(idCrm: String, codeTypeMatch: String?, nbDerniersMois: Int): Single<List<StatsDisplayEntity>>
    fun getStatsBySeason(idSaison: Int): Single<StatsSaisonResponse?>
    fun getSeasonStats(idCrm: String, idType: String?, saisonNsNs2: Boolean): Single<StatsDisplayResponse>
    fun getLeisureStats(idCrm: String, gender: String?): Single<List<StatsLoisirEntity?>>
}
