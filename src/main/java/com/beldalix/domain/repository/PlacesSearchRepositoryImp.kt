/*
 * Implements place search by passing the search key straight to the places network service and
 * returning its Single unchanged.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.search.PlaceSearchResponse
import com.beldalix.data.network.FFTPlacesService

import io.reactivex.Single

import javax.inject.Inject

class PlacesSearchRepositoryImp @Inject constructor(private val placesService: FFTPlacesService) : PlacesSearchRepository {

    override fun searchPlaces(key: String): Single<PlaceSearchResponse> =
        placesService.getAddresses(key)
}
