/*
 * Hosts the club results screen: it sets up the toolbar and a collapsing app bar, shows a
 * filter-count label, and swaps in either a motivational or a plain search results child fragment.
 * newInstance packs the filter count, search mode, city and tab into arguments, and onViewCreated
 * reads them back before calling showResultsFragment. Tapping the label opens ClubFilterActivity
 * with request code 15. When that screen returns RESULT_OK, onActivityResult rewrites the
 * arguments from the extras and replaces the child, while other OK results go to currentFragment.
 * getCachedView remembers findViewById lookups until onDestroyView clears them.
 */
package com.beldalix.tenup.ui.fragment.club.list

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.club.ClubFilterActivity
import com.beldalix.tenup.ui.fragment.club.list.motivational.ClubMotivationResultsFragment
import com.beldalix.tenup.ui.fragment.club.list.search.ClubSearchResultsFragment
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragment
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.orZeroInt
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import timber.log.Timber

class ClubResultsFragment : Fragment(), Injectable,
    AppBarLayout.OnOffsetChangedListener {

    companion object {

        /**
         * Arguments written here are read back under the same keys in onViewCreated; the city may
         * be null.
         */
        fun newInstance(
            filterCount: Int,
            isMotivationalSearch: Boolean,
            selectedCity: FilterLocalizationViewModel.City?,
            tab: Int
        ): ClubResultsFragment {
            val args = Bundle().apply {
                putInt("ARG_CLUB_FILTER_COUNT", filterCount)
                putBoolean("ARG_IS_MOTIVATIONAL_SEARCH", isMotivationalSearch)
                putParcelable("ARG_SELECTED_CITY", selectedCity)
                putInt("ARG_Tab", tab)
            }

            return ClubResultsFragment().apply {
                arguments = args
            }
        }
    }


    /**
     * Holds views found by id in the current view hierarchy; it is emptied in onDestroyView so a
     * recreated view never gets stale references.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Tab read from ARG_Tab; it is reused unchanged when the filter screen returns, since only the
     * count, mode and city are updated then.
     */
    var tabIndex = 0

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Count of active filters, taken from arguments at view creation and from the filter result
     * extras afterwards.
     */
    var filterCount: Int = 0
    /**
     * The child now in R.id.content; it receives OK results for request codes other than 15.
     */
    var currentFragment: androidx.fragment.app.Fragment? = null

    /**
     * The hint is dismissed before launching, so it stays hidden however the filter screen ends;
     * the result comes back to onActivityResult under request code 15.
     */
    private fun onFilterClicked(view: View?) {
        hideFilterHint()
        startActivityForResult(
            ClubFilterActivity.createIntent(requireContext()),
            15
        )
    }

    /**
     * Writes false under the key HomeConnectedFragment.filterHintKey() returns, in the injected
     * shared preferences.
     */
    private fun hideFilterHint() {
        preferences.edit {
            putBoolean(HomeConnectedFragment.filterHintKey(), false)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks in the cache first, then in the fragment's view. A null lookup, such as one made
     * before onCreateView or after onDestroyView, is returned but not cached, so a later call
     * retries it.
     */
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

    /**
     * Motivational mode builds ClubMotivationResultsFragment with the city and tab; otherwise
     * ClubSearchResultsFragment gets only the tab and the city is not passed on. Each call
     * replaces whatever child was in R.id.content.
     */
    fun showResultsFragment(
        isMotivationalSearch: Boolean,
        selectedCity: FilterLocalizationViewModel.City?,
        tab: Int
    ) {
        currentFragment = when {
            isMotivationalSearch -> ClubMotivationResultsFragment.newInstance(
                selectedCity,
                tab
            )
            else -> ClubSearchResultsFragment.newInstance(tab)
        }
        childFragmentManager
            .beginTransaction()
            .replace(R.id.content, currentFragment!!)
            .commit()
    }

    /**
     * Elvis binds tighter than <=, so this reads (count ?: 0) <= 1. Null, 0 or 1 give the plain
     * text, while 3 gives club_results_text_2 formatted with "3".
     */
    fun getFilterLabel(count: Int?): String {
        val countString = (count ?: 0).toString()
        return if (count ?: 0 <= 1) {
            getString(R.string.club_results_text)
        } else {
            getString(R.string.club_results_text_2, countString)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_club_results, container, false)
    }

    /**
     * The host must be an AppCompatActivity, because the casts below are unchecked. The layout
     * must also hold the label and app bar views, since those casts throw if the views are
     * missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterCount = arguments?.getInt("ARG_CLUB_FILTER_COUNT") ?: 0
        (activity as AppCompatActivity).setSupportActionBar(getCachedView(R.id.toolbar) as Toolbar?)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setTitle("")

        (getCachedView(R.id.filterCountLabel) as TextView).text = getFilterLabel(filterCount)
        (getCachedView(R.id.filterCountLabel) as TextView).setOnClickListener(::onFilterClicked)
        (getCachedView(R.id.appbarLayout) as AppBarLayout).addOnOffsetChangedListener(this)
        tabIndex = arguments?.getInt("ARG_Tab").orZeroInt()
        val isMotivational = arguments?.getBoolean("ARG_IS_MOTIVATIONAL_SEARCH") ?: false
        val selectedCity =
            arguments?.getParcelable<FilterLocalizationViewModel.City>("ARG_SELECTED_CITY")
        showResultsFragment(isMotivational, selectedCity, tabIndex)
    }

    /**
     * seekPosition is the fraction of the app bar that has collapsed. An offset of -144 over a
     * scroll range of 200 gives 0.72, which reaches the threshold, so the location label is hidden
     * and the title shown; below it the two swap back.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val seekPosition = Math.abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
        val stateChangePoint = 0.72f
        // Both views are checked first because the layout may lack them; in that case the update
        // is skipped.
        if (getCachedView(R.id.my_location_label) != null && (getCachedView(R.id.title) as TextView?) != null) {
            getCachedView(R.id.my_location_label)?.visibility = if (seekPosition >= stateChangePoint) View.GONE else View.VISIBLE
            (getCachedView(R.id.title) as TextView).visibility = if (seekPosition >= stateChangePoint) View.VISIBLE else View.GONE
        }
    }



    /**
     * Only RESULT_OK results are handled; anything else is ignored and not forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                15 -> {
                    // Back from filter : we need to refresh search result
                    Timber.d("Back from club filter : update club results")
                    (getCachedView(R.id.filterCountLabel) as TextView).text = getFilterLabel(
                        data?.getIntExtra(
                            "EXTRA_CLUB_FILTER_COUNT",
                            0
                        )
                    )

                    val isMotivational =
                        data?.getBooleanExtra("EXTRA_CLUB_FILTER_MOTIVATIONAL", false) ?: false
                    val selectedCity = data?.getParcelableExtra<FilterLocalizationViewModel.City>(
                        "EXTRA_CLUB_FILTER_SELECTED_CITY"
                    )
                    filterCount = data?.getIntExtra("EXTRA_CLUB_FILTER_COUNT", 0) ?: 0
                    // Writing the new filter into arguments lets onViewCreated rebuild the same
                    // results if the view is recreated.
                    arguments?.apply {
                        putInt("ARG_CLUB_FILTER_COUNT", filterCount)
                        putBoolean("ARG_IS_MOTIVATIONAL_SEARCH", isMotivational)
                        putParcelable("ARG_SELECTED_CITY", selectedCity)
                    }
                    showResultsFragment(isMotivational, selectedCity,tabIndex)
                }
                else -> {
                    currentFragment?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
