/*
 * Defines the two sides of the main-practice choice screen: the View shows up to four practice
 * labels and a position, while the Presenter keeps position, level and selection state and answers
 * queries about them.
 */
package com.beldalix.tenup.ui.fragment.profile.mainpractice

interface ChooseMainPracticeFragmentContract {

    interface View {
        fun showPracticeNames(tennis: String, padel: String, beach: String, pickle: String, hideCode: Int)
        fun showPosition(position: Int)
    }

    interface Presenter {
        fun setPositionAndLevel(position: Int, level: Int)
        fun isAllowed(): Boolean
        fun canContinue(): Boolean
        fun getPracticeName(): String
        fun resetPosition()
        fun loadPracticeInfo(position: Int, level: Int, isSelected: Boolean, initialIsSelected: Boolean)
        fun isSelected(): Boolean
        fun isInitialSelected(): Boolean
        fun setSelected(isSelected: Boolean)
        fun getLevelName(): List<String>
        fun getLevel(): Int
        /**
         * Null means no level is chosen.
         */
        fun getLevelId(): String?
        fun getPosition(): Int
        fun detachView()
    }

    companion object
}
