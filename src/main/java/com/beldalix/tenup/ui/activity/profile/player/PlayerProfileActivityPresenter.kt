/*
 * Drives a player profile screen. It builds a PlayerProfile either from values passed in or from
 * three zipped remote calls, stores it in playerProfile and pushes it to the view. It then loads
 * the viewer's user to decide whether contact is visible and to fill attributes. attributes gates
 * the challenge and friend actions, and the friend button runs one of three requests chosen by the
 * stored friendStatus, each updating that status on success. updateProfile must run first, since
 * it sets activity and, directly or asynchronously, playerProfile. Subscriptions go into
 * disposables, which detach() disposes before clearing view.
 */
package com.beldalix.tenup.ui.activity.profile.player

import android.content.Context
import com.beldalix.addDisposable
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.Attributes
import com.beldalix.domain.model.user.UserInfoResponse
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.getPlayerSubtitle
import com.beldalix.domain.repository.isSenior
import com.beldalix.domain.usecase.GetFriendPlayerProfileUseCase
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.account.GetPersonneUseCase
import com.beldalix.domain.usecase.friends.AddAFriendUseCase
import com.beldalix.domain.usecase.friends.AnswerFriendRequestUseCase
import com.beldalix.domain.usecase.friends.IsAFriendUseCase
import com.beldalix.domain.usecase.friends.RemoveAFriendUseCase
import com.beldalix.domain.usecase.profile.GetPlayerVisibilityUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.computeAge
import com.beldalix.utils.getBirthYear
import com.beldalix.utils.toErrorMessage
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * view is nullable and every call on it goes through ?., so a callback that runs after detach()
 * changes nothing on screen.
 */
