/*
 * Declares the user-side contract as RxJava types. One-shot reads return Single or Maybe, writes
 * with no result return Completable, and two methods return Observable streams that can deliver
 * values over time. It also nests two data classes: TokenContainer, which bundles token fields
 * with an idCrm, and Payload, a Gson-mapped holder for an optional idCrm.
 */
package com.beldalix.domain.repository

import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.model.Civility
import com.beldalix.domain.model.ForeignRatingItem
import com.beldalix.domain.model.IdentityResponse
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.PreposedRatingItem
import com.beldalix.domain.model.ReclassificationTypeResponseItem
import com.beldalix.domain.model.User
import com.beldalix.domain.model.UserClassement
import com.beldalix.domain.model.availability.AvailabilityItem
import com.beldalix.domain.model.connection.UpdateAccountBody
import com.beldalix.domain.model.connection.VisibilityBody
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.model.pyramide.ClassementPyramideResponse
import com.beldalix.domain.model.user.AccountSearchResponse
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.model.user.GetIdentitiesResponse
import com.beldalix.domain.model.user.NotifRegistrationResponse
import com.beldalix.domain.model.user.PictureResponse
import com.beldalix.domain.model.user.ResetPasswordResponse
import com.beldalix.domain.model.userpayments.UserPaymentResponse
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.Date

interface UserRepository {

    fun getUser(): Single<User>

    /**
     * Declared as a property rather than a function, so callers read it without parentheses, and
     * an implementation must supply a getter or backing value.
     */
    val userProfile: Single<Boolean>

    fun clearUserData(): Completable

    fun subscribeToNotifications(): Completable

    fun unsubscribeFromNotifications(): Completable

    /**
     * The return type is a class nested in WonderPushDataSource, so this domain interface depends
     * on that data-layer type.
     */
    fun getPushSubscriptionStatus(): Single<WonderPushDataSource.WonderPushOptinProperties>

    /**
     * The parameter is nullable, so the type allows callers to pass null.
     */
    fun saveProfile(profile: Profile?): Completable

    /**
     * Only categorieAge is nullable; the other three filters must be given.
     */
    fun classementPyramide(codeClub: String, sexe: String, niveauHierarchique: String, categorieAge: String?): Single<List<ClassementPyramideItem>>

    fun classementPyramidePratique(idCrm: String, typePratique: String, niveau: String?): Single<ClassementPyramideResponse>

    fun uploadPhoto(idCrm: String, file: File, createOnDb: Boolean): Single<PictureResponse>

    fun deleteAccount(idCrm: String): Completable

    fun sendForgottenPassword(identifier: String): Single<ResetPasswordResponse>

    fun importPerson(idCrm: String): Single<String>

    fun isRankingSimulationAvailable(): Single<Boolean>

    fun getUserClassement(idCrm: String): Single<UserClassement>

    /**
     * invalidateCache defaults to false. Kotlin overrides inherit this default and may not
     * redeclare it, so every implementation sees false when a caller omits it.
     */
    fun getCurrentUserProfile(invalidateCache: Boolean = false): Single<Profile>

    fun isRefusedCertificateDismissed(millesime: Int): Single<Boolean>

    fun getProposedClassification(idCrm: String, selectedType: String): Single<List<PreposedRatingItem>>

    /**
     * Every option is nullable, so each can be passed as true, false or null.
     */
    fun updatePrivacyOptions(connection: Boolean?, isNameVisible: Boolean?, isInfoVisible: Boolean?, insee: Boolean?, optionsFft: Int?): Completable

    fun getCitiesFromZipCode(zipCode: String): Single<List<CitiesResponse>>

    fun getReclassificationTypes(idCrm: String): Single<List<ReclassificationTypeResponseItem>>

    fun setNotificationsEnabled(value: Boolean): Completable

    fun getNotifications(user: User, markAsSeen: Boolean): Single<List<NotificationModel>>

    /**
     * The list inside the Single is typed nullable, unlike the other list-returning reads here.
     */
    fun getFriends(idCrm: String): Single<List<PlayerProfileResult>?>

    fun disconnect(refreshToken: String): Completable

    fun getPersonnesByIds(listIdCrm: List<String>): Single<AccountSearchResponse>

    /**
     * Returns a Maybe, so the result may complete with no TokenContainer instead of emitting one.
     */
    fun getOpenIdConnectToken(code: String, verifier: String): Maybe<UserRepository.TokenContainer>

