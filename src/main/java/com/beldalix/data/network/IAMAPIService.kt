/*
 * Retrofit interface for one identity record keyed by CRM id: reading it, deleting it, updating
 * the account, changing the photo and writing consents. It also offers account search and a bulk
 * lookup of player photo URLs. Calls that need no data back return Completable, and the others
 * return Single, so nothing is sent until subscription.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.IdentityResponse
import com.beldalix.domain.model.PictureBody
import com.beldalix.domain.model.PlayerPhotosBody
import com.beldalix.domain.model.PlayersPhotoResponse
import com.beldalix.domain.model.UpdateOptinsBody
import com.beldalix.domain.model.connection.UpdateAccountBody
import com.beldalix.domain.model.user.AccountSearchBody
import com.beldalix.domain.model.user.AccountSearchResponse
import com.beldalix.domain.model.user.GetIdentitiesResponse
import com.beldalix.domain.model.user.PictureResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IAMAPIService {
    /**
     * The query string is fixed in the path, so this always asks for personal data and
     * populations, with the vendor JSON media type in Accept.
     */
    @GET("v1/identities/{idCrm}?personalData=true&populations=true")
    @Headers("Accept: application/vnd.fft+json")
    fun getIdentities(
        @Path("idCrm") idCrm: String
    ): Single<IdentityResponse>

    /**
     * Each Boolean is sent as "true" or "false" in the query, letting the caller choose which
     * sections come back.
     */
    @GET("v1/identities/{idCrm}")
    fun getIdentity(
        @Path("idCrm") userId: String,
        @Query("personalData") personalData: Boolean,
        @Query("consents") consents: Boolean,
        @Query("contacts") contacts: Boolean,
        @Query("addresses") addresses: Boolean,
        @Query("picture") picture: Boolean
    ): Single<GetIdentitiesResponse>

    @DELETE("v1/identities/{idCrm}")
    fun deleteAccount(@Path("idCrm") idCrm: String): Completable

    @PUT("v1/identities/{idCrm}")
    fun updateAccount(
        @Path("idCrm") idCrm: String,
        @Body updateAccountBody: UpdateAccountBody
    ): Completable

    /**
     * postChangePicture and putChangePicture send the same PictureBody to the same path and differ
     * only in the HTTP method.
     */
    @POST("v1/identities/{idCrm}/photos")
    fun postChangePicture(
        @Path("idCrm") idCrm: String,
        @Body picBody: PictureBody
    ): Single<PictureResponse>

    @PUT("v1/identities/{idCrm}/photos")
    fun putChangePicture(
        @Path("idCrm") idCrm: String,
        @Body picBody: PictureBody
    ): Single<PictureResponse>

    /**
     * POST on the consents path; createOptin and updateIdentityAttributes below both use PUT on
     * this path with the same body type.
     */
    @POST("v1/identities/{idCrm}/consents")
    fun updateOptin(
        @Path("idCrm") idCrm: String,
        @Body updateAccountOptins: UpdateOptinsBody
    ): Completable

    @PUT("v1/identities/{idCrm}/consents")
    fun createOptin(
        @Path("idCrm") idCrm: String,
        @Body updateAccountOptins: UpdateOptinsBody
    ): Completable

    /**
     * Same method, path and body type as createOptin, so the two send identical requests for
     * identical arguments.
     */
    @PUT("v1/identities/{idCrm}/consents")
    fun updateIdentityAttributes(
        @Path("idCrm") idCrm: String,
        @Body attributesBody: UpdateOptinsBody
    ): Completable

    @POST("v1/accounts/search")
    fun accountSearch(
        @Body body: AccountSearchBody
    ): Single<AccountSearchResponse>

    /**
     * Posts the list of players in the body and asks for the vendor JSON media type in reply.
     */
    @Headers("Accept: application/vnd.fft+json")
    @POST("v1/identities/photos/search")
    fun getUserPhotosUrl(
        @Body playersPhotos: PlayerPhotosBody
    ): Single<PlayersPhotoResponse>
}
