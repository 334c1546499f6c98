/*
 * Backs a player search result screen. On creation it loads the current user, then that user's
 * info attributes, then a match-ranking eligibility check, and publishes whether the user loaded
 * and can rank. Name searches and partner searches are paged through pageIndex, their pages are
 * gathered in players and turned into adapter cells, while a licence search replaces the list
 * outright. Friend requests and item taps first pass a visibility check, then either change a
 * player's friend status and republish the cells or emit a Goto for the screen. Every Rx
 * subscription joins one CompositeDisposable that onCleared disposes, and each request shows
 * loading while it runs.
 */
package com.beldalix.tenup.ui.activity.playersearch.result

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.Attributes
import com.beldalix.domain.model.user.UserInfoResponse
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.isCurrentUser
import com.beldalix.domain.repository.isSenior
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase
import com.beldalix.domain.usecase.SearchPartnersUseCase
import com.beldalix.domain.usecase.SearchPlayersUseCase
import com.beldalix.domain.usecase.friends.AddAFriendUseCase
import com.beldalix.domain.usecase.friends.AnswerFriendRequestUseCase
import com.beldalix.domain.usecase.match.SearchPlayerByLicenseUseCase
import com.beldalix.domain.usecase.profile.GetPlayerVisibilityUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerSearchResultAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.computeAge
import com.beldalix.utils.toErrorMessage
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Context is used only to read string resources and to turn errors into messages.
 */
