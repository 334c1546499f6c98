/*
 * Persists the given competition search criteria as the last used filters by handing them to
 * FiltersRepository and returning its Completable.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class SaveLastCompetitionFiltersUseCase @Inject constructor(
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler,
    private val filtersRepository: FiltersRepository
) : CompletableUseCase<CompetitionRepository.CompetitionSearchCriteria>(workerScheduler, uiScheduler) {

    override fun createObservable(params: CompetitionRepository.CompetitionSearchCriteria?): Completable {
        // Null criteria fail the Completable instead of throwing, so the error reaches the
        // subscriber.
        params ?: return Completable.error(IllegalArgumentException("Params cannot be null"))
        Timber.d("*** SaveLastFilterUseCase : $params")
        return filtersRepository.saveCompetitionFilters(params)
    }
}
