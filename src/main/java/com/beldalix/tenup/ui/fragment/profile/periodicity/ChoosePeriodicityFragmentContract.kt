/*
 * Defines the two sides of the periodicity picker. The View renders items, errors and the final
 * choice, while the Presenter loads items, handles taps and is detached by the view.
 */
package com.beldalix.tenup.ui.fragment.profile.periodicity

import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragmentContract

interface ChoosePeriodicityFragmentContract {

    interface View {

        fun showPeriodicities(periodicities: List<ChooseFavoriteGameTypeFragmentContract.Item>)

        fun showError(message: String?)

        fun onPeriodicityChosen(periodicity: String)
    }

    interface Presenter {

        fun detachView()

        fun loadPeriodicities(periodicitySelected: String?)

        fun selectPeriodicity(periodicity: String)
    }
}
