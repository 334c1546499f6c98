package com.beldalix.domain.usecase.ref

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * Warms every reference list at once; results are discarded and only completion or the first error
 * matters.
 */
class LoadRefsUseCase @Inject constructor(
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {
    /**
     * Null codes and categories are passed deliberately for the unfiltered fetches; Observable
     * sources use ignoreElements and the others toCompletable.
     */
    override fun createObservable(param: Void?) = Completable.merge(listOf(
            filtersRepository.getCompetitionFiltersFor(codes = null).ignoreElements(),
            filtersRepository.getCityFilters().toCompletable(),
            filtersRepository.getTournamentFilters().toCompletable(),
            filtersRepository.getSurfaceFilters().toCompletable(),
            filtersRepository.refTypePratique.toCompletable(),
            filtersRepository.proficiencies.toCompletable(),
            filtersRepository.lateralities.toCompletable(),
            filtersRepository.backhands.toCompletable(),
            filtersRepository.shots.toCompletable(),
            filtersRepository.gameTypes.toCompletable(),
            filtersRepository.periodicities.toCompletable(),
            filtersRepository.getRefNatureTerrain(categories = null).ignoreElements(),
            filtersRepository.matchFormats.toCompletable()))
}
