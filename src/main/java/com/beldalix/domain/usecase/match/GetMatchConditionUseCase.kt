/*
 * Fetches match formats for a condition string from PlayerRepository and wraps the list in Result;
 * MatchCondition is an import alias of FiltersRepository.MatchFormat.
 */
package com.beldalix.domain.usecase.match

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository.MatchFormat as MatchCondition
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMatchConditionUseCase @Inject constructor(
    private val playerRepository: PlayerRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetMatchConditionUseCase.Param, GetMatchConditionUseCase.Result>(worker, ui) {

    override fun createObservable(param: Param?): Single<Result> =
        if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            playerRepository.fetchMatchCondition(param.condition).map { Result(it) }
        }

    data class Param(val condition: String?)
    /**
     * Result keeps the repository's list unchanged, so an empty list arrives as an empty Result
     * rather than an error.
     */
    data class Result(val matchConditions: List<MatchCondition>)
}
