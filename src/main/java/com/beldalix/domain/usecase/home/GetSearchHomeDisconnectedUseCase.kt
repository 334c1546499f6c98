/*
 * Forwards a longitude, latitude and practice filter to HomeRepository.searchHomeDisconnectedClub
 * and exposes the resulting list of HomeDisconnectedResponse as a SingleUseCase built with the
 * injected worker and UI schedulers.
 */
package com.beldalix.domain.usecase.home

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse
import com.beldalix.domain.repository.home.HomeRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetSearchHomeDisconnectedUseCase @Inject constructor(
    private val homeDisconnectedRepository: HomeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler): SingleUseCase<GetSearchHomeDisconnectedUseCase.Param,List<HomeDisconnectedResponse>>(worker, ui){

    override fun createObservable(params: GetSearchHomeDisconnectedUseCase.Param?): Single<List<HomeDisconnectedResponse>> {
        // Missing params yield a Single failing with IllegalArgumentException rather than a thrown
        // exception, so callers see it on the error path.
        return params?.let{
            homeDisconnectedRepository.searchHomeDisconnectedClub(
                it.long,
                it.lat,
                it.practice
            )
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    /**
     * Each field is nullable and handed on unchanged; long goes before lat, so Param(2.35, 48.85,
     * null) passes 2.35 as the first coordinate.
     */
    data class Param(
        val long: Double?,
        val lat: Double?,
        val practice: String?
    )
}
