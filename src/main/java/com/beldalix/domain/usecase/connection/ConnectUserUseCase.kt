/*
 * Runs the login checks once a token is stored. The stored token and CRM id are zipped together.
 * User data is fetched from the IAM service and merged with the person record. A long sequential
 * RxJava chain then checks notification registration, loads references, reads the current
 * millesime and may re-send the visibility optin and refetch the user. It also re-saves a matching
 * cached profile, waits five seconds and fetches rankings. The chain ends by saving the user,
 * syncing push info when a user profile exists, and emitting a CheckedConnectionResponse. The two
 * top-level isAdult helpers compare a birth date with today minus eighteen years.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.ProfilGdi
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.Token
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.repository.UserRepository.TokenContainer
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.domain.usecase.account.UpdateOptinUseCase
import com.beldalix.domain.usecase.profile.GetProfileFillingRateUseCase
import com.beldalix.domain.usecase.profile.GetSearchVisibilityUseCase
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import com.beldalix.domain.usecase.profile.PersistProfileCreationUseCase
import com.beldalix.domain.usecase.profile.UpdateProfileUseCase
import com.beldalix.domain.usecase.ref.LoadRefsUseCase
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber
import com.beldalix.utils.parseIsoDateOnly

/**
 * This use case is used to connect the user from his token.
 *
 * It does a chain of request, to check the different states of the user at login :
 * - get user account info / personne / profile ...
 * - check if the user account / license is on date at the current season or not.
 * - check if the user has set the required optins ...
 *
 */
class ConnectUserUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val tokenRepository: TokenRepository,
    private val licenceRepository: LicenceRepository,
    private val getSearchVisibilityUseCase: GetSearchVisibilityUseCase,
    private val getProfileFillingRateUseCase:  GetProfileFillingRateUseCase,
    private val loadRefsUseCase: LoadRefsUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val persistProfileCreationUseCase: PersistProfileCreationUseCase,
    private val updateOptinUseCase: UpdateOptinUseCase,
    private val trackingPlan: TrackingPlan,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler) :
        MaybeUseCase<Void?, ConnectUserUseCase.CheckedConnectionResponse>(worker = worker,
            ui = ui) {

    class ProfileNotCompletedException : java.lang.Exception("Profil incomplet")

    /**
     * Result of a completed connection check. Every flag is computed in the last step of
     * createObservable, and millesime is the current season number from the licence repository,
     * which may be null.
     */
    data class CheckedConnectionResponse(
        val isLicenseActive: Boolean,
        val showInsurance : Boolean,
        val optinCNIL1Missing : Boolean,
        val profileIsEmpty: Boolean,
        val user: User,
        val wasProfileNotFound : Boolean,
        val wasLastProfileUpdateNotInMillesimeRange : Boolean,
        val millesime: Int?,
        val controleHonorabilite: Boolean
    )


    /**
     * Ignores its argument. It emits nothing when either token value is missing, because Maybe.zip
     * completes empty as soon as one source is empty. Failures in the notification check,
     * reference loading, visibility, cached profile reading and rankings are absorbed. An error
     * from the token sources, IAM lookup, millesime lookup, user save or a non-404 filling-rate
     * call reaches the subscriber.
     */
    override fun createObservable(v: Void?): Maybe<CheckedConnectionResponse> {

        return Maybe.zip(tokenRepository.getCompleteToken(),
                tokenRepository.getIdCrm(),
                BiFunction<Token, String, TokenContainer> { tokenContainer, idCrm ->
                    TokenContainer(
                        token = tokenContainer.token,
                        refreshToken = tokenContainer.refreshToken,
                        idCrm = idCrm,
                    )
                })
                .doOnError {
                    // Only logs; the error still ends the returned Maybe.
                    Timber.w("[fft] getToken getIdCrm on error $it " )
                }
                .flatMap { tokenContainer ->
                    fetchIamUserInfo(tokenContainer)
                    .flatMap { user ->


                        Timber.d("obtainUser $user")

                        // usr is replaced after an optin update triggers a refetch. The later
                        // lambdas read it when they run, so they see the refreshed user.
                        var usr = user

                        // Falls back to the literal "???" when the IAM user has no CRM id, and
                        // that value is then used for notifications, rankings and profile
                        // comparisons.
                        val idCrm = user.profilGdi?.idCRM?:"???"


                        // The notification check and reference loading share the onErrorComplete
                        // placed after loadRefsUseCase. A failure in either is logged and skipped,
                        // and the millesime lookup still runs.
                        userRepository.checkNotificationsRegistration(idCrm)
                        .doOnError {
                            Timber.e(it,"[fft] checkUserNotificationsRegistration Error")
                        }
                        .flatMapCompletable {
                            // Notifications are registered only when retVal is not exactly true, so both
                            // false and null lead to the call.
                            if (it.retVal != true) {
                                // Registration errors are completed here so that loadRefsUseCase,
                                // chained with andThen, is still subscribed.
                                userRepository.registerNotifications(idCrm)
                                .doOnError {
                                    Timber.e(it,"[fft] registerNotifications Error while registering")
                                }
                                .onErrorComplete()
                            } else {
                                Completable.complete()
                            }
                        }
                        .andThen(loadRefsUseCase.execute())
                        .onErrorComplete()
                        .andThen(licenceRepository
                            .getMillesimeEnCours()
                            .doOnError {
                                // Unlike the steps before it, a millesime failure is only logged
                                // and then ends the whole connection with an error.
                                Timber.e(it,"[fft] getMillesimeEnCours Error while registering")
                            }
                            .flatMap { millesime ->

                                val currentDate =
                                    Calendar
                                        .getInstance(getParisTimeZone())
                                        .time

                                // Null when the person record has no end-of-validity date;
                                // otherwise the date is parsed with or without milliseconds.
                                val dateFinValiditeCompte = usr.personne?.dateFinValidite?.let{ it.parseDateWithOptionalMillis() }

                                // True only when the account end date is strictly after now on a
                                // Paris calendar; a missing date gives false.
                                val dateFilter = dateFinValiditeCompte?.after(currentDate)?:false

                                // Compares the person's licence season with the current one using
                                // equals. A null on the person side gives false, and the same
                                // season number on both sides gives true.
                                val millesimeOK = (usr.personne?.millesimeLicence)?.equals(millesime.millesime) == true


                                // Check if the licence is valid
                                Timber.d("user info : ${usr.personne?.millesimeLicence}/$dateFinValiditeCompte/${millesime}")
                                Timber.d("user info : dateOk = $dateFilter,millesimeOK = $millesimeOK")


                                // Get end and beginning of the current millesime to avoid getting user information
                                // not updated


                                val dateDebutMillesime = millesime.dateDebut?.let{ it.parseDateWithOptionalMillis() }

                                // Either season bound may stay null, and a null bound is not
                                // checked in the range test further down.
                                val dateFinMillesime = millesime.dateFin?.let{ it.parseDateWithOptionalMillis() }


                                // When the helper reports a re-sent optin, the IAM user is fetched
                                // again so usr reflects the new attributes; otherwise the current
                                // usr is kept. toSingle turns an empty refetch into an error.
                                loadUserProfileState(usr, idCrm, millesimeOK)
                                .flatMapMaybe {
                                    if(it)
                                        fetchIamUserInfo(tokenContainer)
                                    else
                                        Maybe.just(usr)
                                }
                                .toSingle()
                                .flatMapCompletable { user1: User ->
                                    usr = user1
                                    // Only the assignment to usr matters here; the Completable
                                    // carries no value.
                                    Completable.complete()
                                }
                                .andThen(
                                    getSearchVisibilityUseCase
                                    .execute(GetSearchVisibilityUseCase.Param(invalidateCache = true))
                                    .onErrorReturn {
                                        // A visibility failure falls back to an empty
                                        // UserVisibility. The next step ignores the emitted value
                                        // and only waits for the call to finish.
                                        UserVisibility()
                                    }
                                    .flatMap {
                                        // A failed profile read yields an empty Profile, whose
                                        // idCrm then decides the branch below.
                                        getUserProfileUseCase
                                        .execute(GetUserProfileUseCase.Param(false))
                                        .onErrorReturnItem(Profile())
                                    }
                                    .flatMap {
                                        // Re-save the cached profile when it belongs to the connected user
                                        Timber.i("[fft] getUserProfileUseCase from cache on success $it ")

                                        // Only a cached profile whose idCrm equals the connected
                                        // user's is re-saved and flagged true. A profile of
                                        // another account gives false.
                                        if(it.idCrm == idCrm) {
                                            Timber.i("[fft] profile found from cache is same than connected user ")
                                            updateProfileUseCase
                                                .execute(UpdateProfileUseCase.Param(profile = it))
                                                .toSingle { true }


                                        } else {
                                            Timber.i("[fft] profile found from cache is different from connected user do nothing ")
                                            Single.just(false)
                                        }



                                    }
                                    .flatMapCompletable {

                                        Timber.i("[fft] persistProfileCreationUseCase start")
                                        // Only after a re-save is a profile creation persisted,
                                        // and it uses an empty Profile; otherwise the step
                                        // completes at once.
                                        val profile = if(it) {
                                            persistProfileCreationUseCase.execute(PersistProfileCreationUseCase.Param(Profile()))
                                        } else Completable.complete()


                                        profile
                                    }
                                    .andThen(Single
                                        .timer(5, TimeUnit.SECONDS)
                                        .doOnSubscribe{
                                            Timber.d("[fft] doing 10 seconds delay before calling")
                                        }
                                        .flatMap {
                                            // Rankings are requested only after the five-second
                                            // timer fires. The updateDate of the ranking response
                                            // is what the season range check below uses.
                                            userRepository.getUserRankings(idCrm)
                                        }.doOnSubscribe {
                                            Timber.d("[fft] calling getUserProfileWS after 10 seconds delay")

                                        }.doOnError {
                                            Timber.d("[fft] getUserProfileWS on error $it ")
                                        }
                                        .map {
                                            // The profile comes from the server and can be empty,
                                            // its update date is checked against the current millesime
                                            val  updateDate = it.updateDate
                                            // The Triple is (profileIsEmpty, profileNotFound,
                                            // updateDate). A successful call gives false, false
                                            // and the server date. Any error gives true, no date,
                                            // and profileNotFound true only for an HTTP 404.
                                            Triple(
                                                false,
                                                false,
                                                updateDate)
                                        }
                                        .onErrorReturn { error ->
                                            Triple(
                                                first = true,
                                                second = error is HttpException && error.code() == 404,
                                                third = null
                                            )
                                        })
                                    .flatMap {
                                        val  profileIsEmpty = it.first;
                                        val 	profileNotFound = it.second;


                                        val profileUpdateDate = it.third;

                                        // Becomes true when there is no update date or the date
                                        // lies outside a known season bound. Example: with a
                                        // season from S to E, an update before S gives true and
                                        // one between S and E gives false.
                                        var wasLastProfileUpdateNotInMillesimeRange : Boolean = false

                                        // A null date here comes from any ranking error as well as
                                        // from a response without updateDate.
                                        if(profileUpdateDate==null) {
                                            wasLastProfileUpdateNotInMillesimeRange = true

                                        } else if((dateDebutMillesime!=null && profileUpdateDate.before(dateDebutMillesime)) ||
                                            (dateFinMillesime!=null && profileUpdateDate.after(
                                                dateFinMillesime))){
                                            wasLastProfileUpdateNotInMillesimeRange = true
                                        }


                                        Timber.i("[fft] profileUpdateDate -> $profileUpdateDate ")
                                        Timber.i("[fft] dateDebutMillesime -> $dateDebutMillesime ")
                                        Timber.i("[fft] dateFinMillesime -> $dateFinMillesime ")
                                        Timber.i("[fft] wasProfileNotFound -> $profileNotFound ")
                                        Timber.i("[fft] wasLastProfileUpdateNotInMillesimeRange -> $wasLastProfileUpdateNotInMillesimeRange ")

                                        // Built here but only subscribed when the response Single
                                        // below runs, so the user is saved before the response is
                                        // created. A save error ends the connection.
                                        val completable = userRepository.saveUser(usr)
                                            .doOnError {
                                                Timber.d("[fft] saveUserInfo on error $it ")
                                            }
                                            .andThen(userRepository
                                                .userProfile
                                                .flatMapCompletable {
                                                    // Push info is synced only when the repository
                                                    // reports a user profile; otherwise this step
                                                    // completes at once.
                                                    if (it) {
                                                        Timber.i("[fft] getCurrentUserProfile ")
                                                        userRepository
                                                            .getCurrentUserProfile()
                                                            .flatMap {
                                                                Timber.i("[fft] getProfileFillingRateUseCase ")
                                                                // The rate is multiplied by 100 and truncated, so
                                                                // 0.456 becomes 45.
                                                                getProfileFillingRateUseCase.execute(GetProfileFillingRateUseCase.Param(it))
                                                                    .map {
                                                                        (it * 100).toInt()
                                                                    }
                                                            }
                                                            .onErrorReturn { err ->
                                                                // A 404 means that the profile has never been created,
                                                                // so this error is ignored

                                                               wasLastProfileUpdateNotInMillesimeRange  = false;
                                                                // The flag reset just above runs for every error.
                                                                // The response is built later in fromCallable, so it
                                                                // reads the reset value. A 404 continues with a rate
                                                                // of 0, and any other error is rethrown and ends the
                                                                // connection.
                                                                if(err is HttpException && err.code()==404) {
                                                                    Timber.w(err, "[fft] getProfileFillingRateUseCase error 404 return 0")


                                                                    0
                                                                } else {
                                                                    Timber.e(err,"[fft] getProfileFillingRateUseCase error")
                                                                    throw err
                                                                }
                                                            }
                                                            .flatMapCompletable {
                                                                Timber.i("[fft] create wonder push")
                                                                // Receives either the computed percentage or 0 after
                                                                // a 404.
                                                                userRepository.syncWonderPushUserInfo(it)
                                                            }
                                                    } else {
                                                        Timber.i("[fft] don't getCurrentUserProfile ")
                                                        Completable.complete()
                                                    }

                                                }
                                            )

                                        // The licence counts as active only when the account end
                                        // date is in the future and the licence season matches the
                                        // current one.
                                        val closeSubscription = dateFilter&&millesimeOK

                                        // Missing person data or a null validationCga gives false.
                                        val moralPersonCGA = usr.personne?.validationCga ?: false

                                        // Checks whether the CNIL visibility optin has been set yet
                                        val missingCNIL1Optin = usr.profilGdi?.attributes?.optinPublicationDonnee == null

                                        // The honorability control is needed when a birth information is missing
                                        val honorabilityControl = (usr.personne?.controleHonorabilite == true)
                                                && !(!usr.personne?.paysNaissance.isNullOrEmpty() && !usr.personne?.villeNaissance.isNullOrEmpty() && !usr.personne?.nomNaissance.isNullOrEmpty())


                                        // fromCallable defers building the response until the save
                                        // and push sync complete, so it sees the final usr and
                                        // flag values. Example: controleHonorabilite true with an
                                        // empty birth city gives true, while a filled birth
                                        // country, city and name give false.
                                        completable.andThen(Single.fromCallable { CheckedConnectionResponse(
                                            isLicenseActive = closeSubscription,
                                            showInsurance = moralPersonCGA,
                                            optinCNIL1Missing = missingCNIL1Optin,
                                            profileIsEmpty = profileIsEmpty,
                                            user = usr,
                                            wasProfileNotFound = profileNotFound,
                                                wasLastProfileUpdateNotInMillesimeRange = wasLastProfileUpdateNotInMillesimeRange,
                                            millesime = millesime.millesime,
                                                controleHonorabilite = honorabilityControl
                                        ) })
                                    }
                                )
                            }
                        )
                        .toMaybe()
                    }
                }
    }


    /**
     * Builds a User from the IAM user info and the person record fetched by its idCrm. A person
     * lookup failure or empty result is replaced by an empty Personne, while an IAM failure ends
     * this Maybe with an error. As a side effect it sends the visitor id and category to the
     * tracking plan. It is called at connection start and again after an optin update.
     */
    fun fetchIamUserInfo(tokenContainer: TokenContainer): Maybe<User> {
        return getIamUserInfoUseCase
            .execute(GetIamUserInfoUseCase.Param(idCrm = tokenContainer.idCrm))
            .doOnError {
                Timber.w("[fft] getIamUserInfoUseCase on error $it " )

            }
            .toMaybe()
            .flatMap { userInfoResponse ->
                Timber.d("obtainUser getIamUserInfoUseCase userInfoResponse $userInfoResponse")

                // The person lookup uses the literal "???" when the IAM response has no idCrm.
                userRepository
                    .getPersonne(userInfoResponse.idCrm ?: "???")
                    .doOnError { e -> Timber.w("[fft] getPersonne Cannot import person account information $e ") }
                    .onErrorReturn { Personne() }
                    .defaultIfEmpty(Personne())
                    .map { personneResponse ->
                        // Compute user category from personne info

                        Timber.i("[fft] getPersonne ${personneResponse.toJsonString()} ")

                        // True only when the person's end-of-validity date, set on a Paris
                        // calendar, is after now. No date gives false.
                        val membreATourDateDifferenceToNow = ((personneResponse.dateFinValidite?.let {
                            Calendar
                                .getInstance(getParisTimeZone())
                                .also { calendar -> calendar.time = it.parseDateWithOptionalMillis() }
                                .after(Calendar.getInstance(getParisTimeZone()))
                        }) ?: false )


                        // Club membership is judged only by whether the attachment code is
                        // non-null.
                        val isClub = personneResponse.codeClubRattachement != null

                        // 1: valid without club, 2: valid with club, 3: not valid
                        val membreATour =

                            when {
                                // Example: a future end date and a null club code give 1, a future
                                // end date with a club code gives 2, and a past or missing end
                                // date gives 3.
                                membreATourDateDifferenceToNow && !isClub -> 1
                                membreATourDateDifferenceToNow && isClub -> 2
                                !membreATourDateDifferenceToNow -> 3
                                else -> 0
                            }

                        // Set dimension to user
                        userInfoResponse.idCrm?.toLong()?.let {
                            // Tracking happens only when the IAM idCrm is non-null.
                            trackingPlan.trackVisitor(
                                mapOf(
                                    TrackingPlan.Visitor.Id to it,
                                    TrackingPlan.Visitor.Category to membreATour
                                )
                            )
                        }

                        // Identity, contact and address fields come from the IAM response. ppino
                        // takes the person record id, and the whole person record is attached as
                        // personne.
                        User(
                            profilGdi = ProfilGdi(
                                dateNaissance = userInfoResponse.birthDate,
                                sexe = userInfoResponse.gender,
                                civility = userInfoResponse.civility,
                                nom = userInfoResponse.lastName,
                                prenom = userInfoResponse.firstName,
                                email = userInfoResponse.emailPerso,
                                ville = userInfoResponse.city,
                                telephoneDomicle = userInfoResponse.contactFix,
                                telephonePortable = userInfoResponse.contactMobile,
                                ppino = personneResponse.id,
                                idCRM = userInfoResponse.idCrm,
                                attributes = userInfoResponse.attributes,
                                addressLine1 = userInfoResponse.address,
                                addressLine2 = userInfoResponse.postcode,
                                postalCode = userInfoResponse.postalCode,
                                country = userInfoResponse.country,
                                nationality = userInfoResponse.nationality,
                                login = userInfoResponse.login,
                                personalQuestionId = userInfoResponse.personalQuestionId,
                                personalQuestionAnswer = userInfoResponse.personalQuestionAnswer,
                                picture = userInfoResponse.picture,
                            ),
                            personne = personneResponse
                        )
                    }
            }
    }



    /**
     * Emits true only after an optin update was sent and completed, which tells the caller to
     * refetch the IAM user. A profile read failure yields an empty Profile, while an optin update
     * error ends the Single with an error.
     */
    fun loadUserProfileState(usr: User, idCrm: String, millesimeOK: Boolean): Single<Boolean> {

        // Computed once from the user passed in, before the profile is read.
        val usrAdult =
            isAdult(usr)

        return getUserProfileUseCase
            .execute(GetUserProfileUseCase.Param(false))
            .onErrorReturn { Profile() }
            .flatMap {
                // Re-send the CNIL visibility optin of the profile when the licence
                // is not valid or the user is not an adult

                Timber.d("[fft] optinVisibility $it")

                // All three must hold: the profile belongs to this idCrm, the season doesn't match
                // or the user is under eighteen, and the profile holds a visibility optin.
                // Example: a matching adult in the current season gives false even with an optin
                // set.
                if(it.idCrm == idCrm &&
                    (!millesimeOK || !usrAdult) &&
                    it.optinCnilVisibility != null
                ) {
                    Timber.d("[fft] optinVisibility update")
                    updateOptinUseCase.execute(
                        UpdateOptinUseCase.Param(idCrm, it.optinCnilVisibility))
                        .toSingle {
                            true
                        }

                }else Single.just(false)
            }
    }


}


