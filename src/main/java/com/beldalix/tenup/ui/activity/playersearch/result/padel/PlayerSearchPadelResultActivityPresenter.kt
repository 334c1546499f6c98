/*
 * Drives a padel player search result screen: it runs a search, keeps the returned players as
 * cells, and lets the user open a player's profile or add them to their community. attachView must
 * run first, because it stores the Context used for every message and loads the current user's
 * attributes, which addPlayerToCommunity reads. Profile opening and friend actions both go through
 * checkPlayerVisibility, which runs the follow-up action only when the visibility call succeeds or
 * returns 404. Every Rx subscription is added to one CompositeDisposable, and the cached
 * playerResults list is both the rendered data and the lookup table for ids coming back from the
 * view.
 */
package com.beldalix.tenup.ui.activity.playersearch.result.padel

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.domain.model.user.Attributes
import com.beldalix.domain.model.user.UserInfoResponse
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetPlayerByIdCrmUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.friends.AddAFriendUseCase
import com.beldalix.domain.usecase.friends.AnswerFriendRequestUseCase
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.profile.GetPlayerVisibilityUseCase
import com.beldalix.domain.usecase.profile.SearchPadelPlayerUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerPadelSearchResultAdapter.PlayerResCell
import com.beldalix.tenup.navigation.IntentKey
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

/**
 * The view is a nullable var, so every call to it is null-safe and becomes a no-op when no view is
 * set.
 */
