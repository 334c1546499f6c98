/*
 * Marker contract that gives the passport-opening fragment a View type with no members.
 */
package com.beldalix.tenup.coach.ui.studentdetails.passport

interface StudentOpenPassportContract {

    interface View
}
