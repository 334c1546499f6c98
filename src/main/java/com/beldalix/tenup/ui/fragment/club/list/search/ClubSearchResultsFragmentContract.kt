/*
 * Contract between the club search results fragment and its presenter: the view shows clubs,
 * loading, messages and sign-in, while the presenter loads, pages, refreshes and detaches.
 */
package com.beldalix.tenup.ui.fragment.club.list.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beldalix.tenup.adapter.ClubAdapter

interface ClubSearchResultsFragmentContract {

    interface View {
        fun showClubs(title: String, list: List<ClubAdapter.Cell>, page: Int)
        fun showLoading(isLoading: Boolean)
        fun showMessage(message: String?)
        fun openConnection()
    }

    interface Presenter {
        fun detach()
        fun loadClubs(context: FragmentActivity?, view: Fragment)
        fun loadNextPage()
        fun refresh()
    }

    /**
     * A labelled coordinate pair.
     */
    data class City(
        val label: String,
        val lat: Double,
        val lon: Double
    )
}
