/*
 * Builds the logged-out home: two adapters filled from the clubs and articles LiveData of
 * HomeNotConnectedViewModel. Both lists load on every view creation, the clubs with no position
 * and the tennis practice. The club list's action opens the host activity's club filters, and the
 * login button starts ConnectionActivity. The companion holds the practice codes and the codes of
 * the "see more" entries that the view model appends.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.notconnected.ArticleHomepageDisconnectedAdapter
import com.beldalix.tenup.adapter.notconnected.ClubHomepageDisconnectedAdapter
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * Home of a user who is not logged in: a login button, tennis clubs and articles.
 */
class HomeNotConnectedFragment : Fragment(), HomeNotConnectedFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: HomeNotConnectedFragmentContract.Presenter

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_not_connected, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeNotConnectedViewModel::class.java)
        // The host must be a MainActivity: the cast runs when the callback fires and throws
        // ClassCastException under any other activity.
        val clubsAdapter = ClubHomepageDisconnectedAdapter({ (activity as MainActivity).showClubFilters() }, tennisSport)
        val articlesAdapter = ArticleHomepageDisconnectedAdapter()
        view.findViewById<RecyclerView>(R.id.recyclerClubs).adapter = clubsAdapter
        view.findViewById<RecyclerView>(R.id.recyclerArticles).adapter = articlesAdapter
        view.findViewById<View>(R.id.buttonConnection).setOnClickListener {
            startActivity(ConnectionActivity.createIntent(requireContext()))
        }
        // Tied to viewLifecycleOwner, so a rebuilt view gets fresh observers and the old adapters
        // stop receiving updates.
        observeNonNull(viewLifecycleOwner, viewModel.clubs) { clubsAdapter.updateItems(it) }
        observeNonNull(viewLifecycleOwner, viewModel.articles) { articlesAdapter.updateItems(it) }
        // Null longitude and latitude: no position is sent with the search.
        viewModel.loadClubs(null, null, tennisSport)
        viewModel.loadArticles()
    }

    companion object {
        /**
         * Codes of the entry that the view model adds at the end of each list.
         */
        const val moreClubs = "MORE_CLUBS"
        const val moreArticle = "MORE_ARTICLE"
        const val tennisSport = "TENNIS"
        const val padelSport = "PADEL"
        const val beachSport = "BEACH"

        fun newInstance() = HomeNotConnectedFragment()
    }
}
