package com.beldalix.tenup.ui.fragment.home.connected

interface HomeConnectedFragmentContract {

    interface View

    /**
     * Values shown as a message from one club; every field is non-null, so missing data arrives as
     * empty strings.
     */
    data class ClubMessage(val clubName: String, val codeClub: String, val message: String)
}
