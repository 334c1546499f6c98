/*
 * Declares the view contract for the student teaching screen; its nested View interface has no
 * methods.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching

interface StudentTeachingContract {

    interface View {
    }

}
