/*
 * Declares the Retrofit endpoints for a person's certificate or attestation in a given millesime.
 * They read the current document, the document type to provide and whether documents are required,
 * and they post a certificate file or an attestation answer. Every call asks for the vendor JSON
 * media type through the Accept header.
 */
package com.beldalix.tenup.certificate.framework

import com.beldalix.tenup.certificate.framework.model.CertificateDocumentRequest
import com.beldalix.tenup.certificate.framework.model.DocumentToProvideNetworkResponse
import com.beldalix.tenup.certificate.framework.model.DocumentsRequiredResponse
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CertificateApi {
    /**
     * Returns the raw response rather than a parsed model, so the caller can check the HTTP status
     * and parse the body itself.
     */
    @GET("v1/personne/{idPersonne}/certificat/{millesime}")
    @Headers("Accept: application/vnd.fft+json")
    fun getCertificate(
        @Path("idPersonne") idPersonne: String,
        @Path("millesime") millesime: Int
    ): Maybe<Response<ResponseBody>>

    @GET("v1/personne/{idPersonne}/certificat/{millesime}/typeDocument")
    @Headers("Accept: application/vnd.fft+json")
    fun getCertificateToProvide(
        @Path("idPersonne") idPersonne: String,
        @Path("millesime") millesime: Int
    ): Single<DocumentToProvideNetworkResponse>

    @GET("v1/licenceIndividuelle/documentsNecessaires")
    @Headers("Accept: application/vnd.fft+json")
    fun getDocumentsRequired(@Query(value = "idCrm") crmId: String?): Single<List<DocumentsRequiredResponse>>

    @POST
    @Headers("Accept: application/vnd.fft+json")
    fun sendCertificateDev(
        @Url url: String,
        @Body body: CertificateDocumentRequest
    ): Completable

    @POST("v1/personne/{idCrm}/certificat/{millesimeEnCours}")
    @Headers("Accept: application/vnd.fft+json")
    fun sendCertificate(
        @Body body: CertificateDocumentRequest,
        @Path("idCrm") crmId: String,
        @Path("millesimeEnCours") millesimeEnCours: Int
    ): Completable

    @POST
    @Headers("Accept: application/vnd.fft+json")
    fun sendAttestationAnswerDev(@Url url: String): Completable

    @POST("v1/personne/{idCrm}/attestation/{millesime}")
    @Headers("Accept: application/vnd.fft+json")
    fun sendAttestationAnswer(
        @Path("idCrm") crmId: String,
        @Path("millesime") millesime: Int,
        @Query("attesteAvoirReponduNon") reponse: Boolean
    ): Completable
}
