/*
 * Pairs a view that shows or hides practices by code with a presenter that loads them.
 */
package com.beldalix.tenup.ui.activity.competition

interface PracticeActivityContract {
    interface View {
        fun setPracticesVisibility(practicesVisibility: Map<String?, Boolean>)
    }
    interface Presenter {
        fun loadPractices()
        fun clear()
    }
}
