/*
 * Drives the competition search screen: it holds the current search criteria (practice, city, date
 * range, sort order, keyword, page), turns them into search requests and pushes the results and a
 * header summary to the view. A start-up chain in init reads the saved filters, then resolves a
 * location from those filters or from the device position. It then loads the tournament families
 * from cache or network, saves the last filters and runs a first search. Later user actions change
 * one criterion, usually reset page to 1 and call searchCompetitions. Every Rx subscription goes
 * into one CompositeDisposable, which onPause clears and release disposes, and all view calls go
 * through the nullable view so they are skipped after release.
 */
package com.beldalix.tenup.ui.fragment.competition

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.core.content.ContextCompat
import com.beldalix.addToDisposables
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.domain.model.filter.FamilleTournoi
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.competition.GetCompetitionFiltersUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.competition.SearchCompetitionsUseCase
import com.beldalix.domain.usecase.competition.ToggleCompetitionFavoriteUseCase
import com.beldalix.domain.usecase.competition.UpdateLastCompetitionFiltersUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.dateFromMillis
import com.beldalix.utils.formatDateFromMillis
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.setTo10AM
import com.beldalix.utils.toErrorMessage
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class CompetitionFragmentPresenter @Inject constructor(
    private var view: CompetitionFragmentContract.View?,
    private val context: Context,
    private val getUserPositionUseCase: GetUserPositionUseCase,
    private val searchCompetitionsUseCase: SearchCompetitionsUseCase,
    private val toggleCompetitionFavoriteUseCase: ToggleCompetitionFavoriteUseCase,
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val getCompetitionFiltersUseCase: GetCompetitionFiltersUseCase,
    private val updateLastCompetitionFiltersUseCase: UpdateLastCompetitionFiltersUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private var preferences: SharedPreferences,
    private val fftAPIService: FFTAPIService,
    private val competitionRefFamilleTournoiListeDataSource : CacheDataSource<List<FamilleTournoi>>,
    private val trackingPlan: TrackingPlan
) : CompetitionFragmentContract.Presenter {

    /**
     * Shared by every subscription in this presenter; clear() in onPause lets it accept new work
     * afterwards, while dispose() in release makes any later addition disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Rows last shown to the view; favorite toggles look items up here by id or instance to get
     * the index passed to showErrorResource.
     */
    private var cells: List<CompetitionFragmentContract.Cell> = emptyList()
    /**
     * One-based page sent with each search; actions that start a new search put it back to 1.
     */
    private var page : Int = 1
    private var isUserConnected : Boolean = false
    /**
     * Copied from bottomReached of the latest results in handleSearchResults.
     */
    private var hasMorePages : Boolean = false
    /**
     * Assigned only in openFilters, and read by every fftErrorManager.handleError call, so
     * openFilters must have run before any error path reaches it.
     */
    private lateinit var activity: WeakReference<Activity>
    /**
     * Start and end of the searched period in epoch milliseconds; null means no date criterion, in
     * which case dateFrom and dateTo are sent as null.
     */
    private var dateRange : Pair<Long, Long>? = null
    /**
     * Set from the search query or from the saved region code, and sent to the search as
     * frenchRegionCode.
     */
    private var keyword : String? = null

    /**
     * A city with an empty label counts as no location for the header and for displayMap.
     */
    private var city: CompetitionFragmentContract.City? = null
    /**
     * Display label of the selected practice; it is compared with resource strings in
     * getSortPosition, so it must hold exactly one of those strings to map back to a tab.
     */
    private var practice: String = "Tennis"
    /**
     * Whether the header bar is shown expanded; setFavoritesOnly stores it and updateHeader and
     * handleSearchResults reuse it.
     */
    private var isBarExpanded: Boolean=false

    /**
     * Sent to the search as dateSortType; clearFilters and onMapClicked set it, and
     * onSortChanged(false) resets it to null.
     */
    private var sortOrder : String? = null
    /**
     * Once true, searches are sent with isDefaultParams false and the result label stops being the
     * suggestions text; it is set by user filter changes and by saved coordinates.
     */
    private var locationOverridden : Boolean = false
    /**
     * When true, init ignores its arguments and loads filters with all nulls, so no last filters
     * are written.
     */
    var defaultFiltersActive : Boolean = false
    private var sortByDate: Boolean = false

    /**
     * Ends the presenter for good: later subscriptions are disposed at once and view callbacks
     * become no-ops.
     */
    override fun release() {
        disposables.dispose()
        view = null
    }

    override fun onPause() {
        disposables.clear()
    }

    /**
     * The page number is raised before the check, so a later search uses the new page even when no
     * request is made here.
     */
    override fun loadNextPage() {
        Timber.d("loadNextPage current page=$page")
        page++
        if(!hasMorePages){
            searchCompetitions()
        }
    }

    /**
     * Only stores the query; it takes effect on the next search or header refresh.
     */
    override fun onSearchQueryChanged(query: String?) {
        keyword = query
    }

    override fun onCitySelected(city : FilterLocalizationViewModel.City?) {
        // Maps the view-model city to the contract City, keeping null as null.
        this.city = city?.run { CompetitionFragmentContract.City(label, lat, lon) }
        Timber.d("onCityChanged $city,displayCabMoreFilters(${city != null && city.label.isNotEmpty()})")
        // Swipe is enabled only for a city with a non-empty label; null and "" both disable it.
        setFiltersVisible(city?.label?.isNotEmpty() == true)
        page = 1
        searchCompetitions()
    }

    override fun onRefresh() {
        // A non-null city with an empty label and 0.0 coordinates, which the header and displayMap
        // treat like no city while the search still receives those values.
        city = CompetitionFragmentContract.City("",0.0,0.0)
        page = 1
        searchCompetitions()
    }

    override fun openFilters(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    /**
     * Does nothing when this order is already set; otherwise it sets the order and switches to
     * date sorting, which triggers a new search through onSortChanged.
     */
    override fun clearFilters() {
        if(sortOrder != "dateFin asc") {
            sortOrder = "dateFin asc"
            onSortChanged(true)
        }
    }

    override fun getMyLocation() {
        Timber.d("getMyLocation sortByDate = $sortByDate")
        // Without a view no position can be requested, so the call is silently skipped.
        view?.let { currentView ->
            getUserPositionUseCase.execute(
                GetUserPositionUseCase.Param(
                    WeakReference(currentView.getHostActivity()),
                    WeakReference(currentView.getFragment())
                )
            )
                .doOnSubscribe { view?.setFilterVisible(true) }
                .doFinally { view?.setFilterVisible(false) }
                .flatMap { location -> searchAroundLocation(location) }
                .subscribe(
                    { results -> onUserPositionResult(results) },
                    { error -> onUserPositionError(error) },
                    { Timber.d("getUserPosition onComplete") }
                )
                .addToDisposables(disposables)
        }
    }

    /**
     * Runs inside flatMap, so the city and page are replaced before the search parameters are
     * built; a location without a label is shown as "???".
     */
    private fun searchAroundLocation(location: GetUserPositionUseCase.UserLocation): ObservableSource<SearchCompetitionsUseCase.CompetitionSearchResults> {
        city = CompetitionFragmentContract.City(location.label ?: "???", location.lat, location.lon)
        page = 1
        return searchCompetitionsUseCase.execute(createSearchParam())
    }

    private fun onUserPositionResult(results: SearchCompetitionsUseCase.CompetitionSearchResults) {
        Timber.d("getUserPosition onNext: $results")
        Timber.d("getUserPosition sortByDate: $sortByDate ${results.criteria.isSortByDistance != true}")
        handleSearchResults(results)
    }

    private fun onUserPositionError(error: Throwable) {
        Timber.e(error, "getUserPosition onError: ")
        // A permission request in progress is not reported to the user, only logged.
        if (error !is GetUserPositionUseCase.AskingPermissionException) {
            Timber.e(error, "getUserPosition onError: ")
            view?.showMessage(error.message)
        }
    }

    override fun onFavoritesClicked() {
        // Connected users get the empty-filters view; others are sent to the connection screen.
        if (isUserConnected){
            view?.showEmptyFilters()
        }
        else{
            view?.openConnection()
        }
    }

    override fun getSelectedPractice(): String {
        return practice
    }

    /**
     * For each id, finds the matching row and flips its favorite flag, treating null as false;
     * first throws NoSuchElementException when no row has that id.
     */
    override fun onPracticeFilterChanged(ids: Array<String>) {
        ids.map { id ->
            cells.first { it.id == id }.also {
                val favorite = it.isFavorite ?: false
                it.isFavorite = !favorite
                view?.showErrorResource(cells.indexOf(it))
            }
        }
    }

    override fun getSelectedCity(): CompetitionFragmentContract.City? {
        return city
    }

    /**
     * Turning date sorting off also drops any explicit sort order, so the next search uses the
     * service default; refresh false only updates the view.
     */
    override fun onSortChanged(sortByDate: Boolean, refresh: Boolean) {
        Timber.d("onSortChanged $sortByDate-$refresh")
        this.sortByDate = sortByDate
        if(!sortByDate)sortOrder = null
        view?.updateSortType(sortByDate)
        if (refresh){
            page = 1
            searchCompetitions()
        }
    }

    override fun onResume() {
        // When the bar is expanded the dialog is dismissed; otherwise the header is rebuilt in
        // expanded form.
        if (isBarExpanded){
            view?.dismissDialog()
        }
        else {
            setFavoritesOnly(true)
        }
    }

    override fun init(
        practice: String?,
        hasCup: Boolean?,
        onlinePayment: Boolean?,
        familyIds: Array<String>?
    ) {
        // With defaultFiltersActive set, the caller's practice, cup, payment and family arguments
        // are all dropped.
        if(defaultFiltersActive) {
            loadFilters(null, null, null, null)
        }else
            loadFilters(practice, hasCup, onlinePayment, familyIds)
    }

    private fun loadFilters(
        practice: String?,
        hasCup: Boolean?,
        onlinePayment: Boolean?,
        familyIds: Array<String>?
    ) {
        // Loading is shown here and again on subscribe; it is hidden only when the chain delivers
        // a result or an error.
        view?.setFilterVisible(true)
        val cal = Calendar.getInstance(getParisTimeZone())
        // minDate is read before add(MONTH, 3) mutates the same calendar, so the range spans three
        // calendar months from the adjusted start.
        val calendar = setTo10AM(cal)
        val minDate = calendar.time.time
        calendar.add(Calendar.MONTH, 3)
        val maxDate = calendar.time.time
        dateRange = minDate to maxDate
        // Shows the collapsed header as soon as the new date range is known, before any search
        // result arrives.
        setFavoritesOnly(false)

        // Runs in parallel with the filter chain; isUserConnected may still be false when the
        // first results are handled.
        isUserConnectedUseCase.execute()
            .subscribe(::onIsUserConnectedNext, ::onIsUserConnectedError, ::logIsUserConnectedComplete)
            .addToDisposables(disposables)

        view?.run {
            Timber.d("getCompetitionFiltersUseCase sortByDate =$sortByDate")
            // Each step feeds the next: saved filters, then a city, then tournament families, then
            // selected codes, then the saved last filters, then a search. Emissions that are not
            // OtherFilters are dropped, so nothing further happens for them.
            getCompetitionFiltersUseCase.execute(true)
                .doOnSubscribe { setFilterVisible(true) }
                .filter(::isOtherFiltersSelected)
                .flatMap { locateOrUseFilters(this, it) }
                .flatMap { city -> loadTournamentFamiliesForCity(city) }
                .flatMap { famillesTournois -> filterSelectedFamilies(familyIds, famillesTournois) }
                .flatMap { selectedFamilles -> updateLastFilters(practice, hasCup, onlinePayment, selectedFamilles) }
                .doOnError(::logAutoPositionError)
                .flatMap { searchAfterUpdate(it) }
                .subscribe(
                    {res -> onAutoFiltersResult(this, res) },
                    {err -> onAutoFiltersError(this, err) }
                )
                .addToDisposables(disposables)
        }
    }

    private fun onIsUserConnectedNext(connected: Boolean) {
        Timber.d("### 1 isUserConnected onNext")
        isUserConnected = connected
    }

    private fun onIsUserConnectedError(error: Throwable) {
        Timber.w(error, "isUserConnected onError")
    }

    private fun logIsUserConnectedComplete() {
        Timber.d("isUserConnected onComplete")
    }

    /**
     * Compares the KClass stored as the pair's first element, not an instance.
     */
    private fun isOtherFiltersSelected(filters: Pair<*, *>): Boolean {
        return filters.first == FiltersRepository.OtherFilters::class
    }

    private fun locateOrUseFilters(
        currentView: CompetitionFragmentContract.View,
        filters: Pair<*, *>
    ): ObservableSource<CompetitionFragmentContract.City> {
        // Built first as the fallback: the device position, requested with two extra true flags,
        // mapped to a City with "???" for a missing label.
        var observable: Observable<CompetitionFragmentContract.City> = getUserPositionUseCase.execute(
            GetUserPositionUseCase.Param(
                WeakReference(currentView.getHostActivity()),
                WeakReference(currentView.getFragment()),
                true,
                true
            )
        ).map { location -> CompetitionFragmentContract.City(location.label ?: "???", location.lat, location.lon) }
        // Assumes the pair's second element is a non-empty list whose first item is OtherFilters;
        // another shape throws a cast or NoSuchElementException.
        val otherFilters = (filters.second as List<*>).first() as FiltersRepository.OtherFilters
        // The saved region code becomes the keyword for later searches.
        onSearchQueryChanged(otherFilters.frenchRegionCode)
        view?.setSwipeEnabled(true)
        // coordinates of -1.0 mean the saved filters hold no location
        if (otherFilters.lat != -1.0 && otherFilters.lon != -1.0) {
            // Saved coordinates replace the device position and mark the location as chosen by the
            // user.
            locationOverridden = true
            observable = Observable.just(
                CompetitionFragmentContract.City(otherFilters.cityLabel, otherFilters.lat, otherFilters.lon)
            )
        }
        return observable
    }

    private fun loadTournamentFamiliesForCity(city: CompetitionFragmentContract.City): ObservableSource<List<FamilleTournoi>> {
        // Stored here so createSearchParam, called later in the chain, sees this city.
        this.city = city
        // Reads the cached list under the key ""; if that load fails, the list is fetched from the
        // API and saved under the same key, and the save result continues the chain.
        return competitionRefFamilleTournoiListeDataSource.load("")
            .onErrorResumeNext(fftAPIService.getRefFamilleTournoi().flatMap { list -> competitionRefFamilleTournoiListeDataSource.save("", list) })
            .toObservable()
    }

    private fun filterSelectedFamilies(
        familyIds: Array<String>?,
        famillesTournois: List<FamilleTournoi>
    ): ObservableSource<List<String>> {
        // A null array selects no family, giving an empty code list.
        val selectedIds = familyIds ?: emptyArray()
        Log.d("DEVFamilleSelected", selectedIds.joinToString())
        // Keeps the families whose code is in the selection; unknown ids are ignored.
        val selectedFamilles = famillesTournois.filter { selectedIds.contains(it.code) }
        // Each selected family contributes its own code with "!" appended, followed by its
        // traditional category codes. For example, a family "A" with categories ["X", "Y"] yields
        // ["A!", "X", "Y"], and a family without criteria yields only ["A!"].
        val codes = selectedFamilles.flatMap { famille ->
            listOf(famille.code + "!") + (famille.criteresDeRechercheTournoi?.traditionnel?.codeCategorieTournoi ?: emptyList())
        }
        return Observable.just(codes)
    }

    private fun updateLastFilters(
        practice: String?,
        hasCup: Boolean?,
        onlinePayment: Boolean?,
        selectedFamilles: List<String>
    ): ObservableSource<Unit> {
        // The last filters are saved only when a practice is given; otherwise the chain goes on at
        // once with Unit.
        return if (practice != null) {
            // andThen waits for the save to complete before emitting, so the search that follows
            // sees the updated filters.
            updateLastCompetitionFiltersUseCase.execute(
                UpdateLastCompetitionFiltersUseCase.Param(
                    practice,
                    nationalCup = hasCup,
                    paiementEnLigne = onlinePayment,
                    familles = selectedFamilles
                )
            ).andThen(Observable.just(Unit))
        } else {
            Observable.just(Unit)
        }
    }

    /**
     * Only logs; the error still reaches onAutoFiltersError through the subscriber.
     */
    private fun logAutoPositionError(error: Throwable) {
        Timber.e(error, "auto getUserPosition onError: ")
    }

    /**
     * The Unit is ignored; parameters are built from presenter state at this point in the chain.
     */
    private fun searchAfterUpdate(unit: Unit): ObservableSource<SearchCompetitionsUseCase.CompetitionSearchResults> {
        return searchCompetitionsUseCase.execute(createSearchParam())
    }

    private fun onAutoFiltersResult(
        currentView: CompetitionFragmentContract.View,
        results: SearchCompetitionsUseCase.CompetitionSearchResults
    ) {
        Timber.d("getCompetitionFiltersUseCase result sortByDate $sortByDate/${results.criteria.isSortByDistance != true}")
        // Re-enables swipe whatever the city, unlike onCitySelected, which checks the label.
        setFiltersVisible(true)
        handleSearchResults(results)
        currentView.setFilterVisible(false)
    }

    /**
     * Errors that the error manager did not handle are logged unless they are the
     * no-permission-and-do-not-ask case; nothing is shown to the user here.
     */
    private fun onAutoFiltersError(currentView: CompetitionFragmentContract.View, error: Throwable) {
        setFiltersVisible(true)
        if (!fftErrorManager.handleError(error, activity, "auto getUserPosition")
            && error !is GetUserPositionUseCase.NoPermissionButDoNotAskUserException) {
            Timber.e(error, "auto getUserPosition onError: ")
        }
        currentView.setFilterVisible(false)
    }

    private fun setFiltersVisible(visible: Boolean) {
        view?.setSwipeEnabled(visible)
    }

    override fun setLoading(loading: Boolean) {
        if (loading){
            // call only every day
            val duration = preferences.getLong("duration", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
            // True only when more than one day has passed since the last stored time. For example,
            // a value stored 25 hours ago passes, while one stored 23 hours ago does not, and the
            // view is then not called.
            val computedDuration = System.currentTimeMillis() - duration > TimeUnit.DAYS.toMillis(1)
            if(computedDuration) {
                view?.showLoading(computedDuration)
                // Stores now, so the next showLoading happens at the earliest one day later.
                preferences.edit().putLong("duration", System.currentTimeMillis()).apply()
            }
        }
    }

    /**
     * Positions 0 to 3 map to the practice labels from resources; any other position, null
     * included, gives "ERROR", which getSortPosition maps back to -1.
     */
    override fun onTabSelected(position: Int?) {
        practice = when(position) {
            0-> context.getString(R.string.practice_tennis)
            1-> context.getString(R.string.practice_padel)
            2-> context.getString(R.string.practice_beach_tennis)
            3-> context.getString(R.string.practice_pickle_ball)
            else-> "ERROR"}
        trackingPlan.trackEvent(mapOf(
            TrackingPlan.Event.Level2 to 5,
            TrackingPlan.Event.Chapter to "recherche_tournois",
            TrackingPlan.Event.SubChapter to "filtres",
            TrackingPlan.Event.Label to practice.lowercase(Locale.ROOT).replace(" ","_"),
            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
        ))
        // Service practice code for the same position; it is null out of range, and that null is
        // still sent to the filter update.
        val type =
            when (position) {
                0 -> "TENNIS"
                1 -> "PADEL"
                2 -> "BEACH"
                3 -> "PICKLE"
                else -> null
            }
        updateLastCompetitionFiltersUseCase.execute(UpdateLastCompetitionFiltersUseCase.Param(type))
            .doOnSubscribe { d -> showUpdateLoading(d) }
            .doOnComplete{ hideUpdateLoading() }
            .subscribe ({ onUpdateFiltersComplete() },
                { e -> onUpdateFiltersError(e) })
            .addToDisposables(disposables)
    }

    private fun showUpdateLoading(d: Disposable) {
        view?.setFilterVisible(true)
    }

    private fun hideUpdateLoading() {
        view?.setFilterVisible(false)
    }

    private fun onUpdateFiltersComplete() {
        // After a practice change, searches no longer count as default parameters and the result
        // label stops showing suggestions.
        locationOverridden = true
        updateHeader()
        // With no city yet, only the header is refreshed and no search is started.
        if (city != null) {
            page = 1
            searchCompetitions()
        }
    }

    private fun onUpdateFiltersError(e: Throwable) {
        Timber.e(e, "updateLastCompetitionFilters")
    }

    /**
     * Stores the expanded state, then builds the header text. Collapsed, it reads "practice • city
     * • dates", with placeholder strings where a value is missing. Expanded, it is the practice
     * alone.
     */
    override fun setFavoritesOnly(isExpanded: Boolean) {
        isBarExpanded = isExpanded

        var txt = if (!isExpanded) {
            (if (practice.isNotEmpty()) practice else context.getString(R.string.competitions_search_practice)) + " • "
        } else practice

        if (!isExpanded) {
            // A non-null city with a non-empty label is shown; null or empty falls back to the
            // city placeholder.
            txt += (if (city != null && city?.label?.isEmpty() != true) {
                val cityName = city?.label
                // Labels longer than 12 characters are cut. For example, "ABCDEFGHIJKLMNOP" (16
                // characters) becomes "ABCDEFGHIJKL ...", while a 12-character label stays whole.
                val smallCityName = if((cityName?.length ?: 0) > 12) "${cityName?.substring(0, 12)} ..." else cityName.toString()
                smallCityName
            } else {
                context.getString(R.string.competitions_search_city)
            }) + " • "

            // Both ends of the range are formatted with formatDateFromMillis; without a range the
            // dates placeholder is used.
            txt += dateRange?.let {
                "${formatDateFromMillis(it.first)}-${formatDateFromMillis(it.second)}"
            }?:context.getString(R.string.competitions_search_dates)
        }

        val headerStringSpannable = SpannableString(txt)

        val locStr = context.getString(R.string.competitions_search_city)
        // The city placeholder is greyed only while no city label is set, so a city whose real
        // name contains the placeholder text is not greyed.
        if(txt.indexOf(locStr) != -1 && city?.label.isNullOrEmpty())
            headerStringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.greyDark)), txt.indexOf(locStr), txt.indexOf(locStr) + locStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dateStr = context.getString(R.string.competitions_search_dates)
        if (txt.indexOf(dateStr) != -1)
            // The grey span runs from the dates placeholder to the end of the text, since dates
            // are always the last part.
            headerStringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.greyDark)), txt.indexOf(dateStr), txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // When dates or city are missing, the first and last bullets are greyed too; in the
        // collapsed form there are always two, so both spans are set.
        if(dateRange == null || city?.label.isNullOrEmpty()) {
            if (txt.indexOf("•") != -1)
                headerStringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.greyDark)), txt.indexOf("•"), txt.indexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (txt.lastIndexOf("•") != -1)
                headerStringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.greyDark)), txt.lastIndexOf("•"), txt.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view?.showCityHeader(
            isExpanded,
            headerStringSpannable,
            city?.label?:"",
            "${dateRange?.let{formatDateFromMillis(it.first)}}-${dateRange?.let{formatDateFromMillis(it.second)}}",
            keyword ?: ""
        )
    }

    /**
     * Reverse of the mapping in onTabSelected: it matches the practice label against the same
     * resource strings, and any other label gives -1.
     */
    override fun getSortPosition(): Int {
       return when (practice){
            context.getString(R.string.practice_tennis)-> 0
            context.getString(R.string.practice_padel)-> 1
            context.getString(R.string.practice_beach_tennis)-> 2
            context.getString(R.string.practice_pickle_ball)-> 3
           else -> -1
        }
    }

    /**
     * Returns the date sort order string, not the keyword.
     */
    override fun getSearchQuery(): String? {
        return sortOrder
    }

    override fun onCompetitionClicked(item: CompetitionFragmentContract.Cell) {
        // A null favorite flag means the user was not connected when the rows were built, so the
        // click is ignored.
        val oldFavorite = item.isFavorite
        if (oldFavorite != null) {
            toggleCompetitionFavoriteUseCase.execute(item.id)
                .doOnSubscribe { view?.setFilterVisible(true) }
                .doFinally { view?.setFilterVisible(false) }
                .subscribe ({  item.isFavorite = !oldFavorite
                    view?.showErrorResource(cells.indexOf(item))
                },
                    { error ->
                        Timber.w(error, "toggleCompetitionFavorite")
                        // The message is shown only when the error manager did not handle the
                        // error.
                        if(!fftErrorManager.handleError(error, activity, "toggleCompetitionFavorite"))view?.showMessage(error.toErrorMessage(context))
                    })
                .addToDisposables(disposables)
        }
    }

    override fun loadMore() {
        // Marks the criteria as user-chosen and restarts from page 1.
        locationOverridden=true
        page = 1
        searchCompetitions()
    }

    override fun onMapClicked() {
        // Like clearFilters, but with the start-date order; no search runs when this order is
        // already set.
        if(sortOrder != "dateDebut asc") {
            sortOrder = "dateDebut asc"
            onSortChanged(true)
        }
    }

    override fun showFilters() {
        view?.showFilterSheet()
    }

    /**
     * Converts the stored millisecond range to Date objects; null when no range is set.
     */
    override fun getSortOrder(): Pair<Date, Date>? {
        return dateRange?.run{
            Date(first) to Date(second)
        }
    }

    /**
     * Replaces the range, refreshes the header and restarts the search from page 1.
     */
    override fun applySort(dates: Pair<Long, Long>) {
        dateRange = dates
        locationOverridden=true
        updateHeader()
        page = 1
        searchCompetitions()
    }

    /**
     * Shared by every search path: it updates sort and map state, picks the result label, rebuilds
     * the rows and refreshes the header.
     */
    private fun handleSearchResults(searchResults : SearchCompetitionsUseCase.CompetitionSearchResults) {
        Timber.i("searchCompetitions onNext")
        // The empty state is tied to a criteria distance of exactly 301, whether or not results
        // came back.
        view?.showEmptyState(searchResults.criteria.distance == 301)
        // An empty list takes the empty-filters path.
        if (searchResults.results.isNotEmpty()) {
            val listMode = searchResults.criteria.distance
            // For any distance but 301, the current sort is pushed back to the view without a new
            // search; with 301 the view is put in date-sort mode and the map is hidden only for
            // the "dateFin asc" order.
            if(listMode == null || listMode != 301)
                onSortChanged(sortByDate, false)
            else{
                view?.updateSortType(true)
                view?.setMapVisible(searchResults.criteria.dateSortType != "dateFin asc")
            }
        }
        else{
            view?.showEmptyFilters()
        }

        // The first matching case wins: connected users with default criteria see the suggestions
        // text; otherwise the text depends on newPage, and a newPage of 0 or less gives "".
        val label = when {
            isUserConnected && !locationOverridden-> context.getString(R.string.competitions_search_suggestions)
                searchResults.newPage > 1 -> context.getString(R.string.results_next_page,searchResults.newPage.toString())
                searchResults.newPage == 1 -> context.getString(R.string.results_first_page,searchResults.newPage.toString())
                else -> ""
            }
        // The map flag is true when there is no city or its label is empty.
        val displayMap = city?.label.isNullOrEmpty()

        hasMorePages = searchResults.bottomReached
        this.cells = searchResults.results.map {
            CompetitionFragmentContract.Cell(
                id = it.competition.id!!,
                title = it.competition.title ?: "",
                isFavorite = if (isUserConnected) it.isFavorite else null,
                clubName = it.competition.nomLigue ?: "",
                clubLocation = it.competition.clubLocation ?: "",
                distance = formatDistance(it.distance),
                dates =
                    "${it.competition.startDate?.let{date->formatDayMonthNameDefaultZone(date)}} - ${it.competition.endDate?.let{date->formatDayMonthNameDefaultZone(date)}}",
                inscriptionEnLigne = it.competition.inscriptionEnLigne,
                paiementEnLigne = it.competition.paiementEnLigne,
                nameJuge = it.competition.nameJuge,
                surface = it.competition.surface,
                lots = it.competition.lots,
                resultats = it.competition.resultats,
                clubHouse = it.competition.clubHouse,
                vestiaires = it.competition.vestiaires,
                typeChampionat = it.competition.typeChampionat,
                phone = it.competition.phone,
                email = it.competition.email,
                possibleInscriptionEnLigne = it.competition.possibleInscriptionEnLigne
            )
        }
        view?.showCompetitions(label,this.cells,displayMap)
        // When the criteria include practice types, the practice label is replaced from them
        // before the header is redrawn.
        searchResults.criteria.typesPratiques?.let{
            practice = it.getPracticeLabel(context)
            updateHeader()
        }
        // Runs last so the header reflects the practice, city and dates set above.
        setFavoritesOnly(isBarExpanded)
    }

    /**
     * Builds the same parameters as createSearchParam from current state, shows loading on
     * subscribe and takes only the first emission. Loading is hidden in onSearchResult or
     * onSearchError.
     */
    private fun searchCompetitions() {
        Timber.i("searchCompetitions sortByDate = $sortByDate"+ "[fft] city $city ")
        searchCompetitionsUseCase.execute(
            SearchCompetitionsUseCase.Param(
                WeakReference(view?.getHostActivity()),
                WeakReference(view?.getFragment()),
                practice,
                city?.lat ?: 0.0,
                city?.lon ?: 0.0,
                city?.label ?: "",
                dateFrom = dateRange?.let { f -> dateFromMillis(f.first) },
                dateTo = dateRange?.let { f -> dateFromMillis(f.second) },
                isDefaultParams = !locationOverridden,
                sortByDate = sortByDate,
                page = page,
                dateSortType = sortOrder,
                frenchRegionCode = keyword
            )
        )
            .doOnSubscribe { loadingDisposable -> showSearchLoading(loadingDisposable) }
            .take(1)
            .subscribe(::onSearchResult,
                ::onSearchError,
                ::logSearchComplete)
            .addToDisposables(disposables)
    }

    /**
     * Reads state when called, so callers must set city and page first, as searchAroundLocation
     * and loadTournamentFamiliesForCity do.
     */
    private fun createSearchParam(): SearchCompetitionsUseCase.Param {
        return SearchCompetitionsUseCase.Param(
            WeakReference(view?.getHostActivity()),
            WeakReference(view?.getFragment()),
            practice,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0,
            city?.label ?: "",
            dateFrom = dateRange?.let { f -> dateFromMillis(f.first) },
            dateTo = dateRange?.let { f -> dateFromMillis(f.second) },
            isDefaultParams = !locationOverridden,
            sortByDate = sortByDate,
            page = page,
            dateSortType = sortOrder,
            frenchRegionCode = keyword
        )
    }

    private fun showSearchLoading(loadingDisposable: Disposable) {
        view?.setFilterVisible(true)
    }

    private fun onSearchResult(results: SearchCompetitionsUseCase.CompetitionSearchResults) {
        Timber.d("searchCompetitionsUseCase res")
        handleSearchResults(results)
        view?.setFilterVisible(false)
    }

    /**
     * Loading is hidden first; the message is shown only when the error manager did not handle the
     * error.
     */
    private fun onSearchError(error: Throwable) {
        view?.setFilterVisible(false)
        if (!fftErrorManager.handleError(error, activity, "searchCompetitions")) {
            view?.showMessage(error.toErrorMessage(context))
        }
    }

    private fun logSearchComplete() {
        Timber.i("searchCompetitions onComplete")
    }

    /**
     * Lighter than setFavoritesOnly: the spannable is the plain practice label with no city, dates
     * or grey spans, and the expanded state is unchanged.
     */
    private fun updateHeader() {
        Timber.d("isBarExpanded=$isBarExpanded, practice=$practice, city=$city, dates=$dateRange")

        view?.run {
            val headerStringSpannable = SpannableString(practice)

            showCityHeader(
                isBarExpanded,
                headerStringSpannable,
                city?.label ?: "",
                "${dateRange?.let{formatDateFromMillis(it.first)}}-${dateRange?.let{formatDateFromMillis(it.second)}}",
                keyword ?: ""
            )
        }

    }
}
