/*
 * Loads the professional card for an idCrm by unwrapping Params and calling
 * ProfessionalCardRepository.getProfessionalCard, with the worker and UI schedulers passed up to
 * SingleUseCase.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetProfessionalCardInfoUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val professionalCardRepository: ProfessionalCardRepository)
	: SingleUseCase<GetProfessionalCardInfoUseCase.Params, ProfessionalCardEntity>(worker, ui) {

	data class Params(val idCrm: String)

	/**
	 * A null Params yields an error Single with IllegalArgumentException, so the repository is
	 * only reached with an idCrm.
	 */
	override fun createObservable(params: Params?): Single<ProfessionalCardEntity> =

		if (params == null) {
			Single.error(IllegalArgumentException("Params cannot be null"))
		} else {
			professionalCardRepository.getProfessionalCard(params.idCrm)
		}
}
