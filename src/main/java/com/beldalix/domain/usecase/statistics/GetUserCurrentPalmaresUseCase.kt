/*
 * Produces the signed-in person's current win/loss count together with the list of years to show.
 * The user and the current millesime are fetched in parallel and zipped, and their pair feeds a
 * stats-by-period query. isCurrentSeason, from the companion file, picks whether one or two years
 * are listed. Both branches read the same stats and differ only in years.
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

class GetUserCurrentPalmaresUseCase @Inject constructor(
    val userRepository: UserRepository,
    private val millesimeDataSource: MillesimeDataSource,
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void?, GetUserCurrentPalmaresUseCase.PalmaresResult>(worker, ui) {

    companion object {
        /**
         * The whole list is always returned as palmaresMillesimes.
         */
        val defaultYears = listOf(2022)
    }

    /**
     * A null personne, millesime or personne.id fails the Single through the NullPointerException
     * thrown by the !! operators inside map or flatMap.
     */
    override fun createObservable(params: Void?): Single<PalmaresResult> {
        // zip waits for both sources and fails if either one fails.
        return Single.zip(
            userRepository.getUser().map { it.personne!! },
            millesimeDataSource.getMillesimeEnCours().map { it.millesime!! },
            { personne: Personne, millesime: Int -> Pair(personne, millesime) })
            .flatMap {
                val personne = it.first
                val millesime = it.second
                // Inside the window the stats period is the current millesime, while years spans
                // the current millesime and the next one.
                if (isCurrentSeason()) {
                    // Example: a millesime of 2023 inside the window gives years [2023, 2024]; a
                    // missing ageReel is sent as id 0.
                    statsRepository.getStatsByPeriod(
                        idPersonne = personne.id!!,
                        millesime = millesime.toString(),
                        id = personne.ageReel ?: 0
                    ).map { statsMatch: StatsMatch ->
                        PalmaresResult(
                            years = listOf(millesime, millesime + 1),
                            palmaresMillesimes = defaultYears,
                            victories = statsMatch.nbVictoires ?: 0,
                            defeates = statsMatch.nbDefaites ?: 0
                        )
                    }
                } else {
                    // Outside the window only the current millesime is listed, e.g. [2023];
                    // missing victory or defeat counts become 0.
                    statsRepository.getStatsByPeriod(
                        idPersonne = personne.id!!,
                        millesime = millesime.toString(),
                        id = personne.ageReel ?: 0
                    ).map { statsMatch: StatsMatch ->
                        PalmaresResult(
                            years = listOf(millesime),
                            palmaresMillesimes = defaultYears,
                            victories = statsMatch.nbVictoires ?: 0,
                            defeates = statsMatch.nbDefaites ?: 0
                        )
                    }
                }
            }
    }

    /**
     * Result carrier; palmaresMillesimes holds defaultYears in both branches, whatever the fetched
     * millesime.
     */
    data class PalmaresResult(
        val years: List<Int>,
        val palmaresMillesimes: List<Int>,
        val victories: Int,
        val defeates: Int
    )
}
