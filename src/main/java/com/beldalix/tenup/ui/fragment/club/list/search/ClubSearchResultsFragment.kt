/*
 * Shows a paged, vertical list of club search results, with an empty state, a progress bar, toasts
 * and a sign-in redirect. The injected presenter drives it: onViewCreated builds the adapter and
 * then calls loadClubs, and the presenter answers through the View methods, mainly showClubs.
 * Reaching the last row asks the presenter for the next page, gated by canLoadMore, which
 * showClubs recomputes on each non-empty delivery. Results from the sign-in and filter screens
 * trigger a refresh or a full reload, and the presenter is detached when the view is destroyed.
 */
package com.beldalix.tenup.ui.fragment.club.list.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubAdapter
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.utils.orZeroInt
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.clubs_list_search_results_fragment.*
import timber.log.Timber
import javax.inject.Inject

class ClubSearchResultsFragment : Fragment(), ClubSearchResultsFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject lateinit var presenter: ClubSearchResultsFragmentContract.Presenter

    companion object {
        private const val EXTRA_RESULT_TAB = "EXTRA_RESULT_TAB"
        private const val CONNECT_REQUEST_CODE = 14
        private const val CLUB_FILTER_REQUEST_CODE = 15

        /**
         * The tab index goes into the fragment arguments, so it is kept when the fragment is
         * recreated and is read back in onViewCreated.
         */
        fun newInstance(integer: Int?) = ClubSearchResultsFragment().apply {
            Timber.d("newInstance club search " + "$integer")
            arguments = Bundle().apply { putInt(EXTRA_RESULT_TAB, integer.orZeroInt()) }
        }
    }

    /**
     * Tab index from the arguments, zero when they are missing; it is handed to openClubDetails
     * when a club row is tapped.
     */
    private var resultTab = 0

    /**
     * The scroll listener requests a page only while this is false and sets it to true before the
     * request, so repeated scroll events before the next showClubs cause no duplicate requests.
     */
    private var canLoadMore = true

    private lateinit var clubAdapter: ClubAdapter

    //-------------------------------------------------------------------------
    // Lifecycle
    //-------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.clubs_list_search_results_fragment, container, false)

    /**
     * Pairs with loadClubs in onViewCreated, which hands this fragment to the presenter, so each
     * view creation gets one load and each destruction one detach.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, including a return from the sign-in or filter screens, not only on
        // first display.
        trackingPlan.trackScreen(mapOf<TrackingPlan.Screen, Any>(TrackingPlan.Screen.Level2 to 6, TrackingPlan.Screen.Page to "liste_des_clubs"))
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.ClubSearch)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resultTab = arguments?.getInt(EXTRA_RESULT_TAB).orZeroInt()
        Timber.d("onViewCreated club search " + "$resultTab")

        // Must come before loadClubs, because showClubs uses the lateinit clubAdapter and would
        // throw if results arrived first.
        setupAdapter()
        presenter.loadClubs(this.activity, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code other than these two is ignored, as is a filter result that is not
        // RESULT_OK.
        if (requestCode == CONNECT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Timber.d("Connect OK")
                presenter.refresh()
            } else {
                Timber.d("Connect KO")
            }
        } else if (requestCode == CLUB_FILTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Timber.d("Back from club filter : update club results")
                presenter.loadClubs(this.activity, this)
                // New filter results replace the list, so the view jumps back to the first row
                // instead of keeping the old scroll offset.
                rv_clubs.scrollToPosition(0)
            }
        }
    }

    //-------------------------------------------------------------------------
    // View
    //-------------------------------------------------------------------------
    override fun showClubs(title: String, list: List<ClubAdapter.Cell>, page: Int) {
        tv_club_search_results_title.text = title
        // An empty page hides the list and reuses the shared error layout to show the no-club
        // text.
        if (list.isEmpty()) {
            rv_clubs.visibility = View.GONE
            cl_empty_results.visibility = View.VISIBLE
            layout_error.apply {
                findViewById<TextView>(R.id.error_text).text =  getString(R.string.club_search_results_no_club)
                visibility = View.VISIBLE
            }
        } else {
            layout_error.visibility = View.GONE
            cl_empty_results.visibility = View.GONE
            rv_clubs.visibility = View.VISIBLE
            clubAdapter.updateClubs(list.toMutableList())
            // Pages hold 20 clubs each; any other total means no further page is requested
            canLoadMore = list.size != (page*20)
        }
    }

    override fun showLoading(isLoading: Boolean) {
        progress_bar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showMessage(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun openConnection() {
        // The outcome returns through onActivityResult under CONNECT_REQUEST_CODE.
        startActivityForResult(ConnectionActivity.createIntent(requireContext()), CONNECT_REQUEST_CODE)
    }

    //-------------------------------------------------------------------------
    // Adapter
    //-------------------------------------------------------------------------
    fun setupAdapter() {
        val linearLayoutManager = LinearLayoutManager(context).apply {
            setOrientation(RecyclerView.VERTICAL)
        }
        clubAdapter = ClubAdapter(
            { pos, clubId ->
                Timber.d("Open club details page")
                Timber.d("position " + "$pos")
                (activity as MainActivity).openClubDetails(clubId, resultTab)
            },
            { pos, club -> run {
                Timber.d("On favorite button clicked")
                toggleFavorite(pos, club)
            } }
        )
        rv_clubs.adapter = clubAdapter
        (rv_clubs).layoutManager = linearLayoutManager
        rv_clubs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as LinearLayoutManager).apply {
                    val totalItemCount = this.itemCount
                    // Example: 20 items with row 19 the last one visible gives 20 >= 20, so the
                    // end of the list counts as reached.
                    val isLastItemVisible = findLastVisibleItemPosition() + 1 >= totalItemCount

                    // The itemCount check keeps an empty list from triggering a page request.
                    if (totalItemCount > 0 && isLastItemVisible && !canLoadMore) {
                        canLoadMore = true
                        presenter.loadNextPage()
                    }
                }
            }
        })
    }

    /**
     * Only the local cell flag changes here; passing the cell as payload lets the adapter rebind
     * just that row.
     */
    fun toggleFavorite(pos: Int, club: ClubAdapter.Cell) {
        club.isFavorite = !club.isFavorite
        clubAdapter.notifyItemChanged(pos, club)
    }

}
