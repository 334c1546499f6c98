/*
 * Holds the competition-search filter selection in memory, turns it into search criteria, counts
 * matching competitions after every change, and saves the last criteria when the user validates.
 * setUp must run first: it stores the location, dates and activity, then loadFilters streams one
 * (filter class, filters) pair at a time into onFiltersLoaded, which builds the adapter cells and
 * pushes them to the view. Each user action toggles a cell's selected flag, refreshes the view and
 * calls fetchSearch, which resolves the ranking ids and then calls createBody to build and count
 * the criteria. onCountResult keeps the returned criteria, and onValidateClicked sets
 * saveAfterCount so that the next finished count saves them and closes the screen.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import android.app.Activity
import android.content.Context
import com.beldalix.addTo
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.competition.CategoryAgeHomolForTypePratiqueUseCase
import com.beldalix.domain.usecase.competition.CountCompetitionResultsUseCase
import com.beldalix.domain.usecase.competition.GetCompetitionFiltersUseCase
import com.beldalix.domain.usecase.competition.GetSelectedClassementsFilterIdsUseCase
import com.beldalix.domain.usecase.competition.SaveLastCompetitionFiltersUseCase
import com.beldalix.capitalize
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.MultiChoiceAdapter
import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toApiDateString
import com.beldalix.utils.toBooleanOrNull
import com.beldalix.utils.emptyListToNull
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * The view is nullable because onDestroy drops it; every view call goes through a null-safe call
 * so late callbacks do nothing to the screen.
 */
