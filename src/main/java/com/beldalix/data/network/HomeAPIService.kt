/*
 * Declares the Retrofit endpoints for home screen data, each returning an RxJava Single that emits
 * one parsed result or an error.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.homeConnected.HomeConnectedResult
import com.beldalix.domain.model.homeDisconnected.terrain.ClubHomeDisconnectedResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface HomeAPIService {

    /**
     * Retrofit leaves null coordinates or a null practice code out of the query string entirely.
     */
    @GET("public/v1/homepage/deconnecte/mobile")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun searchHomeDisconnectedClub(@Query("long") longitude: Double?, @Query("lat") latitude: Double?, @Query("codeTypePratique") codeTypePratique: String?): Single<ClubHomeDisconnectedResult>

    @GET("v1/homepage/connecte/mobile")
    fun getDataHome(): Single<HomeConnectedResult>
}
