/*
 * Saves a professional card for a person by passing the CRM id and card entity to
 * ProfessionalCardRepository, wrapped as a Completable use case. The worker and UI schedulers are
 * only handed on to CompletableUseCase.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SetProfessionalCardInfoUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val professionalCardRepository: ProfessionalCardRepository
) : CompletableUseCase<SetProfessionalCardInfoUseCase.Params>(worker, ui) {

    override fun createObservable(params: Params?): Completable {
        // A null Params gives a failed Completable instead of throwing, so the error reaches the
        // subscriber's error callback.
        return if (params == null) {
            Completable.error(IllegalArgumentException("Params cannot be null"))
        } else {
            professionalCardRepository.updateProfessionalCard(params.idCrm, params.cardData)
        }
    }

    data class Params(
        val idCrm: String,
        val cardData: ProfessionalCardEntity
    )
}
