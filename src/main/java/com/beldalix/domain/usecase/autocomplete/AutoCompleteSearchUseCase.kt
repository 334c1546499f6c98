/*
 * Turns a text key into place autocomplete suggestions. createObservable asks
 * PlacesSearchRepository for matches, converts the response into one Suggestions object through
 * toSuggestions, and exposes it as an Observable. A null parameter yields an error Observable
 * instead.
 */
package com.beldalix.domain.usecase.autocomplete

import com.beldalix.data.datasource.PlacesDataSource.PlacePrediction
import com.beldalix.data.datasource.PlacesDataSource.Suggestions
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.search.PlaceSearchResponse
import com.beldalix.domain.repository.PlacesSearchRepository
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

class AutoCompleteSearchUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val placesSearchRepository: PlacesSearchRepository
) : UseCase<AutoCompleteSearchUseCase.Param?, Suggestions>(worker, ui) {

    override fun createObservable(param: Param?): Observable<Suggestions> {
        return if (param != null) {
            placesSearchRepository.searchPlaces(param.key).map { toSuggestions(param, it) }.toObservable()
        } else Observable.error(IllegalArgumentException("Param cannot be null"))
    }

    data class Param(val key: String)

    companion object {

        /**
         * Builds one PlacePrediction per feature, in response order, so an empty feature list
         * gives an empty suggestion list. The display text joins name and city with a space, for
         * example "Gare" and "Lyon" give "Gare Lyon". coordinates[1] is passed before
         * coordinates[0]; a position with fewer than two values throws IndexOutOfBoundsException,
         * which map turns into a stream error.
         */
        @JvmStatic
        private fun toSuggestions(
            param: Param,
            response: PlaceSearchResponse
        ): Suggestions {
            val suggestions: MutableList<PlacePrediction> = ArrayList()
            for (feature in response.features) {
                suggestions.add(PlacePrediction(
                        feature.properties.id,
                        feature.properties.name + " " + feature.properties.city,
                        feature.geometry.coordinates[1],
                        feature.geometry.coordinates[0],
                        feature.properties.label
                ))
            }
            // Echoes the search key into the result, with the second argument left null.
            return Suggestions(param.key, null, suggestions)
        }
    }
}
