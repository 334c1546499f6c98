/*
 * Sends a finished match's result to the challenge repository: set scores, winners' CRM ids,
 * abandon flag and optional format code. The result is a Completable. A null Param fails at once
 * with IllegalArgumentException.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.model.challenge.SetsItem
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateMatchScoreUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<UpdateMatchScoreUseCase.Param>(worker, ui) {

    /**
     * abandon defaults to false and matchLibreFormat to null, so callers can leave both out.
     */
    data class Param(
        val idMatch: String,
        val isTeam1Winner: Boolean,
        val idCrmWinners: List<String>,
        val score: List<Pair<Int?, Int?>>,
        val abandon: Boolean = false,
        val matchLibreFormat: MatchLibreFormat? = null
    )

    override fun createObservable(param: Param?): Completable {
        if (param == null) return Completable.error(IllegalArgumentException("Params cannot be null"))
        return challengeRepository.updateMatchScore(
            idMatch = param.idMatch,
            score = param.score.filter { it.first != null && it.second != null }
                .map { SetsItem(it.first!!, it.second!!) },
            winnersCrmIds = param.idCrmWinners,
            matchLibreFormatCode = param.matchLibreFormat?.code,
            abandon = param.abandon
        )
    }
}
