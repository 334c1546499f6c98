/*
 * Pairs the laterality screen with its presenter. The presenter loads data and pushes it through
 * the View callbacks, and the View later asks for labels by index.
 */
package com.beldalix.tenup.ui.fragment.profile.laterality

import com.beldalix.domain.repository.FiltersRepository

interface ChooseLateralityFragmentContract {
    interface View {
        fun showLateralities(oneHanded: FiltersRepository.Laterality, twoHanded: FiltersRepository.Laterality)
        fun updatePracticeImages(currentPractice: String)
        fun showError(message: String?)
    }

    interface Presenter {
        fun loadLateralities(practice: String)
        /**
         * Index 0 is the one-handed label and index 1 is the two-handed label.
         */
        fun getLateralityLabel(index: Int): String
        fun detach()
    }

    companion object
}
