package com.beldalix.domain.repository

import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.model.User
import com.beldalix.domain.model.connection.UpdateAccountBody
import com.beldalix.domain.model.connection.VisibilityBody
import com.beldalix.domain.model.profile.Profile
import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.Date

/**
 * Most reads return Single<*>, so callers must cast the emitted value themselves.
 */
interface UserRepository {

    fun getNotificationCount(): Single<*>

    fun getFriends(idCrm: String): Single<*>

    fun updateContactPreferences(idCrm: String, email: Boolean?, sms: Boolean?, post: Boolean?, phone: Boolean?): Completable

    fun saveDeviceToken(token: String): Completable

    fun saveDate(date: Date): Completable

    fun clearUserCache(): Completable

    fun observeUser(): Observable<*>

    fun getDeviceToken(): Single<*>

    fun addFriends(idCrm: String): Single<*>

    fun validateForm(body: FormValidationBody): Completable

    fun searchPerson(
        lastName: String,
        firstName: String,
        club: String,
        posteId: String): Single<*>

    fun getPersonDetail(idCrm: String): Single<*>

    fun getNotificationOptions(): Single<*>

    fun removeDeviceToken(token: String): Completable

    fun updateNotificationSettings(idCrm: String, push: Boolean?, email: Boolean?, sms: Boolean?): Completable

    fun deleteNotification(id: Int): Completable

    fun getFriendRequests(): Single<*>

    fun markNotificationAsRead(id: Int): Completable

    fun saveNotificationOptions(push: Boolean?, email: Boolean?, sms: Boolean?, newsletter: Boolean?, frequency: Int?): Completable

    fun saveProfile(profile: Profile): Completable

    fun getUserSettings(): Single<*>

    fun refreshSession(): Completable

    fun saveIdCrm(idCrm: String): Completable

    fun getFriendProfile(idCrm: String): Single<*>

    fun searchByLicence(licence: String): Single<*>

    /**
     * With the defaults, idCrm is null and refresh is false.
     */
    fun getUserVisibility(idCrm: String? = null, refresh: Boolean = false): Single<*>

    /**
     * idRows defaults to null, so callers may omit it.
     */
    fun classementPyramide(
        typePratique: String,
        zone: String,
        rang: String,
        idRows: String? = null): Single<*>

    fun classementPyramidePratique(
        typePratique: String,
        zone: String,
        rang: String): Single<*>

    fun uploadPhoto(idCrm: String, photo: File, isProfile: Boolean): Single<*>

    fun deleteAccount(idCrm: String): Completable

    fun disconnect(idCrm: String): Completable

    fun changePassword(oldPassword: String, newPassword: String, logout: Boolean): Completable

    fun syncUserData(): Completable

    fun observeNotifications(): Observable<*>

    fun getOriginForeignRating(): Single<*>

    fun getPersonne(idCrm: String): Maybe<*>

    fun getPersonneGroups(idCrm: String): Single<*>

    fun getUser(): Single<*>

    fun getUserClassement(idCrm: String): Single<*>

    fun getUserPayments(idCrm: String, from: String, to: String): Single<*>

    fun removeUserData(): Completable

    fun updateUserMetadata(user: User): Completable

    fun importPerson(idCrm: String): Single<*>

    fun isRankingSimulationAvailable(): Single<*>

    fun setNotificationsEnabled(enable : Boolean) : Completable

    fun getNotification(id: Int): Single<*>

    fun getFriendLinkedPersonAccount(idCrm: String, path: String): Single<*>

    fun acceptFriend(idCrm: String): Completable

    fun linkAccount(idCrm: String, email: String): Completable

    fun notificationOptions(idCrm: String): Single<*>

    fun findPerson(idCrm: String, code: String): Maybe<*>

    fun getPersons(ids: List<String>): Single<*>

    fun getUserGroups(idCrm: String): Single<*>

    fun getPlayerInfo(idCrm: String): Single<*>

    fun removeFriend(idCrm: String, friendIdCrm: String): Completable

    fun getCurrentUser(): Single<*>

    fun sendOfferParrainage(email: String): Completable

    fun syncGdiUpdate(idCrm: String): Completable

    fun getPersonInfo(idCrm: String): Single<*>

    fun saveUser(user: User, refresh: Boolean): Single<*>

    fun updateAccount(idCrm: String, body: UpdateAccountBody): Completable

    fun updateProfile(idCrm: String, profile: Profile): Completable

    fun updateUserVisibility(idCrm: String, body: VisibilityBody): Completable

    fun getUserRanking(): Single<*>

    fun updatePrivacySettings(idCrm: String, showRanking: Boolean?, showClub: Boolean?, showMatches: Boolean?): Completable

    /**
     * forceRefresh defaults to false.
     */
    fun getCurrentUserProfile(forceRefresh: Boolean = false): Single<*>

    fun getUserStats(idCrm: String): Single<*>

    fun createAccount(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        gender: String,
        phone: String,
        zipCode: String,
        country: String): Completable

    /**
     * expiresIn defaults to 0 when not given.
     */
    data class TokenContainer(
        val token: String,
        val expiresIn: Int = 0,
        val refreshToken: String,
        val idCrm: String
    )

    /**
     * idCrm is read from and written to JSON under the name "idCrm" and is null when that field is
     * absent.
     */
    data class Payload(
        @SerializedName("idCrm")
        val idCrm: String? = null
    )
}
