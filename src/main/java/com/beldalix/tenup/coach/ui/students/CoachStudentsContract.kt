/*
 * Contract whose View interface has no members; CoachGroupStudentsFragment implements it.
 */
package com.beldalix.tenup.coach.ui.students

interface CoachStudentsContract {

    interface View
}
