package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.statistics.TennisRankingResponse
import com.beldalix.domain.repository.StatsRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetTennisRankingUseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) :
    SingleUseCase<String, TennisRankingResponse>(worker, ui) {

    /**
     * The raw String is passed straight to getTennisRankHistory with no trimming or checks; only a null
     * value is turned into a failed Single.
     */
    override fun createObservable(param: String?): Single<TennisRankingResponse> {
        return param?.let {
            statsRepository.getTennisRankHistory(it)
        }
            ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

}
