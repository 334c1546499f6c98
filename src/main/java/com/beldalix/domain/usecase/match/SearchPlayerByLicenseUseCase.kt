/*
 * Searches players by licence number through PlayerRepository and wraps the returned list in
 * Result; PlayerMatch is an import alias of PlayerRepository.Player.
 */
package com.beldalix.domain.usecase.match

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.PlayerRepository.Player as PlayerMatch
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class SearchPlayerByLicenseUseCase @Inject constructor(
    private val playerRepository: PlayerRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<SearchPlayerByLicenseUseCase.Param, SearchPlayerByLicenseUseCase.Result>(worker, ui) {

    override fun createObservable(param: Param?): Single<Result> =
        if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            playerRepository
                .searchPlayer(param.license).map { Result(it) }
        }

    data class Result(val players: List<PlayerMatch>)
    /**
     * license is a non-null Int, so once param is non-null no further check is needed before the
     * search.
     */
    data class Param(val license: Int)
}
