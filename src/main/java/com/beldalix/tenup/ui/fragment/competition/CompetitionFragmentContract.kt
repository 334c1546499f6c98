/*
 * Declares the model-view-presenter contract for a competition listing screen: View lists the
 * display operations a screen must offer, and Presenter lists the user actions and state queries
 * it answers. Two value types travel between them. City is a parcelable label-and-coordinates pair
 * that can be put into a Bundle or Intent. Cell holds one competition row as preformatted strings
 * and flags.
 */
package com.beldalix.tenup.ui.fragment.competition

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel

interface CompetitionFragmentContract {

    interface View {
        fun showLoading(visible: Boolean)

        fun setSwipeEnabled(enabled: Boolean)

        fun setRefreshing(refreshing: Boolean)

        fun updateSortType(sortByDate: Boolean)

        fun showCompetitions(query: String, cells: List<Cell>, reset: Boolean)

        fun showEmptyState(visible: Boolean)

        fun showErrorResource(resId: Int)

        fun showMessage(msg: String?)

        fun showNoNetwork()

        fun showEmptyFilters()

        fun setFilterVisible(visible: Boolean)

        fun setMapVisible(visible: Boolean)

        fun showCityHeader(
          visible: Boolean,
          cityName: CharSequence,
          latitude: String,
          longitude: String,
          sortPosition: String
        )

        fun openConnection()

        fun dismissDialog()

        fun getHostActivity(): Activity?

        fun showFilterSheet()

        fun getFragment(): Fragment
    }

    interface Presenter {
        /**
         * Every argument defaults to null, so callers pass only what they know, and the nullable
         * Booleans let null mean unset rather than false. Kotlin applies these defaults for every
         * implementation, since overrides cannot redeclare them.
         */
        fun init(
          city: String? = null,
          favoritesOnly: Boolean? = null,
          refresh: Boolean? = null,
          practices: Array<String>? = null
        )

        fun onRefresh()

        fun loadMore()

        fun onSearchQueryChanged(query: String?)

        fun onSortChanged(byDate: Boolean, ascending: Boolean = true)

        fun onPracticeFilterChanged(practices: Array<String>)

        fun clearFilters()

        fun onCitySelected(city: FilterLocalizationViewModel.City?)

        fun onCompetitionClicked(cell: Cell)

        fun onTabSelected(position: Int?)

        fun getMyLocation()

        fun openFilters(activity: Activity)

        fun applySort(sort: Pair<Long, Long>)


        /**
         * Returns this contract's City, which is a different type from the
         * FilterLocalizationViewModel.City accepted by onCitySelected.
         */
        fun getSelectedCity(): City?

        fun getSearchQuery(): String?

        fun getSelectedPractice(): String

        fun getSortPosition(): Int

        fun getSortOrder(): Pair<java.util.Date, java.util.Date>?

        fun onMapClicked()

        fun showFilters()

        fun setLoading(isLoading: Boolean)

        fun release()
        fun onResume()
        fun onPause()
        fun loadNextPage()
        fun onFavoritesClicked()
        
        fun setFavoritesOnly(isFavoritesOnly: Boolean)
        
        
    }

    data class City(val label: String, val lat: Double, val lon: Double) : Parcelable {

        // A missing label is read back as an empty string
        constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readDouble(), parcel.readDouble())

        /**
         * Writes label, lat and lon in the same order the Parcel constructor reads them back, so
         * reordering either side would silently swap values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeDouble(lat)
            parcel.writeDouble(lon)
        }

        override fun describeContents(): Int = 0

        /**
         * Named CREATOR so the companion compiles to the static CREATOR field that Android looks
         * up when unparcelling City.
         */
        companion object CREATOR : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City = City(parcel)

            override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
        }
    }

    /**
     * isFavorite is the only var, so a row's favourite state can be changed in place. Data-class
     * equals and hashCode include it, so that change also alters the cell's equality and hash.
     */
    data class Cell(
      val id: String,
      val title: String,
      var isFavorite: Boolean?,
      val clubName: String,
      val clubLocation: String,
      val distance: String,
      val dates: String,
      val inscriptionEnLigne: Boolean,
      val paiementEnLigne: Boolean,
      val nameJuge: String,
      val surface: String,
      val lots: String,
      val resultats: Boolean?,
      val clubHouse: Boolean?,
      val vestiaires: Boolean?,
      val typeChampionat: String?,
      val phone: String?,
      val email: String?,
      val possibleInscriptionEnLigne: Boolean
    )
}
