/*
 * Exposes the whole shots data from FiltersRepository, grouped per practice, without filtering;
 * GetShotsPerPracticeUseCase narrows the same data to one practice.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetShotsUseCase @Inject constructor(
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<Void, FiltersRepository.Shots>(worker, ui) {

    /**
     * The param is ignored; any value passed is unused.
     */
    override fun createObservable(param: Void?): Single<FiltersRepository.Shots> =
            filtersRepository.getShots()
}
