/*
 * Saves a match's players, date, category codes and up to three set scores by spreading each Param
 * field into PlayerRepository.saveMatchScores, whose result is returned as is.
 */
package com.beldalix.domain.usecase.match

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.match.ScoreSet
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Scheduler
import javax.inject.Inject

class CreateMatchFreeUseCase @Inject constructor(
    private val playerRepository: PlayerRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<CreateMatchFreeUseCase.Param>(worker, ui) {

    /**
     * A null param is passed through rather than rejected: each of the fourteen arguments then
     * becomes null.
     */
    override fun createObservable(param: CreateMatchFreeUseCase.Param?) =
        playerRepository.saveMatchScores(
            param?.idCrm,
            param?.idCrmFriend,
            param?.idCrmFriend1,
            param?.idCrmFriend2,
            param?.matchDate,
            param?.codeCategory,
            param?.codeCondition,
            param?.codeFormatMatch,
            param?.codeGameNature,
            param?.abandon,
            param?.score1,
            param?.score2,
            param?.score3,
            param?.club
        )

    /**
     * codeGameNature comes before codeFormatMatch here, but the call above passes codeFormatMatch
     * first; match fields by name, not position, when editing either list.
     */
    data class Param(
        val idCrm: String,
        val idCrmFriend: String,
        val idCrmFriend1: String?,
        val idCrmFriend2: String?,
        val matchDate: String,
        val codeCategory: String?,
        val codeCondition: String?,
        val codeGameNature: String?,
        val codeFormatMatch: String?,
        val abandon: Boolean?,
        val score1: ScoreSet?,
        val score2: ScoreSet?,
        val score3: ScoreSet?,
        val club: String?
    )
}
