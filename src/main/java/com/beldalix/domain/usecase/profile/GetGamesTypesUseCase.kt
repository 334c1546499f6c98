/*
 * Returns the whole GameTypes object from the filters repository unchanged and takes no request.
 * Unlike GetGameTypesPerPracticeUseCase, it does not pick out one practice's list.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetGamesTypesUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<Void, FiltersRepository.GameTypes>(workerScheduler, mainThreadScheduler) {
    /**
     * The request is unused and may be null.
     */
    override fun createObservable(request: Void?): Single<FiltersRepository.GameTypes> {
        return filtersRepository.getGameTypes()
    }
}
