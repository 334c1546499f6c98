/*
 * Splits the free search tab into a View and a Presenter. The View shows each filter value,
 * toggles the submit button and opens results. The Presenter receives each filter change and
 * builds the search.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free

import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody

interface PlayerSearchTabFreeFragmentContract {
    interface View {
        fun showDistance(distance: Int)
        fun showAnywhere(anywhere: Boolean)
        fun showLevelRange(minLevel: Int, maxLevel: Int)
        fun showSex(sex: String?)
        fun showAgeRange(minAge: Int, maxAge: Int)
        fun setSubmitEnabled(enabled: Boolean)
        fun openResults(body: SearchPadelPlayerBody)
    }

    interface Presenter {
        fun search()
        fun setDistance(distance: Int)
        fun setLevelRange(minLevel: Int, maxLevel: Int)
        /**
         * Either member may be null. Submit stays disabled until both are set, unless anywhere is
         * on.
         */
        fun setCoordinates(pos : Pair<Double?,Double?>)
        fun setAnywhere(anywhere: Boolean)
        fun setSex(sex: String?)
        fun setAgeRange(minAge: Int, maxAge: Int)
    }
}
