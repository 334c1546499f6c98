/*
 * Empty marker interfaces for the club message screen's view and presenter roles.
 */
package com.beldalix.tenup.ui.activity.club.message

interface ClubMessageActivityContract {

    interface View

    interface Presenter
}
