/*
 * Retrofit interface that updates the user's padel level with a PUT and fetches a person's
 * competitor record by CRM id.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.profile.Competiteur
import com.beldalix.domain.model.profile.NiveauPadelBody

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface FFT2APIService {

    @PUT("v1/profil")
    fun putNiveauPadel(
        @Body body: NiveauPadelBody
    ): Completable

    @GET("v1/personnes/competiteurs/{idCrm}")
    fun getPersonnesCompetiteur(
        @Path("idCrm") idCrm: String?
    ): Single<Competiteur>
}
