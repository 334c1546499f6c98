/*
 * Empty View and Presenter roles for the logged-out home, plus a City value.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected

interface HomeNotConnectedFragmentContract {

    interface View

    interface Presenter

    data class City(val label: String, val lat: Double, val lon: Double)
}
