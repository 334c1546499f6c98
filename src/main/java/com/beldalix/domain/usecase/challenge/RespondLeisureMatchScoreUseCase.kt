/*
 * Sends the current player's response to a leisure match score, given as a challenge status,
 * through the repository as a Completable. The schedulers go to the CompletableUseCase base class.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.CompletableUseCase

import io.reactivex.Completable
import io.reactivex.Scheduler

import javax.inject.Inject

class RespondLeisureMatchScoreUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker workScheduler: Scheduler,
    @UI postScheduler: Scheduler
) : CompletableUseCase<RespondLeisureMatchScoreUseCase.Param>(workScheduler, postScheduler) {

    override fun createObservable(params: Param?): Completable {
        // A null Param yields an errored Completable rather than a repository call.
        return params?.let { challengeRepository.respondLeisureMatchScore(it.idMatch, it.status) }
            ?: Completable.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(val idMatch: String, val status: ChallengeRepository.ChallengeStatus)
}
