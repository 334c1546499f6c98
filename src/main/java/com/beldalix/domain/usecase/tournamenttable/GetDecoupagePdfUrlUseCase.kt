/*
 * Returns the PDF URL as a Single by calling one of two CompetitionRepository lookups, picked from
 * the Param type code. A null Param makes no repository call and fails with
 * IllegalArgumentException.
 */
package com.beldalix.domain.usecase.tournamenttable

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetDecoupagePdfUrlUseCase @Inject constructor(@Worker worker: Scheduler,
                                                    @UI ui: Scheduler,
                                                    private val competitionRepository: CompetitionRepository)
    : SingleUseCase<GetDecoupagePdfUrlUseCase.Param, String>(worker, ui) {

    data class Param(val type: String,
                     val decoupageId: Long,
                     val tableId: Long)

    override fun createObservable(params: Param?): Single<String> {
        return if (params == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            // "POU" and "POF" look the URL up by decoupageId. Every other code, including an
            // unknown one, uses tableId, so each branch ignores the other id.
            when(params.type) {
                "POU", "POF" -> competitionRepository.getDecoupagePoulePdfUrl(params.decoupageId)
                else -> competitionRepository.getDecoupagePdfUrl(params.tableId)
            }
        }
    }
}
