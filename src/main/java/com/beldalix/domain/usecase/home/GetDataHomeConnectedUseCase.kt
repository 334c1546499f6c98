/*
 * Turns a Param into the repository's getDataHome request and exposes it as a SingleUseCase
 * producing one HomeConnectedResult, with the injected worker and UI schedulers passed to the base
 * class.
 */
package com.beldalix.domain.usecase.home

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.homeConnected.HomeConnectedResult
import com.beldalix.domain.repository.home.HomeRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetDataHomeConnectedUseCase @Inject constructor(
    private val homeConnectedRepository: HomeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
) : SingleUseCase<GetDataHomeConnectedUseCase.Param, HomeConnectedResult>(worker, ui) {

    override fun createObservable(params: Param?): Single<HomeConnectedResult> {
        // A null Param does not throw here; it becomes a Single that fails with
        // IllegalArgumentException once subscribed, so the error reaches the subscriber.
        return params?.let {
            homeConnectedRepository.getDataHome(it.codeClub)
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    /**
     * codeClub may be null and is passed to getDataHome unchanged.
     */
    data class Param(
        val codeClub: String?,
        val photo: Boolean
    )
}
