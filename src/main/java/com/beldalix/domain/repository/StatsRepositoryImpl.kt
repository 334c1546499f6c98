/*
 * Serves player statistics, ranking histories, record lines and ranking simulations by delegating
 * to three API services. Four reads put a cache data source in front of the network. Each of those
 * reads builds a key from its arguments' hashCode and tries the cache's load first. On any load
 * error it falls back to the network and passes that value through the cache's save, whose output
 * becomes the result. The other methods forward to a service, some after a check that throws
 * before any stream exists.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.tournoi.AddedDoubleMatchBody
import com.beldalix.domain.model.tournoi.AddedSimpleMatchBody
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.CacheStatsMatchDataSource
import com.beldalix.data.datasource.CacheTopPerfDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PracticeAPIService
import com.beldalix.data.network.RecordAPIService
import com.beldalix.domain.model.profile.PhotoPerfResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.model.tournoi.SimulationBody

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

class StatsRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val practiceAPIService: PracticeAPIService,
    private val recordAPIService: RecordAPIService,
    private val personneStatsMatchDataSource: CacheStatsMatchDataSource,
    private val personneToPerfDataSource: CacheTopPerfDataSource,
    private val personneClassementHistorique: CacheDataSource<List<RankHistoryByPracticeResponse>>,
    private val personneClassementHistoriqueV2: CacheDataSource<RankHistoryByPracticeResponseV2>
) : StatsRepository {
    
    /**
     * The trailing true is passed on every call, and a null millesime is forwarded as is.
     */
    override fun getRecordLinesV2(idCrm: String, millesime: Int?, isCompetitionMode: Boolean, isFreeGameMode: Boolean) =
        recordAPIService.getRecordLinesV2(idCrm, millesime, isCompetitionMode, isFreeGameMode, true)

    /**
     * The empty check runs when the method is called, so an empty ppino throws straight to the
     * caller rather than arriving as an onError on a stream.
     */
    override fun getPlayerPalmares(ppino: String, millesime: String, palmaresDeDouble: Boolean) =
        if (ppino.isEmpty()) throw IllegalArgumentException("id ppino must not be empty")
        else fftAPIService.getPalmares(ppino, millesime, palmaresDeDouble = palmaresDeDouble)

    override fun getStatsByPeriod(idPersonne: String, millesime: String, id: Int): Single<StatsMatch> {
        // The key is the decimal string of the list's hashCode, so argument triples with equal
        // hashCodes map to the same cache entry.
        val hash = listOf(idPersonne, millesime, id).hashCode()
        val code = hash.toString()

        // The network Single is created each time this method runs, but it is subscribed only if
        // load signals an error; a cache hit never reaches the network.
        return personneStatsMatchDataSource
            .load(code)
            .onErrorResumeNext(
                fftAPIService.getStatsMatch(idPersonne, millesime)
                    .flatMap {
                        // The emitted value is whatever save returns, so a failing save fails the
                        // whole stream even after a successful network call.
                        personneStatsMatchDataSource.save(code, it)
                    })
    }

    override fun getPalmares(idCrm: String, isCompetitionMode: Boolean, isStatsMode: Boolean, afficheClassements: Boolean) =
        recordAPIService.getPalmares(idCrm, isCompetitionMode, isStatsMode, afficheClassements)

    /**
     * Flags and ids are turned into strings for the body: true becomes "true" and idCrm 42 becomes
     * "42". A null rdcId or idClassement stays null instead of becoming "null".
     */
    override fun createRankingSimulation(
        ajoutJoueur: Boolean, idCrm: Long, simulation: Boolean, rdcId: Int?, idClassement: Int?,
        matchesSimplesAjoutes: List<AddedSimpleMatchBody>?, matchesDoublesAjoutes: List<AddedDoubleMatchBody>?, sexe: String
    ) = recordAPIService.createSimulationV2(
        SimulationBody(
            ajoutJoueur.toString(),
            idCrm.toString(),
            simulation.toString(),
            rdcId?.toString(),
            idClassement?.toString(),
            matchesSimplesAjoutes,
            matchesDoublesAjoutes,
            sexe
        )
    )

    override fun getPhotoProfilePerf(idAdversaire: Int): Single<PhotoPerfResponse> {
        // As in getPlayerPalmares, the check throws synchronously, before any Single is built.
        if (idAdversaire == 0) throw IllegalArgumentException("id must not be 0")
        return fftAPIService.getPhotoProfilePerf(idAdversaire).map { it }
    }

    override fun getRankHistory(
        idCrm: String,
        typePratique: String
    ): Maybe<RankHistoryByPracticeResponseV2> {
        // Only idCrm and typePratique form the key; the network call's third argument repeats
        // idCrm and adds nothing to it.
        val hash = listOf(idCrm, typePratique).hashCode()
        val code = hash.toString()
        // The cached read is turned into a Maybe so that, on error, it can resume into the network
        // Maybe.
        return personneClassementHistoriqueV2.load(code)
            .toMaybe()
            .onErrorResumeNext(
                fftAPIService.getRankHistory(idCrm, typePratique, idCrm)
                    .flatMapSingleElement {
                        // flatMapSingleElement calls save only when the network emits a value; if
                        // the network Maybe completes empty, nothing is cached and the result
                        // completes empty.
                        personneClassementHistoriqueV2.save(code, it)
                    }
            )
    }

    override fun getLeisureStats(idCrm: String, millesime: String) =
        practiceAPIService.getLeisureStats(idCrm, millesime)

    override fun getRankHistoryFromPractice(idCrm: String, typePratique: String, from: String, to: String): Maybe<List<RankHistoryByPracticeResponse>> {
        // The from and to bounds are part of the key, so each distinct date window gets its own
        // cache entry.
        val hash = listOf(idCrm, typePratique, from, to).hashCode()
        val code = hash.toString()
        return personneClassementHistorique.load(code)
            .toMaybe()
            .onErrorResumeNext(fftAPIService.getRankHistoryFromPractice(idCrm, typePratique, from, to)
                .flatMapSingleElement {
                    // As in getRankHistory, an empty network result skips the save.
                    personneClassementHistorique.save(code, it)
                })
    }

    /**
     * Unlike getRankHistory, this always goes to the network and never reads or writes the
     * cache.
     */
    override fun getPlayerRanking(
        idCrm: String,
        typePratique: String
    ): Maybe<RankHistoryByPracticeResponseV2> {
        return fftAPIService.getRankHistory(idCrm, typePratique, idCrm)
    }

    override fun getTopPerf(idCrm: String): Single<StatsMatch> {
        // The key is the string's own hashCode: idCrm "1" hashes to 49, so the entry is stored
        // under "49".
        val hash = idCrm.hashCode()
        val code = hash.toString()

        // This cache source is separate from the one in getStatsByPeriod, so equal key strings in
        // the two never share an entry, though both hold StatsMatch.
        return personneToPerfDataSource
            .load(code)
            .onErrorResumeNext(
                fftAPIService.getTopPerf(idCrm)
                .flatMap {
                    personneToPerfDataSource.save(code, it)
                })
    }

    /**
     * Unlike getPlayerPalmares, this method does not reject an empty ppino.
     */
    override fun getRecordLines(ppino: String, millesime: String, palmaresDeDouble: Boolean) =
        fftAPIService.getRecordLines(ppino, millesime, palmaresDeDouble = palmaresDeDouble)

    override fun getTennisRankHistory(idCRM: String) = fftAPIService.getTennisRankHistory(idCRM)
}
