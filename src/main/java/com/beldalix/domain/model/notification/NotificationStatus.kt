/*
 * Defines the closed set of notification statuses, each object holding the wire string it maps to;
 * fromValue turns a raw status string back into its object.
 */
package com.beldalix.domain.model.notification

sealed class NotificationStatus(val value: String){
    object ACCEPTED : NotificationStatus("ACCEPTED")
    object DECLINED : NotificationStatus("DECLINED")
    object PENDING : NotificationStatus("PENDING")

    /**
     * The match statuses' wire strings drop the MATCH_ prefix, so MATCH_INVITATION_PENDING is sent
     * and received as "INVITATION_PENDING".
     */
    object MATCH_INVITATION_PENDING : NotificationStatus("INVITATION_PENDING")
    object MATCH_SCORE_PENDING : NotificationStatus("SCORE_PENDING")
    object MATCH_SCORE_VALIDATED_OPPONENT: NotificationStatus("VALIDATED_OPPONENT")
    object MATCH_SCORE_VALIDATED_ORGANIZER: NotificationStatus("VALIDATED_ORGANIZER")
    object MATCH_SCORE_DECLINED_OPPONENT: NotificationStatus("SCORE_DECLINED_OPPONENT")
    object MATCH_SCORE_DECLINED_ORGANIZER: NotificationStatus("SCORE_DECLINED_ORGANIZER")



    companion object {
        /**
         * Matches the exact, case-sensitive wire string, so "accepted", an unknown string or null
         * all give null rather than a status.
         */
        fun fromValue(value: String?): NotificationStatus? = when (value) {
            "ACCEPTED" -> ACCEPTED
            "DECLINED" -> DECLINED
            "PENDING" -> PENDING

            "INVITATION_PENDING" -> MATCH_INVITATION_PENDING
            "SCORE_PENDING" -> MATCH_SCORE_PENDING
            "VALIDATED_OPPONENT" -> MATCH_SCORE_VALIDATED_OPPONENT
            "VALIDATED_ORGANIZER" -> MATCH_SCORE_VALIDATED_ORGANIZER
            "SCORE_DECLINED_OPPONENT" -> MATCH_SCORE_DECLINED_OPPONENT
            "SCORE_DECLINED_ORGANIZER" -> MATCH_SCORE_DECLINED_ORGANIZER

            else -> {
                null
            }
        }
    }
}