class PlayerProfileActivityPresenter @Inject constructor(
    var view: PlayerProfileActivityContract.View?,
    private val context: Context,
    private val addAFriendUseCase: AddAFriendUseCase,
    private val removeAFriendUseCase: RemoveAFriendUseCase,
    private val answerFriendRequestUseCase: AnswerFriendRequestUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getPlayerVisibilityUseCase: GetPlayerVisibilityUseCase,
    private val isAFriendUseCase: IsAFriendUseCase,
    private val getFriendPlayerProfileUseCase: GetFriendPlayerProfileUseCase,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    private val getPersonneUseCase: GetPersonneUseCase,
    private val trackingPlan: TrackingPlan,
    private val fftErrorManager: NetModule.FftErrorManager
) : PlayerProfileActivityContract.Presenter {
    /**
     * Assigned by renderProfile() or by the local branch of updateProfile(); because it is
     * lateinit, reading it earlier through getPlayerProfile(), onChallengeClicked() or
     * onFriendButtonClicked() throws.
     */
    private lateinit var playerProfile: PlayerProfileActivityContract.PlayerProfile
    /**
     * Every subscription is added here so that detach() can cancel them all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Passed to fftErrorManager.handleError in every error callback; updateProfile() assigns it
     * before it starts any request that could reach those callbacks.
     */
    private lateinit var activity : WeakReference<*>
    /**
     * Null until a fetchVisibility() call loads the viewer's info; while it is null, the challenge
     * and friend actions show the not_allowed_optin dialog instead of acting.
     */
    var attributes : Attributes?=null

    /**
     * Disposing cancels pending requests, and clearing view turns any later view call into a
     * no-op.
     */
    override fun detach() {

        disposables.dispose()
        view = null
    }

    override fun onChallengeClicked() {
        // Only an explicit true passes; null attributes or a null or false flag lead to the
        // dialog.
        if (attributes?.optinPublicationDonnee == true) {
            view?.apply {
                val isFriend =
                    playerProfile.friendStatus == PlayerRepository.FriendStatus.FRIEND
                openChallengeCreateMatch(
                    playerProfile.idCrm,
                    playerProfile.firstName,
                    playerProfile.lastName,
                    playerProfile.userPicture,
                    isFriend,
                    playerProfile.ranking
                )
            }
        } else {
            view?.showMessageDialog(context.getString(R.string.not_allowed_optin))
        }
    }

    override fun getPlayerProfile(): PlayerProfileActivityContract.PlayerProfile = playerProfile

    override fun updateProfile(
        fromCoach: Boolean,
        idCrm: String,
        firstName: String?,
        lastName: String?,
        birthDate: String?,
        userPicture: String?,
        clubOrCity: String?,
        friendStatus: PlayerRepository.FriendStatus?,
        isOnRanking: Boolean,
        idInvitation: String?,
        ranking: String?,
        playerId: String?,
        eligibleMatchLibre: Boolean,
        use_api: Boolean,
        activity : WeakReference<*>,
        levelId: Int?,
        visible: Boolean?,
        gender: String?,
        idCategorieAge: String?
    ) {

        // Stored before either branch so every error handler started below can hand it to
        // fftErrorManager.
        this.activity = activity

        // With use_api, only idCrm, fromCoach, ranking and visible are used; the other passed
        // values are ignored and everything is reloaded remotely.
        if(use_api) {
            fetchPlayerInfos(idCrm, fromCoach, ranking, visible)
        }else {
            // Null names become empty strings, so firstName null with lastName "Doe" gives the
            // fullName " Doe" with a leading space. A null birthDate, or one getBirthYear cannot
            // turn into a year, gives an empty birthYear.
            playerProfile = PlayerProfileActivityContract.PlayerProfile(
                fromCoach = fromCoach,
                idCrm = idCrm,
                firstName = firstName ?: "",
                lastName = lastName ?: "",
                fullName = "${firstName ?: ""} ${lastName ?: ""}",
                birthYear = if (birthDate != null) getBirthYear(birthDate)?.toString() ?: "" else "",
                isAgeOver18 = if (birthDate != null) computeAge(birthDate) > 18 else false,
                userPicture = userPicture,
                clubOrCity = clubOrCity,
                ppino = playerId,
                friendStatus = friendStatus,
                isRanked = isOnRanking,
                playerIdInvitation = idInvitation,
                ranking = ranking,
                eligibleMatchLibre = eligibleMatchLibre,
                levelId = levelId,
                gender = gender,
                categorieAgeId = idCategorieAge
            )
            // A null gender triggers one extra lookup that re-renders with the fetched gender; if
            // that lookup fails, the profile is rendered unchanged, so the screen is drawn either
            // way.
            if (gender == null) {
                fetchIamUserInfo(playerProfile)
            } else {
                renderProfile(playerProfile)
            }
            // Runs with fromCoach false, so contact may show here; the emitted pair is only
            // logged. playerProfile is already assigned above, which fetchVisibility needs for
            // idCrm.
            val disposable = fetchVisibility(false).subscribe({ result ->
                Timber.d("attach-fetchPlayerVisibilityCall onNext: $result")
            }, { error ->
                Timber.e(error, "attach-fetchPlayerVisibilityCall onError")
            })
            addDisposable(disposable, disposables)
        }

        // Runs synchronously in both branches, so on the use_api path it happens before the remote
        // profile is rendered.
        if(fromCoach) {
            view?.hideChallengeButton()
        }
    }

    override fun onFriendButtonClicked(idCrm: String, idInvitation: String) {
        if (attributes?.optinPublicationDonnee == true) {
            // Each status maps to the request that moves it on: ASKED accepts, FRIEND removes and
            // NOT_FRIEND adds, while PENDING or null does nothing. idInvitation is used only on
            // the accept path.
            when (playerProfile.friendStatus) {
                PlayerRepository.FriendStatus.ASKED -> acceptFriendRequest(idInvitation,
                    playerProfile.fullName)
                PlayerRepository.FriendStatus.FRIEND -> removeFriend(idCrm,
                    playerProfile.fullName)
                PlayerRepository.FriendStatus.NOT_FRIEND -> addFriend(idCrm,
                    playerProfile.fullName)
                else -> return
            }
        } else {
            view?.showMessageDialog(context.getString(R.string.not_allowed_optin))
        }
    }

    private fun acceptFriendRequest(idInvitation: String, playerName: String) {
        // Passes true in the Param to accept. The button is disabled on subscribe, and doFinally
        // resets the buttons through setUpButtonsAndPages after the success or error callback has
        // run.
        val disposable = answerFriendRequestUseCase
            .execute(AnswerFriendRequestUseCase.Param(idInvitation, true))
            .doOnSubscribe { onAnswerStarted() }
            .doFinally { onAnswerFinished() }
            .subscribe(
                { onAnswerFriendSuccess(playerName) },
                { onAnswerFriendError(it) }
            )
        addDisposable(disposable, disposables)
    }

    private fun onAnswerStarted() {
        view?.disableFriendButton()
    }

    private fun onAnswerFinished() {
        view?.setUpButtonsAndPages()
    }

    private fun onAnswerFriendSuccess(playerName: String) {
        Timber.d("answerFriendRequestUseCase onSuccess")
        // The local status is updated first so the next onFriendButtonClicked call picks the matching
        // action, here removeFriend.
        playerProfile.friendStatus = PlayerRepository.FriendStatus.FRIEND
        view?.apply {
            showFriendButtonLabel(context.getString(R.string.player_in_community))
            setFriendStatusVisible(true)
            showToast(context.getString(R.string.player_added_community_message_future, playerName))

            setResultOk()
        }
    }

    private fun onAnswerFriendError(throwable: Throwable) {
        // The error manager gets the first chance; a toast with the throwable's message appears
        // only when it reports the error as not handled.
        val handled = fftErrorManager.handleError(throwable, activity, "answerFriendRequestUseCase")
        if (!handled) {
            view?.showToast(throwable.toErrorMessage(context))
        }
    }

    private fun addFriend(playerCrmId: String, playerName: String) {
        // There is no doFinally here: on success the button stays disabled, and only the error
        // path resets the buttons.
        val disposable = addAFriendUseCase
            .execute(AddAFriendUseCase.Param(playerCrmId))
            .doOnSubscribe { onAddStarted() }
            .subscribe(
                { onAddFriendSuccess(playerName) },
                { onAddFriendError(it) }
            )
        addDisposable(disposable, disposables)
    }

    private fun onAddStarted() {
        view?.disableFriendButton()
    }

    private fun onAddFriendSuccess(playerName: String) {
        Timber.d("addAFriendUseCase onSuccess")
        // With PENDING, further presses of the friend button are ignored until the status changes.
        playerProfile.friendStatus = PlayerRepository.FriendStatus.PENDING
        view?.apply {
            showFriendButtonLabel(context.getString(R.string.player_invitation_sent))
            // On success the friend button stays disabled, matching what renderProfile shows for
            // PENDING.
            disableFriendButton()
            setFriendStatusVisible(false)
            showToast(
                context.getString(R.string.player_add_community_success_message, playerName)
            )

            setResultOk()
        }
    }

    private fun onAddFriendError(throwable: Throwable) {
        // Buttons are reset before error handling, because without doFinally this is the only
        // reset after a failed add.
        view?.setUpButtonsAndPages()
        val handled = fftErrorManager.handleError(throwable, activity, "addAFriendUseCase")
        if (!handled) {
            view?.showToast(throwable.toErrorMessage(context))
        }
    }

    private fun fetchPlayerInfos(idCrm: String, fromCoach:Boolean, ranking: String?, visible: Boolean?) {
        // Zips three requests for the same idCrm into one PlayerProfile. Names, birth year,
        // picture and gender come from the user info, friend data from the friend profile, and
        // categorieAgeId from the personne. clubOrCity prefers licenceClubLabel and falls back to
        // the city, and levelId is always null on this path. The zip fails if the user info or the
        // personne call fails.
        val disposable = Single.zip(
            getIamUserInfoUseCase.execute(GetIamUserInfoUseCase.Param(idCrm)),
            getFriendPlayerProfileUseCase
                .execute(GetFriendPlayerProfileUseCase.Param(idCrm))
                .flatMap {
                    // The single player is wrapped in a PlayerList of size 1 so IsAFriendUseCase
                    // can add its friend status, and players[0] unwraps it again.
                    isAFriendUseCase
                        .execute(IsAFriendUseCase.Param(PlayerRepository.PlayerList(1, listOf(it))))
                }
                .map { it.players[0] }
                .onErrorReturn {
                    // Any failure in the friend profile or friend status lookup falls back to a
                    // NOT_FRIEND player, so this branch never fails the zip and the screen still
                    // renders from the other two results.
                    PlayerRepository.Player(
                        idCrm = idCrm,
                        firstName = "",
                        lastName = "",
                        eligibleRanking = false,
                        friendStatus = PlayerRepository.FriendStatus.NOT_FRIEND,
                        levelId = null,
                        sexe = null
                    )
                },
            getPersonneUseCase.execute(GetPersonneUseCase.Param(idCrm)),
            { userInfos, userProfile, personne ->
                PlayerProfileActivityContract.PlayerProfile(
                    fromCoach = fromCoach,
                    idCrm = idCrm,
                    firstName = userInfos.firstName ?: "",
                    lastName = userInfos.lastName ?: "",
                    fullName = "${userInfos.firstName ?: ""} ${userInfos.lastName ?: ""}",
                    birthYear = userInfos.birthDate?.let { getBirthYear(it)?.toString() ?: "" }
                        ?: "",
                    isAgeOver18 = userInfos.birthDate?.let { computeAge(it) > 18 } ?: false,
                    userPicture = userInfos.picture,
                    clubOrCity = userProfile.licenceClubLabel ?: userInfos.city,
                    ppino = userInfos.populations?.licenci?.ppino,
                    friendStatus = userProfile.friendStatus,
                    isRanked = userProfile.isSenior(),
                    playerIdInvitation = userProfile.idInvitation,
                    ranking = userProfile.getPlayerSubtitle(),
                    eligibleMatchLibre = userProfile.eligibleRanking,
                    levelId = null,
                    gender = userInfos.gender,
                    categorieAgeId = personne.categorieAge?.id
                )
            }
        )
            .doOnSuccess { playerProfile ->
                Timber.d("fetchPlayerInfos onNext: $playerProfile")
                renderProfile(playerProfile)
                if (fromCoach && visible == true) {
                    // Only unranked players ("NC") or a ranking value of 30 and above go on
                    if (ranking != "NC") {
                        // Takes the part before the first slash, so a ranking of "30/2" gives 30
                        // and "15/4" gives 15; a null ranking counts as 0 and stops here.
                        val rateNb = ranking?.split("/")?.first()?.toInt() ?: 0
                        if (rateNb < 30) {
                            // Returning only skips the free match button; the profile is already
                            // rendered and the chain still continues to fetchVisibility.
                            return@doOnSuccess
                        }
                    }
                    view?.showFreeMatchButton()
                }
            }
            .flatMap {
                // Repeats the doOnSuccess check as a boolean, with the elvis applied before the >=
                // 30 comparison. A true argument always hides contact, because fetchVisibility
                // negates it.
                fetchVisibility(fromCoach && visible == true && (ranking=="NC" || ranking?.split("/")?.first()?.toInt() ?: 0 >= 30))
            }
            .doOnSubscribe { view?.setLoadingVisible(true) }
            .doFinally { view?.setLoadingVisible(false)  }
            .subscribe(
                { result ->
                    Timber.d("fetchPlayerInfos onNext: $result")
                },
                {
                    Timber.e(it, "fetchPlayerInfos onError")
                    // A failure in fetchVisibility after the profile was rendered also ends up
                    // here.
                    val handled = fftErrorManager.handleError(it, activity, "fetchPlayerInfos")
                    if (!handled) {
                        view?.showToast(it.toErrorMessage(context))
                    }
                    // Runs for every failure, whether or not the error manager handled it.
                    view?.showLoadError()
                }
            )

        addDisposable(disposable, disposables)
    }

    /**
     * Loads the viewer's user, then zips the viewed player's visibility with the viewer's own user
     * info. Only the (user, visible) pair is emitted; the second result is kept solely for its
     * side effect on attributes. A failed visibility call yields false instead of failing.
     * playerProfile must already be set.
     */
    fun fetchVisibility(fromCoach:Boolean): Single<Pair<User, Boolean>> = getUserUseCase
        .execute()
        .flatMap { user ->
            Single.zip(
                getPlayerVisibilityUseCase
                .execute(GetPlayerVisibilityUseCase.Param(playerProfile.idCrm))
                .map { Pair(user, it) }
                .onErrorReturn { user to false },
                getIamUserInfoUseCase.execute(GetIamUserInfoUseCase.Param(user.profilGdi!!.idCRM!!))
                    .doOnSuccess {
                        // attributes gates onChallengeClicked() and onFriendButtonClicked(), and it is only assigned
                        // when this call succeeds.
                        attributes = it.attributes
                    }.onErrorReturn {
                        // The failure is swallowed so it cannot fail the zip; attributes keeps its
                        // previous value because doOnSuccess ran only on success.
                        UserInfoResponse(attributes = Attributes(false, false, false))
                    }, { t1, t2 -> t1 })
        }
        .doOnSuccess { (user, visible) ->
            Timber.d("fetchPlayerVisibilityCall onSuccess $user, $visible")
            // Contact shows only when the screen is not from a coach, the player is visible,
            // isAgeOver18 holds and the viewer's real age is at least 18. For example, a viewer
            // aged 18 passes, but a player computed at exactly 18 does not.
            view?.setContactVisible(fromCoach.not() && visible && playerProfile.isAgeOver18 && (user.personne?.ageReel !! >= 18))
        }
        .doOnError { error ->
            Timber.e(error, "fetchPlayerVisibilityCall onError")
            // Both zipped calls recover from their errors, so errors reaching here come from
            // loading the user or from the success step. Contact is hidden and the error still
            // flows on to the subscriber.
            view?.setContactVisible(false)
        }

    /**
     * Used for the first render and for the gender re-render alike, so each call resets the
     * buttons and redraws every field from the given profile.
     */
    fun renderProfile(profile: PlayerProfileActivityContract.PlayerProfile) {
        // The profile is stored first because onChallengeClicked(), onFriendButtonClicked() and fetchVisibility() all
        // read playerProfile.
        this.playerProfile = profile

        Timber.i("[fft]profile $profile")

        view?.apply {
            setUpButtonsAndPages()
            setName("${profile.fullName}")
            showBirthYear(profile.birthYear)
            // No showPicture call is made for a null picture.
            profile.userPicture?.let { showPicture(it) }

            // An empty club or city string is treated the same as null and hides the club or city.
            if (!profile.clubOrCity.isNullOrEmpty()) {
                showClubOrCity(profile.clubOrCity)
            } else {
                hideClubOrCity()
            }

            // PENDING also disables the friend button, FRIEND shows the friend status, and a null
            // status hides the friend button entirely.
            when (profile.friendStatus) {
                PlayerRepository.FriendStatus.FRIEND -> {
                    showFriendButtonLabel(context.getString(R.string.player_in_community));
                    setFriendStatusVisible(true)
                }

                PlayerRepository.FriendStatus.PENDING -> {
                    showFriendButtonLabel(context.getString(R.string.player_invitation_sent))
                    disableFriendButton()
                }

                PlayerRepository.FriendStatus.ASKED -> {
                    showFriendButtonLabel(context.getString(R.string.player_invitation_sent))
                }

                PlayerRepository.FriendStatus.NOT_FRIEND -> {
                    showFriendButtonLabel(context.getString(R.string.player_invitation_sent))
                }

                else ->  { setFriendButtonVisible(false)}
            }
        }
    }

    private fun removeFriend(playerCrmIdId: String, playerName: String) {
        // The tracking event is sent before the request starts, so it is recorded even if the
        // removal fails.
        val propsToStorage =
            hashMapOf<TrackingPlan.Event, Any>(
                TrackingPlan.Event.Level2 to 7,
                TrackingPlan.Event.Chapter to "fiche_joueur",
                TrackingPlan.Event.Label to "supprimer_de_ma_communaute",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        trackingPlan.trackEvent(propsToStorage)
        // Same disable-then-reset pattern as acceptFriendRequest: the button is disabled on
        // subscribe and doFinally resets the buttons after either callback.
        val disposable = removeAFriendUseCase
            .execute(RemoveAFriendUseCase.Param(playerCrmIdId))
            .doOnSubscribe { onRemoveStarted() }
            .doFinally { onRemoveFinished() }
            .subscribe(
                { onRemoveFriendSuccess(playerName) },
                { onRemoveFriendError(it) }
            )
        addDisposable(disposable, disposables)
    }

    private fun onRemoveStarted() {
        view?.disableFriendButton()
    }

    private fun onRemoveFinished() {
        view?.setUpButtonsAndPages()
    }

    private fun onRemoveFriendSuccess(playerName: String) {
        Timber.d("removeAFriendUseCase onSuccess")
        // Reverting to NOT_FRIEND makes the next button press call addFriend.
        playerProfile.friendStatus = PlayerRepository.FriendStatus.NOT_FRIEND
        view?.apply {
            showFriendButtonLabel(context.getString(R.string.player_invitation_sent))
            setFriendStatusVisible(false)
            showToast(context.getString(R.string.player_remove_community_success_message, playerName))

            setResultOk()
        }
    }

    private fun onRemoveFriendError(throwable: Throwable) {
        val handled = fftErrorManager.handleError(throwable, activity, "removeAFriendUseCase")
        if (!handled) {
            view?.showToast(throwable.toErrorMessage(context))
        }
    }

    /**
     * Shows no loading indicator or error message; both outcomes end in renderProfile.
     */
    private fun fetchIamUserInfo(player: PlayerProfileActivityContract.PlayerProfile) {
        val disposable = getIamUserInfoUseCase
            .execute(GetIamUserInfoUseCase.Param(player.idCrm))
            .subscribe(
                { onIamUserInfoLoaded(player, it) },
                { onIamUserInfoError(player, it) }
            )
        addDisposable(disposable, disposables)
    }

    private fun onIamUserInfoLoaded(
        player: PlayerProfileActivityContract.PlayerProfile,
        userInfoResponse: UserInfoResponse
    ) {
        // copy() builds a new profile with the fetched gender, and renderProfile stores that new
        // instance as playerProfile.
        renderProfile(player.copy(gender = userInfoResponse.gender))
    }

    private fun onIamUserInfoError(player: PlayerProfileActivityContract.PlayerProfile, throwable: Throwable) {
        // The error is dropped and the profile is rendered as given, with gender still null.
        renderProfile(player)
    }
}
