/*
 * Contract for a player's statistics: record lines, palmares, ranking simulation, rank history,
 * leisure stats and top performance. Most calls identify the player by an idCrm or ppino string,
 * while createRankingSimulation takes a Long id and getPhotoProfilePerf an Int. The three
 * rank-history and ranking lookups return Maybe, so they may complete without a value. Every other
 * call returns Single, which must emit a value or fail.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.tournoi.AddedDoubleMatchBody
import com.beldalix.domain.model.tournoi.AddedSimpleMatchBody
import com.beldalix.domain.model.statistics.RecordLinesResponse
import com.beldalix.domain.model.rankingsimulation.PlayerPalmaresResponse
import com.beldalix.domain.model.statistics.TennisRankingResponse
import com.beldalix.domain.model.statistics.LeisureStats
import com.beldalix.domain.model.tournoi.SimulationResponseV2
import com.beldalix.domain.model.tournoi.PalmaresResponse
import com.beldalix.domain.model.tournoi.RecordLinesResponseV2
import io.reactivex.Maybe
import io.reactivex.Single
import com.beldalix.domain.model.profile.PhotoPerfResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2
import com.beldalix.domain.model.statistics.StatsMatch

interface StatsRepository {

    /**
     * Unlike the other season filters, millesime here is a nullable Int, and two mode flags choose
     * which matches count.
     */
    fun getRecordLinesV2(idCrm: String, millesime: Int?, isCompetitionMode: Boolean, isFreeGameMode: Boolean): Single<RecordLinesResponseV2>

    fun getPlayerPalmares(ppino: String, millesime: String, palmaresDeDouble: Boolean): Single<PlayerPalmaresResponse>

    fun getStatsByPeriod(idPersonne: String, millesime: String, id: Int): Single<StatsMatch>

    fun getPalmares(idCrm: String, isCompetitionMode: Boolean, isStatsMode: Boolean, afficheClassements: Boolean): Single<PalmaresResponse>

    /**
     * The added singles and doubles lists are nullable and passed as given. rdcId and idClassement
     * may be null, but sexe is required.
     */
    fun createRankingSimulation(ajoutJoueur: Boolean, idCrm: Long, simulation: Boolean, rdcId: Int?, idClassement: Int?, matchesSimplesAjoutes: List<AddedSimpleMatchBody>?, matchesDoublesAjoutes: List<AddedDoubleMatchBody>?, sexe: String): Single<SimulationResponseV2>

    fun getPhotoProfilePerf(idAdversaire: Int): Single<PhotoPerfResponse>

    fun getRankHistory(idCrm: String, typePratique: String): Maybe<RankHistoryByPracticeResponseV2>

    fun getLeisureStats(idCrm: String, millesime: String): Single<LeisureStats>

    /**
     * from and to bound the history range as strings and the result is a list. getRankHistory
     * instead returns a single V2 response.
     */
    fun getRankHistoryFromPractice(idCrm: String, typePratique: String, from: String, to: String): Maybe<List<RankHistoryByPracticeResponse>>

    fun getPlayerRanking(idCrm: String, typePratique: String): Maybe<RankHistoryByPracticeResponseV2>

    fun getTopPerf(idCrm: String): Single<StatsMatch>

    fun getRecordLines(ppino: String, millesime: String, palmaresDeDouble: Boolean): Single<List<RecordLinesResponse>>

    fun getTennisRankHistory(idCRM: String): Single<TennisRankingResponse>

}
