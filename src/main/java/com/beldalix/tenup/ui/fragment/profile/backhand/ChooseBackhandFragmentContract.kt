/*
 * Defines the backhand screen's two sides: the presenter loads the two backhands and maps a
 * position to its code, and the view shows them or an error.
 */
package com.beldalix.tenup.ui.fragment.profile.backhand

import com.beldalix.domain.repository.FiltersRepository

interface ChooseBackhandFragmentContract {

    interface View {

        fun showError(message: String?)

        fun showBackhands(oneHand: FiltersRepository.Backhand, twoHands: FiltersRepository.Backhand)
    }

    interface Presenter {

        fun detachView()

        fun loadBackhands()

        fun getBackhandId(id: Int): String?
    }

    companion object
}
