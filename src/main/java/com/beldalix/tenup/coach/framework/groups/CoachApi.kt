/*
 * Declares the Retrofit HTTP endpoints that the coach groups data source calls for groups, student
 * identity, the competence passport, game levels, plateaux and match records. Every method sends
 * the same vendor JSON Accept header. Reads return a Single, or a Maybe for groups, and writes
 * return a Completable. Nothing is sent until the returned Rx type is subscribed, so callers can
 * chain or retry these calls freely.
 */
package com.beldalix.tenup.coach.framework.groups

import com.beldalix.tenup.coach.framework.model.CoachMyGroupsItemNetworkModel
import com.beldalix.tenup.coach.framework.model.CompetenceNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentCompetenceNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentGameConditionsNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentIdentityNetworkResponse
import com.beldalix.tenup.coach.framework.model.StudentPalmaresNetworkModelItem
import com.beldalix.tenup.coach.framework.model.StudentPassportNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentPlateauNetworkModel

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CoachApi {

    /**
     * The same idCrm value fills both the path segment and the idCrm query parameter, and the data
     * source passes it twice.
     */
    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/personne/{idCrm}/groupeEnseignement")
    fun getMyGroups(
        @Path("idCrm") idCrm: String,
        @Query("idCrm")idCrmQuery:String,
    ): Maybe<List<CoachMyGroupsItemNetworkModel>>

    /**
     * The data source rejects an id of 0 with require before this call is ever built.
     */
    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/identite/get")
    fun getStudentIdentity(@Query("ppIno") id: Int): Single<StudentIdentityNetworkResponse>

    /**
     * Takes no parameters and returns the whole competence reference list. The data source only
     * calls it when its cached copy fails to load.
     */
    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/ref/competenceGalaxie")
    fun getGalaxyCompetences(): Single<List<CompetenceNetworkModel>>

    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/personne/passeportGalaxie")
    fun getStudentPassport(@Query("idPersonne") id: Int): Single<StudentPassportNetworkModel>

    /**
     * The levelCode is sent as codeConditionDeJeu, so the returned competences apply to one game
     * condition of the given person.
     */
    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/personne/passeportGalaxie/competence")
    fun getStudentCompetences(
        @Query("idPersonne") id: Int,
        @Query("codeConditionDeJeu") levelCode: String
    ): Single<List<StudentCompetenceNetworkModel>>

    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/personne/passeportGalaxie/conditionJeu")
    fun getStudentLevels(@Query("idPersonne") id: Int): Single<List<StudentGameConditionsNetworkModel>>

    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/personne/plateauxGalaxie")
    fun getStudentPlateaux(@Query("idPersonne") id: Int): Single<List<StudentPlateauNetworkModel>>

    /**
     * This PUT is how a passport gets opened, and the date query carries the value that the data
     * source's openPassport formats as ISO UTC.
     */
    @Headers("Accept: application/vnd.fft+json")
    @PUT("v1/personne/passeportGalaxie")
    fun openPassport(
        @Query("idPersonne") id: Int,
        @Query("date") date: String,
    ): Completable

    /**
     * Checking and unchecking share the same path and parameters and differ only by verb: PUT
     * marks the competence and DELETE removes it. The person id is a String here, while the read
     * endpoints take an Int.
     */
    @Headers("Accept: application/vnd.fft+json")
    @PUT("v1/passeportGalaxie/competence")
    fun checkStudentCompetence(
        @Query("idPersonne") idPerson: String,
        @Query("idCompetence") idCompetence: Int,
    ): Completable

    @Headers("Accept: application/vnd.fft+json")
    @DELETE("v1/passeportGalaxie/competence")
    fun uncheckStudentCompetence(
        @Query("idPersonne") idPerson: String,
        @Query("idCompetence") idCompetence: Int,
    ): Completable

    /**
     * The idCrm path segment takes the person identifier as a String, and the new level id goes in
     * the query.
     */
    @Headers("Accept: application/vnd.fft+json")
    @POST("v1/personne/{idCrm}/niveau")
    fun updateStudentLevel(
        @Path("idCrm") idCrm: String,
        @Query("idNiveau") levelId: Int
    ): Completable

    /**
     * Both palmares flags default to true, so singles and doubles lines are both requested unless
     * a caller overrides them. The data source passes only id and millesime.
     */
    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/personne/palmares/lignes")
    fun getStudentPalmares(
        @Query("id") id: Int,
        @Query("millesime") millesime: Int,
        @Query("palmaresDeDouble") palmaresDeDouble: Boolean = true,
        @Query("palmaresDeSimple") palmaresDeSimple: Boolean = true,
    ): Single<List<StudentPalmaresNetworkModelItem>>

}
