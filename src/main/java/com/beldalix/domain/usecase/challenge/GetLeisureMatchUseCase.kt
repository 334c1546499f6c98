/*
 * Fetches one match by its id from ChallengeRepository as a Single, passing the worker and UI
 * schedulers on to the SingleUseCase base class.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.challenge.Match
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetLeisureMatchUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetLeisureMatchUseCase.Param, Match>(worker, ui) {
    override fun createObservable(params: Param?): Single<Match> {
        // Null params make no repository call and give a failed Single instead of throwing.
        return params?.let { challengeRepository.getMatch(it.idMatch) }
                ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(val idMatch: String)
}
