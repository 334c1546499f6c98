/*
 * Fetches competitions for a set of optional filters from the repository and wraps the returned
 * list in a CompetitionResult.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCompetitionsUseCase @Inject constructor(
        private val competitionRepository: CompetitionRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetCompetitionsUseCase.Param, GetCompetitionsUseCase.CompetitionResult>(worker, ui) {

    override fun createObservable(param: Param?): Single<CompetitionResult> = when {
        // Each null field is sent as an empty string. The repository receives the fields in the
        // order idCrm, idCategorieAge, dateClassement, typePratique, which is not the order
        // declared in Param, so keep both in step when either changes.
        param != null -> competitionRepository.getCompetitions(param.idCrm
                ?: "", param.idCategorieAge
                ?: "", param.dateClassement
                ?: "", param.typePratique
                ?: "").map({ CompetitionResult(it) })
        else -> Single.error(IllegalArgumentException("Input cannot be null"))
    }

    data class CompetitionResult(val competions: List<*>)

    data class Param(val idCrm: String?, val typePratique: String?, val dateClassement: String?, val idCategorieAge: String?)
}
