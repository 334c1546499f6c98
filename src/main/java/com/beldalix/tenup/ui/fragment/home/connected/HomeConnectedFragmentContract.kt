/*
 * Declares an empty View marker and a Parcelable message holding a club's name, code and text.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

interface HomeConnectedFragmentContract {

    interface View

    @Parcelize
    data class ClubMessage(val clubName: String, val codeClub: String, val message: String) : Parcelable
}
