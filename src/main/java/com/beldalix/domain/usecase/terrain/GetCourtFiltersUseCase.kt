/*
 * Loads court filters and groups them by concrete Filter subclass, emitting one pair of class and
 * filter list per group. Saved court filters supply the search criteria unless a server reload is
 * asked for. If the saved filters are missing or fail to load, empty criteria are used.
 */
package com.beldalix.domain.usecase.terrain

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import kotlin.reflect.KClass

class GetCourtFiltersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository
) : UseCase<Boolean, Pair<KClass<out FiltersRepository.Filter>, List<FiltersRepository.Filter>>>(
    worker,
    ui
) {

    /**
     * Passing true sends null criteria to getCourtFilters, while false or null reuses the saved
     * criteria. Each group's toList waits for the source to finish, so every pair arrives only
     * after getCourtFilters completes.
     */
    override fun createObservable(
        reloadFromServer: Boolean?
    ): Observable<Pair<KClass<out FiltersRepository.Filter>, List<FiltersRepository.Filter>>> =
        filtersRepository
            .getLastCourtFilters()
            .onErrorComplete()
            .defaultIfEmpty(FiltersRepository.LastCourtFilters(null, null))
            .flatMapObservable { lastCourtFilters ->
                filtersRepository
                    .getCourtFilters(
                        if (reloadFromServer == true) null
                        else lastCourtFilters.searchCriteria
                    )
                    .groupBy { it::class }.flatMapSingle { groupedObservable ->
                        groupedObservable.toList().map { filters ->
                            groupedObservable.key!! to filters
                        }
                    }
            }
}
