/*
 * Delegates professional card reads and updates for a CRM id to the data source. Reads return the
 * entity unchanged. Updates forward only the card number and expiration date of the given entity,
 * so its other fields never reach the data source.
 */
package com.beldalix.tenup.coach.data.repository

import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.tenup.coach.data.datasource.ProfessionalCardDataSource
import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class DefaultProfessionalCardRepository @Inject constructor(private val professionalCardDataSource: ProfessionalCardDataSource): ProfessionalCardRepository {

    override fun getProfessionalCard(idCrm: String): Single<ProfessionalCardEntity> {
        return professionalCardDataSource.getProfessionalCard(idCrm)
    }

    override fun updateProfessionalCard(idCrm: String, cardData: ProfessionalCardEntity): Completable {
        return professionalCardDataSource.updateProfessionalCard(idCrm,cardData.cardNumber,cardData.expirationDate)
    }
}
