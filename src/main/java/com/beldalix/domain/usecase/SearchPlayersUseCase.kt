/*
 * Searches players by first and last name, optional gender and page, then hands the PlayerList to
 * IsAFriendUseCase and emits that use case's result instead.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.friends.IsAFriendUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.Single.error
import javax.inject.Inject

class SearchPlayersUseCase @Inject constructor
(
    val playerRepository: PlayerRepository,
    val isAFriendUseCase: IsAFriendUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler

) : SingleUseCase<SearchPlayersUseCase.Param, PlayerRepository.PlayerList>(worker, ui) {




    data class Param(
        val firstName: String,
        val lastName: String,
        val gender: String?,
        val page: Int
    )


    override fun createObservable(param: Param?): Single<PlayerRepository.PlayerList> {
        /**
         * A null param yields an error Single before any search starts.
         */
        if (param == null) return error(IllegalArgumentException("Params cannot be null"))
        /**
         * flatMap feeds the search result into isAFriendUseCase.execute; an error from either step
         * ends the Single with that error.
         */
        return playerRepository
            .searchPlayersByRank(
                param.firstName,
                param.lastName,
                param.gender,
                param.page)
            .flatMap { isAFriendUseCase.execute(IsAFriendUseCase.Param(players = it)) }
    }


}
