/*
 * Holds the state of a club search filter screen and turns filter data into adapter cells for the
 * view. loadFilters subscribes to a use case that emits one pair per filter kind, made of the
 * kind's class and its items; onFiltersLoaded converts each kind into cells or flags, and
 * onFiltersComplete may then fetch the user's city. Each user callback toggles a cell list or a
 * flag, refreshes the view and usually calls refreshCriteria, which rebuilds searchCriteria and
 * activeFilterCount. onResetClicked saves a criteria and reports the count to the view once the
 * save completes, while onApplyClicked clears the flags and reloads default filters. loadClubs
 * should run first because it sets maxDistance, and detach ends every subscription and drops the
 * view.
 */
package com.beldalix.tenup.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.ClubRepository.ClubSearchCriteria
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.club.GetClubFiltersUseCase
import com.beldalix.domain.usecase.club.SaveClubLastFilterUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.ui.fragment.club.offers.OfferType
import com.beldalix.tenup.ui.fragment.club.offers.toCode
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * The view is a nullable var that detach sets to null, so every view call goes through ?. and does
 * nothing once the presenter is detached.
 */
class ClubFilterActivityPresenter @Inject constructor(
    private var view: ClubFilterActivityContract.View?,
    private val clubFiltersUseCase: GetClubFiltersUseCase,
    private val userPositionUseCase: GetUserPositionUseCase,
    private val saveLastFilterUseCase: SaveClubLastFilterUseCase,
    private val connectedUserCityUseCase: GetConnectedUserCityUseCase,
    private val context: Context,
    private val trackingPlan: TrackingPlan
) : ClubFilterActivityContract.Presenter {
    /**
     * Ids of the two indoor and outdoor cells built in onFiltersLoaded; getIndoorOutdoorChoice
     * finds the cells by these ids.
     */
    companion object {
        const val FILTRE_COUVERT = "interieur"
        const val FILTRE_OUVERT = "exterieur"
    }
    private var activityRef: WeakReference<*>? = null

    /**
     * Holds the filter, user city and save subscriptions; detach disposes it, and in RxJava a
     * disposed CompositeDisposable disposes anything added later at once.
     */
    private val disposables: CompositeDisposable =
        CompositeDisposable()
    private val searchDisposables: CompositeDisposable =
        CompositeDisposable()

    // list of practices
    private var practiceCells: MutableList<ImageTextVerticalAdapter.Cell> = mutableListOf()

    // search type list (Geolocate / Motivational)
    private var searchTypeCells: MutableList<ImageTextVerticalAdapter.Cell> = mutableListOf()

    // list of offer types (motivations)
    private var motivationCells: MutableList<SimpleBadgeAdapter.Cell> = mutableListOf()

    // list of indoor/outdoor
    private var terrainCells: MutableList<ImageTextVerticalAdapter.Cell> = mutableListOf()

    // list of surfaces
    private var surfaceCells : MutableList<ImageTextVerticalAdapter.Cell> = mutableListOf()

    /* Selected distance from user city, radius changed */
    private var distance: Int = 30
    /* Selected position */
    private var selectedCity: FilterLocalizationViewModel.City? = null
    /* switch : qualified teacher present */
    private var teacherPresent: Boolean = false
    /* keyword search **/
    private var searchText: String? = null

    /* switch : ouverture en ligne **/
    private var onlineBooking: Boolean = false

    /**
     * Set by onFavoritesToggled; it adds one to activeFilterCount and drives setEmptyVisible and
     * setServicesChecked when other filters arrive.
     */
    private var hasParking: Boolean = false

    /* switch : acces handicape */
    private var accessible: Boolean = false

    /* number of edited filters */
    private var activeFilterCount: Int = 0

    /* fetch & show filters */
    @SuppressLint("CheckResult")
    private fun loadFilters(
        reset: Boolean = false,
        currentMotivationFilters: Boolean = false,
        filterState: Int = -1,
        cityName: String = "",
        lat: Double = 0.0,
        longitude: Double = 0.0
    ) {
        // The refreshing indicator is shown on subscribe only when not resetting, and
        // doAfterTerminate hides it after either completion or error. Each emission is one filter
        // kind handled by onFiltersLoaded; the city name and coordinates are used only when
        // currentMotivationFilters is true.
        clubFiltersUseCase.execute(reset)
            .doOnSubscribe { disposable -> onFiltersSubscribe(reset, disposable) }
            .doAfterTerminate { hideFiltersLoading() }
            .subscribe(
                { result -> onFiltersLoaded(reset, filterState, currentMotivationFilters, cityName, lat, longitude, result) },
                { e -> onFiltersError(e) },
                { onFiltersComplete(reset) }
            )
            .addTo(disposables)
    }
    /* offer search type selected */
    private var searchTypeOfferSelected = false
    /* max radius */
    private var maxDistance = 0
    /* Criteria built from the current selection */
    private var searchCriteria: ClubSearchCriteria? = null

    /**
     * The radius label and the saved distance compare against maxDistance, so it is stored before
     * the load starts; with the default of 0, any distance counts as the whole area.
     */
    @SuppressLint("CheckResult")
    override fun loadClubs(activity: WeakReference<*>, currentMotivationFilters: Boolean, filterState: Int, cityName: String, lat: Double, lng: Double, maxDist: Int) {
        activityRef = activity
        maxDistance = maxDist
        loadFilters(false, currentMotivationFilters = currentMotivationFilters, filterState = filterState, cityName = cityName, lat = lat, longitude = lng)
    }

    /**
     * Handles one emitted filter kind. The checks are separate ifs, but the type matches at most
     * one of them, and a type that matches none is ignored.
     */
    private fun onFiltersLoaded(
        reset: Boolean,
        filterState: Int,
        currentMotivationFilters: Boolean,
        cityName: String,
        lat: Double,
        longitude: Double,
        filterResult: Pair<KClass<*>, List<Any>>
    ) {
        val (type, items) = filterResult
        Timber.d("::getFilters => ($type,$items)")

        // Practice codes are upper-cased before the check, so "Padel" becomes "PADEL" and is kept,
        // while a code matching none of the four enum names is dropped.
        if (type == FiltersRepository.TypePratiqueFilter::class) {
            Timber.i("::getFilters =>  TypePratiqueFilter $items")
            practiceCells = items
                .map { it as FiltersRepository.TypePratiqueFilter }
                .filter { (it.code.lowercase().uppercase()) == FiltersRepository.PracticeEnum.TENNIS.name ||
                        (it.code.lowercase().uppercase()) == FiltersRepository.PracticeEnum.PADEL.name ||
                        (it.code.lowercase().uppercase()) == FiltersRepository.PracticeEnum.BEACH.name ||
                        (it.code.lowercase().uppercase()) == FiltersRepository.PracticeEnum.PICKLE.name}
                .map {
                    ImageTextVerticalAdapter.Cell(
                        it.code,
                        when (it.code.uppercase()) {
                            FiltersRepository.PracticeEnum.TENNIS.name -> R.drawable.ic_tennis
                            FiltersRepository.PracticeEnum.PADEL.name -> R.drawable.ic_padel
                            FiltersRepository.PracticeEnum.BEACH.name -> R.drawable.ic_beach_tennis
                            FiltersRepository.PracticeEnum.PICKLE.name -> R.drawable.ic_pickleball
                            else -> R.drawable.ic_tennis
                        },
                        it.libelle,
                        it.selected
                    )
                }.toMutableList()
                .also {
                    // When present, the PICKLE cell is moved to the end of the list.
                    val const = it.firstOrNull { it.id ==  FiltersRepository.PracticeEnum.PICKLE.name }
                    // Removing every PICKLE cell and adding the saved one back moves it to the
                    // end, so index-based selection below works on the reordered list.
                    if (const != null) {
                        it.removeAll { it.id == FiltersRepository.PracticeEnum.PICKLE.name  }
                        it.add(const)
                    }
                }
                .also {
                    // With current motivation filters, the incoming selection is replaced by
                    // filterState, an index into the reordered list. The default of -1 leaves
                    // every cell unselected, and an index past the end throws.
                    if (currentMotivationFilters) {
                        it.forEach { cell -> cell.selected = false }
                        if (filterState >= 0) {
                            it[filterState].selected = true
                        }
                    } else {
                        // With no practice preselected, the last cell is selected; after the
                        // reordering above that is the PICKLE cell when present.
                        if (it.none { cell -> cell.selected }) {
                            // last() throws on an empty list, so this branch expects at least one
                            // practice cell to have passed the filter.
                            it.last().selected = true // la dernière est le Pickle ball
                        }
                    }
                }
            // isTennisSelected reads practiceCells, so the field must be assigned before the
            // progress visibility is computed here.
            view?.showClubs(practiceCells)
            Timber.d("get filter isTennisSelected() => ${isTennisSelected()}")
            // Filter kinds arrive in no set order; offer search keeps the court criteria hidden.
            view?.setProgressVisible(isTennisSelected() && !searchTypeOfferSelected)
        }
        if (type == FiltersRepository.SearchTypeFilter::class) {
            Timber.i("::getFilters =>  SearchTypeFilter $items")
            searchTypeCells = items
                .map { it as FiltersRepository.SearchTypeFilter }
                .map {
                    // The flag is true when any item in the list is the selected offer type.
                    searchTypeOfferSelected = items.filterIsInstance<FiltersRepository.SearchTypeFilter>()
                        .any { s -> s.code == "searchTypeOffer" && s.selected }
                    if (searchTypeOfferSelected) {
                        view?.setProgressVisible(false)
                    } else {
                        view?.setProgressVisible(isTennisSelected())
                    }

                    // Codes other than the two known search types get an image of -1 and an empty
                    // label.
                    ImageTextVerticalAdapter.Cell(
                        it.code,
                        when (it.code) {
                            "searchTypeTerrain" -> R.drawable.ic_geoloc
                            "searchTypeOffer" -> R.drawable.ic_list
                            else -> -1
                        },
                        when (it.code) {
                            "searchTypeTerrain" -> context.getString(R.string.procedure_club_class_research)
                            "searchTypeOffer" -> context.getString(R.string.procedure_club_motivational_research)
                            else -> ""
                        },
                        it.selected
                    )
                }.toMutableList()
                .also {
                    view?.run {
                        showDistances(it)
                    }
                }
        }
        // Offer type items become badge cells, which are stored in motivationCells and shown
        // through showLevels.
        if (type == FiltersRepository.OfferTypeFilter::class) {
            Timber.i("::getFilters =>  OfferTypeFilter $items")
            items.map { it as FiltersRepository.OfferTypeFilter }
                .map {
                    SimpleBadgeAdapter.Cell(
                        it.code,
                        it.libelle,
                        it.selected
                    )
                }
                .toMutableList()
                .also {
                    val itemsClick = it.filter { cell -> cell.selected }.toMutableList()

                    fun SimpleBadgeAdapter.Cell.isAdhesion(): Boolean =
                        OfferType.Adhesion.toCode() == code || code == "ST" || code == "CO"

                    val showItem = itemsClick.any { cell ->
                        cell.isAdhesion()
                    }
                    /* compute item to show and display it */
                    Timber.d("updateMotivationList : ${it.toJsonString()}")
                    Timber.d("*** => showSwitch $showItem//$searchTypeOfferSelected")

                    // Favorites-only is enabled outside offer search; in offer search it needs a
                    // selected adhesion cell. Example: offer search with only "ST" selected gives
                    // true, with no adhesion cell selected gives false.
                    view?.setFavoritesOnly( (showItem && searchTypeOfferSelected) || (!searchTypeOfferSelected))
                    motivationCells = it
                    view?.showLevels(it)
                }
        }
        if (type == FiltersRepository.Surface::class) {
            Timber.i("::getFilters =>  NatureTerrainFilter $items")
            items.map { it as FiltersRepository.Surface }
                .map {
                    ImageTextVerticalAdapter.Cell(
                        id = it.codes.joinToString(","),
                        image = it.image,
                        label = when (it.type) {
                            FiltersRepository.SurfaceType.TerreBattue -> context.getString(R.string.procedur_club_terri)
                            FiltersRepository.SurfaceType.Dure -> context.getString(R.string.procedur_club_dure)
                            FiltersRepository.SurfaceType.Autre -> context.getString(R.string.procedur_club_other)
                        },
                        selected = it.selected
                    )
                }
                .toMutableList()
                .also {
                    surfaceCells = it
                    view?.run {
                        showSports(it)
                    }
                }
        }
        if (type == FiltersRepository.OtherClubFilters::class) {
            Timber.i("::getFilters => other filters $items")
            // Only the first item of this kind is read, and an empty item list would throw here.
            val filters = items[0] as FiltersRepository.OtherClubFilters
            val indoor = context.getString(R.string.indoor)
            val outdoor = context.getString(R.string.outdoor)

            // terrainCouvert true selects the indoor cell, false selects the outdoor cell, and
            // null leaves both cells unselected.
            val otherfilters = mutableListOf(
                ImageTextVerticalAdapter.Cell(
                    id = FILTRE_COUVERT,
                    image = R.drawable.ic_filter_interieur,
                    label = indoor,
                    selected = filters.terrainCouvert == true
                ),
                ImageTextVerticalAdapter.Cell(
                    id = FILTRE_OUVERT,
                    image = R.drawable.ic_filter_exterieur,
                    label = outdoor,
                    selected = filters.terrainCouvert == false
                )
            )

            view?.setSelectedText(searchText ?: "", reset)

            terrainCells = otherfilters
            view?.run {
                showCities(otherfilters)
            }

            // With current motivation filters the passed city wins; otherwise the saved location
            // is used only when label, latitude and longitude are all present, and selectedCity
            // keeps its value when they are not.
            if (currentMotivationFilters) {
                selectedCity = FilterLocalizationViewModel.City(cityName, lat, longitude)
            } else if (filters.locationLabel != null && filters.lat != null && filters.lon != null) {
                selectedCity = FilterLocalizationViewModel.City(
                    label = filters.locationLabel ?: "",
                    lat = filters.lat ?: 0.0,
                    lon = filters.lon ?: 0.0
                )
            }
            view?.showError(selectedCity?.label ?: "????")

            // A missing saved distance falls back to 30, the same value refreshCriteria treats as
            // an unchanged radius, and the label is refreshed to match.
            distance = filters.distance ?: 30
            updateRadiusLabel()
            // Only presenceBe is read from the saved filters here; online booking, parking and
            // accessibility reflect the values already held by the presenter.
            view?.setResetEnabled(filters.presenceBe)
            view?.setSearchEnabled(onlineBooking)
            view?.setEmptyVisible(hasParking || accessible)
            view?.setServicesChecked(hasParking)
            view?.setLocationEnabled(accessible)
        }
    }

    /**
     * Errors are only logged; doAfterTerminate still hides the loading indicator.
     */
    private fun onFiltersError(e: Throwable) {
        Timber.w("::getFilters yaa jiitu =>  onError: $e")
    }

    private fun onFiltersComplete(reset: Boolean) {
        Timber.d("::getFilters =>  onComplete")
        // The user's city is fetched only when no city came from the filters and the load is not a
        // reset; after onApplyClicked the city therefore stays null unless the saved filters
        // provide one.
        if (selectedCity == null && !reset) {
            // try to load user city
            loadUserCity()
        }
        // Runs after all filter kinds have arrived, so both the practice cells and the search type
        // flag are up to date.
        refreshSearchButton()
    }

    private fun onFiltersSubscribe(reset: Boolean, disposable: Disposable) {
        if (!reset) {
            view?.setRefreshing(true)
        }
    }

    private fun hideFiltersLoading() {
        view?.setRefreshing(false)
    }

    private fun onSaveFilterComplete() {
        // activeFilterCount is the value computed by the refreshCriteria call that onResetClicked
        // makes just before saving.
        Timber.d("saveClubFilter onComplete//${searchCriteria?.codeOfferTypeItems}")

        // notify view of chosen value
        view?.applyFilter(activeFilterCount, searchTypeOfferSelected, searchCriteria?.codeOfferTypeItems, selectedCity)
    }

    private fun onSaveFilterError(e: Throwable) {
        Timber.e(e, "saveClubFilter onError: ")
    }

    /**
     * Builds the criteria from the selected cells and the flags, then counts the active filters;
     * the view is not notified here.
     */
    @SuppressLint("CheckResult")
    private fun refreshCriteria() {
        searchDisposables.clear()
        searchCriteria = ClubSearchCriteria(
            lat = selectedCity?.lat,
            lon = selectedCity?.lon,
            locationLabel = selectedCity?.label,
            distance = distance,
            codesTypePratique = practiceCells.filter { it.selected }
                .map { it.id },
            terrainCouvert = getIndoorOutdoorChoice(terrainCells),
            codeNatureTerrain = if (isTennisSelected()) surfaceCells.firstOrNull { it.selected }?.id else null,
            codeSearchType = searchTypeCells.firstOrNull { it.selected }?.id,
            codeOfferTypeItems = motivationCells.filter { it.selected }.map { it.code },
            presenceBe = teacherPresent,
            searchText = searchText.orEmpty(),
            openedOnline = onlineBooking,
            servicePmr = accessible,
            parking = hasParking

        )

        // count the active filters
        val showMaxRadius = if (searchCriteria?.distance != null) searchCriteria?.distance != 30 else true
        val nbCodes = searchCriteria?.codeOfferTypeItems?.size ?: 0
        // Indoor or outdoor and the teacher flag are not counted in offer search, while offer type
        // codes are counted only in offer search, as added below.
        val inOrOut = if (searchCriteria?.terrainCouvert != null && !searchTypeOfferSelected) 1 else 0
        val nbSurface = if (searchCriteria?.codeNatureTerrain != null) 1 else 0
        val presenceEnseigantDiplomes = if (searchCriteria?.presenceBe == true && !searchTypeOfferSelected) 1 else 0
        val practicseCodes = searchCriteria?.codesTypePratique?.size ?: 0

        // Example outside offer search: distance 50 (1), indoor only (1), a surface with tennis
        // (1), teacher present (1), tennis and padel (2) and parking (1) give 7.
        activeFilterCount = (if (showMaxRadius) 1 else 0) +
                inOrOut + nbSurface + presenceEnseigantDiplomes +
                (if (onlineBooking) 1 else 0) + practicseCodes +
                (if (hasParking) 1 else 0) +
                (if (accessible) 1 else 0)

        if (searchTypeOfferSelected) {
            activeFilterCount += nbCodes
        }
    }
    /* load connected user's city **/
    private fun loadUserCity() {
        // The subscription is added to disposables so detach stops it, and an error is only
        // logged.
        connectedUserCityUseCase.execute()
            .subscribe(
                { location -> onUserCityReceived(location) },
                { throwable -> onUserCityError(throwable) },
                { onUserCityComplete() }
            )
            .addTo(disposables)
    }

    private fun onUserCityReceived(location: GetConnectedUserCityUseCase.UserLocation) {
        Timber.d("getUser onNext: $location")
        // A missing label becomes "???"; the radius label and criteria are refreshed so they use
        // the new coordinates.
        selectedCity = FilterLocalizationViewModel.City(location.label ?: "???", location.lat, location.lon)
        view?.run {
            showError(selectedCity?.label ?: "????")
        }
        updateRadiusLabel()
        refreshCriteria()
    }

    private fun onUserCityError(ex: Throwable) {
        Timber.e(ex, "getConnectedUserCityUseCase onError: ")
    }

    private fun onUserCityComplete() {
        Timber.d("getConnectedUserCityUseCase onComplete")
    }

    private fun refreshSearchButton() {
        val tennisSelected = isTennisSelected()
        Timber.d("tennisSelected=$tennisSelected")

        // The distance control is enabled only when tennis is selected, or no practice is, and the
        // search is not offer based.
        view?.setDistanceEnabled(tennisSelected && !searchTypeOfferSelected)
    }

    /**
     * Example: indoor only gives true, outdoor only gives false, and both or neither give null,
     * meaning no indoor or outdoor constraint.
     */
    private fun getIndoorOutdoorChoice(otherfilters: MutableList<ImageTextVerticalAdapter.Cell>): Boolean? {

        val covered = otherfilters.firstOrNull { it.id == FILTRE_COUVERT }?.selected == true
        val open = otherfilters.firstOrNull { it.id == FILTRE_OUVERT }?.selected == true
        return when {
            !covered && open -> false

            covered && !open -> true

            else ->
                // filter on both value or none
                null
        }

    }

    /**
     * True when a cell with id "tennis" in any case is selected or when no practice is selected at
     * all. Example: only padel selected gives false, nothing selected or an empty list gives true.
     */
    private fun isTennisSelected(): Boolean {

        val tenniActive = practiceCells.any { it.id.lowercase(Locale.ROOT) == "tennis" && it.selected == true }

        if (tenniActive) return true else {
            return practiceCells.none { it.selected == true }
        }
    }

    override fun detach() {
        disposables.dispose()
        view = null
    }

    /**
     * The progress value is stored as the radius, then the label and criteria are refreshed.
     */
    override fun onTabSelected(progress: Int) {
        Timber.d("onRadiusChanged progress=$progress")

        // keep chosen radius
        distance = progress

        // refresh labels
        updateRadiusLabel()
        refreshCriteria()
    }

    override fun onQueryChanged(id: String) {
        Timber.d("onTypePratiqueClicked id=$id")
        // Unknown ids throw here instead of being ignored.
        val  clicked = practiceCells.firstOrNull { it.id == id }
            ?: throw NoSuchElementException("Collection contains no element matching the predicate.")

        clicked.selected = clicked.selected.not()

        // reload list
        view?.showClubs(practiceCells)
        // The tracking label is the cell label lower-cased with spaces replaced, so "Beach Tennis"
        // becomes "beach_tennis".
        trackingPlan.trackEvent(
            mapOf(
                Event.Level2 to 6,
                Event.Chapter to "recherche_club",
                Event.SubChapter to "filtres",
                Event.Label to clicked.label.lowercase(Locale.getDefault()).replace(" ", "_"),
                Event.Type to ClickType.Touch
            )
        )
        view?.run {
            // Outside tennis the progress view is hidden; with tennis and offer search it is
            // hidden and favorites-only follows whether a selected motivation is an adhesion type.
            if (isTennisSelected()) {
                if (searchTypeOfferSelected) {
                    val dd: SimpleBadgeAdapter.Cell.() -> Boolean = { OfferType.Adhesion.toCode() == code || code == "ST" || code == "CO"}
                    val isAdhesionTypeSelected =
                        motivationCells.filter { it.selected }.any(dd)
                    setProgressVisible(false)
                    setFavoritesOnly(isAdhesionTypeSelected)
                }else {
                    setProgressVisible(true)
                }
            } else {
                setProgressVisible(false)
            }
        }

        refreshSearchButton()
        refreshCriteria()
    }

    /**
     * Tracks validation with a sub-chapter chosen by the selected search type, builds the criteria
     * to store and saves it; the view hears the result only when the save completes.
     */
    override fun onResetClicked() {
        Timber.d("onValidateClicked")
        /* tracking */
        val searchType = searchTypeCells.firstOrNull { it.selected }?.id
        // Commas are removed from the city label before tracking, and "???" is sent when no city
        // is set.
        val nameCity = selectedCity?.label?.replace(",","") ?: "???"
        trackingPlan.trackEvent(
            mapOf(
                Event.Level2 to 6,
                Event.Chapter to "recherche_club",
                Event.SubChapter to when(searchType) {
                    "searchTypeTerrain" -> "bouton_valider_recherche_classique"
                    "searchTypeOffer" -> "bouton_valider_recherche_motivationelle"
                    else -> "bouton_valider"
                },
                Event.Label to nameCity,
                Event.Type to ClickType.Navigation
            )
        )
        // store all fields of criteria
        val criteria = ClubSearchCriteria(
            lat = selectedCity?.lat,
            lon = selectedCity?.lon,
            locationLabel = selectedCity?.label,
            distance = if (distance >= maxDistance) 20000 else distance, /* search world wild, if needed **/
            codesTypePratique = practiceCells.filter { it.selected }
                .map { it.id },
            terrainCouvert = getIndoorOutdoorChoice(terrainCells),
            codeNatureTerrain = if (isTennisSelected()) surfaceCells.firstOrNull { it.selected }?.id else null,
            codeSearchType = searchTypeCells.firstOrNull { it.selected }?.id,
            codeOfferTypeItems = motivationCells.filter { it.selected }.map { it.code },
            presenceBe = teacherPresent,
            searchText = searchText.orEmpty(),
            openedOnline = onlineBooking,
            servicePmr = accessible,
            parking = hasParking

        )
        // refreshCriteria runs first so activeFilterCount is current, then its criteria are
        // replaced by the saved one with the widened distance, which onSaveFilterComplete reads.
        refreshCriteria()
        searchCriteria = criteria

        val disposable =   saveLastFilterUseCase.execute(criteria)
            .subscribe( { onSaveFilterComplete() }, { e -> onSaveFilterError(e) })
        disposable.addTo(disposables)
    }

    /**
     * Clears the flags and the city but keeps maxDistance; the cell lists are rebuilt by the
     * reload with reset set to true.
     */
    override fun onApplyClicked() {
        Timber.d("onResetClicked")
        // reset all values
        distance = 30
        teacherPresent = false
        searchTypeOfferSelected = false
        selectedCity = null
        searchText = null
        onlineBooking = false
        hasParking = false
        accessible = false

        view?.run {
            setResetEnabled(false)
            // This runs before the reload, so isTennisSelected still reads the previous practice
            // cells.
            setProgressVisible(isTennisSelected())
            showError("")
        }

        // load back default filters
        loadFilters(reset = true)
    }

    override fun onSportSelected(id: String) {
        Timber.d("onSurfaceClicked id=$id")
        // change selection and notify view
        surfaceCells.forEach { it.selected = it.id == id && !it.selected }

        view?.showSports(surfaceCells)

        // refresh criteria
        refreshCriteria()
    }

    override fun onLevelSelected(id: String) {
        Timber.d("onMotivationItemClicked $id")
        val clicked =
            motivationCells
                .firstOrNull { it.code == id }
        // An unknown id is not toggled or tracked, but the list and favorites-only state are still
        // refreshed.
        if (clicked != null) {
            trackingPlan.trackEvent(
                mapOf(
                    Event.Level2 to 6,
                    Event.Chapter to "recherche_club",
                    Event.SubChapter to "filtres",
                    Event.Label to clicked.label,
                    Event.Type to ClickType.Touch
                )
            )

            clicked.selected = clicked.selected.not()
        }
        val itemsClick = motivationCells.filter { it.selected  }.toMutableList()

        fun SimpleBadgeAdapter.Cell.isAdhesion(): Boolean =
            OfferType.Adhesion.toCode() == code || code == "ST" || code == "CO"

        // Favorites-only is false when nothing is selected and true when any selected cell is an
        // adhesion type.
        val showItem = if (itemsClick.isNotEmpty()) itemsClick.any {
            it.isAdhesion()
        } else false
        /* compute item to show and display it */
        view?.run {
            showLevels(motivationCells)
            setFavoritesOnly(showItem)
        }

        refreshCriteria()
    }

    /**
     * Toggles one indoor or outdoor cell; unknown ids throw, and both cells may end up selected,
     * which getIndoorOutdoorChoice reads as null.
     */
    override fun onDistanceSelected(id: String) {
        Timber.d("onTerrainTypeClicked id=$id")
        // change selection and notify view
        val  clicked =  terrainCells.firstOrNull { it.id == id }
            ?: throw NoSuchElementException("Collection contains no element matching the predicate.")

        clicked.selected = clicked.selected.not()


        view?.run {
            showCities(terrainCells)
        }

        refreshCriteria()
    }

    override fun onCitySelected(id: String) {
        Timber.d("onSearchTypeClicked id=$id")
        // change selection and notify view
        searchTypeCells.forEach { it.selected = it.id == id && !it.selected }

        searchTypeOfferSelected = searchTypeCells.any {  it.selected && it.id == "searchTypeOffer" }
        when {
            // Offer search clears the motivations; any other state clears the indoor, outdoor and
            // surface choices. Both paths clear the teacher flag, so setResetEnabled below always
            // receives false.
            searchTypeOfferSelected -> {
                motivationCells.forEach { it.selected = false }
                teacherPresent = false
            }
            else -> {
                // default values
                terrainCells.forEach { it.selected = false }
                surfaceCells.forEach { it.selected = false }
                teacherPresent = false
            }
        }
        // refresh whole lists
        view?.run {
            // All lists are shown again because the branch above may have changed any of them.
            setProgressVisible((isTennisSelected()) && !searchTypeOfferSelected)
            showDistances(searchTypeCells)
            showLevels(motivationCells)
            showCities(terrainCells)
            showSports(surfaceCells)
            setResetEnabled(teacherPresent)
        }
        refreshCriteria()
    }

    /**
     * The toggle sets hasParking, which adds one to the filter count when true.
     */
    override fun onFavoritesToggled(favOnly: Boolean) {
        hasParking = favOnly
        refreshCriteria()
    }

    private fun updateRadiusLabel() {
        val location = selectedCity?.label
        // Example: with maxDistance 100 a distance of 30 gives the formatted radius label for
        // "30", while 100 or more gives the whole area label.
        val isThatWholeArea = (distance >= maxDistance)
        var pretty = if (isThatWholeArea) {
            context.getString(R.string.procedure_club_filter_around_France)
        } else {
            context.getString(R.string.procedure_club_filter_around, "$distance")
        }
        view?.setPositionRadius(position = location, radius = pretty, distance = distance)

    }


    /**
     * A null city is accepted, which leaves latitude, longitude and label null in the next
     * criteria.
     */
    override fun onCityChosen(city: FilterLocalizationViewModel.City?) {
        Timber.d("onCitySet city=$city")
        selectedCity = city

        // refresh labels
        updateRadiusLabel()
        refreshCriteria()
    }


    override fun onAvailabilityToggled(checked: Boolean) {
        Timber.d("onTeacherPresentCheckChanged checked=$checked")
        this.trackingPlan.trackEvent(
            mapOf(
                Event.Level2 to 6,
                Event.Chapter to "recherche_club",
                Event.SubChapter to "filtres",
                Event.Label to "presence_enseignants_diplomes",
                Event.Type to ClickType.Touch
            )
        )
        // The new flag counts in activeFilterCount only outside offer search.
        teacherPresent = checked
        // refresh criteria
        refreshCriteria()
    }

    override fun onKeywordChanged(keyword: String?) {
        // update search field
        searchText = keyword
        searchCriteria?.searchText = keyword
    }

    /**
     * Online booking adds one to the active filter count when enabled.
     */
    override fun onOnlyAvailableToggled(enabled: Boolean) {
        onlineBooking = enabled
        refreshCriteria()
    }

    /**
     * This toggle sets the accessibility flag, which is sent as servicePmr and adds one to the
     * filter count.
     */
    override fun onSortToggled(enabled: Boolean) {
        accessible = enabled
        refreshCriteria()
    }
}
