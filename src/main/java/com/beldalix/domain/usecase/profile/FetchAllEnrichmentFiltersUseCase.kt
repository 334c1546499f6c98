package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetch all filters for enrichment profile, that is to say
 * Ref type pratique, proficiencies, laterality, shot, backhands, game types, surfaces, periodicities and match formats.
 */
class FetchAllEnrichmentFiltersUseCase @Inject
constructor(
    private val filtersRepository: FiltersRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Void?>(worker, ui) {
    public override fun createObservable(params: Void?): Completable {
        // Zip subscribes to all ten sources and completes only when every one succeeds; the first
        // error fails the whole fetch.
        return Single.zip<Any, Unit>(
            listOf(
                filtersRepository.getRefTypePratique(),
                filtersRepository.getProficiencies(),
                filtersRepository.getLateralities(),
                filtersRepository.getShots(),
                filtersRepository.getBackhands(),
                filtersRepository.getGameTypes(),
                filtersRepository.getRefNatureTerrain(null)
                        .cast<FiltersRepository.Surface>(FiltersRepository.Surface::class.java)
                        .toList(),
                filtersRepository.getPeriodicities(),
                filtersRepository.getMatchFormats(),
                filtersRepository.getSurfaceFilters()
            )
        ) { filters -> combineFilters(filters) }.ignoreElement()
    }

    // The combiner exists only because zip requires one; its result is discarded by ignoreElement.
    companion object {
        @Suppress("UNUSED_PARAMETER")
        private fun combineFilters(filters: Array<Any>) {
            // The fetched values are not needed, only the completion matters
        }
    }
}
