/*
 * Builds the statistics shown for one player and one selected practice. createObservable waits for
 * the current millesime, the licence status, the person and the profile groups, then resolves the
 * practice code and the effective licence state. fetchStatistics runs the ranking pyramid use case
 * and passes its result to computeStatistics. computeStatistics takes one of four paths: tennis
 * match statistics, rank history by age category, padel or beach latest rank, or an empty result
 * for players outside the homologated groups. Failures of the pyramid and of most tennis requests
 * become default values instead of errors, and the nested data classes describe the result.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.court.partner.Niveau
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.competition.GetRankingPyramidUseCase
import com.beldalix.domain.usecase.competition.SearchCompetitionsUseCase
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.parseIsoDate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The worker and ui schedulers are only forwarded to SingleUseCase, and createObservable is the
 * hook this class overrides to build the stream.
 */
class GetHomologatedStatisticsUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val licenceRepository: LicenceRepository,
    private val statsRepository: StatsRepository,
    private val playerRepository: PlayerRepository,
    private val getRankingPyramidUseCase: GetRankingPyramidUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetHomologatedStatisticsUseCase.Param, GetHomologatedStatisticsUseCase.Statistics>(worker, ui) {

    override fun createObservable(param: Param?): Single<Statistics> {
        // A missing param is reported as an error Single instead of a thrown exception, so the
        // subscriber receives it through the normal error path.
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        val millesimeSingle = licenceRepository.getMillesimeEnCours()
        val licenseSingle = licenceRepository.getLicenceStatus(param.idCrm).map { it }
        // For another player the person is loaded by idCrm; for the signed-in user it is taken
        // from the user record.
        val personneSingle = if (param.isOtherPlayer) {
            userRepository.getPersonne(param.idCrm).toSingle()
        } else {
            userRepository.getUser().map { it.personne }
        }
        val groups = playerRepository.getPlayerProfile(param.idCrm).map { it.groups }
        // The zip emits only when all four sources succeed, and any failure here fails the whole
        // result. The array holds millesime, person, groups and licence in that order, which
        // differs from the zip argument order, and the casts below read these indices.
        return Single.zip(
            millesimeSingle,
            licenseSingle,
            personneSingle,
            groups,
            { m, l, personne, groups -> arrayOf(m, personne, groups, l) }
        )
            .flatMap { args ->
                val millesime = args[0] as Millesime
                val personne = args[1] as Personne
                val groups = args[2] as List<String>
                val license = args[3] as LicenceRepository.License

                // selectedPracticePosition must be a valid index into practices. The label is
                // matched case-insensitively against typePractices, so "Padel" matches a label
                // "PADEL" and uses that entry's code; with no match the code falls back to
                // "TENNIS".
                val practiceLabel = param.practices[param.selectedPracticePosition]
                val typePratique = param.typePractices.firstOrNull {
                    it.label.equals(practiceLabel, ignoreCase = true)
                }
                val practiceCode = typePratique?.code ?: "TENNIS"

                // Membership in the "Licencié" group overrides whatever state the licence
                // repository reports and forces Valid.
                val licenseState = if (groups.contains("Licencié")) {
                    LicenceRepository.LicenseState.Valid
                } else {
                    license.state
                }

                fetchStatistics(
                    param = param,
                    millesime = millesime,
                    idCrm = param.idCrm,
                    practiceId = practiceCode,
                    licenseState = licenseState,
                    personne = personne,
                    groups = groups
                )
            }
    }

    private fun computeStatistics(
        personne: Personne,
        groups: List<String>,
        licenseState: LicenceRepository.LicenseState,
        millesime: Millesime,
        param: Param,
        allRankings: GetRankingPyramidUseCase.AllRankings?,
        idCrm: String
    ): Single<Statistics> {
        // Null when the person has no end-of-validity date or when it cannot be parsed; otherwise
        // it is set in the Paris time zone.
        val dateFinValidite = personne.dateFinValidite?.parseIsoDate()?.let {
            Calendar.getInstance(getParisTimeZone2()).apply { time = it }
        }
        val aYearAgo = Calendar.getInstance(getParisTimeZone2()).apply {
            add(Calendar.YEAR, -1)
        }
        // Only the hour field is reset, so at 14:35 this holds 00:35 of today; it is the end bound
        // of the rank history window and the reference for licence expiry.
        val todayWithoutTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, 0)
        }
        // True when the groups contain either "Licence Non Renouvelée" or "Licencié".
        val shouldDisplayHomologatedStats = groups.intersect(listOf("Licence Non Renouvelée", "Licencié")).isNotEmpty()
        val isLicenced = groups.intersect(listOf("Licencié")).isNotEmpty()
        // True only when the person has neither a current nor a best ranking, has a level, and the
        // selected practice is "tennis" in any case; it is passed on as shouldDisplayPlayerLevel.
        val isTennisWithoutRanking = if (personne.classement == null && personne.meilleurClassement == null && personne.niveau != null) {
            param.practices[param.selectedPracticePosition].lowercase(Locale.ROOT) == "tennis"
        } else {
            false
        }
        // The take-licence card is never shown for another player or for members of the
        // homologated groups. For a Valid licence it shows when there is no end date or the end
        // date is not after today, e.g. an end date of yesterday gives true. InvalidAndOpen always
        // shows it and InvalidAndClosed never does.
        val expiredLicenseCard = if (param.isOtherPlayer) {
            false
        } else {
            if (!shouldDisplayHomologatedStats) {
                when (licenseState) {
                    LicenceRepository.LicenseState.Valid -> dateFinValidite == null || dateFinValidite.after(todayWithoutTime).not()
                    LicenceRepository.LicenseState.InvalidAndOpen -> true
                    LicenceRepository.LicenseState.InvalidAndClosed -> false
                }
            } else {
                false
            }
        }

        // Tennis path: match statistics for two millesimes, top performance and ranking simulation
        // availability.
        val statisticsPartner: Single<Statistics> = if (param.practices[param.selectedPracticePosition].lowercase() == "tennis") {
            val statsP1 = statsRepository.getTopPerf(idCrm)
            // personne.id must be non-null here, because the !! throws while the stream is being
            // built. A failed request becomes an empty StatsMatch, which the map turns into zero
            // counts.
            val statsCurrentYear = statsRepository.getStatsByPeriod(
                personne.id!!,
                millesime.millesime.toString(),
                personne.ageReel ?: 0
            )
                .onErrorReturn {
                    Timber.e(it, "statsRepository.getStatsMatch")
                    StatsMatch()
                }
                .map { s ->
                    if ((s.nbVictoires ?: 0) + (s.nbDefaites ?: 0) == 0) {
                        // With no matches the percentage is given as "0" instead of dividing by
                        // zero.
                        Stats(
                            millesime.millesime.toString(),
                            "0",
                            "0",
                            "0"
                        )
                    } else {
                        // The percentage is victories / (defeats + victories) * 100 as a Float,
                        // e.g. 3 wins and 1 defeat give "75.0". A missing count is read as
                        // 0.
                        Stats(
                            millesime.millesime.toString(),
                            (s.nbVictoires ?: 0).toString(),
                            ((s.nbVictoires ?: 0) + (s.nbDefaites ?: 0)).toString(),
                            ((s.nbVictoires ?: 0).toFloat() / ((s.nbDefaites ?: 0) + (s.nbVictoires ?: 0)) * 100).toString()
                        )
                    }
                }

            // Same computation for the previous millesime: a millesime of 2024 queries "2023". A
            // null millesime value gives the string "null" for both years.
            val statsPreviousYear = statsRepository.getStatsByPeriod(
                personne.id!!,
                millesime.millesime?.minus(1).toString(),
                personne.ageReel ?: 0
            )
                .onErrorReturn {
                    Timber.e(it, "statsRepository.getStatsMatchMinus1")
                    StatsMatch()
                }
                .map { s ->
                    if ((s.nbVictoires ?: 0) + (s.nbDefaites ?: 0) == 0) {
                        Stats(
                            millesime.millesime?.minus(1).toString(),
                            "0",
                            "0",
                            "0"
                        )
                    } else {
                        Stats(
                            millesime.millesime?.minus(1).toString(),
                            (s.nbVictoires ?: 0).toString(),
                            ((s.nbVictoires ?: 0) + (s.nbDefaites ?: 0)).toString(),
                            ((s.nbVictoires ?: 0).toFloat() / ((s.nbDefaites ?: 0) + (s.nbVictoires ?: 0)) * 100).toString()
                        )
                    }
                }

            // getTopPerf has no fallback of its own, so its failure reaches the onErrorReturn at
            // the end of this chain and yields the fallback Statistics.
            Single.zip(
                statsP1,
                statsCurrentYear,
                statsPreviousYear,
                { s1, s2, s3 -> Triple(s1, s2, s3) })
                .flatMap { triple ->
                    var topPerf =
                        TopPerf(
                            idAdversaire = triple.first.topPerf?.idAdversaire ?: 0,
                            avatar = "",
                            date = triple.first.topPerf?.date ?: "",
                            firstName = triple.first.topPerf?.prenomAdversaire,
                            lastName = triple.first.topPerf?.nomAdversaire,
                            age = triple.first.topPerf?.age ?: 0,
                            rank = triple.first.topPerf?.classementAdversaire?.libelle.orEmpty()
                        )
                    // Only an opponent id that is present and non-zero triggers the avatar lookup.
                    // The lookup completes before the Statistics below is built; a failed lookup
                    // keeps the empty avatar.
                    val avatarLookup = if (triple.first.topPerf?.idAdversaire != null && triple.first.topPerf?.idAdversaire != 0) {
                        // The opponent's avatar is filled in before the statistics are built
                        statsRepository.getPhotoProfilePerf(triple.first.topPerf?.idAdversaire ?: 0)
                            .toObservable()
                            .doOnNext { player ->
                                    topPerf = TopPerf(
                                        idAdversaire = triple.first.topPerf?.idAdversaire ?: 0,
                                        avatar = player.identiteGdi?.photoOrLogo ?: "",
                                        date = triple.first.topPerf?.date ?: "",
                                        firstName = triple.first.topPerf?.prenomAdversaire,
                                        lastName = triple.first.topPerf?.nomAdversaire,
                                        age = triple.first.topPerf?.age ?: 0,
                                        rank = triple.first.topPerf?.classementAdversaire?.libelle.orEmpty()
                                    )
                            }
                            .ignoreElements()
                            .doOnError {
                                // A failed avatar request is only logged at debug level and then
                                // completed, so the top performance keeps its empty avatar.
                                Timber.d(it)
                            }
                            .onErrorComplete()
                    } else {
                        Completable.complete()
                    }

                    // Ranking simulation is queried only for the signed-in player in the
                    // "Licencié" group; every other case emits false.
                    val rankingSimulation =
                        if (!param.isOtherPlayer && isLicenced) {
                            userRepository.isRankingSimulationAvailable()
                        } else {
                            Single.fromCallable {
                                false
                            }
                        }

                    // andThen subscribes to the ranking query only after the avatar lookup has
                    // completed, so topPerf is read after its last reassignment. A null or empty
                    // rank label becomes "".
                    avatarLookup.andThen(rankingSimulation).map { canSimulateRanking ->
                        val currentRank =
                            personne.classement?.libelle?.takeIf { it.isNotEmpty() } ?: ""
                        val bestRank =
                            personne.meilleurClassement?.libelle?.takeIf { it.isNotEmpty() }
                                ?: ""

                        // The single tennis Rank carries only the current and best labels, and its
                        // numeric fields are zero. Pyramid rankings are kept only when a current
                        // rank exists, and the top performance only when its rank label is
                        // non-empty.
                        Statistics(
                            shouldDisplayHomologatedStats,
                            expiredLicenseCard,
                            canSimulateRanking,
                            licenseState,
                            listOf(
                                Rank(
                                    isTennis = true,
                                    actualRank = currentRank,
                                    bestRank = bestRank,
                                    category = "",
                                    rank = 0,
                                    placesDifference = 0,
                                    points = 0,
                                    nbTournamentsPlayed = 0
                                )
                            ),
                            personne.classementNd,
                            HomologatedStats(Pair(triple.second, triple.third), if (currentRank.isNotEmpty()) allRankings else null, if (topPerf.rank.isNotEmpty()) topPerf else null),
                            LeisureStats(null),
                            personne.niveau,
                            isTennisWithoutRanking,
                            shouldHiddeClassementButton = false,
                            nbTournamentsPlayed = 0,
                            millesime = millesime
                        )
                    }
                }.onErrorReturn { t ->
                    Timber.e(t, "statsRepository")
                    // Fallback for any error in the tennis chain: licence state InvalidAndClosed,
                    // no ranks, isNd false, and empty match stats. The pyramid rankings are kept
                    // whatever the current rank is.
                    Statistics(
                        shouldDisplayHomologatedStats,
                        expiredLicenseCard,
                        false,
                        LicenceRepository.LicenseState.InvalidAndClosed,
                        emptyList(),
                        false,
                        HomologatedStats(Pair(Stats("", "", "", ""), Stats("", "", "", "")), allRankings, null),
                        LeisureStats(null),
                        personne.niveau,
                        isTennisWithoutRanking,
                        shouldHiddeClassementButton = false,
                        nbTournamentsPlayed = 0,
                        millesime = millesime
                    )
                }
        } else {
            // Non-tennis practices get ranking data only for players in the homologated groups;
            // others get the empty result at the end of this branch.
            if (shouldDisplayHomologatedStats) {
                val practice = param.practices[param.selectedPracticePosition]
                val isPadelOrBeach = when (practice.lowercase()) {
                    "padel", "beach" -> true
                    else -> false
                }

                if (!isPadelOrBeach) {
                    // The history window runs from one year ago to today, both formatted as ISO
                    // dates.
                    val dateStart = aYearAgo.time.formatIsoMidnightLogged()
                    // Keeps the first entry returned for each age category id and orders the
                    // result by that id. For example, entries [cat 2 A, cat 1 B, cat 2 C] become
                    // [B, A], and entries with a null category share one group.
                    statsRepository.getRankHistoryFromPractice(idCrm, practice, dateStart, todayWithoutTime.time.formatIsoMidnightLogged())
                        .map {
                            it
                                .groupBy { it.categorieAge?.id }
                                .map { (_, values) ->
                                    values.first()
                                }
                                .sortedBy { it.categorieAge?.id }
                        }
                        .flatMapObservable {
                            Observable.fromIterable(it)
                        }.map { lastRank ->
                            Rank(
                                isTennis = false,
                                actualRank = "",
                                bestRank = "",
                                category = lastRank.categorieAge?.libelle ?: "",
                                rank = lastRank.rang ?: 0,
                                placesDifference = lastRank.progression ?: 0,
                                points = lastRank.points ?: 0,
                                nbTournamentsPlayed = lastRank.nombreDeTournois ?: 0
                            )
                        }
                        .toList()
                        .map {
                            // The overall tournament count is taken from the first Rank after
                            // sorting, or 0 when the history is empty.
                            Statistics(
                                shouldDisplayHomologatedStats,
                                expiredLicenseCard,
                                false,
                                licenseState,
                                it,
                                personne.classementNd,
                                HomologatedStats(Pair(Stats("", "", "", ""), Stats("","","","")), allRankings, null),
                                LeisureStats(null),
                                personne.niveau,
                                isTennisWithoutRanking,
                                shouldHiddeClassementButton = false,
                                nbTournamentsPlayed = it.firstOrNull()?.nbTournamentsPlayed ?: 0,
                                millesime = millesime
                            )
                        }
                } else {
                    // Padel and beach use a single ranking response. The current rank,
                    // progression, points and tournament count come from dernier, with 0 when
                    // missing, while the best rank and category come from meilleur.
                    statsRepository.getRankHistory(idCrm, practice.toLowerCase())
                        .map { lastRankingResponse ->
                            Statistics(
                                shouldDisplayHomologatedStats,
                                expiredLicenseCard,
                                false,
                                licenseState,
                                listOf(
                                    Rank(
                                        isTennis = false,
                                        actualRank = (lastRankingResponse.dernier?.rang ?: 0).toString(),
                                        bestRank = lastRankingResponse.meilleur?.rang?.toString() ?: "",
                                        category = lastRankingResponse.meilleur?.categorieAge?.libelle ?: "",
                                        rank = lastRankingResponse.meilleur?.rang ?: 0,
                                        placesDifference = lastRankingResponse.dernier?.progression ?: 0,
                                        points = lastRankingResponse.dernier?.points?.toInt() ?: 0,
                                        nbTournamentsPlayed = lastRankingResponse.dernier?.nombreDeTournois ?: 0
                                    )
                                ),
                                personne.classementNd,
                                HomologatedStats(Pair(Stats("", "", "", ""), Stats("","","","")), allRankings, null),
                                LeisureStats(null),
                                personne.niveau,
                                isTennisWithoutRanking,
                                shouldHiddeClassementButton = false,
                                nbTournamentsPlayed = lastRankingResponse.dernier?.nombreDeTournois ?: 0,
                                millesime = millesime
                            )
                        }
                        .toSingle()
                }
            } else {
                // Players outside both homologated groups get no ranks and empty match stats, but
                // the licence state and card flag are still filled.
                Single.just(
                    Statistics(
                        shouldDisplayHomologatedStats,
                        expiredLicenseCard,
                        false,
                        licenseState,
                        emptyList(),
                        personne.classementNd,
                        HomologatedStats(Pair(Stats("", "", "", ""), Stats("","","","")), allRankings, null),
                        LeisureStats(null),
                        personne.niveau,
                        isTennisWithoutRanking,
                        shouldHiddeClassementButton = false,
                        nbTournamentsPlayed = 0,
                        millesime = millesime
                    )
                )
            }
        }
        return statisticsPartner
    }

    /**
     * A pyramid failure is replaced by a default AllRankings. A result with nbTotalPlayers equal
     * to 0 is passed on as null, so no pyramid is shown for it.
     */
    private fun fetchStatistics(
        param: Param,
        millesime: Millesime,
        idCrm: String,
        practiceId: String,
        licenseState: LicenceRepository.LicenseState,
        personne: Personne,
        groups: List<String>
    ): Single<Statistics> {
        return getRankingPyramidUseCase.execute(
            GetRankingPyramidUseCase.Param(
                personne = personne,
                pratique = practiceId,
                idCrm = idCrm,
                isOther = param.isOtherPlayer
            )
        ).onErrorReturn {
            GetRankingPyramidUseCase.AllRankings()
        }
            .flatMap { rankings ->
                computeStatistics(
                    personne = personne,
                    groups = groups,
                    licenseState = licenseState,
                    millesime = millesime,
                    param = param,
                    allRankings = rankings.takeIf { it.nbTotalPlayers != 0 },
                    idCrm = param.idCrm
                )
            }
    }

    /**
     * practices holds the displayed labels and selectedPracticePosition indexes into it.
     * typePractices maps a label to the code sent to the pyramid use case.
     */
    data class Param(
        val practices: List<String>,
        val selectedPracticePosition: Int,
        val idCrm: String,
        val isOtherPlayer: Boolean,
        val typePractices: List<FiltersRepository.TypePratique>
    )

    /**
     * shouldDisplayTakeLicenceCard receives the expired-licence flag, and shouldDisplayPlayerLevel
     * receives the tennis-without-ranking flag computed in computeStatistics.
     */
    data class Statistics(
        val shouldDisplayHomologatedStats: Boolean,
        val shouldDisplayTakeLicenceCard: Boolean,
        val shouldDisplaySimulateRanking: Boolean,
        val licenseState: LicenceRepository.LicenseState,
        val rank: List<Rank>,
        val isNd: Boolean,
        val homologatedStats: HomologatedStats,
        val leisureStats: LeisureStats,
        val level: Niveau?,
        val shouldDisplayPlayerLevel: Boolean,
        val shouldHiddeClassementButton: Boolean,
        val nbTournamentsPlayed: Int,
        val millesime: Millesime
    )

    /**
     * victories pairs the current millesime first with the previous one second. Outside the tennis
     * path both are empty Stats and topPerf is null.
     */
    data class HomologatedStats(
        val victories: Pair<Stats, Stats>,
        val pyramidRankings: GetRankingPyramidUseCase.AllRankings?,
        val topPerf: TopPerf?
    )

    /**
     * Every path in this class builds it with a null value.
     */
    data class LeisureStats(
        val victories: Pair<Stats, Stats>?
    )

    /**
     * When isTennis is true only the actualRank and bestRank labels are meaningful. Otherwise the
     * category, rank, points and progression fields carry the data.
     */
    data class Rank(
        val isTennis: Boolean,
        val actualRank: String,
        val bestRank: String,
        val category: String,
        val rank: Int,
        val placesDifference: Int,
        val points: Int,
        val nbTournamentsPlayed: Int
    )

    /**
     * All values are strings ready for display. The percentage is a Float converted with toString,
     * e.g. 2 wins out of 3 matches give "66.666664".
     */
    data class Stats(
        val year: String,
        val victories: String,
        val matches: String,
        val victoryPercentage: String
    )

    /**
     * avatar stays empty unless the opponent photo lookup succeeds. idAdversaire is 0 when no
     * opponent id was returned.
     */
    data class TopPerf(
        val idAdversaire: Int,
        val date: String,
        val avatar: String,
        val firstName: String?,
        val lastName: String?,
        val age: Int,
        val rank: String
    )

    companion object
}
