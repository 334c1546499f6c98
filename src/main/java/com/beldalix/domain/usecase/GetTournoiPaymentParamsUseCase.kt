/*
 * Requests a payment URL from the competition repository for a homologation id and an amount, and
 * passes the optional return URL through unchanged. A null param produces an error Single with an
 * IllegalArgumentException instead of a throw, so no repository call is made.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetTournoiPaymentParamsUseCase @Inject constructor(
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler,
    private val competitionRepository: CompetitionRepository
) : SingleUseCase<GetTournoiPaymentParamsUseCase.Param, String>(
    worker,
    ui
) {

    data class Param(val idHomologation: String, val montant: Double, val retourUrl: String?)

    override fun createObservable(param: Param?): Single<String> {

        if (param == null) {
            return Single.error(IllegalArgumentException("Params cannot be null"))
        }

        return competitionRepository.getPaymentUrl(
            idHomologation = param.idHomologation,
            montant = param.montant,
            returnUrl = param.retourUrl
        )
    }
}
