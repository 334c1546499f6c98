/*
 * Loads a user's certified match records for one season through the use case, turns the singles
 * and doubles matches into adapter cells, and pushes sorted, format-filtered lists to the view.
 * loadRecords must run first, because it sets the lateinit crm id and activity reference that
 * getRecords and its error path read. Each successful load caches the result and season, and
 * applyRecords then rebuilds every cell list, the season and format choices, the title and the
 * count. The sort and format callbacks only re-sort and re-filter the cached allCells, with no new
 * request.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.beldalix.addTo
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase.Companion.toMatchHomologueResult
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.MatchRecordAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDayPadded
import com.beldalix.utils.formatMonthAbbrevDotted
import com.beldalix.utils.formatMonthYear
import com.beldalix.utils.getYear
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroLong
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is nullable and cleared by detach, so every view call, including the click lambdas
 * stored in cells, does nothing once detached.
 */
class CertifiedRecordsActivityPresenter @Inject constructor(
        private var view: CertifiedRecordsActivityContract.View?,
        private val useCase: GetUserRecordLinesV2UseCase,
        private val errorManager: NetModule.FftErrorManager,
        private val context: Context) : CertifiedRecordsActivityContract.Presenter {

    /**
     * Set only in loadRecords; reading it earlier throws, as with any lateinit property.
     */
    private lateinit var attachedActivity: WeakReference<Activity>

    private lateinit var crmId: String
    private var isOtherPlayer: Boolean = false
    /**
     * Together with lastMillesime, lets getRecords skip a request when the same season is asked
     * for again.
     */
    private var lastRecordResult: GetUserRecordLinesV2UseCase.MatchRecordResultV2? = null
    private var lastMillesime: Int? = null
    private val disposables = CompositeDisposable()
    /**
     * filterCells checks sortByPoints before sortByDate, so if both were true, points would win.
     */
    private var sortByPoints = true
    private var sortByDate = false
    /**
     * Holds the string resource id of the chosen format; null means both singles and doubles are
     * kept.
     */
    private var selectedFormat: Int? = null
    /**
     * Built as singles followed by doubles; since the sorts are stable, cells with equal keys keep
     * that order.
     */
    private var allCells: List<MatchRecordAdapter.MatchRecordCell> = emptyList()
    private var simpleCells: List<MatchRecordAdapter.MatchRecordCell> = emptyList()
    private var doubleCells: List<MatchRecordAdapter.MatchRecordCell> = emptyList()
    /**
     * The list shown by the view and counted by updateCount.
     */
    private var filteredCells: List<MatchRecordAdapter.MatchRecordCell> = emptyList()
    /**
     * Filled only while empty, so it normally keeps the seasons from the first load in which any
     * season passed the 2017 filter.
     */
    private var millesimes: List<GetUserRecordLinesV2UseCase.Millesime> = emptyList()
    private var userRanking: String = ""
    private var userFullName: String = ""



    override fun detach() {
        // Ends any request still running, so its callbacks no longer reach the view.
        disposables.dispose()
        view = null
    }

    /**
     * Stores the player context and then loads the default season, passed as null.
     */
    override fun loadRecords(activity: WeakReference<Activity>, idCrm: String, position: Int, isOtherPlayer: Boolean) {
        attachedActivity = activity
        this.isOtherPlayer = isOtherPlayer
        crmId = idCrm
        getRecords(null)
    }


    /**
     * Sends a request only when the season differs from the cached one or nothing is cached;
     * choosing the same season twice fetches once, and the second call then does nothing.
     */
    override  fun getRecords(millesime: Int?, isFormatted: Boolean?) {

        Timber.d("millesime => $millesime")
        if (millesime != lastMillesime || lastRecordResult == null) {
            useCase.execute(GetUserRecordLinesV2UseCase.Param(crmId, millesime, true, false))
                    .doOnSubscribe { view?.setLoading(true) }
                    .doFinally { view?.setLoading(false) }
                    .subscribe({
                        // The cache is updated before applyRecords runs, so the next call for this
                        // season is skipped.
                        lastRecordResult = it
                        lastMillesime = millesime
                        applyRecords(it, millesime, isFormatted)
                    }, { error ->
                        if (!errorManager.handleError(error, attachedActivity, "attach")) {
                            view?.showError(error.toErrorMessage(context))
                        }
                        // On failure the count matches the cells still shown.
                        updateCount()
                    }).addTo(disposables)
        }
    }

    /**
     * Re-sorts the cached cells by the opponent rank value, highest first.
     */
    override fun onSortByPointsSelected() {
        sortByPoints = true
        sortByDate = false
        filterCells()
        view?.showRecords(filteredCells)
    }

    override fun onSortByDateSelected() {
        sortByPoints = false
        sortByDate = true
        filterCells()
        updateCount()
        view?.showRecords(filteredCells)
    }

    /**
     * The bold title, a space and the format label form the summary, which is sent only for a
     * non-null format; a null format removes the filter and sends no new summary.
     */
    override fun onFormatSelected(context: Context, format: Int?) {
        selectedFormat = format
        filterCells()
        if (format != null) {
            val str = SpannableStringBuilder()

            str.append(context.getString(R.string.record_list_millesime_title),
                    StyleSpan(Typeface.BOLD),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            str.append(" ")
            str.append(context.resources.getString(format))
            view?.showSummary(str)
        }
        updateCount()
        view?.showRecords(filteredCells)
    }

    /**
     * Builds the season choices: an optional first entry with a null season that carries
     * rankLabel, then one entry per season, where for example 2024 becomes "Saison 2023 - 2024".
     */
    private fun updateMillesimes(items: List<GetUserRecordLinesV2UseCase.Millesime>, rankLabel: String) {
        val millesimesVO = mutableListOf<CertifiedRecordsActivityContract.MillesimeVO>()
        if (rankLabel.isNotEmpty()) {
            millesimesVO.add(CertifiedRecordsActivityContract.MillesimeVO("Classement de $rankLabel", null))
        }
        items.forEach { millesimesVO.add(CertifiedRecordsActivityContract.MillesimeVO("Saison ${it.millesime - 1} - ${it.millesime}", it.millesime)) }
        view?.showMillesimes(millesimesVO)
    }

    /**
     * Sorts a copy of allCells, leaving it unchanged, then keeps only cells whose formatMatch
     * equals the selected resource id.
     */
    private fun filterCells() {
        val sorted = when {
            sortByPoints -> allCells.sortedByDescending { it.sortRank }
            sortByDate -> allCells.sortedByDescending { it.sortDate }
            else -> allCells
        }
        filteredCells = sorted.filter { cell ->
            val format = selectedFormat
            // A non-null selection is compared with each cell's formatMatch, which holds either
            // the singles or the doubles format string resource, so the value works as a format
            // filter.
            if (format != null) cell.formatMatch == format else true
        }
    }

    private fun mapSimpleToCell(match: GetUserRecordLinesV2UseCase.MatchSimple, showDate: Boolean): MatchRecordAdapter.MatchRecordCell {
        // An opponent without a display name is shown with the forfeit label.
        val opponentName = match.adversaire.displayName ?: context.getString(R.string.match_list_forfeit)
        val date = parseDateWithOptionalMillis(match.dateMatch, false)
        val updateDate = if (showDate && match.dateDernierCalcul.isNotEmpty()) {
            formatMonthYear(parseDateWithOptionalMillis(match.dateDernierCalcul, false))
        } else {
            null
        }
        return MatchRecordAdapter.MatchRecordCell(
                id = match.id,
                idAdversaire = match.adversaire.idCrm,
                day = date.formatDayPadded(),
                month = date.formatMonthAbbrevDotted(),
                year = getYear(date).toString().substring(2, 4),
                adversaireName1 = opponentName,
                adversaireName2 = null,
                hasWon = match.hasWon,
                sortDate = Calendar.getInstance().also { it.time = date },
                sortRank = match.adversaire.echelon ?: 0L,
                formatMatch = R.string.record_list_format_simple,
                isWO = match.wo,
                isWoPec = match.woPec,
                rank1 = match.adversaire.classement,
                rank2 = null,
                level1Color = null,
                level2Color = null,
                onClicked = {
                    view?.showMatchResult(match.toMatchHomologueResult(), isOtherPlayer, userFullName, userRanking)
                },
                validity = updateDate,
                conditionJeu = match.conditionJeu
        )
    }

    /**
     * Works like mapSimpleToCell, but with two opponents; the first opponent's crm id becomes the
     * cell's opponent id.
     */
    private fun mapDoubleToCell(match: GetUserRecordLinesV2UseCase.MatchDouble, showDate: Boolean): MatchRecordAdapter.MatchRecordCell {
        val opponentsName1 = match.adversaire1.displayName ?: context.getString(R.string.match_list_forfeit)
        val opponentsName2 = match.adversaire2.displayName ?: context.getString(R.string.match_list_forfeit)
        val date = parseDateWithOptionalMillis(match.dateMatch, false)
        val updateDate = if (showDate && match.dateDernierCalcul.isNotEmpty()) {
            formatMonthYear(parseDateWithOptionalMillis(match.dateDernierCalcul, false))
        } else {
            null
        }
        return MatchRecordAdapter.MatchRecordCell(
                id = match.id,
                idAdversaire = match.adversaire1.idCrm,
                day = date.formatDayPadded(),
                month = date.formatMonthAbbrevDotted(),
                year = getYear(date).toString().substring(2, 4),
                adversaireName1 = opponentsName1,
                adversaireName2 = opponentsName2,
                hasWon = match.hasWon,
                sortDate = Calendar.getInstance().also { it.time = date },
                sortRank = maxOf(match.adversaire1.echelon.orZeroLong(), match.adversaire2.echelon.orZeroLong()),
                formatMatch = R.string.record_list_format_double,
                isWO = match.wo,
                isWoPec = match.woPec,
                rank1 = match.adversaire1.classement,
                rank2 = match.adversaire2.classement,
                level1Color = null,
                level2Color = null,
                onClicked = {
                    view?.showMatchResult(match.toMatchHomologueResult(), isOtherPlayer, userFullName, userRanking)
                },
                validity = updateDate,
                conditionJeu = match.conditionJeu
        )
    }

    /**
     * Rebuilds all presenter state from one result, then updates the view: season list, cells,
     * empty or spinner state, records, count, title and formats.
     */
    private fun applyRecords(record: GetUserRecordLinesV2UseCase.MatchRecordResultV2, millesime: Int?, isFormatted: Boolean?) {
        if (millesimes.isEmpty()) {
            millesimes = record.millesimes.filter { it.millesime >= 2017 }
            // prochainCalcul becomes the label of the first season entry, and that entry is added
            // only when the label is not empty.
            updateMillesimes(millesimes, record.prochainCalcul)
        }
        // Validity dates are shown for the default load or when the chosen season is the last one
        // in the stored list.
        val showDate = millesime == null || (millesimes.isNotEmpty() && millesimes.last().millesime == millesime)
        simpleCells = record.matchsSimple.map { mapSimpleToCell(it, showDate) }
        doubleCells = record.matchsDouble.map { mapDoubleToCell(it, showDate) }
        // Kept for the click lambdas, which read these fields when a cell is tapped, not when it
        // is built.
        userRanking = record.userRanking
        userFullName = record.userFullName
        allCells = simpleCells + doubleCells
        // A result with zero or one cell calls showEmpty; two or more enable the spinners with the
        // current sort flags.
        if (allCells.count() <= 1) {
            view?.showEmpty()
        } else if (allCells.count() > 1) {
            view?.setSpinnersEnabled(sortByPoints, sortByDate)
        }
        filterCells()
        view?.showRecords(filteredCells)
        updateCount()


        Timber.d("spinner= > millesime =>$millesime ; millesimes =$millesimes")

        Timber.d("spinner= > record.millesimes = ${record.millesimes}")

        // Finds the calculation period whose label matches prochainCalcul; a missing match or
        // missing dates sends no title.
        val lastCalcul = record.datesCalculs?.firstOrNull { it.libelle == record.prochainCalcul }
        Timber.d("record.prochainCalcul = ${record.prochainCalcul}//${lastCalcul?.dateDebutPECMatches}//${lastCalcul?.dateFinPECMatches}")
        // The formatted period title is used for the default load or when asked for; for a chosen
        // season the season dates are used for the title.
        if(true == isFormatted || null == millesime){
            lastCalcul?.dateDebutPECMatches?.let { dateDebut ->
                lastCalcul?.dateFinPECMatches?.let { dateFin ->
                    // display calculation title
                    showCalculation(dateDebut, dateFin,true)
                }
            }
        }else {
            // The else branch searches the full record.millesimes, not the filtered list, and
            // needs both the start and the end date before a title is shown.
            record.millesimes?.firstOrNull { it.millesime == millesime }?.dateDebut?.let { dateDebut ->
                record.millesimes.firstOrNull { it.millesime == millesime }?.dateFin?.let { dateFin ->
                    // display calculation title
                    showCalculation(dateDebut, dateFin, true)
                }
            }
        }


        // Format choices are sent only while no format is selected, so reloading a season keeps
        // the current selection in place.
        if (selectedFormat == null) {
            val literalValues = listOf(R.string.record_list_format_simple, R.string.record_list_format_double)
            val recordValues = literalValues.map { CertifiedRecordsActivityContract.FormatMatchSpinnerItem(it) }
            view?.showFormats(recordValues)
             }
            }

    /**
     * Without isFormatted true the title is empty; both callers here pass true.
     */
    private fun showCalculation(dateDebut: String, dateFin: String, isFormatted: Boolean? = false) {
        var title = ""
        if (isFormatted.orFalse()) {
            title = context.getString(R.string.record_list_calcul_title, dateDebut, dateFin)
        }
        view?.showTitle(title)
    }

    /**
     * The singular string is used for 0 and 1 and the plural from 2 up, with the count passed as
     * text.
     */
    private fun updateCount() {
        val count = filteredCells.size.toString()
        val message = if (filteredCells.size > 1) {
            context.getString(R.string.record_list_toolbar_count_plural, count)
        } else {
            context.getString(R.string.record_list_toolbar_count, count)
        }
        view?.showToast(message)
    }
}
