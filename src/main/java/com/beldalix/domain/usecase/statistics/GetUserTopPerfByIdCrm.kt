/*
 * Fetches a player's top-performance match statistics by CRM id. A null Param yields an error
 * Single; otherwise the Single from getTopPerf is returned as is, without mapping.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserTopPerfByIdCrm @Inject constructor(
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<GetUserTopPerfByIdCrm.Param?, StatsMatch>(worker, uiThread) {

    override fun createObservable(params: Param?): Single<StatsMatch> =
        params?.let { param ->
            statsRepository.getTopPerf(
                idCrm = param.idCrm
            )
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    data class Param(
        val idCrm: String
    )
}
