/*
 * Retrofit description of the professional card endpoints for one person, with both calls asking
 * for the vendor FFT JSON media type.
 */
package com.beldalix.tenup.coach.framework.card

import com.beldalix.tenup.coach.framework.model.ProfessionalCardNetworkResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfessionalCardApi {

    @GET("v1/personne/{idCrm}/carteprofessionnelle/")
    @Headers(
        "Accept: application/vnd.fft+json"
    )
    fun getProfessionalCard(
        @Path("idCrm") idCrm: String
    ): Single<ProfessionalCardNetworkResponse>

    /**
     * The card number and expiry travel as query parameters, not a request body; the Completable
     * carries no response data, only success or failure.
     */
    @POST("v1/personne/{idCrm}/carteprofessionnelle")
    @Headers(
        "Accept: application/vnd.fft+json"
    )
    fun setProfessionalCard(
        @Path("idCrm") idCrm: String,
        @Query("numeroDeCarte") cardNumber: String,
        @Query("dateDeFinDeValidite") expirationDate: String
    ): Completable

}
