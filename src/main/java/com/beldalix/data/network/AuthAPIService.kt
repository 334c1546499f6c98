/*
 * Retrofit interface for the OpenID Connect token and logout endpoints; every call sends
 * form-url-encoded fields. openidConnectToken exchanges an authorization code and its code
 * verifier for a token response. refreshToken posts to the same token endpoint with a refresh
 * token added. disconnect sends a refresh token to the logout endpoint.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.connection.OpenIdConnectTokenResponse

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthAPIService {

    @FormUrlEncoded
    @POST("protocol/openid-connect/token")
    fun openidConnectToken(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String
    ): Maybe<OpenIdConnectTokenResponse>

    /**
     * Sends the same fields as openidConnectToken plus refresh_token, so callers must still pass
     * code and code_verifier values; the Single emits the new token response or fails with the
     * HTTP or parsing error.
     */
    @FormUrlEncoded
    @POST("protocol/openid-connect/token")
    fun refreshToken(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String
    ): Single<OpenIdConnectTokenResponse>

    /**
     * client_id has a default value, so callers normally pass only the refresh token; the
     * Completable carries no body, only completion or an error.
     */
    @FormUrlEncoded
    @POST("protocol/openid-connect/logout")
    fun disconnect(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String = "tenup-app"
    ): Completable
}
