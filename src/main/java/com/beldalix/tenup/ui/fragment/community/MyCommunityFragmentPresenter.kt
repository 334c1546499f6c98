/*
 * Loads the current user's friends, pairs them with that user and with whether the user may rank
 * matches, and hands them to the view as sorted result cells. refreshFriends chains three
 * single-value requests: friends, then the user, then ranking eligibility. onFriendsLoaded caches
 * the friends, the user and the eligibility flag. mapPlayers, findPlayerProfile and getResultCell
 * later read that cached state. loadPlayers should run before a refresh finishes, because the
 * error path reads the activity reference and both are lateinit. onViewDestroyed disposes pending
 * work and drops the view, so later callbacks reach no view.
 */
package com.beldalix.tenup.ui.fragment.community

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.User
import com.beldalix.domain.model.matchesCurrentUser
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase
import com.beldalix.domain.usecase.community.GetFriendsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerSearchResultAdapter.PlayerResultCell
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.computeAge
import com.beldalix.utils.orFalse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class MyCommunityFragmentPresenter @Inject constructor(
    private var view: MyCommunityFragmentContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val getFriendsUseCase: GetFriendsUseCase,
    private val isEligibleMatchRankingUseCase: IsEligibleMatchRankingUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context
) : MyCommunityFragmentContract.Presenter {

    /**
     * Every refresh subscription is added here. Once onViewDestroyed disposes it, any subscription
     * added afterwards is disposed at once.
     */
    private val disposables = CompositeDisposable()

    private var canRankMatch: Boolean = false
    private var matchFreeEnabled: Boolean = false
    private var friends: List<PlayerProfileResult> = emptyList()
    private lateinit var currentUser: User
    private lateinit var activity: WeakReference<*>

    /**
     * Ids from every loadPlayers call are appended and kept. mapPlayers checks each friend's idCrm
     * against this list to set one boolean on its cell.
     */
    private val playerIds = arrayListOf<String>()
    private var playerCells: List<PlayerResultCell> = emptyList()

    override fun onViewDestroyed() {
        disposables.dispose()
        view = null
    }

    /**
     * Fetches the friends list of the current user and displays it.
     * On error, an error is displayed.
     */
    override fun refreshFriends() {
        // doOnSubscribe shows the loading state before the friends request starts. doFinally hides
        // it after success, error or disposal.
        val disposable = getFriendsUseCase.execute()
            .flatMap { pairPlayersWithUser(it) }
            .flatMap { resolveMatchRanking(it) }
            .doOnSubscribe(::showLoading)
            .doFinally { hideLoading() }
            .subscribe(
                ::onFriendsLoaded,
                ::onFriendsError
            )
        disposable.addTo(disposables)
    }

    /**
     * A present ranking code counts as eligible unless it equals 60. For example, null gives
     * false, 60 gives false and 45 gives true.
     */
    override fun isEligible(player: PlayerProfileResult): Boolean =
        player.currentRankingCode != null && player.currentRankingCode != 60

    /**
     * Uses the ranking label only for eligible players and otherwise falls back to the proficiency
     * label. Code 45 returns currentRankingLabel, while code 60 or null returns proficiencyLabel.
     */
    override fun getRankOrLevel(player: PlayerProfileResult): String? =
        player.currentRankingCode?.let {
            return@let if (isEligible(player)) {
                player.currentRankingLabel
            } else {
                player.proficiencyLabel
            }
        } ?: player.proficiencyLabel

    /**
     * Searches only the cached list from the last successful load, so it returns null before any
     * load or for an unknown id.
     */
    override fun findPlayerProfile(playerId: String): PlayerProfileResult? {
        return friends.firstOrNull { it.idCrm == playerId }
    }

    /**
     * Indexes refer to the last mapped list, which is sorted and possibly filtered, so they follow
     * the order the view shows. An out-of-range index returns null.
     */
    override fun getResultCell(index: Int): PlayerResultCell? {
        return playerCells.getOrNull(index)
    }

    override fun loadPlayers(activity: WeakReference<*>, matchFreeEnabled: Boolean, playerIds: ArrayList<String>?) {
        this.activity = activity
        this.matchFreeEnabled = matchFreeEnabled
        this.playerIds.addAll(playerIds ?: emptyList())
        refreshFriends()
    }
    /**
     * Rebuilds cells from the cached friends without a new request. Before any load, the list is
     * empty.
     */
    override fun setShowOnlyEligible(showOnlyEligible: Boolean) {
        playerCells = mapPlayers(showOnlyEligible)
        view?.showFriends(playerCells)
    }

    private fun pairPlayersWithUser(players: List<PlayerProfileResult>): Single<Pair<User, List<PlayerProfileResult>>> {
        return getUserUseCase.execute()
            .map { user -> Pair(user, players) }
    }

    private fun resolveMatchRanking(pair: Pair<User, List<PlayerProfileResult>>): Single<Triple<User, List<PlayerProfileResult>, Boolean>> {
        val (user, players) = pair

        // A user without a CRM id is treated as not eligible, and the eligibility use case is not
        // called.
        return if (user.profilGdi?.idCRM == null) {
            Single.just(Triple(user, players, false))
        } else {
            val userIdCrm = user.profilGdi?.idCRM.orEmpty()
            isEligibleMatchRankingUseCase
                .execute(IsEligibleMatchRankingUseCase.Param(userIdCrm))
                .flatMap { isEligible -> Single.just(Triple(user, players, isEligible)) }
        }
    }

    private fun showLoading(disposable: Disposable) {
        view?.showLoading(true)
    }

    private fun hideLoading() {
        view?.showLoading(false)
    }

    private fun onFriendsLoaded(result: Triple<User, List<PlayerProfileResult>, Boolean>) {
        val (user, players, isEligible) = result
        Timber.d("getFriendsUseCase onSuccess $players")
        players.forEach { player -> Timber.d("getFriendsUseCase player : ${player.firstName} ${player.ppino}") }
        canRankMatch = isEligible
        friends = players
        currentUser = user
        // An empty friends list shows the placeholder message and passes false as the last
        // argument. The failure path passes true instead.
        if (players.isNotEmpty()) {
            playerCells = mapPlayers(false)
            view?.showLayout(true, canRankMatch)
            view?.hideError()
            view?.showFriends(playerCells)
        } else {
            view?.showLayout(false)
            view?.showError(
                R.drawable.emoji_thinking, context.getString(R.string.error_title_general),
                context.getString(R.string.placeholder_nobody_in_my_community), false
            )
        }
    }

    private fun onFriendsError(throwable: Throwable) {
        // The error manager gets the first chance to handle the failure. The generic error is
        // shown only when it returns false.
        if (!fftErrorManager.handleError(throwable, activity, "getFriends")) {
            view?.showLayout(false)
            view?.showError(
                R.drawable.ic_cloud_warning, context.getString(R.string.error_title_general),
                context.getString(R.string.error_unknown), true
            )
        }
    }

    /**
     * With showOnlyEligible set, only friends with an idCrm and eligibleRanking true are kept. The
     * club label falls back to the city when it is null or empty. Cells are sorted by the
     * lowercase first name joined to the lowercase last name, so "Ann" "Lee" sorts as "annlee".
     * currentUser must be set whenever friends is not empty.
     */
    private fun mapPlayers(showOnlyEligible: Boolean) = friends.asSequence()
        .filter { !showOnlyEligible || (it.idCrm != null && it.eligibleRanking == true) }
        .map { result ->
        Timber.i("firstname = ${result.firstName}, isMatchFreeLabelEnabled = ${result.eligibleRanking}//${result.ppino}")
        // A friend whose idCrm is null gets an empty id.
        PlayerResultCell(
            result.idCrm ?: "",
            result.picture ?: "",
            result.firstName ?: "",
            result.lastName ?: "",
            result.birthDate?.let(::computeAge),
            result.licenceClubLabel.takeIf { !it.isNullOrEmpty() } ?: result.city,
            result.matchesCurrentUser(currentUser),
            result.eligibleRanking ?: false,
            false,
            this.getRankOrLevel(result),
            result.proficiencyLabel,
            PlayerRepository.FriendStatus.FRIEND,
            result.idCrm?.let { idCrm ->
                playerIds.contains(idCrm).orFalse()
            } ?: false,
                result.eligibleRanking == true,
                ppino = result.ppino)
        }
            .toList()
            .sortedBy { "${it.firstname.lowercase(Locale.getDefault())}${it.lastname.lowercase(Locale.getDefault())}" }
}
