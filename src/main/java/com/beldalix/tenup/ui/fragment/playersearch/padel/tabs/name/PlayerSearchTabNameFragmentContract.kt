/*
 * The View toggles submit and opens results with a prepared body. The Presenter takes name and
 * first name input and starts the search.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name

import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody

interface PlayerSearchTabNameFragmentContract {
    interface View {
        fun setSubmitEnabled(enabled: Boolean)
        fun openResults(body: SearchPadelPlayerBody)
    }

    interface Presenter {
        fun search()
        fun setName(value: String)
        fun setFirstName(value: String)
    }
}
