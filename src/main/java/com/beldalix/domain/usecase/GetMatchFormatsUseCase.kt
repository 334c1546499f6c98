/*
 * Retrieves match formats from the filters repository and unwraps the list held by the
 * MatchFormats wrapper; the parameter is ignored.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMatchFormatsUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    @Worker workerThread: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<Void, List<FiltersRepository.MatchFormat>>(workerThread, uiThread) {

    override fun createObservable(param: Void?): Single<List<FiltersRepository.MatchFormat>> {
        // If the repository emits anything other than MatchFormats, the cast throws
        // ClassCastException inside map and the Single fails with it.
        return filtersRepository.getMatchFormats().map { (it as FiltersRepository.MatchFormats).matchFormats }
    }

}
