/*
 * Retrofit interface that reads the license advantage offers, either the whole list or one entry
 * by id.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface FFTBackendAPIService {
    @GET("api/v1/hub-avantages")
    fun getOffersLicense(): Single<OfferAdvantagesResultResponse>

    /**
     * Both calls decode into the same OfferAdvantagesResultResponse type, so the by-id call is
     * parsed like the full list.
     */
    @GET("api/v1/hub-avantages/{id}")
    fun getOffersLicenseById(@Path("id") id: String): Single<OfferAdvantagesResultResponse>
}
