/*
 * Cancels a leisure match by passing the CRM id and match id to the challenge repository. The
 * returned Completable comes from the repository call, and the worker and UI schedulers go to the
 * CompletableUseCase base.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

internal class CancelLeisureMatchUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
) : CompletableUseCase<CancelLeisureMatchUseCase.Param>(worker, ui) {
    /**
     * A null param never reaches the repository. It yields a Completable that fails with
     * IllegalArgumentException when subscribed, instead of throwing at call time.
     */
    override fun createObservable(param: Param?): Completable =
        if (param == null) Completable.error(IllegalArgumentException("Params cannot be null")) else challengeRepository.cancelLeisureMatch(
            idCrm = param.idCrm, idMatch = param.idMatch
        )

    data class Param(val idCrm: String, val idMatch: String)
}
