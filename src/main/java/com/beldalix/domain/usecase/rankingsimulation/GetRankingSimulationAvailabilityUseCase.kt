/*
 * Reports whether ranking simulation is available by returning the repository's Single unchanged.
 */
package com.beldalix.domain.usecase.rankingsimulation

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Checks if the ranking simulation is available to the user.
 */
class GetRankingSimulationAvailabilityUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, Boolean>(worker, ui) {

    /**
     * The Void input is unused. The value and any error come straight from the repository.
     */
    override fun createObservable(input: Void?): Single<Boolean> {
        return userRepository.isRankingSimulationAvailable()
    }
}
