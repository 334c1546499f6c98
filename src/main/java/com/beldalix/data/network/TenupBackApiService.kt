/*
 * Declares Retrofit calls to the app's own back end for the connected and disconnected home pages,
 * licence payment and form, reclassement lists, padel player search and document upload, each
 * returning an RxJava Single of the decoded reply. getDataHome and getClubMessage send the same
 * request to the connected homepage endpoint and differ only in the model the reply is decoded
 * into. The reclassement call sends its argument as typeReclassement, and the disconnected
 * homepage call omits long, lat or codeTypePratique when null.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.homeConnected.HomeConnectedResult
import com.beldalix.domain.model.homeConnected.MessageClubResult
import com.beldalix.domain.model.homeDisconnected.terrain.ClubHomeDisconnectedResult
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import com.beldalix.domain.model.licence.UrlPaymentLicenceResponse
import com.beldalix.domain.model.licenceWeb.ReclassementListResult
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerResponse
import com.beldalix.domain.model.upload.JustificatifReponse

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface TenupBackApiService {

    /***
     * Get a list of articles in connected user homepage
     */
    @GET("v1/homepage/connecte/mobile")
    fun getDataHome(@Query("codeClub") codeClub: String?): Single<HomeConnectedResult>


    /**
     * Posts the UrlPaymentLicenceBody and emits the decoded UrlPaymentLicenceResponse.
     */
    @POST("v1/profil/licence-hors-club")
    fun getUrlPaymentLicence(@Body body: UrlPaymentLicenceBody): Single<UrlPaymentLicenceResponse>

    /***
     * Get list message from club
     */
    @GET("v1/homepage/connecte/mobile")
    fun getClubMessage(@Query("codeClub") codeClub: String?): Single<MessageClubResult>

    /**
     * Get list [ReclassementListResult]
     */
    @GET("v1/profil/reclassement")
    @Headers("Content-Type: application/json", "Accept: application/json")

    fun getReclassementList(@Query("typeReclassement") codeClub: String?): Single<ReclassementListResult>

    /**
     * Get list [ClubHomeDisconnectedResult]
     */
    @GET("public/v1/homepage/deconnecte/mobile")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun searchHomeDisconnectedClub(@Query("long") longitude: Double?, @Query("lat") latitude: Double?, @Query("codeTypePratique") codeTypePratique: String?): Single<ClubHomeDisconnectedResult>


    /**
     * Sent as a multipart form: typeJustificatif is a named part taken from a RequestBody whose
     * content type the caller sets, and the file part carries its own name and filename, so the
     * caller must build a complete MultipartBody.Part.
     */
    @Multipart
    @POST("v1/documents/upload")
    fun uploadFileDocument(
            @Part("typeJustificatif") params: RequestBody,
            @Part file: MultipartBody.Part
    ): Single<JustificatifReponse>


    /**
     * A plain GET with no parameters, decoded into FormulateLicenceResult.
     */
    @GET("v1/profil/licence-hors-club/formulaire")
    fun getLicenceFormulate() : Single<FormulateLicenceResult>

    /**
     * Posts the search criteria as a JSON body rather than as query parameters.
     */
    @POST("v1/personnes/joueurs-padel")
    fun searchPadelPlayer(@Body param: SearchPadelPlayerBody?): Single<SearchPadelPlayerResponse>

}
