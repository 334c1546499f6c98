/*
 * Declares an empty View contract that the plateau fragment implements.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau

interface StudentPlateauContract {

  interface View {
  }
}
