/*
 * Builds the palmares request for one person: the use case checks that a Param was given and hands
 * its four fields to StatsRepository.getPalmares, with the worker and UI schedulers passed on to
 * SingleUseCase.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.tournoi.PalmaresResponse
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetStatsPalmaresUseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetStatsPalmaresUseCase.Param?, PalmaresResponse>(worker, ui) {

    override fun createObservable(params: Param?): Single<PalmaresResponse> {
        // A null Param yields an error Single instead of throwing, so the failure reaches the
        // subscriber's error path.
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))
        // The four Param fields are passed through unchanged; the result is whatever the
        // repository's palmares Single emits.
        return statsRepository.getPalmares(
            params.idCrm,
            params.isCompetitionMode,
            params.isStatsMode,
            params.afficheClassements
        )
    }

    /**
     * Plain holder for the repository arguments.
     */
    data class Param(
        val idCrm: String,
        val isCompetitionMode: Boolean,
        val isStatsMode: Boolean,
        val afficheClassements: Boolean
    )
}