class PlayerSearchPadelResultActivityPresenter @Inject constructor(
    private var view: PlayerSearchPadelResultActivityContract.View?,
    private val searchPadelPlayerUseCase: SearchPadelPlayerUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
    private val getPlayerVisibilityUseCase: GetPlayerVisibilityUseCase,
    private val addAFriendUseCase: AddAFriendUseCase,
    private val answerFriendRequestUseCase: AnswerFriendRequestUseCase,
    private val getPlayerByIdCrmUseCase: GetPlayerByIdCrmUseCase,
) : PlayerSearchPadelResultActivityContract.Presenter {

    /**
     * Set from nombreTotalJoueurs after each successful search; it falls back to 0 when the
     * response omits it.
     */
    override var totalCount: Int = 0
    /**
     * Holds string ids compared against each player's idCrm in search; when null,
     * isDisabledPlayerForSelection stays null for every cell.
     */
    override var selectedPlayers: List<String>? = null

    private var currentUser: User? = null
    /**
     * Read only by addPlayerToCommunity; stays null until attachView's chain succeeds, which
     * blocks friend actions until then.
     */
    private var userAttributes: Attributes? = null

    private val disposables = CompositeDisposable()
    /**
     * Assigned only in attachView; any message shown before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ctx: Context
    /**
     * Results from successive searches are appended here, and click or add events find their cell
     * by comparing id.toString() with the id the view sends back.
     */
    private val playerResults = mutableListOf<PlayerResCell>()

    /**
     * Loads the local user, then fetches that user's attributes by the idCRM of their profilGdi. A
     * missing profilGdi or idCRM throws inside flatMap and reaches the error callback, which shows
     * the no-results state.
     */
    override fun attachView(context: Context) {
        this.ctx = context
        getUserUseCase.execute()
            .flatMap { user ->
                getIamUserInfoUseCase.execute(GetIamUserInfoUseCase.Param(user.profilGdi!!.idCRM!!))
                    .onErrorReturn {
                        // A failed attributes call does not fail the chain: it falls back to
                        // Attributes built from three false values, so the user is still stored.
                        UserInfoResponse(attributes = Attributes(false, false, false))
                    }
                    .map { userInfo ->
                        user to userInfo.attributes
                    }
            }
            .subscribe(
                { (user, userProfileAttributes) ->
                    Timber.i("getCurrentUser onSuccess: user=$user, userProfileAttributes=$userProfileAttributes")
                    currentUser = user
                    userAttributes = userProfileAttributes
                },
                { error ->
                    Timber.e(error, "getCurrentUser onError: ")
                    view?.showNoResults(true)
                }
            )
            .addTo(disposables)
    }

    /**
     * Does nothing if the id matches no cached cell; otherwise the visibility check must pass
     * before the profile data is requested.
     */
    override fun onPlayerClick(playerId: String) {

        val playerCell = playerResults.firstOrNull { it.id.toString() == playerId }
        playerCell?.let { clickedPlayer ->

            checkPlayerVisibility(clickedPlayer) {

                // Both requests run together and the profile opens only when both succeed; if
                // either fails, the generic error message is shown.
                Single.zip(
                    getCompetiteurInfoUseCase.execute(GetCompetiteurInfoUseCase.Param(playerId)),
                    getPlayerByIdCrmUseCase.execute(GetPlayerByIdCrmUseCase.Param(playerId))
                ) { competiteurInfo, playerByIdCrm ->
                    Pair(competiteurInfo, playerByIdCrm)
                }
                    .doFinally { showLoading(false) }
                    .subscribe(
                        { (competiteurInfo, playerByIdCrm) ->

                            val profileKey = IntentKey.PlayerProfileKey(
                                firstName = clickedPlayer.prenom,
                                lastName = clickedPlayer.nom,
                                birthDate = competiteurInfo.dateNaissance,
                                userPicture = clickedPlayer.photo ?: "",
                                clubOrCity = if (playerByIdCrm.person?.clubNameAttached?.isNotEmpty() == true) {
                                    // A club name wins when it is non-empty; for example, a blank
                                    // club name with a city of "Lyon" gives "Lyon".
                                    playerByIdCrm.person?.clubNameAttached
                                } else {
                                    // If both the club name and the address are missing,
                                    // clubOrCity is null.
                                    playerByIdCrm.identiteGdi?.address?.city
                                },
                                friendStatus = when (clickedPlayer.friendStatus) {
                                    // Maps the repository enum to the navigation key's enum
                                    // one-to-one, so a new repository value would make this when
                                    // non-exhaustive.
                                    PlayerRepository.FriendStatus.FRIEND -> IntentKey.PlayerProfileKey.FriendStatus.FRIEND
                                    PlayerRepository.FriendStatus.PENDING -> IntentKey.PlayerProfileKey.FriendStatus.PENDING
                                    PlayerRepository.FriendStatus.ASKED -> IntentKey.PlayerProfileKey.FriendStatus.ASKED
                                    PlayerRepository.FriendStatus.NOT_FRIEND -> IntentKey.PlayerProfileKey.FriendStatus.NOT_FRIEND
                                },
                                idCrm = clickedPlayer.id.toString(),
                                isRanked = (playerByIdCrm.person?.classementNd != null && playerByIdCrm.person?.classementNd != true),
                                idInvitation = clickedPlayer.idInvitation,
                                ranking = playerByIdCrm.person?.ranking?.libelle,
                                ppino = clickedPlayer.idPersonne.toString(),
                                sexe = null,
                            )

                            view?.openPlayerProfile(profileKey)
                        },
                        { e ->
                            Timber.e("onError : ${e.message}")
                            view?.showMessage(ctx.getString(R.string.error_unknown))
                        }
                    ).addTo(disposables)
            }
        }
    }

    override fun search(param: SearchPadelPlayerBody) {

        // The progress indicator is shown on subscribe and hidden in doFinally, so it clears on
        // both success and error.
        searchPadelPlayerUseCase.execute(SearchPadelPlayerUseCase.Param(param))
            .doOnSubscribe { showLoading(true) }
            .doFinally { showLoading(false) }
            .map { it }
            .subscribe(
                { response ->
                    response.joueurs?.let {
                        // The list is not cleared before this, so a second search adds its rows
                        // after the earlier ones.
                        playerResults.addAll(
                            it.map { player ->
                                PlayerResCell(
                                    id = player.idCrm,
                                    idPersonne = player.idPersonne,
                                    nom = player.nom,
                                    prenom = player.prenom,
                                    age = player.age,
                                    photo = player.photo,
                                    dernierClassementPadel = player.dernierClassementPadel,
                                    dernierNiveauPadel = player.dernierNiveauPadel,
                                    friendStatus = player.friendStatus,
                                    idInvitation = player.idInvitation,
                                    isDisabledPlayerForSelection = selectedPlayers?.contains(player.idCrm.toString())
                                )
                            }
                        )
                    }

                    totalCount = response.nombreTotalJoueurs ?: 0

                    // The check runs on the whole accumulated list, so an empty response after an
                    // earlier non-empty search still shows the earlier players.
                    if (playerResults.isEmpty()) {
                        // An empty success passes false, while the error paths in this file pass
                        // true.
                        view?.showNoResults(false)
                    } else {
                        view?.showPlayers(playerResults)
                    }
                },
                { error ->
                    view?.showNoResults(true)
                    Timber.e("SearchPadelPlayerUseCase onError : $error")
                }
            )
            .addTo(disposables)
    }

    /**
     * Only players whose friendStatus is NOT_FRIEND or ASKED trigger a request; FRIEND and PENDING
     * fall through to Unit.
     */
    override fun addPlayerToCommunity(playerId: String) {
        val player = playerResults.firstOrNull { it.id.toString() == playerId }
        player?.let {
            // A null userAttributes, because attachView has not completed, takes the same branch
            // as an explicit opt-out.
            if (userAttributes?.optinPublicationDonnee == true) {
                checkPlayerVisibility(it) {
                    when (it.friendStatus) {
                        PlayerRepository.FriendStatus.NOT_FRIEND -> sendFriendRequest(it)
                        PlayerRepository.FriendStatus.ASKED -> acceptFriendRequest(it)
                        else -> Unit
                    }
                }
            } else {
                // alert shown to anonymous users
                view?.showMessage(ctx.getString(R.string.player_search_result_set_value))
            }
        }
    }

    /**
     * Runs the action on success or on a 404 response; a 403 or any other error shows the
     * private-profile message and skips the action.
     */
    private fun checkPlayerVisibility(
        player: PlayerResCell,
        action: () -> Unit
    ) {
        getPlayerVisibilityUseCase.execute(
            GetPlayerVisibilityUseCase.Param(
                player.id.toString()
            )
        )
            .doOnSubscribe { showLoading(true) }
            .doFinally { showLoading(false) }
            .subscribe(
                {
                    Timber.i("getPlayerVisibilityUseCase onSuccess")
                    action()
                },
                { error ->
                    // R.string.player_search_result_text: private profile message
                    if (error is HttpException && error.code() == 403) {
                        view?.showMessage(ctx.getString(R.string.player_search_result_text))
                    } else if (error is HttpException && error.code() == 404) {
                        action()
                    } else {
                        Timber.e("getPlayerVisibilityUseCase onError : ${error.message}")
                        view?.showMessage(ctx.getString(R.string.player_search_result_text))
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * On success the cached cell is changed in place to PENDING and the whole list is re-sent, so
     * the row shows the new status without a new search.
     */
    private fun sendFriendRequest(selectedPlayer: PlayerResCell) {
        addAFriendUseCase.execute(
            AddAFriendUseCase.Param(
                idCrmFriend = selectedPlayer.id.toString()
            )
        )
            .doOnSubscribe { showLoading(true) }
            .doFinally { showLoading(false) }
            .subscribe(
                {
                    Timber.i("addAFriendUseCase onSuccess")
                    // This status change also stops a repeated click from sending a second
                    // request, since addPlayerToCommunity ignores PENDING.
                    selectedPlayer.friendStatus = PlayerRepository.FriendStatus.PENDING
                    view?.showPlayers(playerResults)
                    view?.showMessage(
                        // invitation sent message
                        ctx.getString(
                            R.string.player_search_result_text_2,
                            selectedPlayer.prenom
                        )
                    )
                },
                { error ->
                    Timber.e("addAFriendUseCase onError : ${error.message}")
                    view?.showMessage(ctx.getString(R.string.error_unknown))
                }
            )
            .addTo(disposables)

    }

    /**
     * Accepts the invitation stored on the cell, with status true; afterwards the cell becomes
     * FRIEND, so further add clicks on it do nothing.
     */
    private fun acceptFriendRequest(selectedPlayer: PlayerResCell) {
        answerFriendRequestUseCase.execute(
            AnswerFriendRequestUseCase.Param(
                idInvitation = selectedPlayer.idInvitation ?: "???",
                status = true
            )
        )
            .doOnSubscribe { showLoading(true) }
            .doFinally { showLoading(false) }
            .subscribe(
                {
                    Timber.i("answerFriendRequestUseCase onSuccess")
                    // Changed only after the server confirms; on error the status stays ASKED, so
                    // the user can try again.
                    selectedPlayer.friendStatus = PlayerRepository.FriendStatus.FRIEND
                    view?.showPlayers(playerResults)
                    view?.showMessage(
                        // player added to the community message
                        ctx.getString(
                            R.string.player_search_result_text_3,
                            selectedPlayer.prenom
                        )
                    )
                },
                { error ->
                    Timber.e("answerFriendRequestUseCase onError : ${error.message}")
                    view?.showMessage(ctx.getString(R.string.error_unknown))
                }
            )
            .addTo(disposables)
    }

    /**
     * Shared by every request chain; overlapping requests can hide the indicator while another
     * request is still running.
     */
    private fun showLoading(isLoading: Boolean) {
        view?.showProgress(isLoading)
    }

}
