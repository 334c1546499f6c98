/*
 * Declares a palmares contract whose nested View interface has no members.
 */
package com.beldalix.tenup.coach.ui.studentdetails.palmares

interface StudentPalmaresContract {
    interface View
}
