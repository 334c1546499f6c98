/*
 * Asks the court repository how many courts are available for the given search criteria and
 * returns that count together with the same criteria, so the caller keeps both. A null criteria
 * gives an error Single.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.CourtRepository.CourtSearchCriteria
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class CreateCourtFilterBodyUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val courtRepository: CourtRepository
) : SingleUseCase<CourtSearchCriteria, CreateCourtFilterBodyUseCase.Result>(worker, ui) {
    companion object {
        private fun toResult(criteria: CourtSearchCriteria, count: Int): Result {
            return Result(count, criteria)
        }
    }

    /**
     * Any error from searchAvailableCourts passes through unchanged, since no recovery is applied.
     */
    override fun createObservable(criteria: CourtSearchCriteria?): Single<Result> {
        return if (criteria == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            courtRepository.searchAvailableCourts(criteria).map { count ->
                toResult(criteria, count)
            }
        }
    }

    /**
     * nbResults is the count from the repository, paired with the criteria it was computed for.
     */
    data class Result(val nbResults: Int, val criteria: CourtSearchCriteria)
}
