/*
 * Saves the last court search as one record: the criteria together with an optional city filter,
 * both passed to FiltersRepository. The returned Completable is the repository's own, so its
 * completion and errors pass straight through.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SaveCourtLastFilterUseCase
    @Inject
    constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val filtersRepository: FiltersRepository,
    ) : CompletableUseCase<SaveCourtLastFilterUseCase.Param>(worker, ui) {
        public override fun createObservable(param: Param?): Completable =
            if (param == null) {
                Completable.error(IllegalArgumentException("Params cannot be null"))
            } else {
                // Both fields are bundled into a single LastCourtFilters, so criteria and city are
                // always saved together.
                filtersRepository.saveLastCourtFilters(
                    FiltersRepository.LastCourtFilters(
                        param.criteria,
                        param.city,
                    ),
                )
            }

        // city may be null, and it is stored as given inside LastCourtFilters.
        data class Param(
            val criteria: CourtRepository.CourtSearchCriteria,
            val city: FiltersRepository.CityFilter?,
        )
    }
