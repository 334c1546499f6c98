/*
 * Exposes the repository's first-challenge-validation check as a Single<Boolean> use case.
 * Threading is left to the SingleUseCase base class, which receives the injected worker and UI
 * schedulers.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.SingleUseCase

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class IsFirstChallengeValidationUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker workScheduler: Scheduler,
    @UI postScheduler: Scheduler
) : SingleUseCase<Void, Boolean>(workScheduler, postScheduler) {

    /**
     * params is never read, so callers may pass null.
     */
    override fun createObservable(params: Void?): Single<Boolean> {
        return challengeRepository.isFirstChallengeValidation()
    }
}
