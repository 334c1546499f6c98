/*
 * Loads the professional card for a CRM id through ProfessionalCardRepository and delivers it as a
 * Single of a non-null ProfessionalCardEntity. Params holds the id in a lateinit field that must
 * be set before the use case runs; a null Params yields an error Single.
 */
package com.beldalix.domain.usecase.card

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.domain.repository.ProfessionalCardRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetProfessionalCardInfoUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val professionalCardRepository: ProfessionalCardRepository
) : SingleUseCase<GetProfessionalCardInfoUseCase.Params?, ProfessionalCardEntity>(worker, ui) {

    /**
     * Equality, hash and text use idCrm alone; each reads the lateinit field and throws
     * UninitializedPropertyAccessException if idCrm was never assigned.
     */
    class Params {
        lateinit var idCrm: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            return idCrm == other.idCrm
        }

        override fun hashCode(): Int = idCrm.hashCode()

        override fun toString(): String = "Params(idCrm=$idCrm)"
    }

    override fun createObservable(params: Params?): Single<ProfessionalCardEntity> =
        params?.let {
            // The !! narrows a nullable card; a null card makes map throw NullPointerException, so
            // the Single fails with it.
            professionalCardRepository.getProfessionalCard(it.idCrm).map { card -> card!! }
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
}
