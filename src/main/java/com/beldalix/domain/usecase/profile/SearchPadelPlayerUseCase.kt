/*
 * Searches for padel players through the competitor repository, then passes the response to
 * IsAFriendV2UseCase and emits whatever that use case returns. The search body drives the query
 * and also decides whether the friend cache is cleared.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerResponse
import com.beldalix.domain.repository.CompetiteurRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.friends.IsAFriendV2UseCase
import com.beldalix.utils.orZeroInt

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class SearchPadelPlayerUseCase @Inject constructor(
    private val competiteurRepository: CompetiteurRepository,
    private val isAFriendV2UseCase: IsAFriendV2UseCase,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : SingleUseCase<SearchPadelPlayerUseCase.Param, SearchPadelPlayerResponse>(
    workerScheduler,
    uiScheduler
) {

    data class Param(
        val searchPadelPlayerBody: SearchPadelPlayerBody
    )

    /**
     * A null Param fails the Single with IllegalArgumentException before any search runs.
     */
    override fun createObservable(params: Param?): Single<SearchPadelPlayerResponse> {
        return when (params) {
            null -> Single.error(IllegalArgumentException("Params cannot be null"))
            else -> params.let {
                // The friend check runs only after the search succeeds, so a search error skips
                // it. clearCache is true when from, passed through orZeroInt, equals 0. A search
                // starting at 0 therefore clears the cache, while a later page such as from = 20
                // keeps it.
                competiteurRepository.searchPadelPlayer(it.searchPadelPlayerBody)
                    .flatMap { searchPadelPlayerResponse ->
                        isAFriendV2UseCase.execute(
                            IsAFriendV2UseCase.Param(
                                players = searchPadelPlayerResponse,
                                clearCache = (params.searchPadelPlayerBody.from.orZeroInt() == 0)
                            )
                        )
                    }
            }
        }
    }
}
