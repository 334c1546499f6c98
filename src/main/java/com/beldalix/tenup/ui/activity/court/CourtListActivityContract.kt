/*
 * Declares an empty view contract for the court list screen.
 */
package com.beldalix.tenup.ui.activity.court

interface CourtListActivityContract {
  interface View
}
