/*
 * Retrofit interface for identity lookup, password and login recovery, and creating identities and
 * accounts. Each call returns an RxJava Single or Completable, so no request is sent until it is
 * subscribed.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.connection.UpdateAccountBody
import com.beldalix.domain.model.connection.UpdateIdentityBody
import com.beldalix.domain.model.connection.ForgottenLoginBody
import com.beldalix.domain.model.connection.IdentitySearchKeyBody
import com.beldalix.domain.model.user.IdCrmContainer
import com.beldalix.domain.model.user.ResetPasswordResponse
import com.beldalix.domain.model.user.UserInfoResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BeaAPIService {
    /**
     * Each argument becomes a query parameter, so all four, including the birthdate string, are
     * sent exactly as given.
     */
    @GET("v1/identity/search")
    fun getIdentity(
        @Query("civility") civility: String,
        @Query("firstname") firstname: String,
        @Query("lastname") lastname: String,
        @Query("birthdate") birthdate: String
    ): Single<IdCrmContainer>

    /**
     * The CRM id is nullable; Retrofit leaves out a header whose value is null, so a null crmId
     * sends the request without X-CRM-ID.
     */
    @POST("v1/identity/search/key")
    fun identitySearchKey(
        @Header("X-CRM-ID") crmId: String?,
        @Body body: IdentitySearchKeyBody
    ): Single<UserInfoResponse>

    /**
     * forgottenPassword and forgottenLogin post to the same reset endpoint and differ only in the
     * body type they serialize.
     */
    @POST("v1/account/password/reset")
    fun forgottenPassword(
        @Body body: IdentitySearchKeyBody
    ): Single<ResetPasswordResponse>

    @POST("v1/account/password/reset")
    fun forgottenLogin(
        @Body body: ForgottenLoginBody
    ): Single<ResetPasswordResponse>

    @POST("v1/identity")
    fun createIdentity(
        @Body body: UpdateIdentityBody
    ): Single<IdCrmContainer>

    /**
     * The CRM id goes in the X-ID-CRM header, while the account data forms the JSON body; success
     * is reported only as completion.
     */
    @POST("v1/account")
    fun createAccount(
        @Header("X-ID-CRM") crmId: String,
        @Body account: UpdateAccountBody
    ): Completable
}
