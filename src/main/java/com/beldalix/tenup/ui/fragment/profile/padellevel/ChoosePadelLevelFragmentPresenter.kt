/*
 * Holds the screen's level selection as a list of PadelLevelBtn rows built from padelLevels.
 * loadLevels fills the list and must run before selectLevel or confirmSelection, since both act
 * only on rows already present. Each change is pushed to the view through showLevels.
 */
package com.beldalix.tenup.ui.fragment.profile.padellevel

import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragmentContract.PadelLevelBtn
import com.beldalix.tenup.constants.padelLevels
import javax.inject.Inject

class ChoosePadelLevelFragmentPresenter @Inject constructor(
    var view: ChoosePadelLevelFragmentContract.View?
) : ChoosePadelLevelFragmentContract.Presenter {

    private val levelBtns: MutableList<PadelLevelBtn> = mutableListOf()
    override fun onViewDestroyed() {
    }

    /**
     * Example: with currentLevel 3, only the row whose levelId is 3 starts selected. If no levelId
     * matches, no row is selected.
     */
    override fun loadLevels(currentLevel: Int) {
        padelLevels.forEach { level ->
            levelBtns.add(PadelLevelBtn(level, level.levelId == currentLevel))
        }
        view?.showLevels(levelBtns)
    }

    override fun confirmSelection() {
        view?.apply {
            // Nothing is submitted when no button is selected, for example when
            // currentLevel matches no levelId.
            val selectedLevel = levelBtns.firstOrNull { it.isSelected } ?: return@apply
            submitLevel(selectedLevel.level.levelId)
        }
    }

    /**
     * Clears the first selected row, then selects the row with the given levelId and refreshes the
     * view. Example: with row 3 selected, selectLevel(5) leaves only row 5 selected. If no row has
     * that levelId, it throws after the clearing.
     */
    override fun selectLevel(levelId: Int) {
        val selectedList = levelBtns.filter { it.isSelected }
        if (selectedList.isNotEmpty()) {
            levelBtns.first { it.isSelected }.isSelected = false
        }

        levelBtns.forEach {
            if (it.level.levelId == levelId) {
                it.isSelected = true
                view?.showLevels(levelBtns)
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

}
