package com.beldalix.tenup.ui.fragment.profile.secondarypractices

import com.beldalix.domain.model.profile.SecondaryPractice

/**
 * Contract between the secondary-practices screen and its presenter. Practices are identified by
 * ids 1 to 4: tennis, padel, beach, pickle.
 */
interface ChooseSecondaryPracticesFragmentContract {
    interface View {
        /**
         * Update cards display info based on core practice
         */
        fun showPracticeInfo(
            tennisInfo: String, padelInfo: String, beachInfo: String, pickleInfo: String,
            showTennisInfoButton: Boolean, showPadelInfoButton: Boolean,
            showBeachInfoButton: Boolean, showPickleInfoButton: Boolean,
        )

        /**
         * Enable / disable cards (non-selectability in case the practice is the user's core practice)
         */
        fun setCardsEnabled(tennis: Boolean, padel: Boolean, beach: Boolean, pickle: Boolean)

        /**
         * Highlight the specified practice
         */
        fun highlightPractice(position: Int)

        /**
         * Notify whether at least one practice is selected
         */
        fun setHasSelection(hasSelection: Boolean)

        /**
         * Set cards selection state (selected or not selected)
         */
        fun setCardsSelectionState(
            tennis: Boolean? = null,
            padel: Boolean? = null,
            beach: Boolean? = null,
            pickle: Boolean? = null,
        )
    }

    /**
     * Level arguments are 1-based positions in the proficiency list; 0 means no level.
     */
    interface Presenter {
        /**
         * Load practices info and proficiency levels
         */
        fun loadPracticeInfo(
            corePracticeId: Int,
            knownPractices: List<Int>?,
            knownLevels: List<Int>?,
        )

        fun detachView()
        /**
         * Flips the selection of a practice that is not the core one and overwrites its level,
         * whether the practice ends up selected or not.
         */
        fun togglePractice(practiceId: Int, level: Int)
        fun getProficiencyNames(): List<String>
        fun isAvailable(): Boolean
        fun refreshSelectionState()
        /**
         * Returns only the practices currently selected; the core practice is never among them.
         */
        fun getSelectedPractices(): List<SecondaryPractice>
        fun getPracticeLevel(practiceId: Int): Int
        fun showPractice(practiceId: Int)
    }
}
