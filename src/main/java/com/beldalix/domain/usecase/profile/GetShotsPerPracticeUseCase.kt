/*
 * Returns the shots listed for one practice, picked out of the full shots data that
 * FiltersRepository provides.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetShotsPerPracticeUseCase @Inject constructor(
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetShotsPerPracticeUseCase.Param, List<FiltersRepository.Shot>>(worker, ui) {

    override fun createObservable(param: Param?): Single<List<FiltersRepository.Shot>> {
        // A missing param becomes an error Single rather than an exception thrown here, so the
        // failure reaches the subscriber.
        return if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            filtersRepository.getShots().map { shotsPerPractice -> findShotsForPractice(param, shotsPerPractice) }
        }
    }

    /**
     * first throws NoSuchElementException when no entry matches the practice, which inside map
     * makes the Single fail; if several entries match, the earliest one wins.
     */
    private fun findShotsForPractice(param: Param, shotsPerPractice: FiltersRepository.Shots) = shotsPerPractice
            .shotsPerPractice
            .first { it.practice == param.practice }
            .shots

    data class Param(val practice: String)
}
