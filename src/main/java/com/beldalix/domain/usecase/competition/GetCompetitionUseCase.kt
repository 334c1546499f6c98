/*
 * Loads one competition by identifier and pairs it with whether it is among the user's favorites,
 * emitting a fresh result each time the favorites source emits, on the worker and UI schedulers
 * given to the base class.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.CompetitionRepository.Competition
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class GetCompetitionUseCase @Inject constructor(@Worker worker: Scheduler,
                                                @UI ui: Scheduler,
                                                private val competitionRepository: CompetitionRepository)
    : UseCase<String, GetCompetitionUseCase.CompetitionItemResult>(worker, ui) {

    override fun createObservable(param: String?): Observable<CompetitionItemResult> {
        // A null identifier never reaches the repository; subscribers get an
        // IllegalArgumentException instead.
        return if (param == null) {
            Observable.error(IllegalArgumentException("Param cannot be null"))
        } else {
            competitionRepository.getCompetition(param)
                    .flatMapObservable { competition ->
                        competitionRepository.getFavoritesIds(null, false).map {
                            competition.epreuves.forEach {
                                Timber.d("GetCompetitionUseCase *dateOuvertureInscriptionEnLigne = ${it.dateOuvertureInscriptionEnLigne}")
                            }
                            // isFavorite is null when the competition has no id; otherwise it is
                            // true only if the emitted ids contain it, e.g. ids ["a","b"] with id
                            // "b" gives true.
                            CompetitionItemResult(competition, competition.id?.let { id -> it.contains(id) })
                        }
                    }
        }
    }

    data class CompetitionItemResult(val competition: Competition, var isFavorite: Boolean?)
}
