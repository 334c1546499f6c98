/*
 * Maps a Student navigation item onto the arguments StudentDetailsActivity expects, copying person
 * id, name, first name and millesime unchanged.
 */
@file:JvmName("CoachGroupStudentsFragmentKt")

package com.beldalix.tenup.coach.ui.students

import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsActivity

internal fun CoachMyGroupsViewModel.NavigationItem.Student.toStudentDetailsArgs() =
    StudentDetailsActivity.StudentDetailsArgs(
        personId = idPerson,
        name = name,
        firstName = firstName,
        millesime = millesime
    )
