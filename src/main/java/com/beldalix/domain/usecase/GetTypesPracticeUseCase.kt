/*
 * Loads the practice-type reference data and emits only its typesPratiques list. The Void input is
 * never read, so callers can pass nothing.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetTypesPracticeUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : SingleUseCase<Void, List<FiltersRepository.TypePratique>>(
    worker,
    ui
) {

    override fun createObservable(input: Void?): Single<List<FiltersRepository.TypePratique>> =
        filtersRepository.getRefTypePratique().map { result -> result.typesPratiques }
}
