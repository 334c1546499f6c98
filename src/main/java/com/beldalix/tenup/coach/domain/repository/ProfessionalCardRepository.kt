/*
 * Reads and updates a professional card keyed by idCrm: the read emits the card once, and the
 * update only reports completion or failure.
 */
package com.beldalix.tenup.coach.domain.repository

import com.beldalix.domain.model.card.ProfessionalCardEntity
import io.reactivex.Completable
import io.reactivex.Single

interface ProfessionalCardRepository {
    fun getProfessionalCard(idCrm: String): Single<ProfessionalCardEntity>
    fun updateProfessionalCard(idCrm: String, professionalCardEntity: ProfessionalCardEntity): Completable
}