    fun registerNotifications(idCrm: String): Completable

    fun unregisterNotifications(idCrm: String): Completable

    fun getOriginForeignRating(): Single<List<ForeignRatingItem>>

    fun getPersonneInfo(idCrm: String): Single<IdentityResponse>

    fun getRefCivility(): Single<List<Civility>>

    fun validateForm(formValidation: FormValidationBody): Completable

    fun syncGdiUpdate(idCRM: String): Completable

    fun getUserRankings(idCrm: String): Single<Profile>

    /**
     * The four option flags are nullable Booleans, so each admits true, false or null.
     */
    fun updatePushNotificationSettings(idCRM: String, optionsOne: Boolean?, optionsTwo: Boolean?, optionsThree: Boolean?, optionsFour: Boolean?): Completable

    fun checkNotificationsRegistration(idCrm: String): Single<NotifRegistrationResponse>

    fun validateCga(ppino: String): Completable

    /**
     * address2, both telephone numbers and nationality are nullable; the other address fields are
     * required Strings.
     */
    fun updateUserDetails(idCrm: String, addressLine1: String, address2: String?, city: String, postalCode: String, country: String, telephonePortable: String?, telephoneFix: String?, nationality: String?): Completable

    /**
     * Both idCrm and the cache flag are optional here: idCrm is nullable and invalidateCache
     * defaults to false.
     */
    fun getUserVisibility(idCrm: String?, invalidateCache: Boolean = false): Single<UserVisibility>

    fun updateUserVisibility(idCrm: String, body: VisibilityBody): Completable

    fun getUserPayments(codeClub: String, ppino: String, millesime: String): Single<List<UserPaymentResponse>>

    fun sendOfferParrainage(email: String): Completable

    fun getPersonne(idCrm: String): Maybe<Personne>

    fun updateSharingOptions(idCrm: String, optinCommunication: Boolean?, optinPartenaire: Boolean?, optionFft: Boolean?): Completable

    fun sendForgottenLogin(firstName: String, lastName: String, civility: String, birthDate: String): Single<ResetPasswordResponse>

    fun saveUser(user: User?): Completable

    fun getPersonneGroups(idCrm: String): Single<List<String>>

    fun setRefusedCertificateDismissed(millesime: Int): Completable

    fun sendActivationEmail(idCRM: String): Completable

    fun updateOptins(idCrm: String, optinPublicationDonnee: Boolean?, optinFft: Boolean?, optionsPartenaire: Boolean?): Completable

    fun notificationOptions(idCrm: String): Single<Boolean>

    fun getPersonneBadges(idCrm: String): Single<GetIdentitiesResponse>

    fun saveRatingDate(date: Date): Completable

    fun getRatingDate(): Single<Date>

    fun getProfileByCrm(idCrm: String): Single<Profile>

    /**
     * Unlike the Single reads, this Observable can emit a sequence of counts over time.
     */
    fun observeNotificationCount(): Observable<Int>

    fun updateAccount(idCrm: String, body: UpdateAccountBody): Completable

    fun updateProfile(idCrm: String, profile: Profile): Completable

    fun getUserPreferences(): Single<Boolean>

    fun saveUserRatedApp(): Completable

    fun syncWonderPushUserInfo(playerNote: Int): Completable

    fun getAvailabilities(): Single<List<AvailabilityItem>>

    fun hasUserRatedApp(): Single<Boolean>

    fun addFriend(idCrm: String, idCrmResponder: String): Completable

    fun removeFriend(idCrm: String, idCrmFriend: String): Completable

    fun answerFriendRequest(idCrm: String, idInvitation: String, accept: Boolean): Completable

    /**
     * Emits Boolean values as an Observable rather than a single answer.
     */
    fun observeUserConnected(): Observable<Boolean>



    /**
     * expiresIn defaults to 0. If that value reaches TokenRepository.saveToken, a Token built
     * later reports isValid false, because elapsed milliseconds are never below 0 on a clock that
     * does not run backwards.
     */
    data class TokenContainer(
        val token: String,
        val expiresIn: Int = 0,
        val refreshToken: String,
        val idCrm: String
    )

    data class Payload(
        @SerializedName("idCrm")
        val idCrm: String? = null
    )
}
