/*
 * Looks up one competition by idHomologation through CompetitionRepository and emits its codeClub,
 * or the placeholder "???" when codeClub is null. A null param yields an IllegalArgumentException
 * instead.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * UseCase to get the club code (codeClub) for a tournament from its idHomologation.
 */
class GetTournamentClubCodeUseCase @Inject constructor(
    private val competitionRepository: CompetitionRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetTournamentClubCodeUseCase.Param, String>(
    worker, ui
) {
    data class Param(val idHomologation: String)

    override fun createObservable(param: Param?): Single<String> {
        /**
         * Param is destructured by its single component, and repository errors pass through
         * unchanged.
         */
        return param?.let { (idHomologation) ->
            competitionRepository.getCompetition(idHomologation)
                .map { tournament ->
                    tournament.codeClub ?: "???"
                }
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }
}
