/*
 * Holds the state of the court search filter screen. It loads filter options from the court
 * filters use case and turns each kind into adapter cells published through LiveData. Each cell
 * toggle, radius move, slot pick or city change then reruns a count search. The cell lists,
 * radius, selected city, slot definitions and last returned criteria are shared mutable fields.
 * searchCourts reads these fields to build a CourtSearchCriteria, and saveLastFilter persists
 * whatever criteria the last successful search stored. Filter-load and save subscriptions live in
 * disposables, count searches live in createBodyDisposables, and onCleared disposes both.
 */
package com.beldalix.tenup.ui.activity.court

import android.content.Context
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addDisposable
import com.beldalix.domain.repository.CourtRepository.CourtSearchCriteria
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.club.CreateCourtFilterBodyUseCase
import com.beldalix.domain.usecase.club.SaveCourtLastFilterUseCase
import com.beldalix.domain.usecase.competition.GetCompetitionFiltersUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.terrain.GetCourtFiltersUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel.City
import com.beldalix.utils.emptyListToNull
import com.beldalix.utils.endOfDay
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.inTwoDays
import com.beldalix.utils.startOfDay
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toIsoParisString
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * In the shown code the injected Context is only used to resolve string resources, so no view or
 * layout work happens here.
 */
class CourtFilterActivityViewModel @Inject constructor(
    private val courtFiltersUseCase: GetCourtFiltersUseCase,
    private val saveLastFilterUseCase: SaveCourtLastFilterUseCase,
    private val createFilterBodyUseCase: CreateCourtFilterBodyUseCase,
    private val userPositionUseCase: GetUserPositionUseCase,
    private val competitionFiltersUseCase: GetCompetitionFiltersUseCase,
    private val trackingPlan: TrackingPlan,
    private val context: Context
) : ViewModel() {

    /**
     * Holds the filter-load and save subscriptions; a new count search never cancels these.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Cleared before every count search, so only the most recent criteria can publish a result
     * count.
     */
    private val createBodyDisposables = CompositeDisposable()
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    private val cityName: MutableLiveData<String?> = MutableLiveData()
    private val practiceItems: MutableLiveData<List<ImageTextVerticalAdapter.Cell>> =
        MutableLiveData()
    private val surfaceItems: MutableLiveData<List<ImageTextVerticalAdapter.Cell>> =
        MutableLiveData()
    private val terrainTypeItems: MutableLiveData<List<ImageTextVerticalAdapter.Cell>> =
        MutableLiveData()
    private val slotItems: MutableLiveData<List<SimpleBadgeAdapter.Cell>> = MutableLiveData()
    private val radiusValue: MutableLiveData<RadiusValue> = MutableLiveData()
    private val resultsCount: MutableLiveData<NbResults> = MutableLiveData()
    private val activeFilterCount: MutableLiveData<Int> = MutableLiveData()
    private val resultsLabel: MutableLiveData<Boolean> = MutableLiveData()
    private val frenchRegionLiveData: MutableLiveData<String?> = MutableLiveData()

    /**
     * Working copies of the published cells; click handlers flip `selected` on these same objects
     * and republish the same list instance.
     */
    private var practiceCells: List<ImageTextVerticalAdapter.Cell> = arrayListOf()
    private var terrainCells: List<ImageTextVerticalAdapter.Cell> = arrayListOf()
    private var surfaceCells: List<ImageTextVerticalAdapter.Cell> = arrayListOf()
    /**
     * 15 km is also the value saveLastFilter treats as "no distance filter" and the fallback when
     * saved filters carry no distance.
     */
    private var radiusKm: Int = 15
    /**
     * Applied only when filters are loaded with reset = true.
     */
    private val defaultRadiusKm: Int = 30
    private var slotCells: List<SimpleBadgeAdapter.Cell> = arrayListOf()
    /**
     * Raw slot definitions kept alongside slotCells so slotDate and slotEndDate can look up start
     * and end times by the selected cell's id.
     */
    private var slotFilters: List<FiltersRepository.CourtSlotFilters> = arrayListOf()
    private var selectedCity: City? = null
    private var clubsToFilter: List<String?> = emptyList()
    private var frenchRegionCode: String? = null
    /**
     * Criteria returned by the last successful count search; it stays null until one succeeds, and
     * saveLastFilter refuses to save while it is null.
     */
    private var searchCriteria: CourtSearchCriteria? = null
    /**
     * Set by loadCourts and later cast to WeakReference<Activity> for the user position lookup, so
     * loadCourts must run before any load that reaches that step.
     */
    private lateinit var activity: WeakReference<*>

    /**
     * Pairs the raw count with the text shown on the validate button.
     */
    data class NbResults(val nbResults: Int, val display: String)

    /**
     * City label, formatted "N km" text and the numeric radius, all taken from the current
     * selection.
     */
    data class RadiusValue(val label: String?, val distanceString: String, val distance: Int?)

    fun getCityNameLiveData(): MutableLiveData<String?> {
        return cityName
    }

    fun getActiveFilterCountLiveData(): MutableLiveData<Int> {
        return activeFilterCount
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return errorMessage
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getResultsLabelLiveData(): MutableLiveData<Boolean> {
        return resultsLabel
    }

    fun getPracticeLiveData(): MutableLiveData<List<ImageTextVerticalAdapter.Cell>> {
        return practiceItems
    }

    fun getRadiusLiveData(): MutableLiveData<RadiusValue> {
        return radiusValue
    }

    fun getSlotsLiveData(): MutableLiveData<List<SimpleBadgeAdapter.Cell>> {
        return slotItems
    }

    fun getSurfaceLiveData(): MutableLiveData<List<ImageTextVerticalAdapter.Cell>> {
        return surfaceItems
    }

    fun getTerrainLiveData(): MutableLiveData<List<ImageTextVerticalAdapter.Cell>> {
        return terrainTypeItems
    }

    fun getFrenchRegionLiveData(): MutableLiveData<String?> {
        return frenchRegionLiveData
    }

    override fun onCleared() {
        disposables.dispose()
        createBodyDisposables.dispose()
        super.onCleared()
    }

    fun loadCourts(
        activity: WeakReference<*>,
        reset: Boolean,
        selectedIndex: Int,
        cityName: String,
        lat: Double,
        lon: Double
    ) {
        // Stored before loading starts, because the load may end with a position lookup that reads
        // this reference.
        this.activity = activity
        loadCourtFilters(reset = reset, selectedIndex = selectedIndex, cityName = cityName, lat = lat, lon = lon)
    }

    fun onResetClicked() {
        Timber.d("onResetClicked")
        // Radius returns to 15 and the city and slot selections are cleared. The forced reload
        // then keeps this radius, and because no city is set, it falls through to the user
        // position lookup.
        radiusKm = 15
        selectedCity = null
        slotCells.forEach { cell -> cell.isSelected = false }
        loadCourtFilters(forceRefresh = true)
    }

    fun isTennisSelected(): Boolean {
        // Only the first selected practice cell in list order counts. For example, if padel and
        // tennis are both selected and padel comes first, this returns false.
        return practiceCells.find { cell -> cell.selected }?.id?.lowercase(Locale.ROOT) == "tennis"
    }

    fun publishTennisState() {
        resultsLabel.setValue(isTennisSelected())
    }

    fun onTypePratiqueClicked(id: String) {
        Timber.d("onTypePratiqueClicked id=$id")
        // first throws when no loaded cell has this id, so ids must come from the published cells.
        val cell = practiceCells.first { cell -> cell.id == id }
        cell.selected = !cell.selected
        practiceItems.setValue(practiceCells)
        // The label is the cell text lowercased with spaces turned into underscores; for example,
        // "Beach Tennis" becomes "beach_tennis".
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to "resa_MRT",
                TrackingPlan.Event.Label to cell.label.lowercase(Locale.getDefault()).replace(" ", "_"),
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        searchCourts()
        // Runs after the search so the tennis flag reflects the toggle just made.
        publishTennisState()
    }

    fun onTerrainTypeClicked(id: String) {
        Timber.d("onTerrainTypeClicked id=$id")
        val cell = terrainCells.first { cell -> cell.id == id }
        cell.selected = !cell.selected
        terrainTypeItems.setValue(terrainCells)
        searchCourts()
    }

    fun onSurfaceClicked(id: String) {
        Timber.d("onSurfaceClicked id=$id")
        val cell = surfaceCells.first { cell -> cell.id == id }
        cell.selected = !cell.selected
        surfaceItems.setValue(surfaceCells)
        searchCourts()
    }

    fun onRadiusChanged(progress: Int) {
        Timber.d("onRadiusChanged progress=$progress")
        radiusKm = progress
        // A slider value of 0 is clamped to 1, so the search never uses a zero radius and the
        // label reads "1 km".
        if (radiusKm == 0) {
            radiusKm = 1
        }
        updateRadiusValue()
        searchCourts()
    }

    fun onSlotClicked(id: String) {
        Timber.d("onSlotClicked id=$id")
        // Acts as a single choice. The clicked cell flips while every other cell is deselected, so
        // clicking the selected slot again leaves none selected and the date fallbacks apply.
        slotCells.forEach { cell -> cell.isSelected = cell.id == id && !cell.isSelected }
        slotItems.setValue(slotCells)
        searchCourts()
    }

    /**
     * A null city is accepted; searchCourts then shows "-" instead of querying.
     */
    fun selectCity(city: City?) {
        Timber.d("onCityChanged city=$city")
        selectedCity = city
        updateRadiusValue()
        searchCourts()
    }

    fun selectFrenchRegion(region: String?) {
        Timber.d("onFrenchRegionChanged")
        frenchRegionCode = region
        // Patches the stored criteria in place without a new search, so the next save carries the
        // region even though the count was not refreshed.
        searchCriteria?.frenchRegionCode = region
    }

    fun refreshCount() {
        // Passing true shows the loading state and saves the last filter once the search
        // terminates, on success or on error.
        searchCourts(true)
    }

    private fun updateRadiusValue() {
        radiusValue.setValue(RadiusValue(selectedCity?.label, "$radiusKm km", radiusKm))
    }

    /**
     * The use case emits pairs of (filter class, list), and doOnNext builds the cells for each
     * kind as it arrives. Once the stream completes, the user's position is requested if no city
     * was chosen. Defaults describe a plain load with no preset city.
     */
    private fun loadCourtFilters(
        forceRefresh: Boolean = false,
        reset: Boolean = false,
        selectedIndex: Int = -1,
        cityName: String = "",
        lat: Double = 0.toDouble(),
        lon: Double = 0.toDouble()
    ) {
        courtFiltersUseCase.execute(forceRefresh)
            .doOnSubscribe { loadingState.setValue(true) }
            .doAfterTerminate { loadingState.setValue(false) }
            .doOnNext {
                when (it.first) {
                    FiltersRepository.TypePratiqueFilter::class -> {
                        Timber.d("hello typePratique ${it.second}")
                        // Codes are uppercased and compared with enum names, so only tennis,
                        // padel, beach and pickle survive. For example, "Padel" becomes "PADEL"
                        // and is kept, while any other code is dropped.
                        val list = (it.second as List<FiltersRepository.TypePratiqueFilter>)
                            .filter { item ->
                                val type = item.code.lowercase(Locale.ROOT).uppercase()
                                type == FiltersRepository.PracticeEnum.TENNIS.name
                                        || type == FiltersRepository.PracticeEnum.PADEL.name
                                        || type == FiltersRepository.PracticeEnum.BEACH.name
                                        || type == FiltersRepository.PracticeEnum.PICKLE.name
                            }
                            .map { item ->
                                val code = item.code
                                // Unmatched codes fall back to the tennis icon.
                                val icon = when (code?.lowercase(Locale.ROOT)) {
                                    "tennis" -> R.drawable.ic_activity_tennis
                                    "padel" -> R.drawable.ic_activity_padel
                                    "beach" -> R.drawable.ic_activity_beach
                                    "pickle" -> R.drawable.ic_activity_pickle
                                    else -> R.drawable.ic_activity_tennis
                                }
                                ImageTextVerticalAdapter.Cell(
                                        code,
                                        icon,
                                        item.libelle,
                                        item.selected
                                )
                            }
                            .toMutableList()
                        // Pickle is always listed last
                        val pickle = list.firstOrNull { it.id.equals(FiltersRepository.PracticeEnum.PICKLE.name, ignoreCase = true) }
                        // All pickle cells are removed and the first one is re-added, so at most
                        // one pickle cell remains, at the end.
                        list.removeAll { it.id.equals(FiltersRepository.PracticeEnum.PICKLE.name, ignoreCase = true) }
                        pickle?.let { list.add(it) }

                        // The practice cells are cleared and then, if selectedIndex is 0 or more,
                        // the cell at that index is selected. The index refers to positions after
                        // pickle has been moved last; -1 leaves nothing selected.
                        if (reset) {
                            list.forEach { it.selected = false }
                            if (selectedIndex >= 0)
                                list[selectedIndex].selected = true
                        }

                        practiceCells = list
                        publishTennisState()
                        practiceItems.setValue(list)
                    }

                    FiltersRepository.Surface::class -> {
                        Timber.d("hello Surface ${it.second}")
                        // A surface cell's id joins all its codes with commas; for example, codes
                        // [A, B] give "A,B". searchCourts splits these back into single codes.
                        val list = (it.second as List<FiltersRepository.Surface>)
                            .map { item ->
                                ImageTextVerticalAdapter.Cell(
                                        item.codes.joinToString(","),
                                        item.image,
                                        surfaceLabel(item.type),
                                        item.selected
                                )
                            }
                            .toList()
                        surfaceCells = list
                        surfaceItems.setValue(list)
                    }

                    FiltersRepository.CourtSlotFilters::class -> {
                        Timber.d("hello CourtSlotFilters ${it.second}")
                        val list = (it.second as List<FiltersRepository.CourtSlotFilters>)
                            .map { item ->
                                SimpleBadgeAdapter.Cell(item.id, item.name, false)
                            }
                            .toList()
                        slotFilters = it.second as List<FiltersRepository.CourtSlotFilters>
                        slotCells = list
                        slotItems.setValue(list)
                    }

                    FiltersRepository.OtherCourtFilters::class -> {
                        Timber.d("hello OtherFilters ${it.second}")
                        // Only the first element of this list is read.
                        val other = (it.second[0] as FiltersRepository.OtherCourtFilters)
                        // Indoor is preselected when terrainCouvert is true, outdoor when it is
                        // false, and neither when it is null.
                        val list: List<ImageTextVerticalAdapter.Cell> = listOf(
                                ImageTextVerticalAdapter.Cell("interieur", R.drawable.img_indoor, context.getString(R.string.indoor), other.terrainCouvert == true),
                                ImageTextVerticalAdapter.Cell("exterieur", R.drawable.img_outdoor, context.getString(R.string.outdoor), other.terrainCouvert == false)
                        )
                        Timber.d("frenchRegionCode = $frenchRegionCode")
                        terrainCells = list
                        terrainTypeItems.setValue(list)
                        // On a normal load the saved distance (or 15) is used. Reset overrides it
                        // with 30. A forced refresh without reset keeps the current radiusKm, for
                        // example 15 after onResetClicked.
                        if (!forceRefresh) radiusKm = other.distance ?: 15
                        if(reset) radiusKm = defaultRadiusKm
                        if (forceRefresh) {
                            updateRadiusValue()
                        } else {
                            // A saved region is applied only on non-forced loads; a null code
                            // leaves the current region untouched.
                            other.frenchRegionCode?.let { code ->
                                frenchRegionCode = code
                                selectFrenchRegion(code)
                                frenchRegionLiveData.setValue(frenchRegionCode)
                            }
                            // Reset uses the city passed to loadCourts, otherwise the saved city
                            // is used, otherwise only the radius label is republished. selectCity
                            // starts a search with whichever cell lists have already arrived.
                            if(reset) {
                                selectCity(City(cityName, lat, lon))
                                getCityNameLiveData().setValue(cityName)
                            }
                            else {
                                other.city?.let { city ->
                                    selectCity(City(city.label, city.lat, city.lon))
                                    getCityNameLiveData().setValue(selectedCity?.label ?: "????")
                                } ?: updateRadiusValue()
                            }
                        }
                    }
                }
            }
            .ignoreElements()
            .andThen(
                Single.fromCallable { selectedCity == null }
                    .flatMapMaybe { noCity ->
                        if (noCity) userPositionUseCase.execute(GetUserPositionUseCase.Param(activity as WeakReference<Activity>, null, switchToUserCityOnFail = true))
                            .firstElement()
                            .onErrorComplete()
                            .doOnSuccess { userLocation -> selectCity(City(userLocation.label ?: "???", userLocation.lat, userLocation.lon)); getCityNameLiveData().setValue(selectedCity?.label ?: "????") }
                            .doOnComplete {
                                // Runs only when the lookup yields no location, including errors
                                // swallowed by onErrorComplete. The button then shows a zero count
                                // and the city name is cleared.
                                resultsCount.setValue(NbResults(0, context.getString(R.string.filters_validate)))
                                getCityNameLiveData().setValue("")
                            }
                        else Maybe.empty()
                    }
            )
            .subscribe(
                {
                    Timber.d("getCourtFilters onComplete")
                },
                { error ->
                    Timber.e(error, "getCourtFilters onError")
                    // Errors from filter loading land here; position lookup errors never do,
                    // because they were turned into empty completion.
                    errorMessage.setValue(error.toErrorMessage(context))
                })
            .addDisposable(disposables)
    }

    /**
     * The mapping is exhaustive over SurfaceType, so adding a type forces a new branch here.
     */
    private fun surfaceLabel(type: FiltersRepository.SurfaceType): String {
        return when (type) {
            FiltersRepository.SurfaceType.TerreBattue -> context.getString(R.string.court_surface_clay)
            FiltersRepository.SurfaceType.Dure -> context.getString(R.string.court_surface_hard)
            FiltersRepository.SurfaceType.Autre -> context.getString(R.string.court_surface_other)
        }
    }

    fun setClubsToFilter(clubsToFilter: List<String?>) {
        // Read at the next search, which drops null entries.
        this.clubsToFilter = clubsToFilter
    }

    fun searchCourts(saveOnlyIfCriteriaChanged: Boolean? = false) {
        // Without a city no request is made and the button shows "-".
        if (selectedCity == null) {
            resultsCount.setValue(NbResults(0, context.getString(R.string.filters_validate_with, "-")))
            return
        }
        createBodyDisposables.clear()
        // Start date and start hour both come from slotDate, and end date and end hour both come
        // from slotEndDate. Surface ids are re-split; for example, selected "A,B" and "C" give [A,
        // B, C]. When nothing is selected, "".split(",") yields [""], which the isNotEmpty filter
        // removes.
        createFilterBodyUseCase.execute(
            CourtSearchCriteria(
                    lat = selectedCity?.lat,
                    lon = selectedCity?.lon,
                    distance = radiusKm,
                    codesTypePratique = practiceCells.filter { it.selected }
                        .map { it.id }.emptyListToNull(),
                    dateDebut = slotDate(),
                    heureDebut = slotDate(),
                    dateFin = slotEndDate(),
                    heureFin = slotEndDate(),
                    terrainCouvert = getIndoorOutdoorChoice(terrainCells),
                    codeNatureTerrain = surfaceCells.filter { it.selected }.map { it.id }
                        .joinToString(",").split(",").filter { it.isNotEmpty() }.emptyListToNull(),
                    codeClubExclus = clubsToFilter.filterNotNull().emptyListToNull(),
                    frenchRegionCode = frenchRegionCode
            )
        )
            .doFinally {
                // Saving after the search only happens for refreshCount, so plain toggles never
                // persist.
                if (saveOnlyIfCriteriaChanged == true) saveLastFilter()
                loadingState.postValue(false)
            }
            .doOnSubscribe {
                // The count is reset to "-" on every search, while the loading state is raised
                // only for refreshCount.
                if (saveOnlyIfCriteriaChanged == true) loadingState.postValue(true)
                resultsCount.setValue(NbResults(0, context.getString(R.string.filters_validate_with, "-")))
            }
            .subscribe({
                Timber.d("createBody onNext $it")
                resultsCount.setValue(NbResults(it.nbResults, context.getString(R.string.filters_validate_with, it.nbResults.toString())))
                // Keeps the criteria returned by the use case, not the one built above;
                // saveLastFilter persists this copy.
                searchCriteria = it.criteria
            }, {
                Timber.e(it, "createBody onError")
                errorMessage.setValue(it.toErrorMessage(context))
            })
            .addDisposable(createBodyDisposables)
    }

    fun saveLastFilter() {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to "resa_MRT",
                TrackingPlan.Event.SubChapter to "recherche_valider",
                TrackingPlan.Event.Label to (selectedCity?.label?.replace(",","") ?: "???"),
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )

        // With no successful search yet there is nothing to save, so only an error message is
        // posted.
        when (searchCriteria) {
            null -> {
                errorMessage.postValue(context.getString(R.string.regionPleaseSelectAnOption))
            }
            else -> saveLastFilterUseCase.execute(
                    SaveCourtLastFilterUseCase.Param(searchCriteria!!, selectedCity?.run { FiltersRepository.CityFilter(label, lat, lon) })
            )
                .subscribe(
                    {
                        Timber.d("saveClubFilter onComplete")
                        // One point each is counted for a distance other than 15, any practice,
                        // any surface, an indoor/outdoor choice, and a start date other than
                        // today's start of day. For example, distance 30 with tennis and nothing
                        // else gives 1+1+0+0+0 = 2, provided the returned criteria keep those
                        // values.
                        val i = if (searchCriteria?.distance == 15) 0 else 1
                        val p = if (searchCriteria?.codesTypePratique.isNullOrEmpty()) 0 else 1
                        val t = if (searchCriteria?.codeNatureTerrain.isNullOrEmpty()) 0 else 1
                        val o = if (searchCriteria?.terrainCouvert != null) 1 else 0
                        val d = if (searchCriteria?.dateDebut == Calendar.getInstance(getParisTimeZone()).startOfDay().time.toIsoParisString()) 0 else 1
                        activeFilterCount.setValue(i + p + t + o + d)
                    },
                    {
                        Timber.e(it, "saveClubFilter onError: ")
                        errorMessage.setValue(it.toErrorMessage(context))
                    })
                .addDisposable(disposables)
        }
    }

    /**
     * Uses the selected slot's start when one matches; otherwise it uses the start of today in the
     * time zone from getParisTimeZone, formatted via toIsoParisString.
     */
    fun slotDate() : String? {
        return  slotFilters.find { it.id == slotCells.find { it.isSelected }?.id }?.start?.time?.toIsoParisString()
            ?: Calendar.getInstance(getParisTimeZone()).startOfDay().time.toIsoParisString()
    }

    /**
     * Uses the selected slot's end when one matches; otherwise it uses the value built by
     * inTwoDays and endOfDay.
     */
    fun slotEndDate() : String? {
        return  slotFilters.find { it.id == slotCells.find { it.isSelected }?.id }?.end?.time?.toIsoParisString()
            ?: Calendar.getInstance().inTwoDays().endOfDay().time.toIsoParisString()
    }

    /**
     * Returns true when only indoor is selected and false when only outdoor is selected. A null
     * list or missing cells count as unselected.
     */
    fun getIndoorOutdoorChoice(list: List<ImageTextVerticalAdapter.Cell?>?): Boolean? {
        val indoor = list?.firstOrNull { it?.id == "interieur" }?.selected == true
        val outdoor = list?.firstOrNull { it?.id == "exterieur" }?.selected == true
        return if (indoor || outdoor) {
            if (!indoor && outdoor) {
                false
            } else if (indoor && !outdoor) {
                true
            } else {
                // Les deux sont à true
                null
            }
        } else {
            // Les deux sont false
            null
        }
    }

}
