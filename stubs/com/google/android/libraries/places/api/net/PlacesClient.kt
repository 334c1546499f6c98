// Stand-in for the Google Places client: no places server is reachable, so autocomplete answers no predictions and a place lookup fails as not found.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter

class PlacesClient {
    /**
     * Answers no predictions for any request, unlike the Places SDK, which asks its server for
     * ones matching the query.
     */
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.forResult(FindAutocompletePredictionsResponse(emptyList()))

    /**
     * Fails every lookup with status ERROR, unlike the Places SDK, which fetches the place from
     * its server.
     */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "Place not found: ${request.placeId}")))
}

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>, val sessionToken: AutocompleteSessionToken?) {
    class Builder(private val placeId: String, private val fields: List<Place.Field>) {
        private var token: AutocompleteSessionToken? = null
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FetchPlaceRequest(placeId, fields, token)
    }
    companion object { @JvmStatic fun builder(placeId: String, fields: List<Place.Field>) = Builder(placeId, fields) }
}

class FetchPlaceResponse(val place: Place)

class FindAutocompletePredictionsRequest private constructor(
    val query: String?, val country: String?, val typeFilter: TypeFilter?, val sessionToken: AutocompleteSessionToken?
) {
    class Builder {
        private var query: String? = null; private var country: String? = null
        private var typeFilter: TypeFilter? = null; private var token: AutocompleteSessionToken? = null
        fun setQuery(query: String?) = apply { this.query = query }
        fun setCountry(country: String?) = apply { this.country = country }
        fun setTypeFilter(filter: TypeFilter?) = apply { typeFilter = filter }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FindAutocompletePredictionsRequest(query, country, typeFilter, token)
    }
    companion object { @JvmStatic fun builder() = Builder() }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
