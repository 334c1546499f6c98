/*
 * Implements the user repository on top of several REST services, a local user and profile data
 * source, typed cache data sources, SharedPreferences and a push-notification data source,
 * returning RxJava Single, Maybe, Completable or Observable values. Reference lists (ranking
 * pyramids, civilities and cities by postal code) use a cache-then-network flow: when a cache load
 * fails, the list is fetched and then saved under the same key. Most remote account writes are
 * followed by the same change on the stored User or Profile, so later local reads match. Two
 * BehaviorSubjects hold shared state: the connected flag, fed by getUser, saveUser and disconnect,
 * and the unread-notification badge count, fed by getNotifications and disconnect. Login decodes
 * the access token payload to find the idCrm, and photo upload rotates, compresses and
 * base64-encodes a picture before sending it.
 */
package com.beldalix.domain.repository

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64
import android.util.Base64OutputStream
import com.beldalix.areNotificationsEnabled
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.UserDataSource
import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.data.network.AuthAPIService
import com.beldalix.data.network.BeaAPIService
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.IAMAPIService
import com.beldalix.data.network.PracticeAPIService
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.mapper.UserNotificationsMapperImpl
import com.beldalix.domain.model.Civility
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.PictureBody
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.PlayerSearchResult
import com.beldalix.domain.model.UpdateOptinsBody
import com.beldalix.domain.model.User
import com.beldalix.domain.model.availability.AvailabilityItem
import com.beldalix.domain.model.availability.AvailabilityItemResponse
import com.beldalix.domain.model.connection.ForgottenLoginBody
import com.beldalix.domain.model.connection.ForgottenLoginKey
import com.beldalix.domain.model.connection.IdentitySearchKeyBody
import com.beldalix.domain.model.connection.OpenIdConnectTokenResponse
import com.beldalix.domain.model.connection.UpdateAccountBody
import com.beldalix.domain.model.connection.VisibilityBody
import com.beldalix.domain.model.friends.AddFriendBody
import com.beldalix.domain.model.friends.AnswerFriendRequestBody
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.model.notification.NotificationOptions
import com.beldalix.domain.model.notification.Notifications
import com.beldalix.domain.model.profile.Practice
import com.beldalix.domain.model.profile.Practices
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.model.pyramide.ClassementPyramideResponse
import com.beldalix.domain.model.user.AccountSearchBody
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.model.userpayments.UserPaymentResponse
import com.beldalix.utils.emptyListToNull
import com.beldalix.utils.emptyToNull
import com.beldalix.utils.toJsonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Response
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import com.beldalix.domain.model.ForeignRatingItem
import com.beldalix.domain.model.IdentityResponse
import com.beldalix.domain.model.PreposedRatingItem
import com.beldalix.domain.model.ReclassificationTypeResponseItem
import com.beldalix.domain.model.UserClassement
import com.beldalix.domain.model.user.AccountSearchResponse
import com.beldalix.domain.model.user.GetIdentitiesResponse
import com.beldalix.domain.model.user.NotifRegistrationResponse
import com.beldalix.domain.model.user.ResetPasswordResponse
import com.beldalix.domain.model.user.PictureResponse

/**
 * Cache keys are strings built per method: a list hash for the pyramids, the zip code itself for
 * cities, and the empty string for civilities and for the ids of seen notifications.
 */
class UserRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val iamApiService: IAMAPIService,
    private val practiceAPIService: PracticeAPIService,
    private val beaAPIService: BeaAPIService,
    private val authAPIService: AuthAPIService,
    private val userDataSource: UserDataSource,
    private val wonderPushDataSource: WonderPushDataSource,
    private val classementPyramideDataSource: CacheDataSource<ClassementPyramideResponse>,
    private val classementPyramideDataSourceItem: CacheDataSource<List<ClassementPyramideItem>>,
    private val personneRefCiviliteListeDataSource: CacheDataSource<List<Civility>>,
    private val refCodePostalListeDataSource: CacheDataSource<List<CitiesResponse>>,
    private val cacheUserNotificationIds: CacheDataSource<List<String>>,
    private val cachePaymentNotifications: CacheDataSource<List<UserPaymentResponse>>,
    private val userNotificationsMapper: UserNotificationsMapperImpl,
    private val context: Context,
    private val preferences: SharedPreferences
) : UserRepository {

    /**
     * Starts with no value, so observeUserConnected subscribers receive nothing until getUser,
     * saveUser or disconnect emits; after that, each new subscriber gets the latest flag at once.
     */
    private val userConnectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Unread notification count: set by getNotifications (a count, or 0 when marking as seen) and
     * reset to 0 on disconnect, with the latest value replayed to new observers.
     */
    private val badgeCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * Passes the stored user through unchanged and, as a side effect, emits whether it counts as
     * connected: true only when idCRM, nom and prenom of profilGdi are all non-blank, so a user
     * without profilGdi counts as disconnected. A failing load emits false, and the error still
     * reaches the caller.
     */
    override fun getUser(): Single<User> =
        userDataSource.getUser()
            .doOnSuccess { user ->
                val isConnected =
                    !user.profilGdi?.idCRM.isNullOrBlank() &&
                            !user.profilGdi?.nom.isNullOrBlank() &&
                            !user.profilGdi?.prenom.isNullOrBlank()

                userConnectedSubject.onNext(isConnected)
            }
            .doOnError {
                userConnectedSubject.onNext(false)
            }

    /**
     * Computed again on each subscription: true only when the stored general flag (true if never
     * written) and the device-level notification setting are both on; a stored false with device
     * notifications enabled gives false.
     */
    override val userProfile: Single<Boolean>
        get() = Single.fromCallable {
            val generalNotificationActive: Boolean =
                preferences.getBoolean("REF_GENERAL_NOTIF_ACTIVE", true)
            val deviceNotificationsEnabled = context.areNotificationsEnabled()

            Timber.d(
                "WonderPush generalNotification=$generalNotificationActive, deviceNotificationsEnabled=$deviceNotificationsEnabled"
            )

            generalNotificationActive && deviceNotificationsEnabled
        }

    /**
     * Only opts the user out of push notifications; the stored user, profile and visibility are
     * cleared by disconnect instead.
     */
    override fun clearUserData(): Completable {
        return wonderPushDataSource.optOut()
    }

    override fun subscribeToNotifications(): Completable {
        return wonderPushDataSource.optIn()
    }

    override fun unsubscribeFromNotifications(): Completable {
        return wonderPushDataSource.unsubscribe()
    }

    override fun getPushSubscriptionStatus(): Single<WonderPushDataSource.WonderPushOptinProperties> {
        return wonderPushDataSource.getOptinState()
    }

    /**
     * The data source accepts null, which is how disconnect clears the stored profile.
     */
    override fun saveProfile(profile: Profile?): Completable {
        return userDataSource.saveProfile(profile)
    }

    /**
     * Cache-then-network: the key is the string form of the hash of the four arguments in order,
     * and a null categorieAge still gives a stable key. When loading that key fails, the pyramid
     * is fetched and saved, and the Single returned by save is what the caller receives.
     */
    override fun classementPyramide(
        codeClub: String,
        sexe: String,
        niveauHierarchique: String,
        categorieAge: String?
    ): Single<List<ClassementPyramideItem>> {
        val cacheKey = listOf(
            codeClub,
            sexe,
            niveauHierarchique,
            categorieAge
        )
            .hashCode()
            .toString()

        // Any error from the cache load, not only a missing entry, switches to the network request
        // below.
        return classementPyramideDataSourceItem
            .load(cacheKey)
            .onErrorResumeNext(
                // If no cache exists for the cacheKey, load from the network
                fftAPIService
                    .classementPyramide(
                        codeClub,
                        sexe,
                        niveauHierarchique,
                        categorieAge
                    )
                    .flatMap { response ->
                        cacheClassementPyramideItems(cacheKey, response)
                    }
            )
    }

    /**
     * Uses classementPyramideDataSource, which is separate from the item cache used by
     * classementPyramide. The key hashes idCrm, typePratique and the SIMULATOR_NOTE_SIZE constant,
     * and the same constant is sent as the third request argument, so entries for different types
     * never share a key.
     */
    override fun classementPyramidePratique(
        idCrm: String,
        typePratique: String,
        niveau: String?
    ): Single<ClassementPyramideResponse> {
        val cacheKey = listOf(
            idCrm,
            typePratique,
            SIMULATOR_NOTE_SIZE
        )
            .hashCode()
            .toString()

        return classementPyramideDataSource
            .load(cacheKey)
            .onErrorResumeNext(
                fftAPIService
                    .classementPyramidePratique(
                        idCrm,
                        typePratique,
                        SIMULATOR_NOTE_SIZE
                    )
                    .flatMap { response ->
                        cacheClassementPyramide(cacheKey, response)
                    }
            )
    }

    /**
     * Reading, rotating and compressing the picture run on the io scheduler because they do file
     * and bitmap work. The resulting data URI is then sent with postChangePicture when createOnDb
     * is true, or with putChangePicture otherwise. A read or decode failure inside fromCallable
     * fails the Single.
     */
    override fun uploadPhoto(
        idCrm: String,
        file: File,
        createOnDb: Boolean
    ): Single<PictureResponse> {
        return Single
            .fromCallable {
                readPictureAsDataUri(file)
            }
            .subscribeOn(Schedulers.io())
            .flatMap { imageBase64 ->
                uploadPicture(createOnDb, idCrm, imageBase64)
            }
    }

    override fun deleteAccount(idCrm: String): Completable {
        return iamApiService.deleteAccount(idCrm)
    }

    override fun sendForgottenPassword(identifier: String): Single<ResetPasswordResponse> {
        return beaAPIService.forgottenPassword(
            IdentitySearchKeyBody(
                key = identifier,
                authenticationKey = 2
            )
        )
    }

    override fun importPerson(idCrm: String): Single<String> {
        return fftAPIService.importPerson(idCrm)
    }

    /**
     * The service result is turned into a Single: a value maps to true only when
     * isOpenedForAndroid is exactly true, an empty result gives false, and any error, including
     * one from the map step, also gives false, so this Single never fails.
     */
    override fun isRankingSimulationAvailable(): Single<Boolean> {
        return fftAPIService
            .isRankingSimulationAvailable()
            .map { it.toRankingSimulationFlag() }
            .toSingle(false)
            .onErrorReturnItem(false)
            .onErrorReturn { it.returnFalseOnError() }
    }

    override fun getUserClassement(idCrm: String): Single<UserClassement> {
        return fftAPIService.getUserClassement(
            idCrm
        )
    }

    /**
     * The stored profile is used unless the data source yields nothing, in which case the stored
     * user's idCRM is used to fetch the profile remotely, and that fetch also saves it locally. A
     * user without idCRM makes the !! throw, which fails the Single with a NullPointerException.
     */
    override fun getCurrentUserProfile(invalidateCache: Boolean): Single<Profile> {
        return userDataSource
            .getProfile(invalidateCache)
            .switchIfEmpty(
                userDataSource
                    .getUser()
                    .map { it.getIdCrmOrNull()!! }
                    .flatMap(::fetchProfileByIdCrm)
            )
    }

    /**
     * Single.just reads the preference when this method is called, not when it is subscribed. The
     * key includes millesime, so each value has its own flag, false until
     * setRefusedCertificateDismissed stores true.
     */
    override fun isRefusedCertificateDismissed(millesime: Int): Single<Boolean> {
        return Single.just(
            preferences.getBoolean(
                "REF_GENERAL_HAS_USER_ASKED_DONT_DISPLAY_REFUSED_CERTIFICATE_$millesime",
                false
            )
        )
    }

    override fun getProposedClassification(
        idCrm: String,
        selectedType: String
    ): Single<List<PreposedRatingItem>> {
        return fftAPIService.getProposedClassification(
            idCrm,
            selectedType
        )
    }

    /**
     * Reads the userProfile flag first and forwards the five options only when it is true. When
     * notifications are off, the Completable finishes without pushing anything.
     */
    override fun updatePrivacyOptions(
        connection: Boolean?,
        isNameVisible: Boolean?,
        isInfoVisible: Boolean?,
        insee: Boolean?,
        optionsFft: Int?
    ): Completable {
        return userProfile.flatMapCompletable {
            pushOptinsIfEnabled(
                connection,
                isNameVisible,
                isInfoVisible,
                insee,
                optionsFft,
                it
            )
        }
    }

    /**
     * Same cache-then-network flow as the pyramids, keyed directly by zipCode, so each postal code
     * gets its own cache entry after its first successful fetch.
     */
    override fun getCitiesFromZipCode(zipCode: String): Single<List<CitiesResponse>> {
        return refCodePostalListeDataSource
            .load(zipCode)
            .onErrorResumeNext(
                // If no cache exists for the zipCode, load from the network
                fftAPIService
                    .getCityFromZip(zipCode)
                    .flatMap { response ->
                        cacheCityList(
                            zipCode,
                            response
                        )
                    }
            )
    }

    override fun getReclassificationTypes(idCrm: String): Single<List<ReclassificationTypeResponseItem>> {
        return fftAPIService.getReClassificationTypes(
            idCrm
        )
    }

    /**
     * Writes the same preference key that userProfile reads, so the next userProfile subscription
     * sees the new value; the write happens at subscription, not at call time.
     */
    override fun setNotificationsEnabled(value: Boolean): Completable {
        return Completable.fromAction {
            saveGeneralNotificationFlag(value)
        }
    }

    /**
     * A user without profilGdi or idCRM still triggers the request, using the fixed id string
     * below. The raw notifications are mapped together with the user, then either marked as seen
     * or counted for the badge, and the mapped list itself is what the Single emits.
     */
    override fun getNotifications(
        user: User,
        markAsSeen: Boolean
    ): Single<List<NotificationModel>> {
        val idCrm = user.profilGdi?.idCRM ?: "???"

        return practiceAPIService
            .getNotifications(
                idCrm
            )
            .map { notifications ->
                mapNotifications(user, notifications)
            }
            .flatMap { userNotifications: List<NotificationModel> ->
                cacheNotificationsAndCount(markAsSeen, userNotifications)
            }
    }

    /**
     * Fetches every page of MAX_FRIENDS_PAGE_SIZE friends, starting at page 0, and concatenates
     * the filtered results; fetchFriendsPage decides when paging stops.
     */
    override fun getFriends(idCrm: String): Single<List<PlayerProfileResult>?> {
        return fetchFriends(
            idCrm,
            0,
            MAX_FRIENDS_PAGE_SIZE
        )
    }

    /**
     * Both branches clear the stored user, profile and visibility in that order, then emit false
     * for the connected flag and 0 for the badge. With a refresh token, the server logout runs
     * first. Because every step is chained with andThen, a failing logout call stops the chain and
     * leaves local data and both subjects unchanged. An empty token skips the server call.
     */
    override fun disconnect(refreshToken: String): Completable {
        // Check if refreshToken is not empty
        return if (refreshToken.isNotEmpty()) {
            authAPIService
                .disconnect(
                    refreshToken
                ) // execute the API logout call
                .andThen(
                    Completable.fromAction {
                        // clear user data here
                        clearUserAfterLogout()
                    }
                ) // clear profile data from local data source
                .andThen(userDataSource.saveProfile(null)) // clear visibility data from local data source
                .andThen(userDataSource.setVisibility(null)) // notify that user is disconnected
                .doOnComplete {
                    // Update connection state and badge count
                    resetConnectionAfterLogout()
                }
        } else {
            // refreshToken is empty, skip the API logout call
            Completable
                .fromAction {
                    clearUserLocal()
                }
                .andThen(userDataSource.saveProfile(null))
                .andThen(userDataSource.setVisibility(null)) // Update connection state and badge count
                .doOnComplete {
                    resetConnectionState()
                }
        }
    }

    /**
     * All ids go into a single search request.
     */
    override fun getPersonnesByIds(listIdCrm: List<String>): Single<AccountSearchResponse> {
        return iamApiService.accountSearch(
            AccountSearchBody(
                listIdCrm = listIdCrm
            )
        )
    }

    /**
     * Exchanges an authorization code and its PKCE verifier for tokens with the authorization_code
     * grant. The code and verifier are also passed to the parser, so a parsing failure can report
     * them.
     */
    override fun getOpenIdConnectToken(
        code: String,
        verifier: String
    ): Maybe<UserRepository.TokenContainer> {
        return authAPIService
            .openidConnectToken(
                clientId = "YOUR_CLIENT_ID",
                redirectUri = "mat://auth_callback",
                scope = "openid",
                grantType = "authorization_code",
                code = code,
                codeVerifier = verifier
            )
            .map { response: OpenIdConnectTokenResponse ->
                parseTokenResponse(
                    verifier = verifier,
                    code = code,
                    response = response
                )
            }
    }

    override fun registerNotifications(idCrm: String): Completable {
        return fftAPIService.userNotifRegister(
            idCrm
        )
    }

    override fun unregisterNotifications(idCrm: String): Completable {
        return fftAPIService.userNotifUnregister(
            idCrm
        )
    }

    override fun getOriginForeignRating(): Single<List<ForeignRatingItem>> {
        return fftAPIService.getOriginForeignRating()
    }

    override fun getPersonneInfo(idCrm: String): Single<IdentityResponse> {
        return iamApiService
            .getIdentities(
                idCrm
            )
    }

    /**
     * The embedded civilities are parsed on every call, even when the cache answers. On a cache
     * miss, the reference list is fetched; if that request fails, the embedded defaults are used
     * instead. Whichever list results is saved under the empty key, so later calls read it from
     * the cache.
     */
    override fun getRefCivility(): Single<List<Civility>> {
        val civilities =
            "[{\"code\":\"MME\",\"libelle\":\"Madame\",\"sexe\":\"F\",\"valide\":true},{\"code\":\"M\",\"libelle\":\"Monsieur\",\"sexe\":\"H\",\"valide\":true}]"

        val civilityType = object : TypeToken<List<Civility>>() {}.type
        // Gson needs the TypeToken type because a plain List class would lose the Civility element
        // type at runtime.
        val defaultCivilities: List<Civility> = Gson().fromJson(civilities, civilityType)
        return personneRefCiviliteListeDataSource
            .load(
                ""
            )
            .onErrorResumeNext(
                // If no cache exists for the cacheKey, load from the network
                fftAPIService
                    .getRefCivilite()
                    .onErrorReturnItem(defaultCivilities)
                    .flatMap(::cacheCivilities)
            )
    }

    override fun validateForm(formValidation: FormValidationBody): Completable {
        return fftAPIService.formValidation(
            formValidation
        )
    }

    override fun syncGdiUpdate(idCRM: String): Completable {
        return fftAPIService.syncGdiUpdate(
            idCRM
        )
    }

    /**
     * Fetches the player profile and saves it as the stored profile before emitting it;
     * getCurrentUserProfile relies on this when nothing is stored.
     */
    override fun getUserRankings(idCrm: String): Single<Profile> {
        return practiceAPIService
            .getPlayerProfile(
                idCrm
            )
            .flatMap(::saveProfileFromPractice)
    }

    /**
     * The practice API is updated only when optionsThree is non-null, with that value as its
     * notification option. After that call completes, the push opt-in properties are set with all
     * four values, nulls included.
     */
    override fun updatePushNotificationSettings(
        idCRM: String,
        optionsOne: Boolean?,
        optionsTwo: Boolean?,
        optionsThree: Boolean?,
        optionsFour: Boolean?
    ): Completable {
        val updateOptionFour = optionsThree?.let {
            practiceAPIService.putNotificationOptions(
                idCRM,
                NotificationOptions(optionsThree)
            )
        } ?: Completable.complete()

        // andThen subscribes to the push update only after the optional practice call completes,
        // so a failed practice call leaves the push properties as they were.
        return updateOptionFour.andThen(
            wonderPushDataSource
                .setOptinProperties(
                    WonderPushDataSource.WonderPushOptinProperties(
                        optionsOne,
                        optionsTwo,
                        optionsThree,
                        optionsFour
                    )
                )
        )
    }

    override fun checkNotificationsRegistration(
        idCrm: String
    ): Single<NotifRegistrationResponse> {
        return fftAPIService.userNotifRegisterCheck(
            idCrm
        )
    }

    override fun validateCga(ppino: String): Completable {
        return fftAPIService.validationCGA(ppino)
    }

    /**
     * After the remote account update succeeds, the same values are copied onto the stored user,
     * which is then saved. The body holds one address and up to two contacts, each marked primary:
     * a mobile contact when telephonePortable is non-null and a home contact when telephoneFix is
     * non-null, so two null phones send an empty contact list.
     */
    override fun updateUserDetails(
        idCrm: String,
        addressLine1: String,
        address2: String?,
        city: String,
        postalCode: String,
        country: String,
        telephonePortable: String?,
        telephoneFix: String?,
        nationality: String?
    ): Completable {
        return iamApiService
            .updateAccount(
                idCrm,
                UpdateAccountBody(
                    address = listOf(
                        UpdateAccountBody.IdentityAddress(
                            addressLine = addressLine1,
                            addressLineComplement = address2,
                            postalCode = postalCode,
                            countryCode = country,
                            city = city
                        )
                    ),
                    contacts = listOfNotNull(
                        telephonePortable?.let {
                            UpdateAccountBody.Contact(
                                detailContact = it,
                                primary = true,
                                typeContact = "MOBILE"
                            )
                        },
                        telephoneFix?.let {
                            UpdateAccountBody.Contact(
                                detailContact = it,
                                primary = true,
                                typeContact = "HOME"
                            )
                        }
                    ),
                    nationality = nationality
                )
            )
            .andThen(
                userDataSource
                    .getUser()
                    .doOnSuccess { user ->
                        user.profilGdi?.addressLine1 = addressLine1
                        user.profilGdi?.addressLine2 = address2
                        user.profilGdi?.ville = city
                        user.profilGdi?.postalCode = postalCode
                        user.profilGdi?.country = country
                        user.profilGdi?.telephonePortable = telephonePortable
                        user.profilGdi?.telephoneDomicle = telephoneFix
                        user.profilGdi?.nationality = nationality

                        // If profilGdi is null, the safe-call assignments above do nothing, but
                        // the user is still saved as loaded.
                        userDataSource.saveUser(
                            user
                        )
                    }
                    .ignoreElement()
            )
    }

    /**
     * When idCrm is given, the visibility is always fetched remotely for that id, whatever
     * invalidateCache says, and nothing is stored locally. Without idCrm, the cached visibility is
     * used unless invalidateCache is true; when there is none, the stored user's visibility is
     * fetched and then saved.
     */
    override fun getUserVisibility(
        idCrm: String?,
        invalidateCache: Boolean
    ): Single<UserVisibility> {
        Timber.d(
            "getUserVisibility, idCrm=$idCrm, invalidateCache=$invalidateCache"
        )

        val cache: Maybe<UserVisibility> = if (invalidateCache) {
            Maybe.empty()
        } else {
            userDataSource.getCachedUser()
        }

        return if (idCrm != null) {
            // A null body from the service makes !! throw, which fails the Single.
            practiceAPIService.getUserVisibility(idCrm).map { it!! }
        } else {
            cache.switchIfEmpty(
                userDataSource
                    .getUser()
                    .flatMap(::fetchUserVisibilityForUser)
            )
        }
    }

    /**
     * Builds a new body from clubRestrictions and scope only, and stores the same pair locally
     * once the remote update has completed.
     */
    override fun updateUserVisibility(idCrm: String, body: VisibilityBody): Completable {
        return practiceAPIService
            .updateUserVisibility(
                idCrm,
                VisibilityBody(
                    clubRestrictions = body.clubRestrictions,
                    scope = body.scope
                )
            )
            .andThen(
                userDataSource
                    .setVisibility(
                        UserVisibility(
                            body.clubRestrictions,
                            body.scope
                        )
                    )
            )
    }

    override fun getUserPayments(
        codeClub: String,
        ppino: String,
        millesime: String
    ): Single<List<UserPaymentResponse>> {
        return fftAPIService.getUserPayments(
            codeClub,
            ppino,
            millesime
        )
    }

    override fun sendOfferParrainage(email: String): Completable {
        return fftAPIService.sendOfferParrainage(
            email
        )
    }

    /**
     * Tries the person lookup first. When it yields nothing, the person is imported and a Personne
     * is emitted whose only field set is the returned string as id. An import failure gives an
     * empty Personne instead of an error, while an error from the first lookup still propagates.
     */
    override fun getPersonne(idCrm: String): Maybe<Personne> {
        return fftAPIService
            .getPersonne(
                idCrm
            )
            .switchIfEmpty(
                importPerson(
                    idCrm
                )
                    .map { it.personneFromIdCrm() }
                    .onErrorReturn { it.emptyPersonneOnError() }
                    .toMaybe()
            )
    }

    override fun updateSharingOptions(
        idCrm: String,
        optinCommunication: Boolean?,
        optinPartenaire: Boolean?,
        optionFft: Boolean?
    ): Completable {
        // After the remote optin update, the stored user is patched and saved only when it has
        // profilGdi. A failed user load is turned into a blank User, so the Completable still
        // completes without saving anything.
        return iamApiService
            .updateIdentityAttributes(
                idCrm,
                UpdateOptinsBody(
                    optinCommunication,
                    optinPartenaire,
                    optionFft
                )
            )
            .andThen(
                userDataSource
                    .getUser()
                    .onErrorReturn { User() }
                    .doOnSuccess { user ->
                        if (user.profilGdi != null) {
                            user.profilGdi?.attributes?.optinPublicationDonnee = optinCommunication
                            user.profilGdi?.attributes?.optinPartenaire = optionFft
                            user.profilGdi?.attributes?.optinFFT = optinPartenaire

                            userDataSource.saveUser(
                                user
                            )
                        }
                    }
                    .ignoreElement()
            )
    }

    override fun sendForgottenLogin(
        firstName: String,
        lastName: String,
        civility: String,
        birthDate: String
    ): Single<ResetPasswordResponse> {
        return beaAPIService.forgottenLogin(
            ForgottenLoginBody(
                ForgottenLoginKey(
                    firstName,
                    lastName,
                    civility,
                    birthDate
                )
            )
        )
    }

    /**
     * Saves the given user and then sets the connected flag to true, without the name and idCRM
     * checks that getUser applies.
     */
    override fun saveUser(
        user: User?
    ): Completable {
        return Completable.fromCallable {
            persistUser(
                user
            )
        }
    }

    override fun getPersonneGroups(idCrm: String): Single<List<String>> {
        return fftAPIService.getPersonneGroups(
            idCrm
        )
    }

    /**
     * Stores true under the millesime-specific key read by isRefusedCertificateDismissed; apply
     * makes the disk write asynchronous.
     */
    override fun setRefusedCertificateDismissed(millesime: Int): Completable {
        return Completable.fromAction {
            saveRefusedCertificateDismissed(
                millesime
            )
        }
    }

    /**
     * The person record is fetched only for its HTTP status; handleSyncGdiResponse then decides
     * whether a sync request is needed.
     */
    override fun sendActivationEmail(idCRM: String): Completable {
        return fftAPIService.getPersonneOnlyForSyncGdi(
            idCRM
        ).flatMapCompletable { response ->
            handleSyncGdiResponse(
                idCRM,
                response
            )
        }
    }

    override fun updateOptins(
        idCrm: String,
        optinPublicationDonnee: Boolean?,
        optinFft: Boolean?,
        optionsPartenaire: Boolean?
    ): Completable {
        return iamApiService.createOptin(
            idCrm,
            UpdateOptinsBody(
                optinPublicationDonnee,
                optinFft,
                optionsPartenaire
            )
        )
    }

    /**
     * True only when the service's notificationOptions is exactly true; null counts as false.
     */
    override fun notificationOptions(idCrm: String): Single<Boolean> {
        return practiceAPIService.notificationOptions(
            idCrm
        ).map { it.isNotificationOptionsEnabled() }
    }

    /**
     * Asks for the identity with every optional section enabled: personal data, addresses,
     * contacts, consents and picture.
     */
    override fun getPersonneBadges(idCrm: String): Single<GetIdentitiesResponse> {
        return iamApiService
            .getIdentity(
                idCrm,
                personalData = true,
                addresses = true,
                contacts = true,
                consents = true,
                picture = true
            )
    }

    override fun saveRatingDate(date: Date): Completable {
        return Completable.fromAction {
            date.storeRatingDate()
        }
    }

    /**
     * Reads the preference at call time. When no date was ever stored, the default -1 gives
     * Date(-1), one millisecond before the epoch.
     */
    override fun getRatingDate(): Single<Date> {
        return Single.just(Date(preferences.getLong("REF_GENERAL_RATING_DATE", -1)))
    }

    override fun getProfileByCrm(idCrm: String): Single<Profile> {
        return practiceAPIService
            .getPlayerProfile(
                idCrm
            ).map { it!! }
    }

    /**
     * Returns the subject itself, typed as Observable, so new subscribers get the latest count at
     * once.
     */
    override fun observeNotificationCount(): Observable<Int> {
        return badgeCountSubject
    }

    override fun updateAccount(
        idCrm: String,
        body: UpdateAccountBody
    ): Completable {
        // After the remote update, the stored user is patched. The email becomes the detailContact
        // of the first contact typed EMAIL, and each of the three optins is copied only when the
        // body sets it, so null fields leave the stored values untouched.
        return iamApiService.updateAccount(
            idCrm,
            body
        ).andThen(
            userDataSource
                .getUser()
                .doOnSuccess { user: User ->
                    val primaryEmail: String? =
                        body.contacts?.firstOrNull { contact: UpdateAccountBody.Contact ->
                            contact.typeContact == "EMAIL"
                        }?.detailContact

                    if (primaryEmail != null) {
                        user.profilGdi?.email = primaryEmail
                    }

                    body.optinPublicationDonnee?.let {
                        user.profilGdi?.attributes?.optinPublicationDonnee = it
                    }

                    body.optinFFT?.let {
                        user.profilGdi?.attributes?.optinFFT = it
                    }

                    body.optinPartenaire?.let {
                        user.profilGdi?.attributes?.optinPartenaire = it
                    }

                    userDataSource.saveUser(user)
                }
                .ignoreElement()
        )
    }

    /**
     * The cleaned profile goes to the server; only after that succeeds is the uncleaned profile
     * saved locally. A profile whose practices is null is sent with four null practices.
     */
    override fun updateProfile(idCrm: String, profile: Profile): Completable {
        // Empty surface names are dropped before sending, the local copy keeps the original profile
        val cleanedProfile = profile.copy(
            practices = Practices(
                profile.practices?.beach.withoutEmptySurfaces(),
                profile.practices?.tennis.withoutEmptySurfaces(),
                profile.practices?.padel.withoutEmptySurfaces(),
                profile.practices?.pickle.withoutEmptySurfaces()
            )
        )

        Timber.d("practiceAPIService.updateProfile Profile = $cleanedProfile")

        return practiceAPIService
            .updateProfile(idCrm, cleanedProfile)
            .andThen(userDataSource.saveProfile(profile))
    }

    override fun getUserPreferences(): Single<Boolean> {
        // We assume that previous preferences exists as long as the scope is not null
        return getUserVisibility(null)
            .map { it.hasScope() }
    }

    override fun saveUserRatedApp(): Completable {
        return Completable.fromAction {
            markUserRatedApp()
        }
    }

    /**
     * Needs both the stored profile and the stored user; playerNote is passed through as the user
     * type. A UserNotConnected error completes silently, while any other error propagates.
     */
    override fun syncWonderPushUserInfo(playerNote: Int): Completable {
        return userDataSource
            .getProfile()
            .flatMapCompletable { profile ->
                updateProfileFromUser(playerNote, profile)
            }
            .onErrorComplete { it.isUserNotConnected() }
    }

    /**
     * Goes through getUser rather than the data source, so it also refreshes the connected flag
     * before fetching availabilities.
     */
    override fun getAvailabilities(): Single<List<AvailabilityItem>> {
        return getUser()
            .flatMap {
                fetchAvailabilitiesForUser(
                    it
                )
            }
    }

    override fun hasUserRatedApp(): Single<Boolean> {
        return Single.just(preferences.getBoolean("REF_GENERAL_HAS_USER_RATED_APP", false))
    }

    override fun addFriend(idCrm: String, idCrmResponder: String): Completable {
        return practiceAPIService.addFriend(
            idCrm,
            AddFriendBody(idCrmResponder)
        )
    }

    override fun removeFriend(idCrm: String, idCrmFriend: String): Completable {
        return practiceAPIService.removeFriend(
            idCrm,
            idCrmFriend
        )
    }

    /**
     * The accept flag is sent as the string ACCEPTED or DECLINED.
     */
    override fun answerFriendRequest(idCrm: String, idInvitation: String, accept: Boolean): Completable {
        return practiceAPIService.answerFriendshipRequest(
            idCrm,
            idInvitation,
            AnswerFriendRequestBody(
                response = if (accept) {
                    "ACCEPTED"
                } else {
                    "DECLINED"
                }
            )
        )
    }

    override fun observeUserConnected(): Observable<Boolean> {
        return userConnectedSubject
    }

    /**
     * Requires a stored user with both profilGdi and idCRM; if either is missing, !! throws inside
     * flatMap and fails the Single. The fetched visibility is stored before it is emitted.
     */
    private fun fetchUserVisibilityForUser(user: User): Single<UserVisibility> {
        return practiceAPIService
            .getUserVisibility(
                user.profilGdi!!.idCRM!!
            )
            .flatMap(::saveUserVisibility)
    }

    /**
     * Pushes the opt-in properties only when userProfile is true, otherwise completes at once; the
     * arguments go to the properties constructor in the order received.
     */
    private fun pushOptinsIfEnabled(
        optinContactNotification: Boolean?,
        optinFft: Boolean?,
        optinPartenaire: Boolean?,
        optinPublicationDonnee: Boolean?,
        failedPaymentCount: Int?,
        userProfile: Boolean
    ): Completable {
        return if (userProfile) {
            wonderPushDataSource
                .setOptinProperties(
                    WonderPushDataSource.WonderPushOptinProperties(
                        optinContactNotification,
                        optinFft,
                        optinPartenaire,
                        optinPublicationDonnee,
                        failedPaymentCount
                    )
                )
        } else {
            Completable.complete()
        }
    }

    /**
     * Emits the visibility only after it has been stored, so a storage failure fails the Single.
     */
    private fun saveUserVisibility(userVisibility: UserVisibility): Single<UserVisibility> {
        return userDataSource
            .setVisibility(
                userVisibility
            )
            .andThen(Single.just(userVisibility))
    }

    private fun UserVisibility.hasScope(): Boolean {
        return scope != null
    }

    private fun FFTAPIService.RankingSimulationAvailability.toRankingSimulationFlag(): Boolean {
        return isOpenedForAndroid == true
    }

    private fun NotificationOptions.isNotificationOptionsEnabled(): Boolean {
        return notificationOptions == true
    }

    private fun Throwable.returnFalseOnError(): Boolean {
        return false
    }

    private fun Throwable.emptyPersonneOnError(): Personne {
        return Personne()
    }

    /**
     * A missing list of seen ids is treated as empty, so every notification counts as unread.
     */
    private fun Throwable.emptyNotificationsOnError(): List<String> {
        Timber
            .d("Empty UserNotifications cache")

        return emptyList()
    }

    /**
     * Lets syncWonderPushUserInfo ignore only the data source's UserNotConnected error.
     */
    private fun Throwable.isUserNotConnected(): Boolean {
        return this is UserDataSourceImpl.UserNotConnected
    }

    /**
     * Uses commit, which writes synchronously, unlike the other preference writes below, which use
     * apply.
     */
    private fun saveGeneralNotificationFlag(value: Boolean) {
        preferences
            .edit()
            .putBoolean(
                "REF_GENERAL_NOTIF_ACTIVE",
                value
            )
            .commit()
    }

    /**
     * Stores epoch milliseconds, which getRatingDate reads back.
     */
    private fun Date.storeRatingDate() {
        preferences
            .edit()
            .putLong(
                "REF_GENERAL_RATING_DATE",
                this.time
            )
            .apply()
    }

    private fun saveRefusedCertificateDismissed(millesime: Int) {
        preferences
            .edit()
            .putBoolean(
                "REF_GENERAL_HAS_USER_ASKED_DONT_DISPLAY_REFUSED_CERTIFICATE_$millesime",
                true
            )
            .apply()
    }

    private fun markUserRatedApp() {
        preferences
            .edit()
            .putBoolean(
                "REF_GENERAL_HAS_USER_RATED_APP",
                true
            )
            .apply()
    }

    /**
     * Wraps the id string returned by importPerson into an otherwise default Personne.
     */
    private fun String.personneFromIdCrm(): Personne {
        return Personne(
            id = this
        )
    }

    /**
     * Treats the access token as a JWT: its second dot-separated segment is base64url-decoded as
     * UTF-8 JSON and parsed into Payload to read idCrm. Missing tokens or a missing idCrm become
     * ???, and a missing expiresIn becomes 0. Any exception is rethrown as MessageToSendByEmail,
     * carrying the request parameters and the response as JSON. For example, an access token of
     * ??? splits into one part only, so index 1 is out of bounds.
     */
    private fun parseTokenResponse(
        verifier: String,
        code: String,
        response: OpenIdConnectTokenResponse
    ): UserRepository.TokenContainer {
        try {
            val accessToken: String = response.accessToken ?: "???"

            val expiresIn = response.expiresIn ?: 0

            val refreshToken: String = response.refreshToken ?: "???"

            // Extract idCrm from AccessToken
            val tokenPayload = accessToken.split(".")[1]
            // URL_SAFE decodes the - and _ alphabet that JWT segments use in place of + and /.
            val decoded = Base64.decode(tokenPayload, Base64.URL_SAFE)
            val decodedString = String(decoded, charset("UTF-8"))

            val gson = Gson()
            val payload = gson.fromJson(decodedString, UserRepository.Payload::class.java)
            val idCrm: String = payload.idCrm ?: "???"

            return UserRepository.TokenContainer(accessToken, expiresIn, refreshToken, idCrm)
        } catch (exception: Exception) {
            val errorMessage = StringBuilder()
                .append("Une erreur est survenue à la connexion d'un utilisateur")
                .append(" voici les informations propres à cet utilisateur : ")
                .append("\n")
                .append("url:auth/realms/master/protocol/openid-connect/token")
                .append("\n")
                .append("params:")
                .append("\n")
                .append("clientId:'YOUR_CLIENT_ID'")
                .append("\n")
                .append("redirectUri:'mat://auth_callback'")
                .append("\n")
                .append("scope:'openid'")
                .append("\n")
                .append("grantType:'authorization_code'")
                .append("\n")
                .append("code:'")
                .append(code)
                .append("'")
                .append("\n")
                .append("codeVerifier:'$verifier'")
            errorMessage.append("\n")
                .append("response='" + response.toJsonString() + "'")

            // Thrown from inside map, so getOpenIdConnectToken's Maybe ends with this error.
            throw MessageToSendByEmail(errorMessage.toString())
        }
    }

    /**
     * Status 200 needs nothing more, 204 starts a sync for idCRM, and any other status fails with
     * a plain Exception that has no message.
     */
    private fun handleSyncGdiResponse(
        idCRM: String,
        response: Response<*>
    ): Completable {
        return when (response.code()) {
            200 -> {
                Completable.complete()
            }

            204 -> {
                fftAPIService.syncGdi(idCRM)
            }

            else -> {
                Completable.error(Exception())
            }
        }
    }

    // Read the picture, fix its orientation and return it as a base64 JPEG data URI
    private fun readPictureAsDataUri(file: File): String {
        // Read the file as an InputStream
        val inputStream = FileInputStream(file)
        // Read the file data into a Bitmap
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        // Read the EXIF orientation tag of the file path
        val exifInterface = ExifInterface(file.path)
        // A file without an orientation tag returns ORIENTATION_UNDEFINED, and the bitmap is not
        // turned; mirrored orientations also fall into the 0-degree branch.
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )

        // Rotate the bitmap based on the orientation tag if available
        val rotatedBitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
            else -> rotateBitmap(bitmap, 0f)
        }

        // Starting at quality 100, with the size set to the largest int, forces at least one
        // compression pass.
        var quality = 100
        var compressedByteArray = ByteArray(0)
        var compressedSize = Integer.MAX_VALUE

        // This limit applies to the JPEG bytes, not the base64 text: 200000 JPEG bytes become at
        // most 266668 base64 characters.
        val maxFileSize = 200000

        // Compress the bitmap until the compressed image size is at most 200000 or quality reaches 0
        while (compressedSize > maxFileSize && quality > 0) {
            // Each pass compresses at the current quality and then lowers it by 10. If quality 100
            // gives 350000 bytes and 90 gives 180000, the loop stops after the second pass and
            // keeps the quality-90 output, while quality then reads 80. At most ten passes run; if
            // even quality 10 stays above the limit, that last output is kept.
            val outputStream = ByteArrayOutputStream()
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            compressedByteArray = outputStream.toByteArray()
            compressedSize = compressedByteArray.size
            quality -= 10
        }

        // Log the final image quality
        Timber.d("Final image quality=$quality")

        // Base64 encode the file data
        val byteArrayInputStream = ByteArrayInputStream(compressedByteArray)
        // NO_WRAP keeps the base64 text free of line breaks. Closing the Base64OutputStream
        // through use flushes its final padded block before toString reads the buffer.
        val base64OutputStream =
            ByteArrayOutputStream().also { outputStream ->
                Base64OutputStream(
                    outputStream,
                    Base64.NO_WRAP
                ).use {
                    byteArrayInputStream
                        .copyTo(it)
                }
            }.toString()

        Timber.d("image size=${base64OutputStream.length}")

        // Create a data URI from the base64-encoded data
        val mimeType = "image/jpeg"
        // The string is data:image/jpeg;base64, followed by the encoded bytes.
        return "data:$mimeType;base64,$base64OutputStream"
    }

    // Function to rotate a Bitmap by a given angle
    private fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        // The bitmap is rotated about the origin, and createBitmap shifts the result back into
        // view, so at 90 or 270 degrees the width and height swap; filter true smooths the
        // transformed pixels.
        val matrix = Matrix().apply { postRotate(angle) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Both branches send the same PictureBody; only the service method differs, chosen by
     * createOnDb.
     */
    private fun uploadPicture(createOnDb: Boolean, idCrm: String, picture: String): Single<PictureResponse> {
        return if (createOnDb) {
            iamApiService.postChangePicture(
                idCrm,
                PictureBody(
                    picture = picture
                )
            )
        } else {
            iamApiService.putChangePicture(
                idCrm,
                PictureBody(
                    picture = picture
                )
            )
        }
    }

    /**
     * Saves under the key built by classementPyramidePratique; the Single from save is what that
     * method's caller receives.
     */
    private fun cacheClassementPyramide(
        cacheKey: String,
        value: ClassementPyramideResponse
    ): Single<ClassementPyramideResponse> {
        return classementPyramideDataSource
            .save(
                cacheKey,
                value
            )
    }

    /**
     * Civilities have a single cache entry, under the empty key, matching the load in
     * getRefCivility.
     */
    private fun cacheCivilities(civilities: List<Civility>): Single<List<Civility>> {
        return personneRefCiviliteListeDataSource
            .save(
                "",
                civilities
            )
    }

    /**
     * One entry per zip code, matching the key that getCitiesFromZipCode loads.
     */
    private fun cacheCityList(
        zipCode: String,
        value: List<CitiesResponse>
    ): Single<List<CitiesResponse>> {
        return refCodePostalListeDataSource
            .save(
                zipCode,
                value
            )
    }

    /**
     * Uses the item cache, separate from the one cacheClassementPyramide writes, with the key from
     * classementPyramide.
     */
    private fun cacheClassementPyramideItems(
        cacheKey: String,
        value: List<ClassementPyramideItem>
    ): Single<List<ClassementPyramideItem>> {
        return classementPyramideDataSourceItem
            .save(cacheKey, value)
    }

    /**
     * The offset sent is page * pageSize; for example, page 2 with 500 per page starts at 1000.
     * The page result is then combined with any later pages.
     */
    private fun fetchFriends(
        idCrm: String,
        page: Int,
        pageSize: Int
    ): Single<List<PlayerProfileResult>?> {
        return practiceAPIService
            .getFriends(idCrm, pageSize, page * pageSize)
            .flatMap { friends: PlayerSearchResult ->
                fetchFriendsPage(
                    page = page,
                    pageSize = pageSize,
                    idCrm = idCrm,
                    friends = friends
                )
            }
    }

    private fun fetchFriendsPage(
        page: Int,
        pageSize: Int,
        idCrm: String,
        friends: PlayerSearchResult
    ): Single<List<PlayerProfileResult>?> {
        // Remaining items are the total minus everything up to the end of this page. With total
        // 1200 and size 500, page 0 leaves 700, page 1 leaves 200 and page 2 leaves -300 and
        // stops, so three requests are made. A null total makes !! fail the Single.
        val remainingItems = friends.total!! - ((page + 1) * pageSize)
        // Each page keeps only friends that have an idCrm and non-empty first and last names.
        // Earlier pages treat a null result from later pages as empty, while the last page emits
        // null when its players list is null.
        return if (remainingItems > 0) {
            fetchFriends(
                idCrm,
                page + 1,
                pageSize
            ).map { nextPlayers ->
                friends.players.orEmpty().filter { friend ->
                    friend.idCrm != null && !friend.firstName.isNullOrEmpty() && !friend.lastName.isNullOrEmpty()
                } + nextPlayers.orEmpty()
            }
        } else {
            Single.just(
                friends.players
                    ?.filter { friend ->
                        friend.idCrm != null && !friend.firstName.isNullOrEmpty() && !friend.lastName.isNullOrEmpty()
                    }
            )
        }
    }

    /**
     * A missing ppino throws inside getAvailabilities' flatMap, which fails the Single with
     * IllegalArgumentException.
     */
    private fun fetchAvailabilitiesForUser(user: User): Single<List<AvailabilityItem>> {
        val ppino = user.profilGdi?.ppino ?: throw IllegalArgumentException(
            "ppino must not be null"
        )

        return fftAPIService
            .getUserAvailabilities(
                ppino
            )
            .map { availabilityItems: List<AvailabilityItemResponse> ->
                parseAvailabilities(availabilityItems)
            }
    }

    /**
     * Items missing id or idPersonne are dropped first, which keeps the !! below from throwing.
     * Missing dates are replaced by fixed strings parsed with the same formatter, and missing
     * weekday flags become false. A date string that does not match the pattern makes parse throw
     * ParseException, which fails the whole list. The formatter is created per call, so it is
     * never shared between threads.
     */
    private fun parseAvailabilities(availabilityItems: List<AvailabilityItemResponse>): List<AvailabilityItem> {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.FRENCH)

        return availabilityItems
            .filter { it.id != null && it.idPersonne != null }
            .map { item ->
                AvailabilityItem(
                    id = item.id!!,
                    idPersonne = item.idPersonne!!,
                    codeClub = item.codeClub,
                    latitude = item.latitude,
                    longitude = item.longitude,
                    rayon = item.rayon,
                    debutPeriode = item.debutPeriode?.let { dateFormatter.parse(it) }
                        ?: dateFormatter.parse("0001-01-01T00:00:00.000"),
                    finPeriode = item.finPeriode?.let { dateFormatter.parse(it) }
                        ?: dateFormatter.parse("0001-01-01T00:00:00.000"),
                    debutHoraire = item.debutHoraire?.let { dateFormatter.parse(it) }
                        ?: dateFormatter.parse("0000-00-00T08:00:00.000"),
                    finHoraire = item.finHoraire?.let { dateFormatter.parse(it) }
                        ?: dateFormatter.parse("0000-00-00T22:00:00.000"),
                    lundi = item.lundi ?: false,
                    mardi = item.mardi ?: false,
                    mercredi = item.mercredi ?: false,
                    jeudi = item.jeudi ?: false,
                    vendredi = item.vendredi ?: false,
                    samedi = item.samedi ?: false,
                    dimanche = item.dimanche ?: false
                )
            }
    }

    private fun User.getIdCrmOrNull(): String? {
        return profilGdi?.idCRM
    }

    private fun fetchProfileByIdCrm(idCrm: String): Single<Profile> {
        return getUserRankings(idCrm)
    }

    private fun mapNotifications(user: User, value: Notifications): List<NotificationModel> {
        return userNotificationsMapper.mapNotifications(value, user)
    }

    private fun cacheNotificationsAndCount(
        markAsSeen: Boolean,
        userNotifications: List<NotificationModel>
    ): Single<List<NotificationModel>> {
        // With markAsSeen, every current notification id is stored as seen and the badge is reset
        // to 0. Otherwise the badge counts the notifications whose id is not in the stored list.
        return if (markAsSeen) {
            // The ids are saved before the badge is reset to 0, and the trailing map then swaps
            // the save result for the notification list.
            cacheUserNotificationIds
                .save(
                    "",
                    userNotifications.map(NotificationModel::id)
                )
                .doOnSuccess { resetNotificationBadge(userNotifications) }
        } else {
            // Example: notifications a, b and c, with only a stored as seen, give a badge of 2;
            // the stored list is not changed here.
            cacheUserNotificationIds
                .load("")
                .onErrorReturn { it.emptyNotificationsOnError() }
                .map { userNotificationIds ->
                    countUnreadNotifications(userNotifications, userNotificationIds)
                }
                .doOnSuccess { numberUnreadNotification ->
                    updateNotificationBadge(numberUnreadNotification)
                }
        }
            .map {
                // Return the original list of userNotifications
                userNotifications
            }
    }

    private fun resetNotificationBadge(userNotifications: List<NotificationModel>) {
        Timber.i("Update Notification Badge - value=${0}")

        badgeCountSubject
            .onNext(
                0
            )
    }

    private fun countUnreadNotifications(
        userNotifications: List<NotificationModel>,
        userNotificationIds: List<String?>
    ): Int {
        // Counts the notifications whose id is absent from the stored list of seen ids.
        return userNotifications.count { userNotification ->
            userNotification.id !in userNotificationIds
        }
    }

    private fun updateNotificationBadge(numberUnreadNotification: Int) {
        Timber.i("Update Notification Badge - value=$numberUnreadNotification")

        badgeCountSubject
            .onNext(
                numberUnreadNotification
            )
    }

    /**
     * Saves the profile and then emits it, so callers receive it only after storage succeeds.
     */
    private fun saveProfileFromPractice(it: Profile): Single<Profile> {
        return userDataSource
            .saveProfile(
                it
            )
            .andThen(Single.just(it))
    }

    /**
     * First local step of a logout that has a refresh token: the stored user is replaced by null.
     */
    private fun clearUserAfterLogout() {
        // clear user data here
        userDataSource.saveUser(
            null
        )
    }

    /**
     * Marks the user as disconnected and clears the badge after a server logout has succeeded.
     */
    private fun resetConnectionAfterLogout() {
        userConnectedSubject
            .onNext(
                false
            )

        badgeCountSubject
            .onNext(
                0
            )
    }

    /**
     * Same local clearing as clearUserAfterLogout, used when there is no refresh token.
     */
    private fun clearUserLocal() {
        userDataSource
            .saveUser(
                null
            )
    }

    /**
     * Same subject updates as resetConnectionAfterLogout, for the branch without a server call.
     */
    private fun resetConnectionState() {
        userConnectedSubject
            .onNext(
                false
            )

        badgeCountSubject
            .onNext(
                0
            )
    }

    private fun updateProfileFromUser(
        playerNote: Int,
        profile: Profile
    ): Completable {
        return userDataSource
            .getUser()
            .flatMapCompletable { user ->
                sendProfilePractices(
                    profile,
                    playerNote,
                    user
                )
            }
    }

    /**
     * Considers tennis, padel and beach in that order. The main practice is the first one with
     * mainPractice true; secondary ones are those with mainPractice false, so null flags are left
     * out, and only the first two are sent. Example: tennis true, padel false and beach false give
     * main tennis with secondaries padel and beach.
     */
    private fun sendProfilePractices(
        profile: Profile,
        playerNote: Int,
        user: User
    ): Completable? {
        return user
            .profilGdi
            ?.idCRM
            ?.let { idCrm ->
                val allPractices = listOfNotNull(
                    profile.practices?.tennis?.let { "tennis" to it },
                    profile.practices?.padel?.let { "padel" to it },
                    profile.practices?.beach?.let { "beach" to it }
                )
                val mainPractice = allPractices.firstOrNull { it.second.mainPractice == true }
                val secondaryPractices = allPractices.filter { it.second.mainPractice == false }

                wonderPushDataSource.setUserInfo(
                    idCrm = idCrm,
                    userType = playerNote,
                    mainPractice = mainPractice?.first,
                    secondaryPractice1 = secondaryPractices.firstOrNull()?.first,
                    secondaryPractice2 = secondaryPractices.getOrNull(1)?.first
                )
            }
    }

    private fun persistUser(
        user: User?
    ) {
        userDataSource.saveUser(
            user
        )

        userConnectedSubject
            .onNext(
                true
            )
    }

    /**
     * Keeps only the surface names for which emptyToNull returns non-null, then passes the list
     * through emptyListToNull; a null practice stays null.
     */
    private fun Practice?.withoutEmptySurfaces(): Practice? {
        val surfaceNames = this
            ?.favoriteSurfaces
            ?.mapNotNull { surface ->
                surface?.emptyToNull()
            }

        return this?.copy(
            favoriteSurfaces = surfaceNames
                ?.emptyListToNull(),
        )
    }

    companion object {
        /**
         * Page size used by getFriends, and the step between offsets in fetchFriends.
         */
        const val MAX_FRIENDS_PAGE_SIZE = 500
        /**
         * Sent as the third argument of the practice pyramid request and also included in its
         * cache key.
         */
        private const val SIMULATOR_NOTE_SIZE = "200"
    }
}
