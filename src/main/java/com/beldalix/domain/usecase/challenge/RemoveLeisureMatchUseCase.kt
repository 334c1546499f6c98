/*
 * Removes a leisure match by id through the repository as a Completable. The injected worker and
 * UI schedulers go to the CompletableUseCase base class.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.CompletableUseCase

import io.reactivex.Completable
import io.reactivex.Scheduler

import javax.inject.Inject

class RemoveLeisureMatchUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker workScheduler: Scheduler,
    @UI postScheduler: Scheduler
) : CompletableUseCase<RemoveLeisureMatchUseCase.Param>(workScheduler, postScheduler) {

    override fun createObservable(params: RemoveLeisureMatchUseCase.Param?): Completable {
        // A null Param does not reach the repository. Instead the call returns a Completable that
        // fails with IllegalArgumentException.
        return params?.let { challengeRepository.removeLeisureMatch(params.idMatch) }
            ?: Completable.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(val idMatch: String)
}
