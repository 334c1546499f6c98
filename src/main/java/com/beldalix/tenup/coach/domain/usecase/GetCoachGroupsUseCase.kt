/*
 * Fetches a coach's group summary for an idCrm string by handing it straight to
 * CoachRepository.getCoachGroups, with the worker and UI schedulers passed up to MaybeUseCase.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class GetCoachGroupsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : MaybeUseCase<String, CoachGroupSummaryEntity>(worker, ui) {

    /**
     * A null params becomes an error Maybe rather than a thrown exception, so the failure reaches
     * the subscriber's error path and the repository is never called.
     */
    override fun createObservable(params: String?): Maybe<CoachGroupSummaryEntity> {
        return if (params == null) {
            Maybe.error(IllegalArgumentException("Params cannot be null"))
        } else {
            coachRepository.getCoachGroups(params)
        }
    }
}
