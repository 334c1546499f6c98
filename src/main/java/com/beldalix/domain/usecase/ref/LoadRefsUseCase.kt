/*
 * Loads thirteen reference filter lists from the filters repository as one Completable, discarding
 * the values they return.
 */
package com.beldalix.domain.usecase.ref

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class LoadRefsUseCase @Inject constructor(
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {
    /**
     * Each source is reduced to a Completable so that Completable.merge can run them together:
     * ignoreElements for streams, and ignoreElement or toCompletable for single results. The
     * merged result completes only when all thirteen complete, and fails as soon as any one fails.
     */
    override fun createObservable(param: Void?) = Completable.merge(listOf(
            filtersRepository.getCompetitionFiltersFor(selectedFilters = null).ignoreElements(),
            filtersRepository.getLastCourtFilters().ignoreElement(),
            filtersRepository.getTournamentFilters().ignoreElement(),
            filtersRepository.getSurfaceFilters().toCompletable(),
            filtersRepository.getRefTypePratique().ignoreElement(),
            filtersRepository.getProficiencies().ignoreElement(),
            filtersRepository.getLateralities().ignoreElement(),
            filtersRepository.getBackhands().ignoreElement(),
            filtersRepository.getShots().ignoreElement(),
            filtersRepository.getGameTypes().ignoreElement(),
            filtersRepository.getPeriodicities().ignoreElement(),
            filtersRepository.getRefNatureTerrain(natureTerrains = null).ignoreElements(),
            filtersRepository.getMatchFormats().ignoreElement()))
}
