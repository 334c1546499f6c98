/*
 * Shows the motivational club search results as a list, an empty message or a progress bar, driven
 * by an injected presenter through the View contract. onViewCreated sets up the adapter first,
 * converts the optional city argument into the contract's City and hands it to the presenter, then
 * asks it to load results. The presenter answers through showClubs, showLoading, showError and
 * openClub. Taps on a row go to the presenter, and opening a club needs the host to be
 * MainActivity. When the view is destroyed, the presenter is detached and the view cache cleared.
 */
package com.beldalix.tenup.ui.fragment.club.list.motivational

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MotivationalSearchResultAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.list.search.ClubSearchResultsFragmentContract
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.orZeroInt
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import timber.log.Timber

class ClubMotivationResultsFragment : Fragment(), ClubMotivationalResultsFragmentContract.View,
    Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ClubMotivationalResultsFragmentContract.Presenter

    /**
     * Created in setupAdapter, which must run before showClubs, or this lateinit throws.
     */
    private lateinit var adapter: MotivationalSearchResultAdapter

    companion object {

        /**
         * Keys must match those read in onViewCreated; the city may be null, and then no city is
         * set on the presenter.
         */
        fun newInstance(
            selectedCity: FilterLocalizationViewModel.City?,
            tab: Int
        ): ClubMotivationResultsFragment {
            return ClubMotivationResultsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_RESULT_DETAILS_CLUB_SELECTED_CITY", selectedCity)
                    putInt("EXTRA_RESULT_TAB", tab)
                }
            }
        }
    }

    /**
     * Same remembered findViewById lookup as the parent fragment: only non-null lookups are
     * stored, and the map is cleared in onDestroyView.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun showClubs(title: String, items: List<MotivationalSearchResultAdapter.Cell>) {
        (getCachedView(R.id.titleTextview) as TextView).text = title
        // An empty list hides the recycler and shows the empty view with its message. Otherwise
        // the reverse happens, and the adapter gets a mutable copy of the items.
        if (items.isEmpty()) {
            (getCachedView(R.id.clubsRecycler) as RecyclerView).visibility = View.GONE
            getCachedView(R.id.emptyView)!!.findViewById<TextView>(R.id.emptyDateText).text = getString(R.string.club_motivation_results_empty_view)
            (getCachedView(R.id.emptyViewConstraint) as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.clubsRecycler) as RecyclerView).visibility = View.VISIBLE
            (getCachedView(R.id.emptyViewConstraint) as ConstraintLayout).visibility = View.GONE
            adapter.setClubs(items.toMutableList())
        }
    }

    override fun showLoading(isLoading: Boolean) {
        (getCachedView(R.id.progressBar) as FftProgressBar).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(@IdRes viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_club_motivation_results, container, false)
    }

    /**
     * Detaching first stops the presenter from calling back into views that are about to go away.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        arguments?.let { bundle ->
            bundle.getParcelable<FilterLocalizationViewModel.City>(
                "EXTRA_RESULT_DETAILS_CLUB_SELECTED_CITY"
            )
                ?.let { selectedCity ->
                    val city = ClubSearchResultsFragmentContract.City(
                        selectedCity.label,
                        selectedCity.lat,
                        selectedCity.lon
                    )
                    // The city must be set before loadResults below so that the load uses it.
                    presenter.setCity(city)
                }
            bundle.getInt("EXTRA_RESULT_TAB")
        }

        presenter.loadResults(activity, this)
    }

    /**
     * Sends a screen view to tracking each time the fragment starts, not only on first creation.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Page to "resultats_recherche_motivationnelle"
            )
        )
    }

    private fun setupAdapter() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL


        // Row clicks pass both ids to the presenter rather than navigating here.
        adapter = MotivationalSearchResultAdapter({ metaOffreId, codeClub ->
            presenter.onClubItemClick(metaOffreId, codeClub)
        })
        (getCachedView(R.id.clubsRecycler) as RecyclerView).adapter = adapter
        (getCachedView(R.id.clubsRecycler) as RecyclerView).layoutManager = layoutManager

    }

    /**
     * toIntOrNull yields null for a non-numeric id such as "abc", and that null is handed to
     * orZeroInt. With a host other than MainActivity, the safe cast makes this do nothing.
     */
    override fun openClub(metaOffreId: String, codeClub: String) {
        (activity as? MainActivity)?.openClubDetails(
            codeClub,
            1,
            metaOffreId.toIntOrNull().orZeroInt()
        )
    }

    /**
     * The parent ClubResultsFragment forwards RESULT_OK results for codes other than 15 to its
     * current child, which can be this fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Reloads through the presenter and scrolls the list back to the top.
                15 -> {
                    // Back from filter : we need to refresh search result
                    Timber.d("Back from club filter : update club results")
                    presenter.loadResults(activity,this)
                    (getCachedView(R.id.clubsRecycler) as RecyclerView).scrollToPosition(0)
                }

                // Opens club details only when the result carries a club code extra and the host
                // is MainActivity.
                99 -> {
                    data?.takeIf { it.hasExtra("EXTRA_RESULT_DETAILS_CLUB_CODE") }?.let {
                        (activity as? MainActivity)?.openClubDetails(
                            it.getStringExtra("EXTRA_RESULT_DETAILS_CLUB_CODE").toString()
                        )
                    }
                }
            }
        }
    }

}
