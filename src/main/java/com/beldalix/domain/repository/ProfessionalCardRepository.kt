/*
 * Contract for loading and saving a professional card, which may be null, under a string key.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.card.ProfessionalCardEntity

import io.reactivex.Completable
import io.reactivex.Single

interface ProfessionalCardRepository {
    fun getProfessionalCard(key: String): Single<ProfessionalCardEntity?>

    fun saveProfessionalCard(key: String, user: ProfessionalCardEntity?): Completable
}
