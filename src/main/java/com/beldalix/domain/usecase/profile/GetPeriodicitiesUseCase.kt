/*
 * Loads the periodicity filter data and unwraps it to the bare periodicities list, so callers get
 * the list rather than the wrapper; no request is needed.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPeriodicitiesUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<Void, List<FiltersRepository.Periodicity>>(workerScheduler, mainThreadScheduler) {
    override fun createObservable(request: Void?): Single<List<FiltersRepository.Periodicity>> {
        // An empty periodicities list passes through as an empty result, not an error.
        return filtersRepository.getPeriodicities().map { it.periodicities }
    }
}
