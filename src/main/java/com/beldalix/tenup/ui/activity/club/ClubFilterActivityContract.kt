/*
 * Declares the two sides of the club filter screen. The presenter receives user actions such as
 * tab changes, keyword and query edits, sport, level, distance and city picks, and several
 * toggles. The view is told which lists to render, which controls to enable, and when to apply the
 * chosen filter. No behaviour or call order is defined here; the implementations decide both.
 */
package com.beldalix.tenup.ui.activity.club

import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import java.lang.ref.WeakReference

interface ClubFilterActivityContract {
    interface Presenter {
        fun onTabSelected(selectedTab: Int)
        fun onKeywordChanged(keywordSearch: String?)
        /**
         * The caller comes in as a WeakReference of any type, and the position as separate
         * latitude and longitude doubles.
         */
        fun loadClubs(
                wActivity: WeakReference<*>,
                searchGame: Boolean,
                type: Int,
                keyword: String,
                latitude: Double, longitude: Double, allowInitialCall: Int
        )

        fun onQueryChanged(query: String)
        fun onResetClicked()
        fun onApplyClicked()
        fun onSportSelected(sport: String)
        fun onLevelSelected(level: String)
        fun onDistanceSelected(distance: String)
        fun onCitySelected(city: String)
        fun onFavoritesToggled(favToggled: Boolean)
        fun onCityChosen(city: FilterLocalizationViewModel.City?)
        fun onAvailabilityToggled(availabilityToggled: Boolean)
        fun onOnlyAvailableToggled(onlyAvailable: Boolean)
        fun onSortToggled(toggled: Boolean)
        fun detach()
    }

    interface View {
        /**
         * The list-showing methods receive ready adapter cells rather than raw domain objects.
         */
        fun showSports(sports: List<ImageTextVerticalAdapter.Cell>)
        fun showLevels(levels: List<SimpleBadgeAdapter.Cell>)
        fun showDistances(distances: List<ImageTextVerticalAdapter.Cell>)
        fun showCities(cities: List<ImageTextVerticalAdapter.Cell>)
        fun setResetEnabled(enabled: Boolean)
        fun setApplyEnabled(enabled: Boolean)
        fun setFavoritesOnly(enabled: Boolean)
        /**
         * Carries the final filter choice, in which the sports list and the city may be null.
         */
        fun applyFilter(selectedTab: Int, favoritesOnly: Boolean, sports: List<String>?, city: FilterLocalizationViewModel.City?)
        fun setSelectedText(text: String, showResetButton: Boolean)
        fun setLocationEnabled(enabled: Boolean)
        fun setDistanceEnabled(enabled: Boolean)
        fun showClubs(clubs: List<ImageTextVerticalAdapter.Cell>)
        fun showError(error: String)
        fun setSearchEnabled(enabled: Boolean)
        fun setRefreshing(show: Boolean)
        fun showClub(clubName: String, clubAddress: String, clubId: Int?)
        fun setProgressVisible(visible: Boolean)
        fun setEmptyVisible(visible: Boolean)
        fun setServicesChecked(checked: Boolean)
        /**
         * position may be null, while radius is a non-null string and distance an Int.
         */
        fun setPositionRadius(position: String?, radius: String, distance: Int)
    }
}
