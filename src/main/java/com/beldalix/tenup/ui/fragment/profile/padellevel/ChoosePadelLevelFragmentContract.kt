/*
 * Defines the view and presenter roles of the padel level screen. The presenter keeps
 * PadelLevelBtn rows, changes their isSelected flags and pushes them to the view.
 */
package com.beldalix.tenup.ui.fragment.profile.padellevel

import com.beldalix.domain.model.padellevel.PadelLevel

interface ChoosePadelLevelFragmentContract {
    interface View {
        fun showLevels(levelList: List<PadelLevelBtn>)
        fun submitLevel(level: Int)
    }
    interface Presenter {
        fun onViewDestroyed()
        fun loadLevels(currentLevel: Int)
        fun confirmSelection()
        fun selectLevel(levelId: Int)
    }

    data class PadelLevelBtn(val level: PadelLevel, var isSelected: Boolean)
}
