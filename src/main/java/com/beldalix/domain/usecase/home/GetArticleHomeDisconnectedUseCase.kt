/*
 * Wraps HomeRepository.getHomeArticles as a SingleUseCase that needs no parameters and yields a
 * list of HomeDisconnectedResponse; the worker and UI schedulers are only handed on to the base
 * constructor.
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

class GetArticleHomeDisconnectedUseCase @Inject constructor(
    private val homeDisconnectedRepository: HomeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler): SingleUseCase<Void, List<HomeDisconnectedResponse>>(worker, ui) {

    /**
     * Params are ignored, so callers may pass null; the repository's Single is returned as is,
     * with no mapping or error handling added here.
     */
    override fun createObservable(params: Void?): Single<List<HomeDisconnectedResponse>> {
        return homeDisconnectedRepository.getHomeArticles()
    }
}
