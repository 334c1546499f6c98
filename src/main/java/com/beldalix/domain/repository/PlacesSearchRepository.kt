/*
 * Declares place search by query, returning one asynchronous PlaceSearchResponse.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.search.PlaceSearchResponse
import io.reactivex.Single

interface PlacesSearchRepository {
    fun searchPlaces(query: String): Single<PlaceSearchResponse>
}
