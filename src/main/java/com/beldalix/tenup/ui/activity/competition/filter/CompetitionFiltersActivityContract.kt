/*
 * Defines how the competition filter screen and its presenter talk to each other. The presenter is
 * set up with a position, a date range, an optional city label and an optional sort type. It then
 * receives user events: practice, surface, tournament type, category and nature clicks, picker
 * results, switch changes and radius changes. It pushes state back through the View setters, such
 * as switch states, badge and card lists, pickers and summaries. It ends the screen with
 * finishWithResult or showErrorAndFinish.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import android.app.Activity
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.MultiChoiceAdapter
import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import java.util.Date

interface CompetitionFiltersActivityContract {
    interface View {
        fun setSectionVisibility(visible: Boolean)
        fun setPracticeSwitchAndVisibility(isChecked: Boolean, visible: Boolean)
        fun setFemmesUniquementSwitchChecked(isChecked: Boolean)
        fun setTitreSwitchChecked(isChecked: Boolean)
        fun setPadeliumSwitchChecked(isChecked: Boolean)
        /**
         * Sets a switch and its section's visibility in one call.
         */
        fun setSwitchAndSectionState(wfChecked: Boolean, visible: Boolean)
        fun setPlayFilterSwitchChecked(isChecked: Boolean)
        /**
         * title may be null when no city is known; a null progress leaves the seek bar as it is.
         */
        fun showDistance(title: String?, distanceDisplay: String, progress: Int?)
        /**
         * Each set*Cells call replaces a badge list with the given cells.
         */
        fun setTournamentTypeCells(data: List<SimpleBadgeAdapter.Cell>)
        fun setBeachCategoryCells(data: List<SimpleBadgeAdapter.Cell>)
        fun setPadelCategoryCells(data: List<SimpleBadgeAdapter.Cell>)
        fun setNatureEpreuveCells(data: List<SimpleBadgeAdapter.Cell>)
        /**
         * requestCode tells the caller which picker result to expect; the family variant is opened
         * separately.
         */
        fun openMultiPicker(requestCode: Int, cells: List<MultiChoiceAdapter.Cell>)
        fun openMultiPickerFamily(requestCode: Int, cells: List<MultiChoiceFamilleAdapter.Cell>)
        fun showPracticeCards(data: List<ImageTextVerticalAdapter.Cell>)
        fun showSurfaceCards(data: List<ImageTextVerticalAdapter.Cell>)
        /**
         * Takes no argument, so the view must work out the current practice itself.
         */
        fun updateVisibilityForPracticeType()
        fun showErrorAndFinish(msg: String?)
        fun finishWithResult()
        fun showProgress(visibility: Boolean)
        fun setCatAgePadelBeachCells(cells: List<SimpleBadgeAdapter.Cell>)
        fun showTournamentSummary(items: List<MultiChoiceAdapter.Cell>)
        fun showNatureEpreuveSummary(items: List<MultiChoiceAdapter.Cell>)
        fun showFamilySummary(items: List<MultiChoiceFamilleAdapter.Cell>)
    }

    interface Presenter {
        /**
         * The Activity is passed directly, and cityLabel and sortType may be null.
         */
        fun setUp(activity: Activity, lat: Double, lon: Double, dateStart: Date, dateEnd: Date, cityLabel: String?, sortType: String?)
        fun onRadiusChanged(radiusKmSelection: Int)
        /**
         * Ids arrive as strings from the clicked cell.
         */
        fun onTypePratiqueClicked(typePratiqueId: String)
        fun onSurfaceClicked(surfaceId: String)
        /**
         * nationalCircuit defaults to false, so an ordinary click needs no second argument.
         */
        fun onTypeTournoiClicked(typeTournoiId: String, nationalCircuit: Boolean? = false)
        fun onPadelCategorySelectionClicked(surfaceId: String)
        fun onBeachCategorySelectionClicked(adapterCellId: String)
        fun onAgeCategoryItemSelected(adapterCellId: String)
        fun onNatureEpreuveClicked(typeNatureEpreuveId: String)
        /**
         * The request code opens a picker, and the matching on*SelectionChanged method receives
         * the chosen cells.
         */
        fun onMultiPickerClicked(requestCode: Int)
        fun onFamilleTournoiPickerClicked(requestCode: Int)
        /**
         * Picker results arrive as ArrayList of the selected cells.
         */
        fun onAgeCategorySelectionChanged(selection: ArrayList<MultiChoiceAdapter.Cell>)
        fun onRankingSelectionChanged(options: ArrayList<MultiChoiceAdapter.Cell>)
        fun onFamilleTournoiSelectionChanged(selection: ArrayList<MultiChoiceFamilleAdapter.Cell>)
        /**
         * Each on*CheckChanged method receives the switch's new state.
         */
        fun onInternalTournamentCheckChanged(value: Boolean)
        fun onNationalCircuitCheckChanged(value: Boolean)
        fun onOnlineRegistrationCheckChanged(value: Boolean)
        fun onOnlinePaymentCheckChanged(value: Boolean)
        fun onOnlyUserEligibleCheckChanged(value: Boolean)
        /**
         * One query per practice, the same four that PracticeActivity offers.
         */
        fun isTennisSelected(): Boolean
        fun isPadelSelected(): Boolean
        fun isBeachSelected(): Boolean
        fun isPickleSelected(): Boolean
        /**
         * Validate applies the filters, and reset clears them.
         */
        fun onValidateClicked()
        fun onResetClicked()
        fun onDestroy()
    }
}
