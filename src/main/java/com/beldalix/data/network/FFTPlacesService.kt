/*
 * Retrofit interface for place search by free text.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.search.PlaceSearchResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface FFTPlacesService {
    /**
     * With only an address given, the request sends q plus the defaults type=municipality and
     * autocomplete=1; callers can override either.
     */
    @GET("search/")
    fun getAddresses(
        @Query("q") address: String,
        @Query("type") type: String = "municipality",
        @Query("autocomplete") isAutoComplete: Int = 1
    ): Single<PlaceSearchResponse>
}
