/*
 * Saves club search criteria as the last used club filter by passing them unchanged to
 * FiltersRepository. The use case completes or fails exactly as the repository's Completable does.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SaveClubLastFilterUseCase
    @Inject
    constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val filtersRepository: FiltersRepository,
    ) : CompletableUseCase<ClubRepository.ClubSearchCriteria>(worker, ui) {
        // A null param fails with IllegalArgumentException before the repository is touched.
        public override fun createObservable(param: ClubRepository.ClubSearchCriteria?): Completable =
            if (param == null) {
                Completable.error(IllegalArgumentException("Params cannot be null"))
            } else {
                filtersRepository.saveClubFilters(param)
            }
    }
