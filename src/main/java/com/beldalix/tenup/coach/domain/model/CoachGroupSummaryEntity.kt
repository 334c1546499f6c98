/*
 * Bundles the year, group and club lists that getCoachGroups maps into one value.
 */
package com.beldalix.tenup.coach.domain.model

data class CoachGroupSummaryEntity(
    val years: List<GroupYearEntity>,
    val groups: List<CoachGroupsEntity>,
    val clubs: List<CoachClubEntity>
)