/**
 * Parses the birth date and checks that it lies strictly before the same calendar day eighteen
 * years back, both on Paris calendars. A missing or unparsable date gives false. Example: a birth
 * date a week more than eighteen years ago gives true, a week less gives false.
 */
fun isAdult(usr: User) =
    usr.profilGdi?.dateNaissance?.let {
        it.parseDateWithOptionalMillis()
    }?.let {
        val birthday = Calendar
            .getInstance(getParisTimeZone())
            .apply {
                time = it
            }

        birthday
            .before(

                Calendar
                    .getInstance(getParisTimeZone())
                    .apply {
                        set(this[Calendar.YEAR] - 18, this[Calendar.MONTH], this[Calendar.DAY_OF_MONTH])
                    }
            )

    } ?: false

/**
 * Same age rule with a non-strict comparison, using the default time zone and parseIsoDateOnly.
 * The JvmName keeps its JVM signature from clashing with the top-level isAdult(User).
 */
@JvmName("isAdultUser")
fun User.isAdult(): Boolean {
    // Without a parsable birth date the current date is kept, so the user is not considered adult
    val birthDate = Calendar.getInstance().apply {
        time = this@isAdult.profilGdi?.dateNaissance?.parseIsoDateOnly() ?: return@apply
    }
    // add subtracts eighteen years from the current instant. A birth date exactly at that limit
    // still counts as adult, because the check below uses <=.
    val limitDateMajor = Calendar.getInstance().apply {
        add(Calendar.YEAR, -18)
    }
    // Calendar comparison is by time in milliseconds, so time zones of the two instances don't
    // change the result.
    return birthDate <= limitDateMajor
}
