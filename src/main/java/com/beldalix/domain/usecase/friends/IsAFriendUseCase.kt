/*
 * Marks each player of a PlayerList with a friend status relative to the current user. It waits
 * for both the friends list and the user's notifications, then writes friendStatus, and for
 * pending or asked cases idInvitation, onto each player, returning the same list mutated in place.
 */
package com.beldalix.domain.usecase.friends

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.community.GetFriendsUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class IsAFriendUseCase @Inject constructor(
    private val getFriendsUseCase: GetFriendsUseCase,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<IsAFriendUseCase.Param, PlayerRepository.PlayerList>(worker, ui) {

    override fun createObservable(param: Param?): Single<PlayerRepository.PlayerList> = param?.let { p ->
        val friendsSingle = getFriendsUseCase.execute()
        // The notifications request needs the user object, so it starts only after getUser emits.
        val notificationsSingle = userRepository.getUser()
            .flatMap { user ->
                userRepository.getNotifications(user, false)
            }

        // zip runs the lambda only after both sources succeed; an error from either fails the
        // result and leaves every player unchanged.
        Single.zip(friendsSingle, notificationsSingle) { friends, notifications ->
            p.players.players.forEach { player ->
                val sent = notifications
                    .filterIsInstance<NotificationModel.SentCommunityNotification>()
                    .firstOrNull { it.idCrmResponder.toString() == player.idCrm }

                val receivedNotif = notifications
                    .filterIsInstance<NotificationModel.ReceivedCommunityNotification>()
                    .firstOrNull { it.idCrmRequester.toString() == player.idCrm }

                val alreadyFriend = friends.any {
                    it.idCrm == player.idCrm
                }

                when {
                    // Branch order sets precedence: a player already in the friends list gets
                    // FRIEND even when matching notifications exist, and a sent match wins over a
                    // received one. FRIEND and NOT_FRIEND leave idInvitation as it was.
                    alreadyFriend -> player.friendStatus =
                        PlayerRepository.FriendStatus.FRIEND

                    sent != null -> {
                        player.friendStatus =
                            PlayerRepository.FriendStatus.PENDING
                        player.idInvitation = sent.id
                    }

                    receivedNotif != null -> {
                        player.friendStatus =
                            PlayerRepository.FriendStatus.ASKED
                        player.idInvitation = receivedNotif.id
                    }

                    else -> player.friendStatus =
                        PlayerRepository.FriendStatus.NOT_FRIEND
                }
            }
            p.players
        }
    } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    data class Param(val players: PlayerRepository.PlayerList)
}
