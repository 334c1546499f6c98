/*
 * Retrofit interface that sends an email built from an EmailBody and emits the service's
 * EmailResponse.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.email.EmailBody
import com.beldalix.domain.model.email.EmailResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MailAPIService {
    /**
     * Declares the JSON content type with UTF-8 charset and asks for the vendor JSON media type in
     * reply.
     */
    @Headers(
        "Accept: application/vnd.fft+json",
        "Content-Type: application/json; charset=utf-8"
    )
    @POST("v3.1/send")
    fun sendMail(@Body emailBody: EmailBody): Single<EmailResponse>
}
