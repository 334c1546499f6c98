/*
 * Loads a player's certified competition results for one month and prepares them for display.
 * loadCompetitions stores the search, category and type filters, builds the month cells for the
 * selector and sends the first request. Later month selections reuse the stored filters and change
 * only the date. Each request shows loading on subscribe and hides it when it finishes, and its
 * subscription is kept in a shared composite so that detach cancels it. Results are totalled,
 * sorted and mapped to view objects, while failures go to the error manager and otherwise end in
 * an empty state.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.app.Activity
import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.tournoi.CompetitionResponse
import com.beldalix.domain.usecase.statistics.GetCompetitionsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionsContract.CompetitionViewObject
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionsContract.NatureEpreuveViewObject
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionsContract.TypeEpreuveViewObject
import com.beldalix.utils.formatDayOfMonth
import com.beldalix.utils.formatMonthShort
import com.beldalix.utils.getMonthNumber
import com.beldalix.utils.getYear
import com.beldalix.utils.parseDate
import com.beldalix.utils.toIsoParisString
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class MyCompetitionsPresenter @Inject constructor(
    val context: Context,
    private val competitionUseCase: GetCompetitionsUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private var view: MyCompetitionsContract.View?
) : MyCompetitionsContract.Presenter {

    /**
     * Holds every request subscription. Once detach disposes it, RxJava disposes anything added
     * afterwards at once, so a request started after detach is cancelled immediately.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned only in loadCompetitions and read by the error handler, so loadCompetitions must
     * run before any request can fail.
     */
    private lateinit var activity: WeakReference<Activity>

    /**
     * Filters from the last loadCompetitions call; loadMonth reuses the search, category and type
     * values but takes its date from the selected cell.
     */
    private var searchText: String = ""
    private var dateFilter: String = ""
    private var categoryFilter: String = ""
    private var typeFilter: String = ""

    /**
     * Guards loadMonth so the first selection does not duplicate the initial request.
     */
    private var first = true
    /**
     * Month cells behind the selector, indexed by the same position the view passes to
     * onMonthSelected.
     */
    private var cells: List<DateCell> = emptyList()
    private var total = 0

    override fun loadCompetitions(
        activity: WeakReference<Activity>,
        searchText: String?,
        selectedCalendarDate: String?,
        category: String?,
        type: String?
    ) {

        this.searchText = searchText.orEmpty()
        typeFilter = type.orEmpty()
        // Only a null date falls back to today's ISO string; an empty string is stored as it is.
        dateFilter = selectedCalendarDate ?: Date().toIsoParisString()
        categoryFilter = category.orEmpty()
        this.activity = activity

        // ---- Date handling ----
        val calendar = if (selectedCalendarDate.isNullOrEmpty()) {
            Date()
        } else {
            parseDate(selectedCalendarDate)
        }

        val monthIndex = calendar.getMonthNumber()
        cells = buildListOfMonth(
            monthIndex,
            if (selectedCalendarDate.isNullOrEmpty()) calendar.toIsoParisString() else selectedCalendarDate,
            getYear(calendar)
        )

        // Labels carry a two-digit year, so a cell with month M and year 2024 becomes "M 24".
        val monthLabels = cells.map { "${it.month} ${it.year - 2000}" }
        // Position 0 is preselected. The request that follows gets the raw nullable arguments, not
        // the stored defaults, so a null date is sent as null.
        view?.showMonths(monthLabels, 0)

        // ---- API call ----
        requestCompetitions(searchText, selectedCalendarDate, category, type, calendar)
    }

    private fun loadMonth(item: DateCell) {
        if (first) {
            first = false
            return
        }

        // Only the date differs from the previous request; the other filters are the ones saved by
        // loadCompetitions.
        val searchText = searchText
        val dateFilter = extractDateKey(item)
        val typeFilter = typeFilter
        var categoryFilter = categoryFilter
        // If the derived key can't be parsed, the current date is used.
        val calendar = parseDate(dateFilter) ?: Date()

        requestCompetitions(searchText, dateFilter, categoryFilter, typeFilter, calendar)
    }


    override fun onMonthSelected(position: Int) {
        // ---- Update label ----
        val label = context.getString(R.string.competitions_details_classement)
            .uppercase()

        // Shows the uppercased resource text followed by the cell's month and two-digit year. A
        // position outside cells makes this indexing throw.
        view?.showDateLabel(
            "$label ${cells[position].month} ${cells[position].year - 2000}"
        )

        // The first selection after construction is swallowed by loadMonth. The flag is never set
        // back to true, so every later selection sends a request.
        loadMonth(cells[position])
    }

    override fun detach() {
        // Cancels in-flight requests. Clearing view afterwards turns every later view call in this
        // class into a no-op.
        disposables.dispose()
        view = null
    }

    // ---------------- Internal ----------------
    // Replaces the month part (characters 5..6) of the stored date with the cell's month
    private fun extractDateKey(cell: DateCell): String {
        // "2024-03-15" with monthIndex "07" gives "2024-07-15". The stored date must be at least 7
        // characters long, or replaceRange throws.
        return cell.originalClassementDate.replaceRange(5, 7, cell.monthIndex)
    }

    private fun requestCompetitions(searchText: String?, dateFilter: String?, categoryFilter: String?, typeFilter: String?, calendar: Date) {
        // doFinally runs after success, error or disposal, so the loading indicator is cleared in
        // each case. The calendar is passed on unchanged to rendering.
        competitionUseCase.execute(
            GetCompetitionsUseCase.Param(
                searchText,
                categoryFilter,
                dateFilter,
                typeFilter
            )
        )

            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }
            .subscribe(
                { result ->
                    onCompetitionsLoaded(calendar, result)
                },
                { error ->
                    onCompetitionsError(error)
                }
            )
            .addTo(disposables)
    }

    private fun showLoading(disposable: Disposable?) {
        view?.showLoading(true)
    }

    private fun hideLoading() {
        view?.showLoading(false)
    }

    private fun onCompetitionsLoaded(calendar: Date?, result: GetCompetitionsUseCase.CompetitionResult?) {
        renderResult(calendar, result)
    }

    private fun renderResult(calendar: Date?, result: GetCompetitionsUseCase.CompetitionResult?) {
        view?.let {
            val safeCalendar = calendar ?: Date()
            // A null result or null entries give an empty or shorter list, so the view still gets
            // a list to show.
            val competitions = result?.competions.orEmpty().filterIsInstance<CompetitionResponse>()

            it.showCompetitions(
                mapCompetitions(
                    safeCalendar,
                    competitions
                )
            )
        }
    }

    private fun onCompetitionsError(error: Throwable) {
        // Hides loading at once; doFinally hides it again afterwards.
        view?.showLoading(false)

        // handleError reports whether the error was handled; only unhandled errors reach the
        // showEmpty call.
        if (!fftErrorManager.handleError(
                error,
                activity,
                "GetCompetitionsUseCase"
            )
        ) {
            view?.showEmpty()
        }
    }

    private fun mapCompetitions(
        calendar: Date,
        competitions: List<CompetitionResponse>
    ): List<CompetitionViewObject> {
        Calendar.getInstance().time = calendar

        // ---- Total points ----
        total = competitions
            .filter { it.meilleurResultat == true }
            .sumOf { it.nombrePoints ?: 0 }
        // Only entries flagged as best result count, and missing points add 0. For example, best
        // with 40, best with null and non-best with 100 give a total of 40.
        view?.showTotalPoints(total)

        // Sorting ascending by points, then by best flag, and reversing puts the highest points
        // first. Entries without points come last because compareBy ranks null lowest. Among equal
        // points, true comes before false, which comes before null.
        val sortedCompetitions = competitions
            .sortedWith(
                compareBy<CompetitionResponse> { it.nombrePoints }
                    .thenBy { it.meilleurResultat }
            )
            .reversed() // simule compareByDescending



        // Each competition keeps all of its fields, and its nested nature and type are copied into
        // their own view objects. The competition's own best-result flag is also copied into the
        // type object.
        return sortedCompetitions.map { competition ->

            val dateTournoi =
                formatIsoDate(competition.dateFinHomologation)

            // Day and month both come from dateFinHomologation; a missing or unparseable value
            // shows today's date.
            val month = formatDisplayDate(competition.dateFinHomologation)

            // --- NatureEpreuveViewObject ---
            val natureEpreuveViewObject = NatureEpreuveViewObject(
                code = competition.natureEpreuve?.code,
                libelle = competition.natureEpreuve?.libelle,
                sexe = competition.natureEpreuve?.sexe,
                valide = competition.natureEpreuve?.valide
            )

            // --- TypeEpreuveViewObject ---

            val typeEpreuveViewObject = TypeEpreuveViewObject(
                code = competition.typeEpreuve?.code,
                libelle = competition.typeEpreuve?.libelle,
                meilleurResultat = competition.meilleurResultat,
                coefficient = competition.typeEpreuve?.coefficient,
                typeHomologation = competition.typeEpreuve?.typeHomologation,
                montantMin = competition.typeEpreuve?.montantMin,
                montantMax = competition.typeEpreuve?.montantMax,
                delai = competition.typeEpreuve?.delai,
                valide = competition.typeEpreuve?.valide,
                echelon = competition.typeEpreuve?.echelon
            )

            // --- CompetitionViewObject ---

            CompetitionViewObject(
                idHomologation = competition.idHomologation,
                nombrePoints = competition.nombrePoints,
                day = dateTournoi,
                month = month,
                nomPartenaire = competition.nomPartenaire,
                dateFinHomologation = competition.dateFinHomologation,
                dateDernierClassement = competition.dateDernierClassement,
                meilleurResultat = competition.meilleurResultat,
                prenomPartenaire = competition.prenomPartenaire,
                classementEquipe = competition.classementEquipe,
                libelleHomologation = competition.libelleHomologation,
                natureEpreuve = natureEpreuveViewObject,
                typeEpreuve = typeEpreuveViewObject
            )
        }
    }

    /**
     * Returns only the day-of-month part of the parsed date.
     */
    private fun formatIsoDate(iso: String?): String {
        val parsedDate = iso?.let { parseDate(it) } ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = parsedDate
        return parsedDate.formatDayOfMonth()
    }

    /**
     * Returns the short month form of the parsed date, used as the month label of each row.
     */
    private fun formatDisplayDate(iso: String?): String {
        val parsedDate = iso?.let { parseDate(it) } ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = parsedDate
        return parsedDate.formatMonthShort()
    }
}
