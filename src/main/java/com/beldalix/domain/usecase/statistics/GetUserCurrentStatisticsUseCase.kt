/*
 * Turns the signed-in person's current-millesime match stats into display strings. The user and
 * current millesime are zipped in parallel, and their pair drives one stats-by-period query. The
 * resulting counts are formatted into a GetHomologatedStatisticsUseCase.Stats, so this use case
 * shares that type's shape.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.data.datasource.MillesimeDataSource
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserCurrentStatisticsUseCase @Inject constructor(
    val userRepository: UserRepository,
    private val millesimeDataSource: MillesimeDataSource,
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void?, GetHomologatedStatisticsUseCase.Stats>(worker, ui) {

    override fun createObservable(params: Void?): Single<GetHomologatedStatisticsUseCase.Stats> {
        // zip needs both sources to succeed; a null personne or millesime, or later a null
        // personne.id, turns into an error through the !! operators.
        return Single.zip(
            userRepository.getUser().map { it.personne!! },
            millesimeDataSource.getMillesimeEnCours().map { it.millesime!! },
            { personne: Personne, millesime: Int -> Pair(personne, millesime) })
            .flatMap {
                val personne = it.first
                val millesime = it.second
                // matches is victories plus defeats, and the percentage is victories over matches
                // times 100 as a Float string: 3 wins and 1 defeat give "75.0", while 0 and 0 give
                // 0/0 = NaN, which is replaced by 0 to yield "0.0". Null counts count as 0.
                return@flatMap statsRepository.getStatsByPeriod(
                    idPersonne = personne.id!!,
                    millesime = millesime.toString(),
                    id = personne.ageReel ?: 0
                ).map { statsMatch: StatsMatch ->
                    GetHomologatedStatisticsUseCase.Stats(
                        year = millesime.toString(),
                        victories = (statsMatch.nbVictoires ?: 0).toString(),
                        matches = ((statsMatch.nbVictoires ?: 0).plus(
                            statsMatch.nbDefaites ?: 0
                        )).toString(),
                        victoryPercentage = ((statsMatch.nbVictoires ?: 0).toFloat().div(
                            (statsMatch.nbVictoires ?: 0).plus(
                                statsMatch.nbDefaites ?: 0
                            ).toFloat()
                        ).let { if (it.isNaN()) 0F else it }.times(100)).toString()
                    )
                }
            }
    }
}
