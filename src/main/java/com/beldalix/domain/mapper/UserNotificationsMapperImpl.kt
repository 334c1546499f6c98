/*
 * Flattens a user's notification payload into one list of display models: community invitations
 * first, then match entries from the sent, received and validated buckets, in that order. Each
 * bucket is filtered down to entries that carry the ids and timestamps its models need. Status
 * strings are resolved through NotificationStatus.fromValue to pick which model, if any, an entry
 * becomes, and entries matching no handled case are dropped silently. Score details of received
 * and validated matches go through createScoreResultNotification, which puts the winner's set
 * points first. The class keeps no state, so its methods can be called in any order.
 */
package com.beldalix.domain.mapper

import com.beldalix.domain.model.ChallengeResultScore
import com.beldalix.domain.model.User
import com.beldalix.domain.model.notification.Community
import com.beldalix.domain.model.notification.Match
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.domain.model.notification.NotificationStatus
import com.beldalix.domain.model.notification.Notifications
import com.beldalix.utils.parseIsoUtc

class UserNotificationsMapperImpl {

    /**
     * Community results come ahead of match results, and either part adds nothing when its section
     * of the input is null.
     */
    fun mapNotifications(input: Notifications, currentUser: User): List<NotificationModel> {
        val result = mutableListOf<NotificationModel>()
        result += mapCommunity(input.community)
        result += mapMatch(input.matches, currentUser)
        return result
    }

    /**
     * Only PENDING invitations are kept, sent ones before received ones; any other status yields
     * no item.
     */
    fun mapCommunity(community: Community?): List<NotificationModel> {
        val result = mutableListOf<NotificationModel>()
        // A null community section gives an empty list rather than an error.
        if (community == null) return emptyList()

        community.sent
            .filter {
                // These checks ensure the requireNotNull calls below cannot throw for the
                // invitation id, the responder id or the date fallback.
                !it.idInvitation.isNullOrBlank() &&
                        it.idCrmResponder != null &&
                        !it.dateCreated.isNullOrBlank()
            }
            .forEach { sent ->
                val opponent = "${sent.firstNameResponder} ${sent.lastNameResponder}"
                val status = NotificationStatus.fromValue(sent.status)
                when (status) {
                    NotificationStatus.PENDING -> {
                        // The timestamp uses dateModified when it is non-null and falls back to
                        // dateCreated otherwise.
                        result += NotificationModel.SentCommunityNotification(
                            id = requireNotNull(sent.idInvitation),
                            dateTimeStamp = parseIsoUtc(requireNotNull(sent.dateModified ?: sent.dateCreated)),
                            status = status,
                            idCrmResponder = requireNotNull(sent.idCrmResponder),
                            fullNameResponder = opponent
                        )
                    }
                    else -> {
                    }
                }
            }
        // Mirrors the sent loop, but the requester's CRM id and name go into the notification.
        community.received
            .filter {
                !it.idInvitation.isNullOrBlank() &&
                        it.idCrmRequester != null &&
                        !it.dateCreated.isNullOrBlank()
            }
            .forEach { received ->
                val opponent = "${received.firstNameRequester} ${received.lastNameRequester}"
                val status = NotificationStatus.fromValue(received.status)
                when (status) {
                    NotificationStatus.PENDING -> {
                        result += NotificationModel.ReceivedCommunityNotification(
                            id = requireNotNull(received.idInvitation),
                            dateTimeStamp = parseIsoUtc(requireNotNull(received.dateModified ?: received.dateCreated)),
                            status = status,
                            idCrmRequester = requireNotNull(received.idCrmRequester),
                            fullNameRequester = opponent
                        )
                    }
                    else -> {
                    }
                }
            }
        return result
    }

