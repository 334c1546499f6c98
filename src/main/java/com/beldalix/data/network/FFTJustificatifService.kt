/*
 * Posts a JSON body to the "upload" endpoint and returns the raw response.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.tournoi.offers.GenerateJustificatifIdBody

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST

interface FFTJustificatifService {
    /**
     * The ResponseBody is not decoded; the caller reads it and must close it to release the
     * connection.
     */
    @POST("upload")
    fun generateJustificatifId(@Body body: GenerateJustificatifIdBody): Single<ResponseBody>
}
