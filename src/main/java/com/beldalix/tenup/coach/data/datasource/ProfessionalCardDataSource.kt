package com.beldalix.tenup.coach.data.datasource

import com.beldalix.tenup.coach.data.model.CoachProfessionalCardDataModel
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface ProfessionalCardDataSource {

    /**
     * Single, so a coach without a card shows up as an error and not as an empty result.
     */
    fun getByCoachId(id: String): Single<CoachProfessionalCardDataModel>

    fun update(coachId: String, cardId: String, date: Date): Completable

}
