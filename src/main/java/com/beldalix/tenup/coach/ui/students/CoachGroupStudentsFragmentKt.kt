@file:JvmName("CoachGroupStudentsFragmentKt")

package com.beldalix.tenup.coach.ui.students

import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsActivity

/**
 * The args' name takes the item's firstName and surname takes its name, so the two fields cross
 * over here.
 */
internal fun CoachMyGroupsViewModel.NavigationItem.Student.toStudentDetailsArgs() =
    StudentDetailsActivity.StudentDetailsArgs(
        personId = idPerson,
        name = firstName,
        firstName = name,
        millesime = millesime
    )