    /**
     * Builds match notifications from three buckets; the user argument is read only for validated
     * matches.
     */
    fun mapMatch(match: Match?, user: User): List<NotificationModel> {
        val result = mutableListOf<NotificationModel>()
        if (match == null) return emptyList()

        // Sent entries whose status resolves to MATCH_INVITATION_PENDING are skipped, so a pending
        // invitation does not become a response notification.
        match.sent
            .filter { NotificationStatus.fromValue(it.status) !is NotificationStatus.MATCH_INVITATION_PENDING }
            .filter {
                !it.idMatch.isNullOrBlank() &&
                        it.idCrmResponder != null &&
                        !it.dateTime.isNullOrBlank()
            }
            .forEach  { sent ->
                val status = NotificationStatus.fromValue(sent.response)
                // The response field picks the branch, while the status field supplies the score
                // state used in the first branch.
                val statusScore = NotificationStatus.fromValue(sent.status)
                // An accepted match whose score was validated or declined by the opponent reports
                // that score state with the opponent's name. For example, response ACCEPTED with
                // status MATCH_SCORE_PENDING fails this test and falls to the next branch with
                // status ACCEPTED.
                if (status == NotificationStatus.ACCEPTED && (statusScore == NotificationStatus.MATCH_SCORE_VALIDATED_OPPONENT || statusScore == NotificationStatus.MATCH_SCORE_DECLINED_OPPONENT)) {
                    result += NotificationModel.ResponseMatchNotification(
                        id = requireNotNull(sent.idMatch),
                        dateTimeStamp = parseIsoUtc(requireNotNull(sent.dateTime)),
                        fullNameResponder = "${sent.firstNameOpponent} ${sent.lastNameOpponent}",
                        status = statusScore,
                        includeRanking = sent.includeRanking ?: false,
                        practice = sent.practice ?: ""
                    )
                } else if (status != null) {
                    // Any other resolvable response is reported as is, with the responder's name;
                    // a response that fromValue resolves to null produces nothing.
                    result += NotificationModel.ResponseMatchNotification(
                        id = requireNotNull(sent.idMatch),
                        dateTimeStamp = parseIsoUtc(requireNotNull(sent.dateTime)),
                        fullNameResponder = "${sent.firstNameResponder} ${sent.lastNameResponder}",
                        status = status,
                        includeRanking = sent.includeRanking ?: false,
                        practice = sent.practice ?: ""
                    )
                }
            }
        // Received entries must carry idCrmOrganizer, which the invitation branch passes on
        // through requireNotNull.
        match.received
            .filter {
                !it.idMatch.isNullOrBlank() &&
                        it.idCrmOrganizer != null &&
                        !it.dateTime.isNullOrBlank()
            }
            .forEach { received ->
                val status = NotificationStatus.fromValue(received.status)
                // Each received entry maps to at most one model; the else branch yields null, and
                // the check below drops that entry.
                val notificationItem: NotificationModel? = when {
                    status == NotificationStatus.MATCH_INVITATION_PENDING -> {
                        NotificationModel.ReceivedMatchNotification(
                            id = requireNotNull(received.idMatch),
                            dateTimeStamp = parseIsoUtc(requireNotNull(received.dateTime)),
                            fullNameOrganizer = "${received.firstNameOrganizer} ${received.lastNameOrganizer}",
                            idCrmOrganizer = requireNotNull(received.idCrmOrganizer),
                            practice = received.practice,
                            formatCode = received.formatCode,
                            location = received.location,
                            includeRanking = received.includeRanking ?: false,
                            status = status
                        )
                    }
                    status == NotificationStatus.MATCH_SCORE_PENDING -> {
                        // The organizer side wins unless score.win is true, so a missing score or
                        // win flag counts as an organizer win. For example, win=true gives
                        // organizerWin=false, and the opponent's names are used.
                        val organizerWin = !(received.score?.win ?: false)
                        // Doubles is detected from partner first names on both sides; if only one
                        // partner is present, the second winner name is not passed.
                        val hasDoubles = received.firstNameOrganizerPartner != null && received.firstNameOpponentPartner != null
                        val firstName1 = if (organizerWin) received.firstNameOrganizer ?: ""
                        else received.firstNameOpponent ?: ""
                        val firstName2 = if (organizerWin) received.firstNameOrganizerPartner
                        else received.firstNameOpponentPartner

                        // Received pending scores are always flagged as pending and as not
                        // organized by the current player.
                        NotificationModel.ScoreMatchNotification(
                            id = requireNotNull(received.idMatch),
                            dateTimeStamp = parseIsoUtc(requireNotNull(received.dateTime)),
                            practice = received.practice,
                            formatCode = received.formatCode,
                            score = received.score?.let {
                                createScoreResultNotification(it, organizerWin, firstName1, if (hasDoubles) firstName2 else null, received.idMatch)
                            },
                            includeRanking = received.includeRanking ?: false,
                            isScorePending = true,
                            isCurrentPlayerOrganizer = false
                        )
                    }
                    // Scores validated or declined by the organizer become response notifications
                    // carrying the organizer's name.
                    status == NotificationStatus.MATCH_SCORE_VALIDATED_ORGANIZER || status == NotificationStatus.MATCH_SCORE_DECLINED_ORGANIZER -> {
                        NotificationModel.ResponseMatchNotification(
                            id = requireNotNull(received.idMatch),
                            dateTimeStamp = parseIsoUtc(requireNotNull(received.dateTime)),
                            fullNameResponder = "${received.firstNameOrganizer} ${received.lastNameOrganizer}",
                            status = status,
                            includeRanking = received.includeRanking ?: false,
                            practice = received.practice ?: ""
                        )
                    }
                    else -> null
                }
                if (notificationItem != null) {
                    result += notificationItem
                }
            }
        // Validated matches need only an id and a date; participants and score may be missing, in
        // which case names fall back to empty strings and organizerWin to false.
        match.validated
            .filter {
                !it.idMatch.isNullOrBlank() &&
                        !it.dateTime.isNullOrBlank()
            }
            .forEach { validated ->
                // the current user belongs to the organizing team
                val isOrganizer = validated.participants?.team1?.let { team1 ->
                    (team1.organizerPlayer?.idCrm?.toString() == user.profilGdi?.idCRM) ||
                            (team1.partnerPlayer?.idCrm?.toString() == user.profilGdi?.idCRM)
                } ?: false
                // the current user's team won the match
                val iWin = validated.score?.win?.let { (it && isOrganizer) || (!it && !isOrganizer) } ?: false
                // the organizing team won the match
                val organizerWin = validated.score?.win ?: false
                // Doubles requires both a partner on team1 and a second player on team2.
                val hasDoubles = validated.participants?.team1?.partnerPlayer != null && validated.participants?.team2?.doublePlayer != null
                // Picks the winning side's main player. In doubles only the first name is kept; in
                // singles first and last names are joined, so first name A and last name B give "A
                // B". A missing player gives an empty string.
                val firstName1 = (if (organizerWin) validated.participants?.team1?.organizerPlayer else validated.participants?.team2?.simplePlayer)
                    ?.let { if (hasDoubles) it.firstName.orEmpty() else "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}" }
                    .orEmpty()
                // Unlike the received branch, the partner's first name is passed even when
                // hasDoubles is false, as long as the winning side has a partner.
                val firstName2 = if (organizerWin) validated.participants?.team1?.partnerPlayer?.firstName
                    else validated.participants?.team2?.doublePlayer?.firstName

                // isCurrentPlayerOrganizer matches the user's CRM id against team1's organizer
                // only, while isOrganizer above also accepts that organizer's partner.
                result += NotificationModel.ScoreMatchNotification(
                    id = requireNotNull(validated.idMatch),
                    dateTimeStamp = parseIsoUtc(requireNotNull(validated.dateTime)),
                    practice = validated.practice,
                    formatCode = validated.formatCode,
                    score = validated.score?.let { validatedScore ->
                        createScoreResultNotification(
                            score = validatedScore,
                            organizerWinner = organizerWin,
                            winnerSimple = firstName1,
                            winnerDouble = firstName2,
                            idMatch = validated.idMatch,
                        )
                    },
                    includeRanking = validated.includeRanking ?: false,
                    isScorePending = false,
                    isCurrentPlayerOrganizer = user.profilGdi?.idCRM == validated.participants?.team1?.organizerPlayer?.idCrm?.toString()
                )
            }
        return result
    }

    /**
     * Reorders each set's points so the winning side's come first; the result feeds the score
     * field of ScoreMatchNotification.
     */
    fun createScoreResultNotification(
        score: ChallengeResultScore,
        organizerWinner: Boolean,
        winnerSimple: String,
        winnerDouble: String?,
        idMatch: String?,
    ) = NotificationModel.ScoreResultNotification(
        isOrganizerWinner = organizerWinner,
        winnerSimple = winnerSimple,
        winnerDouble = winnerDouble,
        sets = score.sets?.map {
            // A missing side counts as 0. For example, a set with team1=6 and team2=4 and
            // organizerWinner false gives ScoreSetNotification(4, 6). Null sets give an empty
            // list, and a null abandon flag reads as false.
            val winnerPoints = if (organizerWinner) it.team1 ?: 0 else it.team2 ?: 0
            val loserPoints = if (organizerWinner) it.team2 ?: 0 else it.team1 ?: 0
            NotificationModel.ScoreSetNotification(winnerPoints, loserPoints)
        } ?: emptyList(),
        abandon = score.abandon ?: false
    )
}
