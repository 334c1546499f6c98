/*
 * Turns a stream of PlacesInput values into a stream of Suggestions by handing the caller's
 * Observable straight to CompetitionRepository.getPlaces. The use case adds no filtering of its
 * own, and a null Param yields an error Observable.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

class AutoCompleteCityUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val competitionRepository: CompetitionRepository
) : UseCase<AutoCompleteCityUseCase.Param, PlacesDataSource.Suggestions>(
    worker,
    ui
) {

    override fun createObservable(param: Param?): Observable<PlacesDataSource.Suggestions> {

        if (param == null) return Observable.error(
            IllegalArgumentException("Param cannot be null")
        )
        // The input Observable is forwarded without being subscribed here, so what it emits and
        // when is up to the caller and the repository.
        return competitionRepository.getPlaces(param.observable)
    }

    /**
     * Observable does not override equals, so two Params normally compare equal only when they
     * hold the very same stream instance.
     */
    class Param {
        /**
         * This must be assigned before createObservable, equals, hashCode or toString runs, or it
         * throws UninitializedPropertyAccessException.
         */
        lateinit var observable: Observable<PlacesDataSource.PlacesInput>

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Param) return false
            if (observable != other.observable) return false
            return true
        }

        override fun hashCode(): Int = observable.hashCode()

        override fun toString(): String = "Param(observable=$observable)"
    }
}
