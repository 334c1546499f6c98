/*
 * Exposes the classements list of the group returned by FiltersRepository.getSurfaceFilters as a
 * Single, run on the worker and UI schedulers.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetRefClassementUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, List<FiltersRepository.ClassementFilter>>(worker, ui) {

    /**
     * The Void param is ignored, so callers may pass null.
     */
    override fun createObservable(param: Void?): Single<List<FiltersRepository.ClassementFilter>> {
        return filtersRepository.getSurfaceFilters()
            .map { group -> group.classements }
    }
}
