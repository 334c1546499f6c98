/*
 * Returns the competition rankings from CompetitionRepository.getClassements; it needs no input,
 * so the Void parameter is ignored and a null value is accepted.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetRankingsUseCase @Inject constructor(
    private val competitionRepository: CompetitionRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, List<CompetitionRepository.Ranking>>(worker, ui) {

    public override fun createObservable(input: Void?): Single<List<CompetitionRepository.Ranking>> {
        return competitionRepository.getClassements()
    }
}
