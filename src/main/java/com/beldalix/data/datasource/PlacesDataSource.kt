/*
 * Declares place search both as a one-shot lookup that turns a place id and label into a City with
 * coordinates, and as a stream that maps each PlacesInput to Suggestions, plus the value types
 * those calls carry.
 */
package com.beldalix.data.datasource

import io.reactivex.Observable
import io.reactivex.Single

interface PlacesDataSource {

    fun searchPlaces(
        placeId: String,
        placeLabel: String
    ): Single<City>

    fun searchPlacesStream(
            input: Observable<PlacesInput>
    ): Observable<Suggestions>

    data class PlacesInput(
            var text: String,
            var regionCode: String?
    )

    data class Suggestions(
            val input: String,
            val region: String?,
            val predictions: List<PlacePrediction>
    )

    data class PlacePrediction(
            val placeId: String,
            val label: CharSequence,
            val latitude: Double? = null,
            val longitude: Double? = null,
            val googleLabel: String? = null
    ) {
        // Converting a prediction to text yields only its label.
        override fun toString() = label.toString()
    }

    data class City(
        val label: String,
        val lat: Double,
        val lon: Double
    ) {
        override fun toString() = "City(label=$label, lat=$lat, lon=$lon)"
    }

}
