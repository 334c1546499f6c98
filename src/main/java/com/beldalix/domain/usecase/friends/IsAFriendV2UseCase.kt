/*
 * Assigns a friend status to each player of a SearchPadelPlayerResponse, but keeps the fetched
 * friends and notifications in instance fields. The first call, or any call with clearCache set,
 * fetches both and stores them. Later calls reuse the stored lists and return at once through
 * Single.just, so statuses reflect the notifications from the last fetch. computeFriendStatus does
 * the matching for both paths and mutates the players in place.
 */
package com.beldalix.domain.usecase.friends

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerResponse
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.community.GetFriendsUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class IsAFriendV2UseCase @Inject constructor(
    private val getFriendsUseCase: GetFriendsUseCase,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<IsAFriendV2UseCase.Param, SearchPadelPlayerResponse>(worker, ui) {

    /**
     * Both fields stay null until a fetch succeeds, so the cached path is taken only after one zip
     * has completed; they last as long as this instance.
     */
    private var friends: List<PlayerProfileResult>? = null
    private var notifications: List<NotificationModel>? = null

    override fun createObservable(param: Param?): Single<SearchPadelPlayerResponse> = param?.let { p ->
        // Reuse the cached friends and notifications unless a refresh is requested
        if (friends != null && notifications != null && p.clearCache.not()) {
            Single.just(
                computeFriendStatus(
                    p.players,
                    friends ?: listOf(),
                    notifications ?: listOf()
                )
            )
        } else {
            val friendsSingle = getFriendsUseCase.execute()
            val notificationsSingle = userRepository.getUser()
                .flatMap { user ->
                    userRepository.getNotifications(user, false)
                }

            // The lambda parameters shadow the fields, hence this. on the assignments. The cache
            // is written only when both sources succeed, so a failed fetch keeps the earlier
            // lists.
            Single.zip(friendsSingle, notificationsSingle) { friends, notifications ->

                this.friends = friends
                this.notifications = notifications

                computeFriendStatus(p.players, friends, notifications)
            }
        }
    } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    private fun computeFriendStatus(
        players: SearchPadelPlayerResponse,
        friends: List<PlayerProfileResult>,
        notifications: List<NotificationModel>
    ): SearchPadelPlayerResponse {
        // A null joueurs list skips all matching, and the response is returned unchanged.
        players.joueurs?.forEach { player ->

            val sent = notifications
                .filterIsInstance<NotificationModel.SentCommunityNotification>()
                .firstOrNull { it.idCrmResponder.toString() == player.idCrm.toString() }

            val receivedNotif = notifications
                .filterIsInstance<NotificationModel.ReceivedCommunityNotification>()
                .firstOrNull { it.idCrmRequester.toString() == player.idCrm.toString() }

            val alreadyFriend = friends.any {
                it.idCrm == player.idCrm.toString()
            }

            when {
                // Precedence follows branch order, FRIEND over PENDING over ASKED. For example, a
                // friend who also has a matching sent notification becomes FRIEND, and
                // idInvitation is not set.
                alreadyFriend -> {
                    player.friendStatus = PlayerRepository.FriendStatus.FRIEND
                }

                sent != null -> {
                    player.friendStatus = PlayerRepository.FriendStatus.PENDING
                    player.idInvitation = sent.id
                }

                receivedNotif != null -> {
                    player.friendStatus = PlayerRepository.FriendStatus.ASKED
                    player.idInvitation = receivedNotif.id
                }

                else -> player.friendStatus = PlayerRepository.FriendStatus.NOT_FRIEND
            }
        }
        return players
    }

    data class Param(val players: SearchPadelPlayerResponse, val clearCache: Boolean)
}
