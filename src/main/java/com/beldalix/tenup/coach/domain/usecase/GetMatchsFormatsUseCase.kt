/*
 * Fetches the list of free match formats for a player, a friend and a match date by forwarding the
 * fields of Param to PlayerRepository.fetchFreeMatchFormats. The worker and UI schedulers go to
 * SingleUseCase.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMatchsFormatsUseCase @Inject constructor(private val playerRepository: PlayerRepository,
                                                  @Worker worker: Scheduler,
                                                  @UI ui: Scheduler)
    : SingleUseCase<GetMatchsFormatsUseCase.Param, List<FiltersRepository.MatchFormat>>(worker, ui)
{
    /**
     * params must be non-null: with null, the !! throws a NullPointerException while the Single is
     * being built, before any subscription. After that check, params is smart-cast to non-null, so
     * the later field reads compile.
     */
    override fun createObservable(params: Param?): Single<List<FiltersRepository.MatchFormat>> =
        playerRepository
                .fetchFreeMatchFormats(
                        params?.idCrm!!,
                        params.idCrmFriend,
                        params.matchDate,
                        params.codeCategory,
                        params.codeCondition)
                .map { it }

    /**
     * codeCategory and codeCondition may be null and are passed on to the repository unchanged.
     */
    data class Param(val idCrm: String,
                     val idCrmFriend: String,
                     val matchDate: String,
                     val codeCategory: String?,
                     val codeCondition: String?)
}
