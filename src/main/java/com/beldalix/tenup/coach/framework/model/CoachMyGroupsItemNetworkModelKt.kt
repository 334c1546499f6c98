/*
 * Turns the coach's group listing from the network into domain entities. The list converter builds
 * a summary of distinct adhesion years, every group converted in full, and distinct clubs. Each
 * group conversion calls the club, teacher and student converters in turn. Distinctness comes from
 * groupBy keys, so it follows the equality of the network year and club objects and keeps
 * first-seen order.
 */
package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.domain.model.CoachClubEntity
import com.beldalix.tenup.coach.domain.model.CoachEntity
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.model.CoachGroupsEntity
import com.beldalix.tenup.coach.domain.model.GroupYearEntity
import com.beldalix.tenup.coach.domain.model.StudentsEntity
import java.util.Locale

internal fun CoachMyGroupsItemNetworkModel.Club.toCoachClubEntity(): CoachClubEntity {
    return CoachClubEntity(
        id = code,
        name = name
    )
}

internal fun CoachMyGroupsItemNetworkModel.Teacher.toCoachEntity(): CoachEntity {
    return CoachEntity(
        memberId = idMember,
        personId = person.idPerson,
        firstName = person.firstName,
        name = person.name,
        cnil = cnil1
    )
}

/**
 * Level is null when it is absent or when toLevelEntity does not recognise its id; ranking is null
 * only when the person has none.
 */
internal fun CoachMyGroupsItemNetworkModel.Student.toStudentsEntity(): StudentsEntity {
    return StudentsEntity(
        idMember = idMember,
        idPerson = person.idPerson,
        name = person.name,
        age = person.age,
        firstName = person.firstName,
        level = person.level?.toLevelEntity(),
        ranking = person.ranking?.let {
            // Arguments are positional, so their order must match the Ranking constructor: id,
            // serie code, serie label, serie validity, ranking validity, label, echelon.
            StudentsEntity.Ranking(
                it.id,
                it.serie.code,
                it.serie.label,
                it.serie.valid,
                it.valid,
                it.label,
                it.echelon
            )
        }
    )
}

internal fun CoachMyGroupsItemNetworkModel.toCoachGroupsEntity(): CoachGroupsEntity {
    return CoachGroupsEntity(
        id = id,
        label = label,
        start = start,
        end = end,
        coachs = teachers.map { it.toCoachEntity() },
        millesime = adhesionYear.year,
        club = club.toCoachClubEntity(),
        students = students.sortedBy {
            // The sort key is the lowercase first name, a space, then the lowercase name, so
            // "alice Roy" and "Alice roy" tie and Alice comes before Bob whatever the case.
            it.person.firstName.lowercase(Locale.getDefault()) + " " + it.person.name.lowercase(Locale.getDefault())
        }.map { it.toStudentsEntity() }
    )
}

internal fun List<CoachMyGroupsItemNetworkModel>.toCoachGroupSummaryEntity(): CoachGroupSummaryEntity {
    return CoachGroupSummaryEntity(
        years = groupBy { it.adhesionYear }.keys.map { GroupYearEntity(it.year) },
        groups = map { it.toCoachGroupsEntity() },
        clubs = groupBy { it.club }.keys.map { it.toCoachClubEntity() }
    )
}
