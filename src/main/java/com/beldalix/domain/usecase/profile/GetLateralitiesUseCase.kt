/*
 * Passes the laterality filter values from the filters repository through unchanged; it takes no
 * request and only supplies its schedulers to the SingleUseCase base.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetLateralitiesUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<Void, FiltersRepository.Lateralities>(workerScheduler, mainThreadScheduler) {
    /**
     * The request is ignored, so null is fine.
     */
    override fun createObservable(request: Void?): Single<FiltersRepository.Lateralities> {
        return filtersRepository.getLateralities()
    }
}