class PlayerSearchResultActivityViewModel @Inject constructor(
    getUserUseCase: GetUserUseCase,
    private val context: Context,
    private val searchPlayersUseCase: SearchPlayersUseCase,
    private val searchPlayerByLicenseUseCase: SearchPlayerByLicenseUseCase,
    private val searchPartnersUseCase: SearchPartnersUseCase,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    private val getPlayerVisibilityUseCase: GetPlayerVisibilityUseCase,
    private val addAFriendUseCase: AddAFriendUseCase,
    private val answerFriendRequestUseCase: AnswerFriendRequestUseCase,
    private val isEligibleMatchRankingUseCase: IsEligibleMatchRankingUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
) : ViewModel() {

    /**
     * Screen events: gotoLiveData carries navigation, while errorMessage and messageLiveData carry
     * text to display.
     */
    private val gotoLiveData = MutableLiveData<Goto>()
    private val errorMessage = MutableLiveData<String>()
    private val messageLiveData = MutableLiveData<String>()

    /**
     * loading is switched on at subscribe and off in doFinally by every request below; resultCount
     * carries the server total for paged searches and the cell count for a licence search.
     */
    private val loading = MutableLiveData<Boolean>()
    private val userLoaded = MutableLiveData<Boolean>()
    private val resultCount = MutableLiveData<Int>()
    private val playerResults = MutableLiveData<List<PlayerSearchResultAdapter.PlayerResultCell>>()
    private val snackbarMessage = MutableLiveData<String>()
    /**
     * Holds the match-ranking eligibility found at creation, exposed to the screen only as
     * read-only LiveData.
     */
    private val canRank = MutableLiveData<Boolean>()

    fun getGotoLiveData(): MutableLiveData<Goto> = gotoLiveData
    fun getErrorMessage(): MutableLiveData<String> = errorMessage
    fun getMessageLiveData(): MutableLiveData<String> = messageLiveData

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loading
    fun getUserLoadedLiveData(): MutableLiveData<Boolean> = userLoaded
    fun getResultCountLiveData(): MutableLiveData<Int> = resultCount
    fun getPlayerResultsLiveData(): MutableLiveData<List<PlayerSearchResultAdapter.PlayerResultCell>> = playerResults
    fun getSnackbarLiveData(): MutableLiveData<String> = snackbarMessage
    fun getEligibilityLiveData(): LiveData<Boolean> = canRank

    /**
     * Read by the init failure handler and handed to fftErrorManager, so it must be assigned
     * before any request can fail.
     */
    lateinit var activity: WeakReference<Activity>

    /**
     * totalCount is the server total taken from the first page; pageIndex is the page last
     * requested and is rolled back on failure; excludedIds marks cells as excluded unless the
     * current player search data carries its own list.
     */
    var totalCount: Int = 0
    var pageIndex: Int = 0
    var excludedIds: List<String?>? = null

    private var searchPlayersData: PlayerSearchResultActivity.Companion.SearchPlayersData? = null
    private var searchPartnersData: PlayerSearchResultActivity.Companion.SearchPartnersData? = null
    /**
     * When set, a tap on a visible player emits ReturnPlayerResult instead of PlayerProfile.
     */
    private var returnResult: Boolean = false

    fun isReturnResult(): Boolean = returnResult

    /**
     * Filters on the client side: when true, only ranking-eligible players with an idCrm become
     * cells.
     */
    private var matchFreeOnly: Boolean = false

    private val disposables = CompositeDisposable()

    /**
     * Set by the init chain; toPlayerResultCell reads it, so results can only be mapped once
     * userLoaded has turned true.
     */
    lateinit var currentUser: User
    /**
     * Stays null until the user loads; onFriendRequestClicked treats null like an opt-out.
     */
    var userAttributes: Attributes? = null
    /**
     * Every player received for the current search across pages; cells are rebuilt from the whole
     * list rather than from one page.
     */
    var players: MutableList<PlayerRepository.Player> = mutableListOf()

    init {
        // The three loads run in order because info and eligibility both need the user. A failure
        // of getUser or of the eligibility check ends the chain, logs it and finishes the
        // activity. An info failure does not, since loadUserInfo falls back to default attributes.
        getUserUseCase.execute()
            .flatMap { user -> loadUserInfo(user).map { info -> user to info.attributes } }
            .flatMap { (user, attributes) -> checkMatchRanking(user).flatMap { isEligible -> Single.just(Triple(user, attributes, isEligible)) } }
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                { (user, attributes, isEligible) ->

                    Timber.d("getCurrentUser onSuccess: user=$user, userProfileAttributes=$attributes")

                    currentUser = user
                    userAttributes = attributes

                    // postValue delivers later on the main thread, after currentUser and
                    // userAttributes are already set.
                    userLoaded.postValue(true)
                    canRank.postValue(isEligible)
                },
                {
                    Timber.e(it, "getCurrentUser onError: ")
                    activity.get()?.finish()
                }
            ).addTo(disposables)
    }

    /**
     * Sends the user's profilGdi idCRM, or an empty id when either is absent.
     */
    private fun checkMatchRanking(user: User) =
        isEligibleMatchRankingUseCase.execute(IsEligibleMatchRankingUseCase.Param(user.profilGdi?.idCRM ?: ""))


    /**
     * Without profilGdi or its idCRM no request is made. That failure, like any failure of the
     * info call, is replaced by attributes built from three false flags, so loading carries on.
     */
    private fun loadUserInfo(user: User) = Single.defer { getIamUserInfoUseCase.execute(GetIamUserInfoUseCase.Param(user.profilGdi!!.idCRM!!)) }
        .onErrorReturn { UserInfoResponse(attributes = Attributes(false, false, false)) }


    /**
     * Starting a partner search restarts paging at page 0, so handlePlayerList replaces the list
     * and the total.
     */
    fun setSearchPartnersData(searchPartnersData: PlayerSearchResultActivity.Companion.SearchPartnersData) {
        this.searchPartnersData = searchPartnersData
        pageIndex = 0
        searchPartners()
    }

    /**
     * Same as setSearchPartnersData but for a name search; once this data is set, nextPage keeps
     * using it even if partner data is set as well.
     */
    fun setSearchPlayersData(searchPlayersData: PlayerSearchResultActivity.Companion.SearchPlayersData) {
        this.searchPlayersData = searchPlayersData
        pageIndex = 0
        searchPlayers()
    }

    /**
     * Increments before the request; if it fails, showSearchError steps back so the next call asks
     * for the same page again. Player search data wins when both kinds are set.
     */
    fun nextPage() {
        pageIndex++
        if (searchPlayersData != null) {
            searchPlayers()
        } else {
            searchPartners()
        }
    }

    /**
     * Resets to page 0 and re-runs only the name search; with partner data alone, searchPlayers
     * makes no request and the flag applies from the next handled page.
     */
    fun setMatchFreeOnly(value: Boolean) {
        matchFreeOnly = value

        pageIndex = 0
        searchPlayers()
    }

    fun setReturnResult(value: Boolean) {
        returnResult = value
    }


    /**
     * Copies the field into a local so the smart cast holds; without player data nothing is
     * requested.
     */
    private fun searchPlayers() {
        val searchPlayersData = searchPlayersData
        if (searchPlayersData != null) searchPlayersUseCase.execute(
            SearchPlayersUseCase.Param(
                searchPlayersData.firstName,
                searchPlayersData.lastName,
                searchPlayersData.gender,
                pageIndex,
            )
        )
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                {
                    Timber.d("searchPlayers onNext: $it")
                    handlePlayerList(it)
                },
                {
                    Timber.e(it, "searchPlayers onError")
                    showSearchError()
                }
            ).addTo(disposables)
    }


    /**
     * Passes every partner criterion plus pageIndex; without partner data nothing is requested.
     */
    private fun searchPartners() {
        val searchPartnersData = searchPartnersData
        if (searchPartnersData != null) searchPartnersUseCase.execute(
            SearchPartnersUseCase.Param(
                searchPartnersData.scope,
                searchPartnersData.clubRestrictions,
                searchPartnersData.lat,
                searchPartnersData.lng,
                searchPartnersData.distance,
                searchPartnersData.practice,
                searchPartnersData.proficiency,
                searchPartnersData.rankingFrom,
                searchPartnersData.rankingTo,
                searchPartnersData.gender,
                pageIndex,
            )
        )
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                {
                    Timber.d("searchPartners onNext: $it")
                    handlePlayerList(it)
                },
                {
                    Timber.e(it, "searchPartners onError")
                    showSearchError()
                }
            ).addTo(disposables)
    }

    /**
     * Not paged: the result goes to updatePlayerList and replaces whatever the list held, leaving
     * pageIndex untouched.
     */
    fun searchPlayerByLicense(license: Int) {
        searchPlayerByLicenseUseCase.execute(SearchPlayerByLicenseUseCase.Param(license))
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                { result ->
                    Timber.d("searchPlayers onNext: $result")
                    updatePlayerList(result.players)
                },
                {
                    Timber.e(it, "searchPlayers onError")
                    showSearchError()
                }
            ).addTo(disposables)
    }

    /**
     * Page 0 replaces players and totalCount, and later pages append and keep the first total.
     * Example: a first page of 20 with total 53 shows 20 cells and count 53, and a second page of
     * 20 shows 40 cells and still 53. Cells pass the matchFreeOnly filter, so the count can exceed
     * the cells shown.
     */
    private fun handlePlayerList(
        playerList: PlayerRepository.PlayerList
    ) = if (pageIndex == 0) {
        players = playerList.players.toMutableList()
        totalCount = playerList.total
        filterAndMapPlayers(players, matchFreeOnly)
    } else {
        players.addAll(playerList.players)
        filterAndMapPlayers(players, matchFreeOnly)
    }.also {
        playerResults.setValue(it)
        resultCount.setValue(totalCount)
    }

    /**
     * An empty result also zeroes totalCount, while a non-empty one keeps it. Cells are built with
     * wildcard true and without the matchFreeOnly filter, and the published count is the number of
     * cells, not totalCount.
     */
    fun updatePlayerList(players: List<PlayerRepository.Player>) {
        if (players.isEmpty()) {
            this.players = players.toMutableList()
            totalCount = 0
        } else {
            this.players.clear()
            this.players.addAll(players)
        }
        val cells = players.map { toPlayerResultCell(it, true) }
        this.playerResults.setValue(cells)
        this.resultCount.setValue(cells.size)
    }

    /**
     * Example: nextPage moves pageIndex from 2 to 3 and the request fails, so pageIndex returns to
     * 2 and the next nextPage asks for page 3 again. Page 0 stays at 0.
     */
    fun showSearchError() {
        errorMessage.setValue(context.getString(R.string.connection_set_value))

        if (pageIndex > 0) {
            pageIndex--
        }
    }

    /**
     * Runs the action only when the player may be shown: on success, or on an HTTP 404.
     * fftErrorManager gets first say on any error. If it returns false, a 403 shows a fixed
     * snackbar text, any other error shows its converted message, and the action is not run.
     */
    fun checkPlayerVisibility(player: PlayerRepository.Player, actionOnPlayerVisible: () -> Unit) {
        getPlayerVisibilityUseCase.execute(GetPlayerVisibilityUseCase.Param(player.idCrm))
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                {
                    actionOnPlayerVisible()
                },
                {
                    if (!fftErrorManager.handleError(it, activity, "checkPlayerVisibility")) {
                        when {
                            it is HttpException && it.code() == 403 -> snackbarMessage.setValue(
                                context.getString(R.string.player_search_result_text)
                            )

                            it is HttpException && it.code() == 404 -> actionOnPlayerVisible()

                            else -> snackbarMessage.setValue(it.toErrorMessage(context))
                        }
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * On success the passed Player object itself is marked PENDING, so when it comes from players
     * the rebuilt cells show the change; these cells use wildcard false.
     */
    fun addAFriend(player: PlayerRepository.Player) {
        addAFriendUseCase.execute(AddAFriendUseCase.Param(player.idCrm))
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                {
                    Timber.d("addAFriendUseCase onSuccess")
                    player.friendStatus = PlayerRepository.FriendStatus.PENDING
                    playerResults.setValue(
                        filterAndMapPlayers(
                            players,
                            matchFreeOnly
                        )
                    )
                    snackbarMessage.setValue(
                        context.getString(
                            R.string.player_search_result_text_2,
                            player.firstName
                        )
                    )
                },
                {
                    if (!fftErrorManager.handleError(it, activity, "addAFriendUseCase")) {
                        errorMessage.setValue(it.toErrorMessage(context))
                    }
                }
            ).addTo(disposables)
    }

    /**
     * Accepts the invitation using the player's idInvitation, or a literal placeholder when it has
     * none; success marks the player FRIEND and rebuilds the cells.
     */
    fun answerFriendRequest(player: PlayerRepository.Player) {
        answerFriendRequestUseCase.execute(
            AnswerFriendRequestUseCase.Param(
                player.idInvitation ?: "???",
                true
            )
        ).doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                {
                    Timber.d("answerFriendRequestUseCase onSuccess")

                    player.friendStatus = PlayerRepository.FriendStatus.FRIEND
                    playerResults.setValue(
                        filterAndMapPlayers(
                            players,
                            matchFreeOnly
                        )
                    )
                    snackbarMessage.setValue(
                        context.getString(
                            R.string.player_search_result_text_3,
                            player.firstName
                        )
                    )
                },
                {
                    if (!fftErrorManager.handleError(it, activity, "answerFriendRequestUseCase")) {
                        errorMessage.setValue(it.toErrorMessage(context))
                    }
                }
            ).addTo(disposables)
    }

    /**
     * Acts only on a player already in the list, and only when the user opted in to data
     * publication; a null userAttributes counts as not opted in. After the visibility check,
     * NOT_FRIEND sends a request, ASKED accepts one, and any other status does nothing.
     */
    fun onFriendRequestClicked(playerId: String) {
        players.firstOrNull { it.idCrm == playerId }
            ?.let { player ->
                if (userAttributes?.optinPublicationDonnee == true) {
                    checkPlayerVisibility(
                        player
                    ) {
                        when (player.friendStatus) {
                            PlayerRepository.FriendStatus.NOT_FRIEND -> addAFriend(player)
                            PlayerRepository.FriendStatus.ASKED -> answerFriendRequest(player)
                            else -> {
                            }
                        }
                    }
                } else {
                    messageLiveData.setValue(context.getString(R.string.player_search_result_set_value))
                }

            }
    }

    /**
     * Unknown ids are ignored; after the visibility check, returnResult decides which Goto is
     * emitted.
     */
    fun onPlayerItemClicked(playerId: String) {
        players.firstOrNull { it.idCrm == playerId }
            ?.let { player ->
                checkPlayerVisibility(
                    player
                ) {
                    if (returnResult) {
                        gotoLiveData.setValue(Goto.ReturnPlayerResult(player))
                    } else {
                        gotoLiveData.setValue(Goto.PlayerProfile(player))
                    }
                }
            }
    }

    /**
     * Navigation targets that the screen reads from gotoLiveData.
     */
    sealed class Goto {
        data class PlayerProfile(val player: PlayerRepository.Player) : Goto()
        data class ReturnPlayerResult(val player: PlayerRepository.Player) : Goto()
    }

    /**
     * Disposing stops pending requests from writing to LiveData after the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * With matchFreeOnly false every player is kept; with it true a player needs eligibleRanking
     * and a non-empty idCrm. Player order is preserved.
     */
    private fun filterAndMapPlayers(
        players: List<PlayerRepository.Player>,
        matchFreeOnly: Boolean = false,
        wildcard: Boolean = false
    ): List<PlayerSearchResultAdapter.PlayerResultCell> = players
        .filter { !matchFreeOnly || (it.eligibleRanking && !it.idCrm.isNullOrEmpty()) }
        .map { toPlayerResultCell(it, wildcard) }

    /**
     * Builds one adapter cell. eligibleRanking fills two of its fields, and a missing exclusion
     * answer becomes false.
     */
    fun toPlayerResultCell(
        player: PlayerRepository.Player,
        wildcard: Boolean
    ): PlayerSearchResultAdapter.PlayerResultCell {
        val isMe = player.isCurrentUser(currentUser)
        // Takes the first of nomClubRatt, licenceClubLabel and city, skipping null or empty club
        // values.
        val clubLabel = when {
            player.nomClubRatt.isNullOrEmpty().not() -> player.nomClubRatt
            player.licenceClubLabel.isNullOrEmpty().not() -> player.licenceClubLabel
            else -> player.city
        }
        // The ranking label is shown only for senior players.
        val currentRankingLabel = if (player.isSenior()) player.currentRankingLabel else null
        // ids excluded by the current search data take precedence over the ones set on the view model
        val isExcluded = searchPlayersData?.excludedIds?.contains(player.idCrm)
            ?: excludedIds?.contains(player.idCrm)
        Timber.i("firstname = ${player.firstName}, isMatchFreeLabelEnabled = ${player.eligibleRanking}")
        return PlayerSearchResultAdapter.PlayerResultCell(
            player.idCrm,
            player.picture.orEmpty(),
            player.firstName,
            player.lastName,
            // an age of 0 is computed from the birth date instead
            if (player.age == 0) player.birthDate?.computeAge() else player.age,
            clubLabel,
            isMe,
            player.eligibleRanking,
            wildcard,
            currentRankingLabel,
            player.proficiencyLabel,
            player.friendStatus,
            isExcluded ?: false,
            player.eligibleRanking,
            player.license,
        )
    }
}
