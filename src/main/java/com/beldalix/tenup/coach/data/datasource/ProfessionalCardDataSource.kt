/*
 * Declares reading a coach's professional card by CRM id and updating its number and expiration
 * date, as RxJava Single and Completable.
 */
package com.beldalix.tenup.coach.data.datasource

import com.beldalix.domain.model.card.ProfessionalCardEntity
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface ProfessionalCardDataSource {

    fun getProfessionalCard(idCrm: String): Single<ProfessionalCardEntity>

    fun updateProfessionalCard(idCrm: String, cardNumber: String, expirationDate: Date): Completable

}
