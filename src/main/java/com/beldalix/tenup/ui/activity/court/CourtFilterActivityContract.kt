/*
 * Contract holding only an empty View interface, so implementers have nothing to override.
 */
package com.beldalix.tenup.ui.activity.court

interface CourtFilterActivityContract {
    interface View

}
