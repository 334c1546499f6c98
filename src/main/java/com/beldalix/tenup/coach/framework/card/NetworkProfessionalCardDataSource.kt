/*
 * Network-backed ProfessionalCardDataSource. It reads a card through ProfessionalCardApi and maps
 * the response into a ProfessionalCardEntity. It writes a card by sending the number and an
 * expiration date converted to a string.
 */
package com.beldalix.tenup.coach.framework.card

import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.tenup.coach.data.datasource.ProfessionalCardDataSource
import com.beldalix.tenup.coach.framework.model.ProfessionalCardNetworkResponse
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.parseApiDate
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

class NetworkProfessionalCardDataSource @Inject constructor(
    private val api: ProfessionalCardApi
) : ProfessionalCardDataSource {

    /**
     * API errors pass through untouched; only a successful response is mapped.
     */
    override fun getProfessionalCard(idCrm: String): Single<ProfessionalCardEntity> =
        api.getProfessionalCard(idCrm)
            .map { mapResponseToEntity(it) }

    /**
     * The Date is turned into text by formatIsoMidnightLogged before it goes into the request
     * query.
     */
    override fun updateProfessionalCard(idCrm: String, cardNumber: String, expirationDate: Date): Completable =
        api.setProfessionalCard(idCrm, cardNumber, expirationDate.formatIsoMidnightLogged())

    fun mapResponseToEntity(response: ProfessionalCardNetworkResponse) =
        ProfessionalCardEntity(
            cardNumber = response.cardNumber,
            expirationDate = response.expirationDate.parseApiDate()
        )
}
