/*
 * Declares Retrofit calls for a player's palmares and for a ranking simulation, each answered as
 * an RxJava Single. Both palmares calls hit the same GET path with the same Accept and
 * X-APPLICATION-ID headers. They differ in the query flags they send (millesime and
 * affichePalmaresAmical in one, afficheStatsCompetition in the other) and in the response type
 * they decode into.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.tournoi.PalmaresResponse
import com.beldalix.domain.model.tournoi.RecordLinesResponseV2
import com.beldalix.domain.model.tournoi.SimulationBody
import com.beldalix.domain.model.tournoi.SimulationResponseV2

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RecordAPIService {
    // V2
    @GET("api/v1/profil/palmares")
    @Headers("Accept: application/vnd.fft+json", "X-APPLICATION-ID: tenup-app")
    fun getRecordLinesV2(
            @Query("idCRM") idCrm: String?,
            @Query("millesime") millesime: Int?,
            @Query("affichePalmaresCompetition") palmaresCompetition: Boolean,
            @Query("affichePalmaresAmical") palmaresAmical: Boolean,
            @Query("afficheClassements") rankings: Boolean
    ): Single<RecordLinesResponseV2>

    /**
     * Serializes the SimulationBody as the POST payload and emits the decoded SimulationResponseV2
     * once.
     */
    @Headers("Accept: application/vnd.fft+json")
    @POST("api/v1/profil/simulation")
    fun createSimulationV2(@Body body: SimulationBody): Single<SimulationResponseV2>

    @GET("api/v1/profil/palmares")
    @Headers("Accept: application/vnd.fft+json", "X-APPLICATION-ID: tenup-app")
    fun getPalmares(
            @Query("idCRM") idCrm: String?,
            @Query("affichePalmaresCompetition") palmaresCompetition: Boolean,
            @Query("afficheStatsCompetition") statsCompetition: Boolean,
            @Query("afficheClassements") rankings: Boolean
    ): Single<PalmaresResponse>
}
