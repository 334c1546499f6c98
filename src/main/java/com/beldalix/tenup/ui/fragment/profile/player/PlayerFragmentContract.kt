/*
 * Defines the two sides of the player-profile screen: the presenter takes a load request and a
 * dispose call, and the view receives loading, cell, empty and error updates in return.
 */
package com.beldalix.tenup.ui.fragment.profile.player

import androidx.fragment.app.FragmentActivity
import com.beldalix.tenup.adapter.SingleLineImageTwoLabelsAdapter
import java.lang.ref.WeakReference

interface PlayerFragmentContract {

    interface Presenter {
        fun loadProfile(idCrm: String, ranked: Boolean, activity: WeakReference<FragmentActivity?>)
        fun dispose()
    }

    interface View {
        fun showEmpty()
        fun showCells(cells: List<SingleLineImageTwoLabelsAdapter.Cell>)
        fun showLoading(isLoading: Boolean)
        fun showError(errorImageId: Int, errorTitleLabel: String, error: String)
    }
}
