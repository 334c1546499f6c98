/*
 * Defines the closed set of notification kinds as a sealed class, so a `when` over them can be
 * exhaustive. Each kind is a data class sharing a string id and a Date timestamp. Score results
 * and sets are plain nested types rather than notifications.
 */
package com.beldalix.domain.model.notification

import java.util.Date

/**
 * Subclasses override id and dateTimeStamp and also pass the same values to this constructor, so
 * base and subclass properties always agree.
 */
sealed class NotificationModel(
    open val id: String,
    open val dateTimeStamp: Date
) {

    data class ReceivedCommunityNotification(
        override val id: String,
        override val dateTimeStamp: Date,
        val status: NotificationStatus,
        val idCrmRequester: Long,
        val fullNameRequester: String
    ) : NotificationModel(id, dateTimeStamp)

     data class SentCommunityNotification(
        override val id: String,
        override val dateTimeStamp: Date,
        val status: NotificationStatus,
        val idCrmResponder: Long,
        val fullNameResponder: String,
    ) : NotificationModel(id, dateTimeStamp)

    data class ResponseMatchNotification(
        override val id: String,
        override val dateTimeStamp: Date,
        val fullNameResponder: String,
        val status: NotificationStatus,
        val includeRanking: Boolean,
        val practice: String?,
    ) : NotificationModel(id, dateTimeStamp)

    data class ReceivedMatchNotification(
        override val id: String,
        override val dateTimeStamp: Date,
        val fullNameOrganizer: String,
        val idCrmOrganizer: Long,
        val practice: String?,
        val formatCode: String?,
        val location: String?,
        val includeRanking: Boolean,
        val status: NotificationStatus
    ) : NotificationModel(id, dateTimeStamp)

    data class ScoreMatchNotification(
        override val id: String,
        override val dateTimeStamp: Date,
        val practice: String?,
        val formatCode: String?,
        val score: ScoreResultNotification?,
        val includeRanking: Boolean,
        val isScorePending: Boolean,
        val isCurrentPlayerOrganizer: Boolean
    ) : NotificationModel(id, dateTimeStamp)

    /**
     * Nested but not a NotificationModel subclass, so it is never one of the notification kinds;
     * it is reached through ScoreMatchNotification.score.
     */
    data class ScoreResultNotification(
        val isOrganizerWinner: Boolean,
        val winnerSimple: String,
        val winnerDouble: String?,
        val sets: List<ScoreSetNotification>,
        val abandon: Boolean,
    )

    /**
     * Holds one set's winning-team and losing-team values as plain Ints.
     */
    data class ScoreSetNotification(
        val teamWinner: Int,
        val teamLooser: Int,
    )
}
