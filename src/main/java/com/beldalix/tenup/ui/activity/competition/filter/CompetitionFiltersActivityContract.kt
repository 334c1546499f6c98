package com.beldalix.tenup.ui.activity.competition.filter

import android.app.Activity
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import java.util.Date

/**
 * Contract for the competition filter screen. The view renders switches, cell lists, summaries and
 * pickers. The presenter holds the filter state and answers UI events.
 */
interface CompetitionFiltersActivityContract {
    interface View {
        fun setSectionVisibility(visible: Boolean)
        fun setUfSwitchChecked(checked: Boolean)
        fun setWfSwitchChecked(checked: Boolean)
        fun setC5SwitchChecked(checked: Boolean)
        fun setXfSwitchChecked(checked: Boolean)
        fun setJaSwitchAndVisibility(checked: Boolean, visible: Boolean)
        fun setSwitchAndSectionState(switchChecked: Boolean, sectionVisible: Boolean)
        /**
         * distanceKm may be null when no distance is known; origin and destination may also be
         * null.
         */
        fun showDistance(origin: String?, destination: String?, distanceKm: Int?)
        fun setTournamentTypeCells(items: List<ImageTextVerticalAdapter.Cell>)
        fun setBeachCategoryCells(items: List<ImageTextVerticalAdapter.Cell>)
        fun setPadelCategoryCells(items: List<ImageTextVerticalAdapter.Cell>)
        fun setNatureEpreuveCells(items: List<ImageTextVerticalAdapter.Cell>)
        /**
         * type tells the caller which picker result to expect; the family variant is opened
         * separately.
         */
        fun openMultiPicker(type: Int, cells: List<MultiChoiceFamilleAdapter.Cell>)
        fun openMultiPickerFamily(type: Int, cells: List<MultiChoiceFamilleAdapter.Cell>)
        fun showPracticeCards(cells: List<SimpleBadgeAdapter.Cell>)
        fun showSurfaceCards(cells: List<SimpleBadgeAdapter.Cell>)
        fun updateVisibilityForPracticeType()
        fun showErrorAndFinish(message: String)
        fun finishWithResult()
        fun showProgress(show: Boolean)
        fun setCatAgePadelBeachCells(cells: List<ImageTextVerticalAdapter.Cell>)
        fun showTournamentSummary(cells: List<SimpleBadgeAdapter.Cell>)
        fun showNatureEpreuveSummary(cells: List<SimpleBadgeAdapter.Cell>)
        fun showFamilySummary(cells: List<SimpleBadgeAdapter.Cell>)
    }

    interface Presenter {
        fun loadFilters()
        /**
         * Decides whether the current filters may be submitted.
         */
        fun isValid(): Boolean

        fun setSearchText(text: String?)
        fun setUfEnabled(enabled: Boolean)
        fun setWfEnabled(enabled: Boolean)
        fun setC5Enabled(enabled: Boolean)
        fun setXfEnabled(enabled: Boolean)
        fun setJaEnabled(enabled: Boolean)
        fun setCity(city: String)
        fun isDistanceValid(): Boolean

        // Clics / sélections côté UI
        fun isUfSelected(): Boolean
        fun isWfSelected(): Boolean
        fun selectPracticeType(index: Int)
        /**
         * longClick defaults to false, so an ordinary click needs no second argument.
         */
        fun onTypeTournoiClicked(item: String, longClick: Boolean? = false)
        fun onSurfaceSelected(item: String)
        fun onKeywordChanged(text: String?)
        fun onValidateClicked()
        fun onPadelCategoriesSelected(selected: ArrayList<String>)
        fun onFamilySelected(selected: ArrayList<String>)
        fun onTournamentTypesSelected(selected: ArrayList<String>)
        fun onPadelCategorySelected(position: Int)
        fun onBeachCategorySelected(item: String)
        fun onCatAgeSelected(item: String)
        fun onNatureEpreuveSelected(position: Int)
        /**
         * distanceKm is passed as text; a null activity is allowed by the signature.
         */
        fun submitSearch(
            activity: Activity?,
            latitude: Double,
            longitude: Double,
            dateFrom: Date?,
            dateTo: Date?,
            address: String?,
            distanceKm: String
        )
        /**
         * Called when the view goes away so the presenter no longer holds it.
         */
        fun detach()
    }
}