class CompetitionFiltersActivityPresenter @Inject constructor(
    private var view: CompetitionFiltersActivityContract.View?,
    private val errorManager: NetModule.FftErrorManager,
    private val context: Context,
    private val trackingPlan: TrackingPlan,
    private val getCompetitionFiltersUseCase: GetCompetitionFiltersUseCase,
    private val getSelectedClassementsFilterIdsUseCase: GetSelectedClassementsFilterIdsUseCase,
    private val countCompetitionResultsUseCase: CountCompetitionResultsUseCase,
    private val saveLastCompetitionFiltersUseCase: SaveLastCompetitionFiltersUseCase,
    private val categoryAgeHomolForTypePratiqueUseCase: CategoryAgeHomolForTypePratiqueUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val filtersRepository: FiltersRepository,
    @param:Worker private val worker: Scheduler,
    @param:UI private val ui: Scheduler,
) : CompetitionFiltersActivityContract.Presenter {

    /**
     * Criteria returned by the latest successful count. It stays null until a count completes, and
     * saveFilters passes it on as it is, null or not.
     */
    private var criteria: CompetitionRepository.CompetitionSearchCriteria? = null
    /**
     * Set in setUp and read by the error manager when loading the filters fails, so setUp must run
     * before loadFilters.
     */
    lateinit var activity: WeakReference<Activity>
    private var user: User? = null

    /**
     * Coordinates stay 0.0 until setUp copies the caller's values.
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    private var cityLabel: String? = null
    /**
     * Both dates are lateinit: createBody and logMessage read them, so no count or log may happen
     * before setUp.
     */
    private lateinit var dateStart: Date
    private lateinit var dateEnd: Date

    /**
     * Passed unchanged as the criteria's dateSortType.
     */
    private var sortType: String? = null
    /**
     * Radius in km, set by the slider or by the OtherFilters entry of the loaded filters.
     */
    private var distance = 0

    // region booleans from user
    private var internalTournamentChecked: Boolean = false
    /**
     * Each switch value is copied straight into the criteria built by createBody.
     */
    private var nationalCircuitChecked: Boolean = false
    private var onlineRegistrationChecked: Boolean = false
    private var onlinePaymentChecked: Boolean = false
    // endregion

    // region map api cell ids to ui cells
    private var typesPratiques: List<ImageTextVerticalAdapter.Cell> = mutableListOf()
    /**
     * Every nature-epreuve cell from the loaded filters, sorted by label in descending order;
     * natureEpreuves is the subset shown for the current practice.
     */
    private var fullNatureEpreuves: List<SimpleBadgeAdapter.Cell> = mutableListOf()
    /**
     * Filled with filter results from fullNatureEpreuves, which hold the same Cell objects, so
     * toggling a cell here also changes it in the full list and the flag survives a practice
     * switch.
     */
    private var natureEpreuves: MutableList<SimpleBadgeAdapter.Cell> = mutableListOf()
    /**
     * Padel-only copies of the doubles cells with local labels; they are new objects, so their
     * flags do not reach natureEpreuves.
     */
    private var natureEpreuvesFiltered: MutableList<SimpleBadgeAdapter.Cell> = mutableListOf()
    /**
     * The age categories in two forms, a picker list and a badge list, built from the same source
     * in the same order; selection is copied between them by index, so both must keep equal order
     * and size.
     */
    private var categoryAgeHomol: List<MultiChoiceAdapter.Cell> = mutableListOf()
    private var categoryAgeHomolPadelBeach: List<SimpleBadgeAdapter.Cell> = mutableListOf()
    /**
     * Family cell ids are comma-joined category codes, and createBody splits them back.
     */
    private var familleTournoi: List<MultiChoiceFamilleAdapter.Cell> = mutableListOf()
    private var ranking: List<MultiChoiceAdapter.Cell> = mutableListOf()
    private var padelCategories: List<SimpleBadgeAdapter.Cell> = mutableListOf()
    private var beachCategories: List<SimpleBadgeAdapter.Cell> = mutableListOf()
    /**
     * Surface cell ids are comma-joined terrain codes.
     */
    private var surfaces: List<ImageTextVerticalAdapter.Cell> = mutableListOf()
    /**
     * Tournament-type cell ids include the lowercased practice id, and every practice filter here
     * matches them with contains.
     */
    private var typeTournoi: List<SimpleBadgeAdapter.Cell> = mutableListOf()
    /**
     * Nullable, so the criteria can carry no value for this flag when the loaded OtherFilters has
     * none.
     */
    private var onlyUserEligibleTournaments: Boolean? = false
    /**
     * Raw tournament-type filters, kept to map a cell code to the type sent in the criteria.
     */
    private var tournamentTypeFilters: List<FiltersRepository.TournamentTypeFilter> = emptyList()
    // endregion


    private val disposables = CompositeDisposable()
    /**
     * Holds only count subscriptions, so fetchSearch can cancel them without stopping the filter,
     * user or save subscriptions in disposables.
     */
    private val searchDisposables = CompositeDisposable()
    /**
     * Set by onValidateClicked; the next count outcome (result, error or empty completion) then
     * calls saveFilters, which clears it.
     */
    private var saveAfterCount = false

    /**
     * Disposing both containers stops every pending count, load and save, so no handler runs
     * against the dropped view.
     */
    override fun onDestroy() {
        disposables.dispose()
        searchDisposables.dispose()
        view = null
    }

    /**
     * Builds the search criteria from the current selection and counts the matching competitions.
     */
    private fun createBody(
        typePratiqueId: String,
        selectedTournaments: List<SimpleBadgeAdapter.Cell>,
        classementIds: List<String>
    ): ObservableSource<CountCompetitionResultsUseCase.Result> {
        // The dates are formatted by toApiDateString for the request body.
        val begin: String = dateStart.toApiDateString()
        val end: String = dateEnd.toApiDateString()
        // Only the first selected family supplies the cngt flag; with none selected the flag is
        // null.
        val familleSelected = familleTournoi.firstOrNull { it.selected }
        val only: Boolean? = familleSelected?.cngt

        // Padel clicks toggle the copies in natureEpreuvesFiltered, so padel must read that list;
        // the other practices read natureEpreuves.
        val natureEpreuveIds = (if (isPadelSelected()) natureEpreuvesFiltered else natureEpreuves).filter { it.selected }.map { it.id }

        val distance: Int = distance

        val categoryAgeHomolIds = categoryAgeHomol.filter { it.selected }.map { it.id }

        // fetchSearch passes the practice id lowercased, so the compare is against lowercase
        // "tennis"; rankings and surfaces are sent only for tennis and are null for the other
        // practices.
        val isTennis = typePratiqueId.lowercase(Locale.ROOT) == "tennis"
        val classements: List<String>? = if (isTennis) classementIds.emptyListToNull() else null
        // Surface ids are comma-joined codes, so joining and splitting flattens them: selected
        // cells "X,Y" and "Z" give "X,Y,Z" and then [X, Y, Z]. Empty pieces are dropped, so a cell
        // with no codes adds nothing.
        val surfaceIds: List<String>? =
            if (isTennis) surfaces.filter { it.selected }.joinToString(",") { it.id }.split(",").filter { it.isNotEmpty() }.emptyListToNull() else null

        // Only types whose code is among the selected tournaments of the current practice.
        val tournamentTypeCodes =
            tournamentTypeFilters.filter { filter -> selectedTournaments.any { it.id == filter.code } }.map { it.type }

        // Unlike the list above, this takes every selected tournament cell whatever its practice;
        // cells with no matching filter code are skipped.
        val selectedTypeCodes = typeTournoi.filter { it.selected }.mapNotNull { cell ->
            tournamentTypeFilters.firstOrNull { it.code == cell.id }?.type
        }

        val padelCategoryIds = padelCategories.filter { it.selected }.map { it.id }.emptyListToNull()
        val beachCategoryIds = beachCategories.filter { it.selected }.map { it.id }.emptyListToNull()

        // A family counts as NTC when its comma-joined id contains "NTC".
        val ntc = familleTournoi.any { it.id.contains("NTC") && it.selected }
        // Tennis with an NTC family, or padel with the national circuit on, gives true; padel with
        // the padel_tournoi cell selected gives null; any other case gives false. For example,
        // padel with the circuit off and padel_tournoi selected sends null.
        val nationalCup: Boolean? = when {
            ntc && isTennisSelected() -> true
            nationalCircuitChecked && isPadelSelected() -> true
            isPadelSelected() ->
                if (typeTournoi.firstOrNull { it.id.contains("padel_tournoi") }?.selected == true) null else false
            else -> false
        }

        // Family ids are only sent for tennis when at least one family is selected; the
        // comma-joined ids are split into single codes.
        val familleIds: List<String>? =
            if (isTennis && familleTournoi.any { it.selected })
                familleTournoi.filter { it.selected }.joinToString(",") { it.id }.split(",")
            else null

        // Game-condition codes come only from selected families that have one, flattened the same
        // way as the family ids.
        val tmcIds: List<String>? =
            if (isTennis && familleTournoi.any { it.selected && !it.codeConditionJeu.isNullOrEmpty() })
                familleTournoi.filter { it.selected && !it.codeConditionJeu.isNullOrEmpty() }
                    .joinToString(",") { it.codeConditionJeu.orEmpty() }.split(",")
            else null

        // The result carries the criteria that were counted, and onCountResult stores them for
        // saving.
        return countCompetitionResultsUseCase.execute(
            CompetitionRepository.CompetitionSearchCriteria(
                begin,
                end,
                lat,
                lon,
                cityLabel,
                typesPratiques = typePratiqueId,
                codeNatureEpreuve = natureEpreuveIds,
                distance = distance,
                idCategorieAgeHomol = categoryAgeHomolIds,
                idClassement = classements,
                codeNatureTerrain = surfaceIds,
                type = tournamentTypeCodes,
                typeSelection = selectedTypeCodes,
                padelCodesTypeEpreuve = padelCategoryIds,
                beachCodesTypeEpreuve = beachCategoryIds,
                tournoiInterne = internalTournamentChecked,
                nationalCup = nationalCup,
                codeCategorieTournoi = familleIds,
                codeConditionJeu = tmcIds,
                onlineRegistration = onlineRegistrationChecked,
                onlinePayment = onlinePaymentChecked,
                onlyUserEligibleTournaments = onlyUserEligibleTournaments,
                dateSortType = sortType,
                cngt = only
            )
        )
    }

    /**
     * The first log shows the criteria still held from the previous count, the second the new
     * ones, because criteria is replaced only after logging.
     */
    private fun onCountResult(result: CountCompetitionResultsUseCase.Result) {
        Timber.d("createFilterBody nbResults = ${result.nbResults}")
        Timber.d("filter::: createFilterBody body codeNatureEpreuve = ${criteria?.codeNatureEpreuve}")
        Timber.d("filter::: createFilterBody criteria codeNatureEpreuve = ${result.criteria.codeNatureEpreuve}")
        // Keeping these criteria means a later save sends exactly what the user last saw counted.
        criteria = result.criteria
        if (saveAfterCount) saveFilters()
    }

    /**
     * criteria keeps its previous value, but a pending validation still saves, so a failed count
     * does not leave the screen stuck open.
     */
    private fun onCountError(e: Throwable) {
        Timber.e(e, "createFilterBody onError: ")
        if (saveAfterCount) saveFilters()
    }


    /**
     * Dumps the whole filter state at warn level; called when a clicked id has no matching cell.
     * It reads the lateinit dates, so it must run after setUp.
     */
    fun logMessage(message: String?=null) {
        // log message + filter state
        Timber.w(
            "Something went wrong in filters" +
                    "message==$message" + "\n" +
                    "lat=$lat" + "\n" +
                    "lon=$lon" + "\n" +
                    "dateStart=$dateStart" + "\n" +
                    "dateEnd=$dateEnd" + "\n" +
                    "city=$cityLabel" + "\n" +
                    "onlyUserEligibleTournaments=$onlyUserEligibleTournaments" + "\n" +
                    "typesPratiques=$typesPratiques" + "\n" +
                    "fullNatureEpreuves=$fullNatureEpreuves" + "\n" +
                    "natureEpreuves=$natureEpreuves" + "\n" +
                    "distance=$distance" + "\n" +
                    "categoryAgeHomol=$categoryAgeHomol" + "\n" +
                    "categoryAgeHomolPadelBeach=$categoryAgeHomolPadelBeach" + "\n" +
                    "familleTournoi=$familleTournoi" + "\n" +
                    "ranking=$ranking" + "\n" +
                    "padelCategories=$padelCategories" + "\n" +
                    "beachCategories=$beachCategories" + "\n" +
                    "surfaces=$surfaces" + "\n" +
                    "typeTournoi=$typeTournoi" + "\n" +
                    "internalTournamentType=$internalTournamentChecked" + "\n" +
                    "nationalCircuit=$nationalCircuitChecked" + "\n" +
                    "onlineRegistration=$onlineRegistrationChecked" + "\n" +
                    "onlinePayment=$onlinePaymentChecked" + "\n"
        )
    }

    /**
     * Refills natureEpreuves only when it is empty: tennis gets the five codes, any other practice
     * the three doubles codes. natureEpreuvesFiltered is left untouched.
     */
    private fun fillNatureEpreuvesForDefaults() {
        if (natureEpreuves.isEmpty()) {
            if (isTennisSelected()) {
                natureEpreuves.addAll(fullNatureEpreuves.filter { it.id in listOf("DM", "DD", "DX", "SM", "SD") })
            } else {
                natureEpreuves.addAll(fullNatureEpreuves.filter { it.id in listOf("DM", "DD", "DX") })
            }
        }
    }

    /**
     * View States
     */
    override fun onRadiusChanged(radiusKmSelection: Int) {
        // The value is stored before the label is built, so the count started below already uses
        // the new radius.
        Timber.d("onRadiusChanged $radiusKmSelection")
        this.distance = radiusKmSelection
        view?.let {
            // A radius of 301 shows a separate fixed string; any other value, for example 25, is
            // formatted into text_7 with "25".
            val label = if (radiusKmSelection == 301) {
                context.getString(R.string.competition_filters_text_6)
            } else {
                context.getString(
                    R.string.competition_filters_text_7,
                    radiusKmSelection.toString()
                )
            }
            it.showDistance(
                cityLabel,
                label,
                distance
            )
        }
        fetchSearch()
    }

    /**
     * View action events
     */
    override fun onTypePratiqueClicked(typePratiqueId: String) {
        // The label of the clicked practice is kept for tracking and stays empty if no cell
        // matches the id.
        Timber.d("onTypePratiqueClicked $typePratiqueId")
        var label = ""
        typesPratiques.forEach {
            // Every other practice is deselected; an id that matches no cell leaves all practices
            // deselected.
            it.selected = (it.id == typePratiqueId) // must be one selected
            if (it.id == typePratiqueId) label = it.label
        }

        // reset sub adapters
        resetTypePratiqueChildren()

        // resetTypePratiqueChildren must run after the selection above, since it picks the
        // nature-epreuve subset from the selected practice. Age categories are then reloaded for
        // the new practice, keeping their stored selection flags.
        fetchCategoryAgeHomol(typePratiqueId, false)

        view?.showPracticeCards(typesPratiques)

        // resetTypePratiqueChildren already started a count; this call cancels that one and starts
        // another.
        fetchSearch()

        // tracking
        trackingPlan.trackEvent(mapOf(TrackingPlan.Event.Level2 to 5,
            TrackingPlan.Event.Chapter to "recherche_tournois",
            TrackingPlan.Event.SubChapter to "filtres",
            TrackingPlan.Event.Label to label.lowercase(Locale.getDefault()).replace(" ", "_"),
            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            ))

        // Deselects the tournament types of the other practices and shows only those of the new
        // one.
        updateTournamentCells()
    }

    override fun onValidateClicked() {
        // analytics
        val currentPractice = typesPratiques.filter { card -> card.selected }
        // Rank 1 gets the selected practice label, lowercased with spaces turned into underscores,
        // e.g. "Beach Tennis" becomes "beach_tennis"; with no label the state is logged instead.
        if (currentPractice.isNotEmpty()) {
            val card = currentPractice.firstOrNull()
            card?.label?.lowercase(Locale.getDefault())?.run { replace(" ", "_") }?.let {
                trackingPlan.trackVars(
                    mapOf(TrackingPlan.Vars.Rank to 1, TrackingPlan.Vars.Value to it)
                )
            } ?: run { logMessage() }
        }
        // Rank 2 gets the ids of every selected tournament cell, comma-joined and lowercased.
        val currentTypesTournament = typeTournoi.filter { card -> card.selected }
        trackingPlan.trackVars(
            mapOf(
                TrackingPlan.Vars.Rank to 2,
                TrackingPlan.Vars.Value to currentTypesTournament.joinToString(",") { card ->
                    card.id
                }.lowercase(Locale.getDefault())
            )
        )
        // Rank 3 is "oui" only when the internal-tournament switch is on and the first selected
        // practice is labelled tennis, ignoring case.
        trackingPlan.trackVars(
            mapOf(
                TrackingPlan.Vars.Rank to 3,
                TrackingPlan.Vars.Value to if (internalTournamentChecked && currentPractice[0].label.equals("tennis", true)) "oui" else "non"
            )
        )
        // Ranks 4 and 5 report the online registration and payment switches as "oui" or "non".
        trackingPlan.trackVars(
            mapOf(
                TrackingPlan.Vars.Rank to 4,
                TrackingPlan.Vars.Value to if (onlineRegistrationChecked) "oui" else "non"
            )
        )
        trackingPlan.trackVars(
            mapOf(
                TrackingPlan.Vars.Rank to 5,
                TrackingPlan.Vars.Value to if (onlinePaymentChecked) "oui" else "non"
            )
        )

        // Runs before the count below, so a validation with no tournament type selected searches
        // every type of the current practice.
        selectAllTournamentsIfNoneSelected()

        // national cup flag
        val ntc = familleTournoi.any { it.id.contains("NTC") && it.selected }
        when {
            // This adjusts the criteria still held from the last count; when no case matches,
            // nationalCup keeps its value. A successful count below replaces criteria anyway, so
            // these values are the ones saved only when that count fails.
            ntc && isTennisSelected() ->
                criteria?.nationalCup = true
            nationalCircuitChecked && isPadelSelected() ->
                criteria?.nationalCup = true
            isPadelSelected() && typeTournoi.find { it.id.contains("padel_tournoi") }?.selected == true ->
                criteria?.nationalCup = null
        }

        // fetchSearch is asynchronous, so the filters are saved once this new count returns,
        // from the criteria built for the latest selection.
        saveAfterCount = true
        // The save happens in a count handler, once this count returns.
        fetchSearch()
    }

    /**
     * The flag is cleared first, so the completion handler of the same count does not save a
     * second time after onCountResult has saved.
     */
    private fun saveFilters() {
        saveAfterCount = false
        Timber.d("filter::: body to save : ${criteria?.nationalCup}")

        // save local filters
        saveLastCompetitionFiltersUseCase.execute(criteria)
            .subscribe(
                this::onSaveComplete,
                this::onSaveError
            )
            .addTo(disposables)
    }

    /**
     * Success closes the screen with a result; a failed save is only logged and the screen stays
     * open.
     */
    private fun onSaveComplete() {
        Timber.d("saveFilters onComplete")
        view?.finishWithResult()
    }

    private fun onSaveError(e: Throwable) {
        Timber.e(e, "saveFilters onError: ")
    }

    /**
     * Reloads the filters in cache mode, which in onFiltersLoaded clears the nature-epreuve and
     * age-category selections.
     */
    override fun onResetClicked() {
        Timber.d("onResetClicked")
        loadFilters(fromCache = true)
    }

    /**
     * The cell's flag is toggled; an unknown id is only logged, and the cards and count are still
     * refreshed.
     */
    override fun onSurfaceClicked(surfaceId: String) {
        Timber.d("onSurfaceClicked $surfaceId")
        val surface = surfaces.firstOrNull { it.id == surfaceId }

        if (surface==null)
            logMessage("onSurfaceClicked:$surfaceId")

        surface?.let {
            it.selected = !it.selected
        }
        view?.showSurfaceCards(surfaces)
        fetchSearch()
    }

    /**
     * Toggles the padel category whose id matches the argument and recounts.
     */
    override fun onPadelCategorySelectionClicked(surfaceId: String) {
        Timber.d("onPadelCategorySelectionClicked $surfaceId")
        val category = padelCategories.firstOrNull { it.id == surfaceId }
        if (category==null)
            logMessage("onPadelCategorySelectionClicked:$surfaceId")
        category?.let {
            it.selected = !it.selected
        }
        view?.setPadelCategoryCells(padelCategories)
        fetchSearch()
    }

    /**
     * The id is matched exactly against the enum name, while onFiltersLoaded accepts practice
     * codes by comparing them uppercased; isPadelSelected, isBeachSelected and isPickleSelected
     * use the same exact match.
     */
    override fun isTennisSelected(): Boolean {
        val currentPractise = typesPratiques.firstOrNull { it.selected }
        return currentPractise?.id == FiltersRepository.PracticeEnum.TENNIS.name
    }

    /**
     * The switch is shown as visible with the new value before the flag is stored.
     */
    override fun onInternalTournamentCheckChanged(value: Boolean) {
        Timber.d("onInternalTournamentCheckChanged checked=$value")
        view?.setPracticeSwitchAndVisibility(value, true)
        internalTournamentChecked = value
        fetchSearch()
    }

    /**
     * Request code 12 opens the age-category picker, 14 the ranking picker; any other code opens
     * it with an empty list.
     */
    override fun onMultiPickerClicked(requestCode: Int) {
        Timber.d("onMultiPickerClicked requestCode=$requestCode")
        // picker request codes
        val cells =
            when (requestCode) {
                12 -> categoryAgeHomol
                14 -> ranking
                else -> listOf()
            }
        view?.openMultiPicker(requestCode, cells)
    }

    /**
     * The picker returns a whole new list. Its flags are copied by index into the badge list, so
     * it must keep the same order and at least the badge list's size.
     */
    override fun onAgeCategorySelectionChanged(selection: ArrayList<MultiChoiceAdapter.Cell>) {
        Timber.d("onAgeCategorySelectionChanged $selection")
        categoryAgeHomol = selection
        categoryAgeHomolPadelBeach.forEachIndexed { index, cell ->
            cell.selected = categoryAgeHomol[index].selected
        }
        view?.showNatureEpreuveSummary(categoryAgeHomol)
        view?.setCatAgePadelBeachCells(categoryAgeHomolPadelBeach)
        fetchSearch()
    }

    /**
     * Rebuilds the nature-epreuve cells for the selected practice and clears the categories of
     * practices no longer shown. The cells come from fullNatureEpreuves, so flags set earlier come
     * back; the order is that of fullNatureEpreuves, not of the code lists.
     */
    private fun resetTypePratiqueChildren() {
        // reset ui
        view?.updateVisibilityForPracticeType()
        // reset ui data
        natureEpreuves.clear()
        natureEpreuvesFiltered.clear()

        when {
            // Tennis and pickle get the three doubles and two singles codes and clear both padel
            // and beach categories.
            isTennisSelected() -> {
                natureEpreuves.addAll(fullNatureEpreuves.filter { it.id in listOf("DM", "DD", "DX", "SM", "SD") })
                view?.setNatureEpreuveCells(natureEpreuves)
                padelCategories.forEach { it.selected = false }
                view?.setPadelCategoryCells(padelCategories)
                Timber.d("filter::: onTypePratiqueChanged: ${padelCategories.filter { it.selected }}")
                beachCategories.forEach { it.selected = false }
                view?.setBeachCategoryCells(beachCategories)
            }
            isPickleSelected() -> {
                natureEpreuves.addAll(fullNatureEpreuves.filter { it.id in listOf("SM", "SD", "DM", "DD", "DX") })
                view?.setNatureEpreuveCells(natureEpreuves)
                padelCategories.forEach { it.selected = false }
                view?.setPadelCategoryCells(padelCategories)
                beachCategories.forEach { it.selected = false }
                view?.setBeachCategoryCells(beachCategories)
            }
            else -> {
                // Padel and beach get only the doubles codes. Padel shows the relabelled copies,
                // while beach shows the shared cells.
                natureEpreuves.addAll(fullNatureEpreuves.filter { it.id in listOf("DM", "DD", "DX") })
                if (isPadelSelected()) {
                    // Padel shows a separate copy of the doubles cells with local labels; clicks
                    // then change natureEpreuvesFiltered, which createBody reads for padel.
                    natureEpreuvesFiltered.addAll(natureEpreuves.map { SimpleBadgeAdapter.Cell(it.id, codeLabel(it.id), it.selected, it.iconId) })
                    beachCategories.forEach { it.selected = false }
                    view?.setBeachCategoryCells(beachCategories)
                    view?.setNatureEpreuveCells(natureEpreuvesFiltered)
                }

                if (isBeachSelected()) {
                    padelCategories.forEach { it.selected = false }
                    view?.setPadelCategoryCells(padelCategories)
                    Timber.d("filter::: onTypePratiqueChanged: ${padelCategories.filter { it.selected }}")
                    view?.setNatureEpreuveCells(natureEpreuves)
                }
            }
        }

        // Also reached from onFiltersLoaded, so each loaded practice or nature-epreuve list starts
        // a new count.
        fetchSearch()

    }

    /**
     * Turning the circuit on also selects padel_tournoi. Passing true there stops
     * onTypeTournoiClicked from calling back into this method.
     */
    override fun onNationalCircuitCheckChanged(value: Boolean) {
        Timber.d("onNationalCircuitCheckChanged checked=$value")

        // national circuit selects the padel tournament type as well
        if (value==true) {
            typeTournoi.find{it.id == "padel_tournoi"}?.let {
                if (it.selected == false) onTypeTournoiClicked(it.id, true)
            }
        }
        // Inner calls count before the flag is stored; the fetchSearch below cancels that count
        // and recounts with the new value.
        view?.setPadeliumSwitchChecked(value)
        nationalCircuitChecked = value
        fetchSearch()
    }

    /**
     * Turning registration off while payment is on unchecks the payment switch, the one
     * OtherFilters sets from onlinePayment.
     */
    override fun onOnlineRegistrationCheckChanged(value: Boolean) {
        Timber.d("onOnlineRegistrationCheckChanged checked=$value")
        if (value.not() && onlinePaymentChecked) {
            // reservable should only be set with payable
            view?.setFemmesUniquementSwitchChecked(false)
        }
        onlineRegistrationChecked = value
        fetchSearch()
    }

    override fun isBeachSelected(): Boolean =
        (typesPratiques.firstOrNull { it.selected }?.id == FiltersRepository.PracticeEnum.BEACH.name)


    /**
     * Matches tournament ids against the lowercased practice id; with no practice selected the
     * empty string matches every cell. If none of the matches are selected, all of them are
     * selected, e.g. tennis_a and tennis_b both off become both on.
     */
    private fun selectAllTournamentsIfNoneSelected() {
        val practise = typesPratiques.firstOrNull { it.selected }
        val tournaments = typeTournoi.filter { it.id.contains((practise?.id ?: "").lowercase(Locale.getDefault())) }
        if (tournaments.isNullOrEmpty() || tournaments.none { it.selected }) {
            Timber.i("*** selectAllTournamentsIfNoSelected no tournament selected")
            tournaments.forEach {
                it.selected = true
            }
        } else {
            Timber.i("*** selectAllTournamentsIfNoSelected at least one tournament selected")
        }
    }

    /**
     * Opens the family picker with the current family cells.
     */
    override fun onFamilleTournoiPickerClicked(requestCode: Int) {
        Timber.d("onMultiPickerClicked requestCode=$requestCode")
        view?.openMultiPickerFamily(requestCode, familleTournoi)
    }

    /**
     * Empty lists are refilled first so a click that comes before the practice lists exist still
     * finds its cell.
     */
    override fun onNatureEpreuveClicked(typeNatureEpreuveId: String) {
        Timber.d("onNatureEpreuveClicked $typeNatureEpreuveId")
        Timber.d("natureEpreuves list size=${natureEpreuves.size}//${fullNatureEpreuves.size}")

        fillNatureEpreuvesForDefaults()

        // Padel toggles the relabelled copies, so the cell must be looked up in the same list that
        // createBody reads for padel.
        val isPadelSelected = isPadelSelected()
        val typeNatureEpreuve =
            if (isPadelSelected)
                natureEpreuvesFiltered.firstOrNull { it.id == typeNatureEpreuveId }
            else natureEpreuves.firstOrNull { it.id == typeNatureEpreuveId }
        if (typeNatureEpreuve==null)
            logMessage("onNatureEpreuveClicked:$typeNatureEpreuveId")

        typeNatureEpreuve?.let {
            it.selected = !it.selected
        }
        Timber.d(" onNatureEpreuveClicked natureEpreuves ${natureEpreuves}")
        view?.setNatureEpreuveCells(if (isPadelSelected()) natureEpreuvesFiltered else natureEpreuves)
        fetchSearch()
    }

    /**
     * With deselectAllOthers false the stored selection flags are kept; with true every category
     * starts unselected. Errors are only logged and leave the current cells as they were.
     */
    private fun fetchCategoryAgeHomol(typePratiqueId: String, deselectAllOthers: Boolean) {
        categoryAgeHomolForTypePratiqueUseCase.execute(
            CategoryAgeHomolForTypePratiqueUseCase.Param(
                typePratiqueId
            ))
            .subscribe(
                {
                    onCategoryAgeHomol(deselectAllOthers, it.orEmpty())
                },
                {
                    Timber.e(it, "catAgeHomolUpdate onError")
                },
            )
            .addTo(disposables)
    }

    /**
     * Both lists are built from the same source in the same order, which the index-based syncing
     * in the selection handlers relies on.
     */
    private fun onCategoryAgeHomol(
        deselectAllOthers: Boolean,
        it: List<FiltersRepository.CategorieAgeHomolFilter>
    ) {
        Timber.d("catAgeHomolUpdate onSuccess $it")
        // map to view UI format
        categoryAgeHomol = it.map {
            MultiChoiceAdapter.Cell(
                it.id,
                it.libelle.toString(),
                if (deselectAllOthers) false else it.selected
            )
        }.toMutableList()
        view?.showNatureEpreuveSummary(categoryAgeHomol)
        categoryAgeHomolPadelBeach = it.map {
            SimpleBadgeAdapter.Cell(
                it.id,
                it.libelle.toString(),
                if (deselectAllOthers) false else it.selected,
                null
            )
        }.toMutableList()
        view?.setCatAgePadelBeachCells(categoryAgeHomolPadelBeach)
    }

    /**
     * Replaces the families with the picker's list, updates the summary and recounts.
     */
    override fun onFamilleTournoiSelectionChanged(selection: ArrayList<MultiChoiceFamilleAdapter.Cell>) {
        Timber.d("onFamilleTournoiSelectionChanged $selection")
        familleTournoi = selection
        view?.showFamilySummary(selection)
        fetchSearch()
    }

    /**
     * Must be the first call: it sets the lateinit dates and activity that loading and counting
     * read. The user lookup and the filter load run side by side, in no fixed order.
     */
    override fun setUp(activity: Activity, lat: Double, lon: Double, dateStart: Date, dateEnd: Date, cityLabel: String?, sortType: String?) {
        this.activity = WeakReference(activity)
        this.lat = lat
        this.lon = lon
        this.dateStart = dateStart
        this.dateEnd = dateEnd
        this.cityLabel = cityLabel
        this.sortType = sortType

        getUserUseCase.execute()
            .subscribe(
                this::onUser,
                this::onUserError
            )
            .addTo(disposables)

        loadFilters()
    }

    /**
     * A known user shows the section; onUserError hides it.
     */
    private fun onUser(u: User) {
        user = u
        view?.setSectionVisibility(true)
    }

    private fun onUserError(e: Throwable) {
        Timber.v("User not connected")
        view?.setSectionVisibility(false)
    }

    /**
     * Toggles the badge, then copies every badge flag by index into the picker list so the summary
     * and the count agree.
     */
    override fun onAgeCategoryItemSelected(adapterCellId: String) {
        val category =
            categoryAgeHomolPadelBeach.firstOrNull { it.id == adapterCellId }
        if (category==null)
            logMessage("onAgeCategoryItemSelected:$adapterCellId")

        category?.let {
            it.selected = !it.selected
        }
        categoryAgeHomol.forEachIndexed { index, cell ->
            cell.selected = categoryAgeHomolPadelBeach[index].selected
        }
        view?.showNatureEpreuveSummary(categoryAgeHomol)
        view?.setCatAgePadelBeachCells(categoryAgeHomolPadelBeach)
        fetchSearch()
    }

    /**
     * Keeps the tournament types whose id contains the practice id, deselects the rest, and shows
     * only the kept cells.
     */
    private fun updateTournamentCells() {
        val selectedPractice = typesPratiques.firstOrNull { it.selected }
        Timber.i("updateTournamentCells selectedPractice = $selectedPractice")
        val practice = (selectedPractice?.id ?: "").lowercase(Locale.getDefault())
        val tournamentCells =
            typeTournoi.filter { it.id.contains(practice) }

        // deselect tournaments of other practices
        (typeTournoi - tournamentCells).forEach { it.selected = false }

        view?.setTournamentTypeCells(tournamentCells.toMutableList())
    }

    /**
     * Replaces the ranking list with the picker's selection; fetchSearch resolves its ids when
     * counting.
     */
    override fun onRankingSelectionChanged(options: ArrayList<MultiChoiceAdapter.Cell>) {
        Timber.d("onRankingSelectionChanged $options")
        ranking = options
        view?.showTournamentSummary(options)
        fetchSearch()
    }

    /**
     * When the user deselects a selected padel_tournoi (nationalCircuit false), the national
     * circuit is turned off first, since it requires that type.
     */
    override fun onTypeTournoiClicked(typeTournoiId: String, nationalCircuit: Boolean?) {
        Timber.d("onTypeTournoiClicked $typeTournoiId")
        val typeTournoiCell = typeTournoi.firstOrNull { it.id == typeTournoiId }
        if (typeTournoiCell==null)
            logMessage("onTypeTournoiClicked:$typeTournoiId")
        if (typeTournoiId == "padel_tournoi") {
            if (typeTournoiCell?.selected == true && nationalCircuit == false) onNationalCircuitCheckChanged(false)
        }

        typeTournoiCell?.let {
            it.selected = !it.selected
        }

        // The visible tournament cells are recomputed here without deselecting other practices'
        // types, unlike updateTournamentCells.
        val selectedPractice = typesPratiques.firstOrNull { it.selected }
        Timber.i("updateTournamentCells selectedPractice = $selectedPractice")
        val practice = (selectedPractice?.id ?: "").lowercase(Locale.getDefault())
        val tournamentCells =
            typeTournoi.filter { it.id.contains(practice) }

        view?.setTournamentTypeCells(tournamentCells.toMutableList())

        // The practice's own tournament cell id is its lowercased label plus "_tournoi", e.g.
        // label "Tennis" gives "tennis_tournoi". If it is missing or unselected, the
        // internal-tournament flag is reset and its switch hidden.
        val practiceTournoi =
            typeTournoi.firstOrNull { it.id.contains("${selectedPractice?.label?.lowercase()}_tournoi") }
        val foundPractice = practiceTournoi != null && practiceTournoi.selected
        if (foundPractice.not()) internalTournamentChecked = false
        view?.setPracticeSwitchAndVisibility(internalTournamentChecked, foundPractice)


        fetchSearch()
    }

    /**
     * Turning payment on also checks the registration switch, because payment needs registration.
     */
    override fun onOnlinePaymentCheckChanged(value: Boolean) {
        Timber.d("onOnlinePaymentCheckChanged checked=$value")
        if (value && onlineRegistrationChecked.not()) {
            // payable not possible without reservable
            view?.setTitreSwitchChecked(true)
        }
        onlinePaymentChecked = value
        fetchSearch()
    }

    override fun isPadelSelected(): Boolean =
        (typesPratiques.firstOrNull { it.selected }?.id == FiltersRepository.PracticeEnum.PADEL.name)

    override fun isPickleSelected(): Boolean =
        (typesPratiques.firstOrNull { it.selected }?.id == FiltersRepository.PracticeEnum.PICKLE.name)

    /**
     * Toggles the beach category whose id matches and recounts.
     */
    override fun onBeachCategorySelectionClicked(adapterCellId: String) {
        Timber.d("onBeachCategorySelectionClicked $adapterCellId")
        val category = beachCategories.firstOrNull { it.id == adapterCellId }
        if (category==null)
            logMessage("onBeachCategorySelectionClicked:$adapterCellId")

        category?.let {
            it.selected = !it.selected
        }
        view?.setBeachCategoryCells(beachCategories)
        fetchSearch()
    }

    /**
     * Stores the eligibility switch and recounts.
     */
    override fun onOnlyUserEligibleCheckChanged(value: Boolean) {
        onlyUserEligibleTournaments = value
        fetchSearch()
    }

    /**
     * Private Funcs
     */
    private fun codeToImage(code: String): Int {
        // Maps a family code to its drawable; an unknown code gives 0.
        return when (code) {
            "GALAXIE_O" -> R.drawable.ic_galaxie_o
            "GALAXIE_V" -> R.drawable.ic_galaxie_v
            "COURT_ADUL" -> R.drawable.ic_court_adul
            "TRADI_V" -> R.drawable.ic_tradi_v
            "NTC" -> R.drawable.ic_ntc
            "CNGT" -> R.drawable.ic_cngt
            "MULTI" -> R.drawable.ic_multi
            "TMC_D" -> R.drawable.ic_tmc_d
            "TMC_M" -> R.drawable.ic_tmc_d
            "TRADI" -> R.drawable.ic_tradi
            "MULTI_V" -> R.drawable.ic_multi_v
            else -> 0
        }
    }

    /**
     * Labels the padel copies of the three doubles codes; any other id gives "???".
     */
    private fun codeLabel(id: String): String {
        return when (id) {
            "DX" -> context.getString(R.string.competition_filters_text_8)
            "DM" -> context.getString(R.string.competition_filters_text_9)
            "DD" -> context.getString(R.string.competition_filters_text_10)
            else -> "???"
        }
    }

    /**
     * The when covers every SurfaceType, so each surface gets a localised label.
     */
    private fun surfaceLabel(type: FiltersRepository.SurfaceType): String {
        return when (type) {
            FiltersRepository.SurfaceType.TerreBattue -> context.getString(R.string.competition_filters_terre_battue)
            FiltersRepository.SurfaceType.Dure -> context.getString(R.string.competition_filters_dure)
            FiltersRepository.SurfaceType.Autre -> context.getString(R.string.competition_filters_autre)
        }
    }

    /**
     * Initialisation
     */

    private fun loadFilters(fromCache: Boolean = false) {
        // The use case emits one pair per filter class. Progress shows on subscribe and hides
        // after the stream ends either way. Errors go to the error manager first, and only
        // unhandled ones show a message and finish the screen.
        getCompetitionFiltersUseCase.execute(fromCache)
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doAfterTerminate {
                view?.showProgress(false)
            }
            .subscribe(
                {
                    onFiltersLoaded(fromCache, it)
                },
                {
                    Timber.e(it, "getFilters onError: ")
                    if (!errorManager.handleError(it, activity, "getFilters")) {
                        view?.showErrorAndFinish(it.toErrorMessage(context))
                    }
                },
                {
                    Timber.d("getFilters onComplete")
                    // By completion the OtherFilters entry has set distance, so the label shows
                    // the loaded radius before the first count runs.
                    view?.showDistance(
                        cityLabel,
                        "$distance km",
                        distance
                    )

                    fetchSearch()
                }
            )
            .addTo(disposables)
    }

    /**
     * Dispatches on the filter class; every branch casts the items to that class. The tournament
     * branch and resetTypePratiqueChildren read typesPratiques, so lists that arrive before the
     * practices are built with no practice selected, where the empty id matches every tournament
     * type.
     */
    private fun onFiltersLoaded(
        fromCache: Boolean,
        it: Pair<KClass<*>, List<FiltersRepository.Filter>>
    ) {
        val (filterClass, filters) = it
        when (filterClass) {
            FiltersRepository.NatureEpreuveFilter::class -> {
                Timber.i("hello NatureEpreuveFilter $filters")
                // In cache mode (reset) every nature epreuve starts unselected; otherwise the
                // stored flag is kept.
                fullNatureEpreuves = filters.map {
                    val filter = it as FiltersRepository.NatureEpreuveFilter
                    SimpleBadgeAdapter.Cell(
                        filter.code,
                        filter.libelle?.capitalize().toString(),
                        if (fromCache) false else filter.selected
                    )
                }.sortedByDescending { it.label }.toMutableList()
                // Rebuilds the current practice's subset from the new full list.
                resetTypePratiqueChildren()
            }
            FiltersRepository.TypePratiqueFilter::class -> {
                Timber.i("hello TypePratiqueFilter $filters")
                // Keeps only the four practices known to PracticeEnum, comparing codes uppercased.
                val practiceCells = filters.filter {
                    val code = (it as FiltersRepository.TypePratiqueFilter).code.lowercase(Locale.ROOT)
                    code.uppercase() == FiltersRepository.PracticeEnum.TENNIS.name ||
                            code.uppercase() == FiltersRepository.PracticeEnum.PADEL.name ||
                            code.uppercase() == FiltersRepository.PracticeEnum.BEACH.name ||
                            code.uppercase() == FiltersRepository.PracticeEnum.PICKLE.name
                }.map {
                    val filter = it as FiltersRepository.TypePratiqueFilter
                    val icon = when (filter.code.uppercase()) {
                        FiltersRepository.PracticeEnum.TENNIS.name -> R.drawable.ic_practice_tennis
                        FiltersRepository.PracticeEnum.PADEL.name -> R.drawable.ic_practice_padel
                        FiltersRepository.PracticeEnum.BEACH.name -> R.drawable.ic_practice_beach
                        FiltersRepository.PracticeEnum.PICKLE.name -> R.drawable.ic_practice_pickle
                        else -> R.drawable.ic_practice_tennis
                    }
                    ImageTextVerticalAdapter.Cell(filter.code, icon, filter.libelle, filter.selected)
                }.toMutableList()
                // Runs with the previous typesPratiques, since the new cells are stored only
                // below.
                resetTypePratiqueChildren()

                // Age categories load for the stored selection; in cache mode they load with no
                // category selected.
                practiceCells.firstOrNull { it.selected }?.id?.let {
                    fetchCategoryAgeHomol(it, fromCache)
                } ?: logMessage("init TypePratiqueFilter, didn't find first selected item")

                // With no practice selected, the first one is selected and its age categories are
                // loaded.
                if (practiceCells.none { it.selected }) {
                    practiceCells.first().selected = true
                    fetchCategoryAgeHomol(practiceCells.first().id, fromCache)
                }

                // pickle always comes last
                val orderedCells = practiceCells.filter {
                    it.id != FiltersRepository.PracticeEnum.PICKLE.name
                } as MutableList<ImageTextVerticalAdapter.Cell>
                // The pickle practice is appended only if it is present in the list.
                practiceCells.firstOrNull { it.id == FiltersRepository.PracticeEnum.PICKLE.name }?.let { orderedCells.add(it) }
                // Pickle is moved to the end and the others keep their order, e.g. [TENNIS,
                // PICKLE, PADEL] becomes [TENNIS, PADEL, PICKLE]; the cast works because filter
                // returns an ArrayList.
                practiceCells.clear()
                practiceCells.addAll(orderedCells)

                // Only now does the presenter know the practices, so the children and tournament
                // types are rebuilt again for the selected one.
                typesPratiques = practiceCells
                view?.showPracticeCards(practiceCells)
                resetTypePratiqueChildren()
                updateTournamentCells()
            }
            FiltersRepository.ClassementFilterGroup::class -> {
                Timber.i("hello ClassementFilter $filters")
                val rankingCells: MutableList<MultiChoiceAdapter.Cell> = ArrayList()
                // A group that is not top100 expands into one cell per classement, selected only
                // when the group is selected and its id equals that classement's id; a top100
                // group gives a single cell.
                filters.filter { it is FiltersRepository.ClassementFilterGroup }.forEach {
                    val group = it as FiltersRepository.ClassementFilterGroup
                    if (!group.top100) {
                        group.classements.forEach { classement ->
                            rankingCells.add(
                                MultiChoiceAdapter.Cell(
                                    classement.id,
                                    classement.libelle.toString(),
                                    group.selected && group.id == classement.id
                                )
                            )
                        }
                    } else {
                        rankingCells.add(MultiChoiceAdapter.Cell(group.id, group.libelle.toString(), group.selected))
                    }
                }
                ranking = rankingCells
                view?.showTournamentSummary(rankingCells)
            }
            FiltersRepository.Surface::class -> {
                Timber.i("hello NatureTerrainFilter $filters")
                // Each surface becomes one cell whose id joins all its codes; createBody splits
                // them again.
                val surfaceCells = filters.map {
                    val surface = it as FiltersRepository.Surface
                    ImageTextVerticalAdapter.Cell(
                        surface.codes.joinToString(","),
                        surface.image,
                        surfaceLabel(surface.type),
                        surface.selected
                    )
                }.toMutableList()
                surfaces = surfaceCells
                view?.showSurfaceCards(surfaceCells)
            }
            FiltersRepository.TournamentTypeFilter::class -> {
                Timber.i("hello TournamentTypeFilter $filters")
                // Kept separately from the cells so createBody can map a selected code to its
                // type.
                tournamentTypeFilters = filters.filterIsInstance<FiltersRepository.TournamentTypeFilter>().toList()
                val tournamentCells = filters.map {
                    val filter = it as FiltersRepository.TournamentTypeFilter
                    SimpleBadgeAdapter.Cell(filter.code, filter.libelle.toString(), filter.selected)
                }.toMutableList()
                Timber.i("[fft] TournamentTypeFilter $tournamentCells")
                typeTournoi = tournamentCells

                val selectedPractice = typesPratiques.firstOrNull { it.selected }
                Timber.i("updateTournamentCells selectedPractice = $selectedPractice")
                val practice = (selectedPractice?.id ?: "").lowercase(Locale.getDefault())
                // Only the current practice's types are shown, while typeTournoi keeps every
                // practice's cells.
                view?.setTournamentTypeCells(typeTournoi.filter { it.id.contains(practice) }.toMutableList())
            }
            FiltersRepository.FamilleDeTournoi::class -> {
                Timber.i("hello FamilleDeTournoi $filters")
                val familleCells = filters.map {
                    val famille = it as FiltersRepository.FamilleDeTournoi
                    // Family ids and game conditions are comma-joined; the icon comes from the
                    // trimmed code.
                    MultiChoiceFamilleAdapter.Cell(
                        famille.codeCategorieTournoi.joinToString(","),
                        famille.intitule.toString(),
                        famille.description.toString(),
                        codeToImage(famille.code.trim()),
                        famille.selected,
                        famille.tmc,
                        famille.cngt,
                        famille.codeConditionJeu.joinToString(",")
                    )
                }.toMutableList()
                familleCells.forEach { Timber.d("***;; ${it.id}") }

                // the NTC family is moved to the second position
                val ntcCell = familleCells.firstOrNull { it.id.contains("NTC") }
                // The NTC family is removed and put back at index 1, e.g. [A, B, NTC, C] becomes
                // [A, NTC, B, C].
                familleCells.removeIf { it.id.contains("NTC") }
                ntcCell?.let { familleCells.add(1, it) }

                familleTournoi = familleCells
                view?.showFamilySummary(familleCells)
            }
            FiltersRepository.InternalTournamentTypeFilter::class -> {
                Timber.i("hello InternalTournamentTypeFilter $filters")
                // Only the first item of this group is read; the switch starts unchecked and its
                // visibility follows the filter.
                val filter = filters[0] as FiltersRepository.InternalTournamentTypeFilter
                view?.setPracticeSwitchAndVisibility(false, filter.displayed)
            }
            FiltersRepository.NationalCircuitTypeFilter::class -> {
                Timber.i("hello NationalCircuitTypeFilter $filters")
                val filter = filters[0] as FiltersRepository.NationalCircuitTypeFilter
                // Only the first item is read; its displayed flag sets the switch and the section
                // stays enabled.
                view?.setSwitchAndSectionState(filter.displayed, true)
            }
            FiltersRepository.OtherFilters::class -> {
                Timber.i("OtherFilters $filters")
                // Each item overwrites the switches and the radius, so the last item wins; the
                // view switches follow the stored values.
                filters.forEach {
                    val otherFilters = it as FiltersRepository.OtherFilters
                    onlineRegistrationChecked = otherFilters.onlineRegistration
                    onlinePaymentChecked = otherFilters.onlinePayment
                    Timber.d("distance=${otherFilters.distance}")
                    distance = otherFilters.distance
                    onlyUserEligibleTournaments = otherFilters.onlyUserEligibleTournaments
                    view?.setTitreSwitchChecked(onlineRegistrationChecked)
                    view?.setFemmesUniquementSwitchChecked(onlinePaymentChecked)
                    onlyUserEligibleTournaments?.let { eligible ->
                        view?.setPlayFilterSwitchChecked(eligible)
                    }
                }
            }
            FiltersRepository.PadelCategoryFilter::class -> {
                Timber.d("hello PadelCategoryFilter $filters")
                // Padel categories become badge cells with their stored selection.
                val categoryCells = filters.map {
                    val filter = it as FiltersRepository.PadelCategoryFilter
                    SimpleBadgeAdapter.Cell(filter.id, filter.title, filter.selected)
                }.toMutableList()
                padelCategories = categoryCells
                view?.setPadelCategoryCells(categoryCells)
            }
            FiltersRepository.BeachCategoryFilter::class -> {
                Timber.d("hello BeachCategoryFilter $filters")
                // Beach categories are built the same way as the padel ones.
                val categoryCells = filters.map {
                    val filter = it as FiltersRepository.BeachCategoryFilter
                    SimpleBadgeAdapter.Cell(filter.id, filter.title, filter.selected)
                }.toMutableList()
                beachCategories = categoryCells
                view?.setBeachCategoryCells(categoryCells)
            }
            else -> Timber.d("I got lost $filterClass")
        }
    }

    /**
     * Recomputes the search criteria from the current selection.
     */
    private fun fetchSearch() {

        // Cancels any count still in flight so only the latest selection's result can overwrite
        // criteria; searchDisposables is separate from disposables so clearing it leaves other
        // subscriptions running.
        searchDisposables.clear()

        Timber.d("filter::: createBody ${nationalCircuitChecked} // natureEpreuves ${natureEpreuves.filter { it.selected }.map { it.id  }}")

        // The practice id is lowercased to match the tournament cell ids; with no practice
        // selected it is empty and matches every cell.
        val typePratiqueId = typesPratiques.firstOrNull { it.selected }?.id?.lowercase(Locale.getDefault()) ?: ""
        Timber.i("*** typePratiqueId = $typePratiqueId")

        // Only the selected tournaments of the current practice go into the criteria's type list.
        val selectedTournaments = typeTournoi.filter { it.id.contains(typePratiqueId) && it.selected }
        Timber.i("*** selectedTournaments = $selectedTournaments")

        // Resolves the selected ranking ids first, then counts with them. The completion handler
        // saves only if validation is still pending, that is when no result arrived to trigger the
        // save.
        getSelectedClassementsFilterIdsUseCase.execute(
            GetSelectedClassementsFilterIdsUseCase.Param(ranking.filter { it.selected }.map { it.id })
        )
            .flatMapObservable { createBody(typePratiqueId, selectedTournaments, it) }
            .subscribe(
                this::onCountResult,
                this::onCountError,
                { if (saveAfterCount) saveFilters() }
            )
            .addTo(searchDisposables)
    }
}
