/*
 * Narrows the repository's game types to the list for one practice: it loads all game types, then
 * picks the entry whose practice equals the requested one.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetGameTypesPerPracticeUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<GetGameTypesPerPracticeUseCase.Param, List<FiltersRepository.GameType>>(workerScheduler, mainThreadScheduler) {
    data class Param(val practice: String)

    override fun createObservable(param: Param?): Single<List<FiltersRepository.GameType>> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            filtersRepository.getGameTypes().map {
                // If no entry matches, first throws NoSuchElementException, and inside map that
                // becomes the Single's error. If several entries share the practice, the earliest
                // one wins.
                it.gameTypesPerPractice.first { pgt -> pgt.practice == param.practice }.gameTypes
            }
        }
    }
}
