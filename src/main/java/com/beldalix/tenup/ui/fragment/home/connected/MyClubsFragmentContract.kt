/*
 * Marker View contract that MyClubsFragment implements and the Dagger module binds.
 */
package com.beldalix.tenup.ui.fragment.home.connected

interface MyClubsFragmentContract {

    interface View
}
