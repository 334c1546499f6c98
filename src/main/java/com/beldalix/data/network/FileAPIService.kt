/*
 * Downloads from any absolute URL.
 */
package com.beldalix.data.network

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FileAPIService {
    /**
     * Wrapping the body in Response keeps the status code and headers, and non-2xx replies are
     * emitted as values rather than errors.
     */
    @GET
    fun getFile(@Url headerUrl: String): Single<Response<ResponseBody>>
}
