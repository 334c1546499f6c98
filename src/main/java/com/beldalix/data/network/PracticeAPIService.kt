/*
 * Declares the practice back-end calls as a Retrofit interface, so Retrofit builds the HTTP client
 * from these annotations: path placeholders take method arguments, query parameters become URL
 * filters and bodies are serialized. Every GET returns an RxJava Single that emits the decoded
 * body once or fails, and every PUT, POST or DELETE returns a Completable that only reports
 * completion or failure. Most calls are keyed by the player's idCrm path segment, and no state is
 * shared between calls.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.ChallengesResult
import com.beldalix.domain.model.MatchFormats
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.PlayerSearchResult
import com.beldalix.domain.model.challenge.CreateChallengeMatchBody
import com.beldalix.domain.model.challenge.Match
import com.beldalix.domain.model.challenge.RespondLeisureMatchBody
import com.beldalix.domain.model.challenge.RespondMatchScoreBody
import com.beldalix.domain.model.challenge.UpdateMatchScoreMatchBody
import com.beldalix.domain.model.connection.VisibilityBody
import com.beldalix.domain.model.contactplayer.SendEmailContactBody
import com.beldalix.domain.model.friends.AddFriendBody
import com.beldalix.domain.model.friends.AnswerFriendRequestBody
import com.beldalix.domain.model.notification.NotificationOptions
import com.beldalix.domain.model.notification.Notifications
import com.beldalix.domain.model.profile.Backhand
import com.beldalix.domain.model.profile.GameTypesPerPractice
import com.beldalix.domain.model.profile.Laterality
import com.beldalix.domain.model.profile.Periodicity
import com.beldalix.domain.model.profile.Proficiency
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.ShotsPerPractice
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.model.statistics.LeisureStats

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

interface PracticeAPIService {
    /**
     * The idCrm argument fills the {idCrm} placeholder and is URL-encoded by Retrofit; the emitted
     * Profile is typed nullable.
     */
    @GET("v1/profiles/{idCrm}")
    fun getPlayerProfile(@Path("idCrm") idCrm: String): Single<Profile?>

    /**
     * Targets the same path as getPlayerProfile, but as a PUT whose body is serialized from a
     * Profile, the type that call returns.
     */
    @PUT("v1/profiles/{idCrm}")
    fun updateProfile(@Path("idCrm") idCrm: String, @Body body: Profile?): Completable


    @GET("v1/profiles/referentials/lateralities")
    fun getLateralities(): Single<List<Laterality>>


    /**
     * Get the periodicities in the reference data
     */
    @GET("v1/profiles/referentials/practiceFrequencies")
    fun getPeriodicities(): Single<List<Periodicity>>


    /**
     * Get the shots in the reference data
     */
    @GET("v1/profiles/referentials/shots")
    fun getShots(): Single<List<ShotsPerPractice>>


    /**
     * Nullable filters are left out of the URL when null, while scope, practice, size and from are
     * always sent. For example, with only lat and lng set besides the required values, the query
     * carries scope, lat, lng, practice, size and from. The licenceNumber argument is sent under
     * the clubRestrictions name.
     */
    @Headers("Accept: application/json")
    @GET("v1/partners")
    fun searchPartners(
            @Query("scope") scope: String,
            @Query("clubRestrictions") licenceNumber: String?,
            @Query("lat") lat: Double?,
            @Query("lng") lng: Double?,
            @Query("distance") distance: String?,
            @Query("practice") practice: String,
            @Query("proficiency") proficiency: String?,
            @Query("rankingFrom") rankingFrom: String?,
            @Query("rankingTo") rankingTo: String?,
            @Query("gender") gender: String?,
            @Query("size") size: Int,
            @Query("from") from: Int
    ): Single<PlayerSearchResult>


    /**
     * millesime is a String here but an Int in getUserChallenges; either way it is written as text
     * in the query.
     */
    @Headers("Accept: application/json")
    @GET("v1/profiles/{idCrm}/stats")
    fun getLeisureStats(@Path("idCrm") idCrm: String, @Query("millesime") millesime: String): Single<LeisureStats>

    @Headers("Accept: application/json")
    @GET("v1/profiles/{idCrm}/notifications")
    fun getNotifications(@Path("idCrm") idCrm: String): Single<Notifications?>

    /**
     * Creation posts a CreateChallengeMatchBody, and updateChallengeMatch reuses the same body
     * type with a PUT to the match's own path.
     */
    @Headers("Accept: application/json")
    @POST("v1/matches")
    fun createChallengeMatch(@Body body: CreateChallengeMatchBody): Completable

    @Headers("Accept: application/json")
    @PUT("v1/matches/{idMatch}")
    fun updateChallengeMatch(@Path("idMatch") idMatch: String, @Body body: CreateChallengeMatchBody): Completable

    /**
     * Asks for the vendor media type application/vnd.fft+json and posts to the match's status
     * sub-resource, whereas updateMatchScore posts to its score sub-resource.
     */
    @Headers("Accept: application/vnd.fft+json")
    @POST("v1/matches/{idMatch}/status")
    fun respondMatchScore(@Path("idMatch") idMatch: String, @Body body: RespondMatchScoreBody): Completable

    @Headers("Accept: application/vnd.fft+json")
    @POST("v1/matches/{idMatch}/score")
    fun updateMatchScore(@Path("idMatch") idMatch: String, @Body body: UpdateMatchScoreMatchBody): Completable

    @Headers("Accept: application/json")
    @GET("v1/matches/{idMatch}")
    fun getMatch(@Path("idMatch") idMatch: String): Single<Match?>

    /**
     * Both the player's idCrm and the match id go into the path, so the request targets one match
     * within one player's matches.
     */
    @Headers("Accept: application/json")
    @PUT("v1/profiles/{idCrm}/matches/{idMatch}")
    fun respondLeisureMatch(@Path("idCrm") idCrm: String, @Path("idMatch") idMatch: String, @Body body: RespondLeisureMatchBody): Completable

    /**
     * All filters are nullable, and each null one is dropped from the URL; for example, size 10,
     * from 0 and the rest null give ?size=10&from=0.
     */
    @Headers("Accept: application/json")
    @GET("v1/profiles/{idCrm}/matches")
    fun getUserChallenges(@Path("idCrm") idCrm: String, @Query("size") size: Int?, @Query("from") from: Int?, @Query("millesime") millesime: Int?, @Query("status") status: String?): Single<ChallengesResult?>

    @Headers("Accept: application/json")
    @GET("v1/matches/referentials/formats")
    fun getMatchFormats(): Single<List<MatchFormats>?>

    @Headers("Accept: application/json")
    @DELETE("v1/matches/{idMatch}")
    fun removeLeisureMatch(@Path("idMatch") idMatch: String): Completable

    /**
     * firstName, lastName, size and from are non-null and always sent; gender is omitted when
     * null.
     */
    @Headers("Accept: application/json")
    @GET("v1/players")
    fun searchPlayers(
            @Query("firstName") firstName: String,
            @Query("lastName") lastName: String,
            @Query("gender") gender: String?,
            @Query("size") size: Int,
            @Query("from") from: Int
    ): Single<PlayerSearchResult>

    /**
     * Both the list and its entries are typed nullable, so callers handle a null list and null
     * elements; getBackhands and getGameTypes have the same shape.
     */
    @GET("v1/profiles/referentials/proficiencies")
    fun getProficiencies(): Single<List<Proficiency?>?>

    @Headers("Accept: application/vnd.fft+json")
    @GET("v1/profiles/{idCrm}/notificationOptions")
    fun notificationOptions(@Path("idCrm") idCrm: String):  Single<NotificationOptions>

    @Headers("Accept: application/vnd.fft+json")
    @PUT("v1/profiles/{idCrm}/notificationOptions")
    fun putNotificationOptions(@Path("idCrm") idCrm: String, @Body body: NotificationOptions):  Completable

    @GET("v1/profiles/referentials/backhands")
    fun getBackhands(): Single<List<Backhand?>?>

    @GET("v1/profiles/referentials/gameTypes")
    fun getGameTypes():Single<List<GameTypesPerPractice?>?>

    /**
     * Reads the settings as UserVisibility, while updateUserVisibility writes to the same path
     * with a different body type, VisibilityBody.
     */
    @GET("v1/profiles/{idCrm}/partnerSearchOptions")
    fun getUserVisibility(@Path("idCrm") idCrm: String):Single<UserVisibility?>

    @PUT("v1/profiles/{idCrm}/partnerSearchOptions")
    fun updateUserVisibility(@Path("idCrm") idCrm: String, @Body body: VisibilityBody):Completable

    /**
     * Friends come back as a PlayerSearchResult, the same type the two search calls return, paged
     * by size and from.
     */
    @Headers("Accept: application/json")
    @GET("v1/profiles/{idCrm}/friends")
    fun getFriends(
            @Path("idCrm") idCrm: String,
            @Query("size") size: Int,
            @Query("from") from: Int
    ): Single<PlayerSearchResult>

    @Headers("Accept: application/json")
    @DELETE("v1/profiles/{idCrm}/friends/{idCrmFriend}")
    fun removeFriend(
            @Path("idCrm") idCrm: String,
            @Path("idCrmFriend") idCrmFriend: String
    ): Completable

    /**
     * Posts an invitation under the sender's idCrm, which answerFriendshipRequest then addresses
     * by idInvitation.
     */
    @Headers("Accept: application/json")
    @POST("v1/profiles/{idCrm}/invitations")
    fun addFriend(
            @Path("idCrm") idCrm: String,
            @Body body: AddFriendBody
    ): Completable

    @Headers("Accept: application/json")
    @PUT("v1/profiles/{idCrm}/invitations/{idInvitation}")
    fun answerFriendshipRequest(
            @Path("idCrm") idCrm: String,
            @Path("idInvitation") idInvitation: String,
            @Body body: AnswerFriendRequestBody
    ): Completable

    /**
     * The return type is written fully qualified but is the same PlayerProfileResult class
     * imported above.
     */
    @Headers("Accept: application/json")
    @GET("v1/profiles/{idCrm}/friends/{idCrmFriend}")
    fun getFriendPlayerProfile(
            @Path("idCrm") idCrm: String,
            @Path("idCrmFriend") idCrmFriend: String
    ): Single<com.beldalix.domain.model.PlayerProfileResult>

    @Headers("Accept: application/json")
    @POST("v1/players/email")
    fun sendPlayerEmail(@Body emailContactBody: SendEmailContactBody): Completable
}
