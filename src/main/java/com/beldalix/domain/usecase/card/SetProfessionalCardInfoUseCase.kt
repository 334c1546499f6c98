/*
 * Saves professional card data for a CRM id by passing both Params fields to
 * ProfessionalCardRepository.saveProfessionalCard and returning its Completable. Both fields are
 * lateinit and must be assigned before the use case runs; a null Params yields an error
 * Completable.
 */
package com.beldalix.domain.usecase.card

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.domain.repository.ProfessionalCardRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SetProfessionalCardInfoUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val professionalCardRepository: ProfessionalCardRepository
) : CompletableUseCase<SetProfessionalCardInfoUseCase.Params?>(worker, ui) {

    /**
     * Two Params are equal when idCrm and cardData are both equal, cardData by its own equals.
     * These members, like createObservable, throw UninitializedPropertyAccessException if either
     * field is unset.
     */
    class Params {
        lateinit var idCrm: String
        lateinit var cardData: ProfessionalCardEntity

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            if (idCrm != other.idCrm) return false
            return cardData == other.cardData
        }

        /**
         * Combines the hashes as idCrm hash times 31 plus cardData hash, for example 2 and 5 give
         * 67; Int overflow wraps silently.
         */
        override fun hashCode(): Int = idCrm.hashCode() * 31 + cardData.hashCode()

        override fun toString(): String = "Params(idCrm=$idCrm, cardData=$cardData)"
    }

    override fun createObservable(params: Params?): Completable =
            params?.let {
                professionalCardRepository.saveProfessionalCard(it.idCrm, it.cardData)
            } ?: Completable.error(IllegalArgumentException("Params cannot be null"))
}
