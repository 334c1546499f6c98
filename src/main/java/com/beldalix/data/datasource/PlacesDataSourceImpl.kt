/*
 * Wraps the Google Places SDK in RxJava types: a stream of typed text becomes city autocomplete
 * suggestions, and a chosen prediction id is then fetched for its coordinates. Both steps share
 * one autocomplete session token held in a field. fetchPredictions creates the token on first use
 * and reuses it for later queries. fetchPlace passes it on and clears it on success or failure, so
 * the next query opens a new session. The last suggestions received are kept too, and a lookup is
 * skipped when the text equals one of their labels. The SDK's Task callbacks are bridged into Rx
 * emitters.
 */
package com.beldalix.data.datasource

import android.content.Context
import com.beldalix.di.scope.PerApplication
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class PlacesDataSourceImpl @Inject constructor(context: Context) : PlacesDataSource {

    /**
     * Created in init after Places.initialize, which has to run before createClient.
     */
    private var placesClient: PlacesClient
    /**
     * Last successful prediction result; toSuggestionsObservable compares new input against its
     * labels, and nothing in this class ever resets it.
     */
    private var suggestions: PlacesDataSource.Suggestions? = null
    /**
     * Null between sessions; set in fetchPredictions and reset to null after every place fetch,
     * whether it succeeds or fails.
     */
    private var sessionToken: AutocompleteSessionToken? = null

    init {
        Places.initialize(context, "YOUR_API_KEY")
        placesClient = Places.createClient(context)
    }

    /**
     * Nothing runs until subscription, and each subscriber starts its own fetch.
     */
    override fun searchPlaces(placeId: String, placeLabel: String): Single<PlacesDataSource.City> {
        return Single.create<PlacesDataSource.City> { emitter -> fetchPlace(placeId, placeLabel, emitter) }
    }

    fun fetchPlace(placeId: String, placeLabel: String, emitter: SingleEmitter<PlacesDataSource.City>) {
        val placeFields = listOf(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS)
        // Read once so the request carries the current session's token; it is null if no
        // prediction query ran first.
        val token = sessionToken
        Timber.d("getPlace using token:%s", sessionToken)
        val request = FetchPlaceRequest.builder(placeId, placeFields)
            .setSessionToken(token)
            .build()

        placesClient.fetchPlace(request)
            .addOnSuccessListener { response -> onPlaceFetched(placeLabel, emitter, response) }
            .addOnFailureListener { exception -> onPlaceFetchFailed(emitter, exception) }
    }

    private fun onPlaceFetched(placeLabel: String, emitter: SingleEmitter<PlacesDataSource.City>, response: FetchPlaceResponse) {
        val place = response.place
        val coords = place.latLng
        // Missing coordinates fall back to -1.0, so a place without LAT_LNG gives City(label,
        // -1.0, -1.0).
        val city = PlacesDataSource.City(placeLabel, coords?.latitude
                ?: -1.0, coords?.longitude ?: -1.0)
        Timber.i("Place found: $city")
        // Ends the session so the next typed query starts with a fresh token.
        sessionToken = null
        emitter.onSuccess(city)
    }

    private fun onPlaceFetchFailed(emitter: SingleEmitter<PlacesDataSource.City>, exception: Exception) {
        if (exception is ApiException) {
            val statusCode = exception.statusCode
            Timber.e(exception, "Place not found :$statusCode")
        }

        // Cleared on failure too, so a failed fetch does not leave the old session open.
        sessionToken = null

        emitter.onError(exception)
    }


    override fun searchPlacesStream(input: Observable<PlacesDataSource.PlacesInput>): Observable<PlacesDataSource.Suggestions> {
        return toSuggestionsObservable(input)
    }

    private fun toSuggestionsObservable(observable: Observable<PlacesDataSource.PlacesInput>): Observable<PlacesDataSource.Suggestions> {
        // LATEST keeps only the newest pending input while downstream is busy; flatMap does not
        // cancel earlier lookups, so results from overlapping queries can arrive out of order.
        return observable
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap { i ->
                    val input = i.text
                    val region = i.regionCode

                    // True when the text equals a label from the stored result, as after a full
                    // suggestion label is put into the field; false while no result is stored.
                    val lastSuggestionsMatchInput = suggestions?.predictions?.any{ p ->
                           p.label.toString() == input
                    } == true

                    // "Pa" yields an empty suggestions list, while "Par" triggers a lookup unless
                    // it equals a stored label.
                    if(input.length > 2 && !lastSuggestionsMatchInput) {
                        Flowable.create<PlacesDataSource.Suggestions>({ emitter -> fetchPredictions(region, input, emitter) }, BackpressureStrategy.LATEST)
                    } else {
                        Flowable.just(PlacesDataSource.Suggestions(input, region, listOf()))
                    }

                }.toObservable()
    }

    /**
     * Emits one Suggestions and completes, or emits an error; the Places Task callbacks drive the
     * emitter.
     */
    private fun fetchPredictions(region: String?, input: String, emitter: FlowableEmitter<PlacesDataSource.Suggestions>) {
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }
        Timber.d("using Place token:%s", sessionToken)
        // The same session token is passed to FindAutocompletePredictionsRequest and later to fetchPlace(),
        // which ends the session.
        val token = sessionToken

        // Results are limited to region-type places in the given country, and the raw text is sent
        // as the query.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry(region)
            .setTypeFilter(TypeFilter.REGIONS)
            .setSessionToken(token)
            .setQuery(input)
            .build()
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> onPredictionsFetched(input, region, emitter, response) }
            .addOnFailureListener { exception -> onPredictionsFailed(emitter, exception) }
    }

    private fun onPredictionsFetched(input: String, region: String?, emitter: FlowableEmitter<PlacesDataSource.Suggestions>, response: FindAutocompletePredictionsResponse) {
        try {
            // Each SDK prediction is reduced to its place id and its full text, requested with no
            // styling (null).
            val newPredictions = ArrayList<PlacesDataSource.PlacePrediction>()
            for (prediction in response.autocompletePredictions) {
                Timber.i("input=" + input + ", region=" + region
                        + ", result=" + prediction.getFullText(null))
                newPredictions.add(PlacesDataSource.PlacePrediction(prediction.placeId, prediction.getFullText(null)))
            }

            val sugg = PlacesDataSource.Suggestions(input, region, newPredictions)
            // Stored before emitting, so the next input is compared against this result.
            suggestions = sugg
            emitter.onNext(sugg)
            emitter.onComplete()
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * An error ends this inner Flowable, and flatMap passes it on, terminating the whole
     * suggestions stream.
     */
    private fun onPredictionsFailed(emitter: FlowableEmitter<PlacesDataSource.Suggestions>, exception: Exception) {
        Timber.e(exception, "got Error")
        if (exception is ApiException) {
            Timber.d("Place not found: %s", exception.statusCode)
        }

        emitter.onError(exception)
    }


}
