/*
 * Resolves a place picked from city autocomplete into a City by passing its id and label to
 * CompetitionRepository.getPlaceDetails. A null Param yields an error Single rather than a thrown
 * exception.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class AutoCompleteCityClickedUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val competitionRepository: CompetitionRepository
) : SingleUseCase<AutoCompleteCityClickedUseCase.Param, PlacesDataSource.City>(
    worker,
    ui
) {

    override fun createObservable(param: Param?): Single<PlacesDataSource.City> {

        // Returning Single.error keeps the failure inside the stream, so subscribers receive it
        // through onError.
        if (param == null) return Single.error(
            IllegalArgumentException("Param cannot be null")
        )
        return competitionRepository.getPlaceDetails(
            placeId = param.placeId,
            placeLabel = param.placeLabel
        )
    }

    /**
     * Param is created empty and filled afterwards. Reading placeId or placeLabel before
     * assignment, including through equals, hashCode or toString, throws
     * UninitializedPropertyAccessException.
     */
    class Param {
        lateinit var placeId: String
        lateinit var placeLabel: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Param) return false
            if (placeId != other.placeId) return false
            if (placeLabel != other.placeLabel) return false
            return true
        }

        /**
         * Mixes both fields the way equals compares them. For example, hashes 1 and 2 give 1*31+2
         * = 33.
         */
        override fun hashCode(): Int = placeId.hashCode() * 31 + placeLabel.hashCode()

        override fun toString(): String = "Param(placeId=$placeId, placeLabel=$placeLabel)"
    }
}
