/*
 * Builds three seasons of leisure win and match figures for one player and one practice.
 * createObservable first asks the licence repository for the season in progress on today's Paris
 * date. It then fetches stats for that season and the two before it in parallel, and takes the
 * beach, padel or tennis part of each according to the selected position. buildStatsTriple turns
 * the three season models into per-season rows, each with a percentage from
 * computeVictoryPercentage, and sumTotalMatches adds the played counts across the three seasons.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.statistics.StatisticsModel
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.getParisTimeZone
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject

class GetLeisureStatisticsUseCase @Inject constructor(
    private val licenceRepository: LicenceRepository,
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetLeisureStatisticsUseCase.Param, GetLeisureStatisticsUseCase.LeisureStatistics>(worker, ui) {

    /**
     * Errors are delivered through the returned Single rather than thrown, so a subscriber sees a
     * null parameter or an unknown practice position as onError.
     */
    override fun createObservable(params: Param?): Single<LeisureStatistics> {
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))
        // Today's date is taken in the Paris time zone and formatted to midnight before the
        // lookup, so the season chosen does not depend on the device's zone. Only the season
        // number is kept. The three stats requests are combined with zip, so if any one fails the
        // whole result fails and nothing partial is emitted.
        return licenceRepository.getMillesimeEnCours(Calendar.getInstance(getParisTimeZone()).time.formatIsoMidnightLogged())
            .map { millesime ->
                millesime.millesime
            }.flatMap { millesime ->
                Single.zip(
                    statsRepository.getLeisureStats(
                        idCrm = params.idCrm,
                        millesime = "$millesime"
                    ),
                    statsRepository.getLeisureStats(
                        idCrm = params.idCrm,
                        millesime = "${millesime - 1}"
                    ),
                    statsRepository.getLeisureStats(
                        idCrm = params.idCrm,
                        millesime = "${millesime - 2}"
                    )
                ) { leisureStatsThisYear, leisureStatsLastYear, leisureStatsBeforeLastYear ->
                    when(params.selectedPracticePosition) {
                        // Position 0 reads the beach section of each season's stats; a missing
                        // section counts as zero matches and zero wins for that season.
                        0 -> {
                            LeisureStatistics(
                                victories = buildStatsTriple(millesime, leisureStatsThisYear.beach, leisureStatsLastYear.beach, leisureStatsBeforeLastYear.beach),
                                totalMatchesCount = sumTotalMatches(leisureStatsThisYear.beach, leisureStatsLastYear.beach, leisureStatsBeforeLastYear.beach)
                            )
                        }
                        // Position 1 reads the padel section in the same way.
                        1 -> {
                            LeisureStatistics(
                                victories = buildStatsTriple(millesime, leisureStatsThisYear.padel, leisureStatsLastYear.padel, leisureStatsBeforeLastYear.padel),
                                totalMatchesCount = sumTotalMatches(leisureStatsThisYear.padel, leisureStatsLastYear.padel, leisureStatsBeforeLastYear.padel)
                            )
                        }
                        // Position 2 is tennis, the only case that fills the double fields. Simple
                        // and double are built separately, so a season with null tennis gives
                        // all-zero rows in both.
                        2 -> {
                            LeisureStatistics(
                                victories = buildStatsTriple(
                                    year = millesime,
                                    thisYearModel = leisureStatsThisYear.tennis?.simple,
                                    lastYearModel = leisureStatsLastYear.tennis?.simple,
                                    beforeLastYearModel = leisureStatsBeforeLastYear.tennis?.simple
                                ),
                                totalMatchesCount = sumTotalMatches(
                                    thisYearModel = leisureStatsThisYear.tennis?.simple,
                                    lastYearModel = leisureStatsLastYear.tennis?.simple,
                                    beforeLastYearModel = leisureStatsBeforeLastYear.tennis?.simple
                                ),
                                victoriesDouble = buildStatsTriple(
                                    year = millesime,
                                    thisYearModel = leisureStatsThisYear.tennis?.double,
                                    lastYearModel = leisureStatsLastYear.tennis?.double,
                                    beforeLastYearModel = leisureStatsBeforeLastYear.tennis?.double
                                ),
                                totalMatchesDoubleCount = sumTotalMatches(
                                    thisYearModel = leisureStatsThisYear.tennis?.double,
                                    lastYearModel = leisureStatsLastYear.tennis?.double,
                                    beforeLastYearModel = leisureStatsBeforeLastYear.tennis?.double
                                )
                            )
                        }
                        else -> {
                            // Throwing inside the zip function makes the Single fail with this
                            // exception instead of emitting a result.
                            throw IllegalArgumentException("A practice should have been sent to the UseCase")
                        }
                    }
                }
            }
    }

    /**
     * Null models and null played counts both count as 0; for example 5, a null model and 3 give
     * 8.
     */
    private fun sumTotalMatches(
        thisYearModel: StatisticsModel?,
        lastYearModel: StatisticsModel?,
        beforeLastYearModel: StatisticsModel?
    ): Int {
        val thisYearTotal = thisYearModel?.totalMatchesPlayed ?: 0
        val lastYearTotal = lastYearModel?.totalMatchesPlayed ?: 0
        val beforeLastYearTotal = beforeLastYearModel?.totalMatchesPlayed ?: 0

        return thisYearTotal + lastYearTotal + beforeLastYearTotal
    }

    /**
     * The first element is always the given season and the next two are one and two seasons
     * earlier, matching the order of the zip results, so season N yields rows labelled N, N minus
     * 1 and N minus 2. Missing wins or played counts become 0 in the row.
     */
    private fun buildStatsTriple(
        year: Int,
        thisYearModel: StatisticsModel?,
        lastYearModel: StatisticsModel?,
        beforeLastYearModel: StatisticsModel?
    ): Triple<Stats, Stats, Stats> {
        return Triple(
            Stats(
                year = "$year",
                victories = thisYearModel?.totalMatchesWon ?: 0,
                matches = thisYearModel?.totalMatchesPlayed ?: 0,
                victoryPercentage = computeVictoryPercentage(thisYearModel)
            ),
            Stats(
                year = "${year.minus(1)}",
                victories = lastYearModel?.totalMatchesWon ?: 0,
                matches = lastYearModel?.totalMatchesPlayed ?: 0,
                victoryPercentage = computeVictoryPercentage(lastYearModel)
            ),
            Stats(
                year = "${year.minus(2)}",
                victories = beforeLastYearModel?.totalMatchesWon ?: 0,
                matches = beforeLastYearModel?.totalMatchesPlayed ?: 0,
                victoryPercentage = computeVictoryPercentage(beforeLastYearModel)
            )
        )
    }

    /**
     * The percentage is returned as a Float's text, not rounded or formatted: 1 win out of 8
     * played gives "12.5" and 0 of 0 gives "0.0", while a null model gives "0" with no decimal
     * part.
     */
    private fun computeVictoryPercentage(model: StatisticsModel?): String {
        return if (model != null) {
            // A missing or non-positive match count falls back to 1 to avoid dividing by zero
            val played = model.totalMatchesPlayed?.toFloat() ?: 1f
            ((model.totalMatchesWon?.toFloat() ?: 0f) / (if (played > 0f) played else 1f) * 100).toString()
        } else "0"
    }

    /**
     * idCrm identifies the player for all three stats requests; selectedPracticePosition must be
     * 0, 1 or 2.
     */
    data class Param(
        val idCrm: String,
        val selectedPracticePosition: Int
    )

    /**
     * victoryPercentage holds the text produced by computeVictoryPercentage, so callers get
     * strings such as "12.5" or "0".
     */
    data class Stats(
        val year: String,
        val victories: Int,
        val matches : Int,
        val victoryPercentage: String
    )

    /**
     * victoriesDouble is null and totalMatchesDoubleCount is 0 unless the tennis position was
     * chosen.
     */
    data class LeisureStatistics(
        val victories: Triple<Stats, Stats, Stats>,
        val totalMatchesCount: Int,
        val victoriesDouble: Triple<Stats, Stats, Stats>? = null,
        val totalMatchesDoubleCount: Int = 0
    )
}
