/*
 * Uploads raw bytes with a PUT to a URL chosen by the caller.
 */
package com.beldalix.data.network

import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Url

interface FFTApiUploadService {
    @Headers("Content-Type: image/jpeg")
    @PUT
    fun uploadFile(@Url headerUrl: String, @Body body: RequestBody): Single<ResponseBody>
}
