/*
 * Reads the saved club search filters and emits only their latitude and longitude as a pair; the
 * param is ignored.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class GetLastClubFiltersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository
) : MaybeUseCase<SearchClubUseCase.Param, Pair<Double?, Double?>>(worker, ui) {

    override fun createObservable(param: SearchClubUseCase.Param?): Maybe<Pair<Double?, Double?>> {
        // Maybe.map only runs when a value is emitted, so if the repository completes empty, the
        // result completes empty instead of emitting a pair of nulls.
        return filtersRepository.getSavedClubFilters().map { with(it) { Pair(lat, lon) } }
    }
}
