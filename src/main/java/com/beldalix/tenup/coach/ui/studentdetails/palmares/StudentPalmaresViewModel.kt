/*
 * Turns a student's match records for the last, current and next season into filtered, sorted list
 * cells and format spinner items. bindViewModel must run first, since it builds every lateinit
 * LiveData from the details stream of the shared StudentDetailsViewModel. scoreSortingLiveData
 * carries the sort direction and the format filter into the three per-season lists.
 * millesimeLiveData, filled by setMillesimes and moved by the previous and next selectors, picks
 * which season's list and filters reach palmaresLiveData and filtersFormatLiveData.
 */
package com.beldalix.tenup.coach.ui.studentdetails.palmares

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.beldalix.tenup.coach.domain.model.PalmaresEntity
import com.beldalix.tenup.coach.domain.model.StudentDetailsEntity
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsViewModel
import com.beldalix.tenup.coreui.adapter.MatchRecordAdapter
import com.beldalix.tenup.coreui.getLevelColor
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toYear
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class StudentPalmaresViewModel @Inject constructor() : ViewModel() {
    lateinit var studentDetailsViewModel: StudentDetailsViewModel
    lateinit var matchCountLiveData: LiveData<Int>
    lateinit var palmaresLiveData: LiveData<List<MatchRecordAdapter.MatchRecordCell>>
    /**
     * First is true for most recent first; second is the format string resource used as the
     * filter, and a null format matches no record.
     */
    lateinit var scoreSortingLiveData: MutableLiveData<Pair<Boolean, Int?>>
    lateinit var filtersFormatLiveData: LiveData<List<FormatMatchSpinnerItem>>

    lateinit var last: LiveData<List<MatchRecordAdapter.MatchRecordCell>>
    lateinit var current: LiveData<List<MatchRecordAdapter.MatchRecordCell>>
    lateinit var next: LiveData<List<MatchRecordAdapter.MatchRecordCell>>
    lateinit var lastFilters: LiveData<List<FormatMatchSpinnerItem>>
    lateinit var currentFilters: LiveData<List<FormatMatchSpinnerItem>>
    lateinit var nextFilters: LiveData<List<FormatMatchSpinnerItem>>

    /**
     * Format resource meaning all formats: filterAndSortCells skips filtering when asked for it,
     * and getFormatList lists it first.
     */
    var selectedFormat: Int = R.string.format_all

    private val disposables = CompositeDisposable()
    /**
     * Starts null, which routes palmaresLiveData to an empty list until a season is set.
     */
    val millesimeLiveData = MutableLiveData<Millesime?>()
    /**
     * Both flags are recomputed only when millesimeLiveData emits, reading millesimes as it is at
     * that moment.
     */
    val hasPreviousLiveData = millesimeLiveData.map { hasPreviousMillesime() }
    val hasNextLiveData = millesimeLiveData.map { hasNextMillesime() }
    val messageLiveData = MutableLiveData<String>()
    /**
     * Set by each cell's click callback built in toCell.
     */
    val selectedMatchLiveData = MutableLiveData<PalmaresEntity>()
    val loadingLiveData = MutableLiveData<Boolean>()
    private val millesimes = ArrayList<Millesime>()

    /**
     * Must run before any lateinit LiveData is read and before selectFormat or the sort setters,
     * which read scoreSortingLiveData.
     */
    fun bindViewModel(viewModel: StudentDetailsViewModel) {
        studentDetailsViewModel = viewModel
        scoreSortingLiveData = MutableLiveData(Pair(true, selectedFormat))
        // Each season list rebuilds when either the sort pair or the student details change,
        // because switchMap wraps a map over details.
        last = scoreSortingLiveData.switchMap { lastPalmaresLiveData(viewModel, it) }
        current = scoreSortingLiveData.switchMap { buildCurrentPalmares(viewModel, it) }
        next = scoreSortingLiveData.switchMap { buildNextPalmares(viewModel, it) }
        lastFilters = viewModel.details.map { lastFormatList(it) }
        currentFilters = viewModel.details.map { currentFormatList(it) }
        nextFilters = viewModel.details.map { nextFormatList(it) }
        palmaresLiveData = millesimeLiveData.switchMap { selectPalmaresLiveData(it) }
        filtersFormatLiveData = millesimeLiveData.switchMap { selectFiltersLiveData(it) }
        // Counts the cells of the season currently shown, after format filtering.
        matchCountLiveData = palmaresLiveData.map { it.count() }
    }

    /**
     * Builds three items, all formats first, then singles and doubles; each entry equal to
     * selectedFormat is flagged, which by default is only the first.
     */
    fun getFormatList(): List<FormatMatchSpinnerItem> {
        return listOf(
            selectedFormat,
            R.string.format_single,
            R.string.format_double
        ).map { FormatMatchSpinnerItem(it, it == selectedFormat) }
    }


    fun toCell(palmares: List<PalmaresEntity>) = palmares.map {
        // Calendar copy of the match date, used as sortDate for the oldest-first sort.
        val cal = Calendar.getInstance()
        cal.time = it.date
        // Year keeps characters two to four of the year, e.g. 2023 gives 23; adversaireName2 stays
        // null when the second first name is null or empty.
        MatchRecordAdapter.MatchRecordCell(id = it.challengerId,
                                           idAdversaire = -1L,
                                           day = SimpleDateFormat("dd").format(it.date),
                                           month = SimpleDateFormat("MMM").format(it.date),
                                           year = it.date.toYear().toString().subSequence(2, 4).toString(),
                                           adversaireName1 = "${it.challengerFirstName?.get(0)}. ${it.challengerName}",
                                           adversaireName2 = it.challengerFirstName2?.firstOrNull()?.let { el -> el + ". " + it.challengerName2 },
                                           hasWon = it.hasWon,
                                           sortDate = cal,
                                           sortRank = if (it.challengerRanking2 == null) {
                                               // Singles: the one echelon, or 0 when missing.
                                               it.challengerRanking?.echelon.orZeroInt()
                                           } else {
                                               // Doubles: the larger of the two echelons, missing
                                               // ones counting as 0; e.g. echelons 3 and 7 give 7,
                                               // and a tie gives the first.
                                               it.challengerRanking?.echelon.orZeroInt().let { ranking1 ->
                                                   if (ranking1 > it.challengerRanking2?.echelon.orZeroInt()) {
                                                       it.challengerRanking?.echelon.orZeroInt()
                                                   } else if (it.challengerRanking2?.echelon.orZeroInt() > it.challengerRanking?.echelon.orZeroInt()) {
                                                       it.challengerRanking2?.echelon.orZeroInt()
                                                   } else {
                                                       it.challengerRanking?.echelon.orZeroInt()
                                                   }
                                               }
                                           }.toLong(),
                                           formatMatch = it.formatResId(),
                                           isWO = it.isWo,
                                           isWoPec = it.isWoPec,
                                           rank1 = it.challengerRanking?.label,
                                           rank2 = it.challengerRanking2?.label,
                                           level1Color = it.challengerLevel?.let { level -> getLevelColor(level.id) },
                                           level2Color = null,
                                           onClicked = { selectedMatchLiveData.value = it },
                                           conditionJeu = it.gameConditions)
    }

    /**
     * A match with no partnerId counts as singles, any other as doubles.
     */
    fun PalmaresEntity.formatResId() = if (this.partnerId == null) R.string.format_single else R.string.format_double

    /**
     * A null list gives an empty list; when format equals selectedFormat every record is kept,
     * otherwise only records whose formatResId equals it.
     */
    fun filterAndSortCells(
        list: List<PalmaresEntity>?,
        format: Int?,
        recentFirst: Boolean
    ): List<MatchRecordAdapter.MatchRecordCell> =
        if (recentFirst) {
            // Recent first sorts records by date, newest first, before converting them.
            list?.sortedByDescending { it.date }
                ?.filter { selectedFormat == format || it.formatResId() == format }
                ?.let { palmares -> toCell(palmares) }
                ?.toMutableList()
                ?: mutableListOf()
        } else {
            // Otherwise records are filtered and converted first, then cells are sorted by
            // sortDate ascending, oldest first.
            list?.filter { selectedFormat == format || it.formatResId() == format }
                ?.let { palmares -> toCell(palmares) }
                ?.sortedBy { it.sortDate }
                ?.toMutableList()
                ?: mutableListOf()
        }

    /**
     * Reads the match list from the second element of the season pair; a missing pair gives an
     * empty list.
     */
    private fun lastPalmaresLiveData(
        viewModel: StudentDetailsViewModel,
        sorting: Pair<Boolean, Int?>
    ) = viewModel.details.map { details -> filterAndSortCells(details.lastYearPalmares?.second, sorting.second, sorting.first) }

    private fun buildCurrentPalmares(
        viewModel: StudentDetailsViewModel,
        sorting: Pair<Boolean, Int?>
    ) =
        viewModel.details.map { details -> filterAndSortCells(details.currentYearPalmares?.second, sorting.second, sorting.first) }

    private fun buildNextPalmares(
        viewModel: StudentDetailsViewModel,
        sorting: Pair<Boolean, Int?>
    ) =
        viewModel.details.map { details -> filterAndSortCells(details.nextYearPalmares?.second, sorting.second, sorting.first) }

    /**
     * All three ignore the details and return getFormatList, recomputed each time details emit.
     */
    private fun lastFormatList(details: StudentDetailsEntity?) = getFormatList()

    private fun currentFormatList(details: StudentDetailsEntity?) = getFormatList()

    private fun nextFormatList(details: StudentDetailsEntity?) = getFormatList()

    /**
     * Used by matchCountLiveData.
     */
    private fun List<Any>.count() = size
    
    private fun selectPalmaresLiveData(millesime: Millesime?) = when (millesime) {
        is Millesime.Last -> last
        is Millesime.Current -> current
        is Millesime.Next -> next
        // A null season shows a new empty list.
        null -> MutableLiveData(emptyList<MatchRecordAdapter.MatchRecordCell>())
    }
    
    private fun selectFiltersLiveData(millesime: Millesime?) = when (millesime) {
        is Millesime.Last -> lastFilters
        is Millesime.Current -> currentFilters
        is Millesime.Next -> nextFilters
        // A null season gives a LiveData that never receives a value, so no filter items are
        // emitted.
        null -> MutableLiveData<List<FormatMatchSpinnerItem>>()
    }
    
    /**
     * indexOf matches by identity, as Millesime is not a data class. With no season selected the
     * index is -1, so hasNext is true whenever millesimes is non-empty and hasPrevious is false.
     */
    private fun hasNextMillesime() = millesimes.indexOf(millesimeLiveData.value) < millesimes.size - 1
    
    private fun hasPreviousMillesime() = millesimes.indexOf(millesimeLiveData.value) > 0

    fun selectPreviousMillesime() {
        // Clamps at the first season: index 2 moves to 1, index 0 stays 0, and no selection (-1)
        // also lands on the first.
        millesimeLiveData.value = millesimes[(millesimes.indexOf(millesimeLiveData.value) - 1).coerceAtLeast(0)]
    }

    fun selectNextMillesime() {
        // Clamps at the last season: with three seasons index 2 stays 2, and no selection moves to
        // index 0.
        millesimeLiveData.value = millesimes[(millesimes.indexOf(millesimeLiveData.value) + 1).coerceAtMost(millesimes.size - 1)]
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun selectFormat(context: Context, format: Int?) {
        // Keeps the current sort direction, defaulting to recent first, and swaps the format,
        // which rebuilds all three season lists.
        scoreSortingLiveData.value = Pair(scoreSortingLiveData.value?.first ?: true, format)
        
        format?.let {
            // The message is the format label, a space, then the format name; a null format posts
            // no message.
            messageLiveData.value = context.getString(R.string.format_label) + " " + context.getString(it)
        }
    }

    /**
     * true means recent first, as read by filterAndSortCells.
     */
    fun setAscendingSort() {
        scoreSortingLiveData.value = Pair(true, scoreSortingLiveData.value?.second)
    }

    /**
     * false means oldest first, as read by filterAndSortCells.
     */
    fun setDescendingSort() {
        scoreSortingLiveData.value = Pair(false, scoreSortingLiveData.value?.second)
    }

    /**
     * Year and match count for one season; the subtype decides which season list and filters are
     * shown.
     */
    sealed class Millesime(val year: Int, val count: Int) {
        class Last(year: Int, count: Int) : Millesime(year, count)
        class Current(year: Int, count: Int) : Millesime(year, count)
        class Next(year: Int, count: Int) : Millesime(year, count)
    }
    
    fun setMillesimes(
        year: Int,
        last: Pair<Number, List<PalmaresEntity>>?,
        current: Pair<Number, List<PalmaresEntity>>?,
        next: Pair<Number, List<PalmaresEntity>>?
    ) {
        // Rebuilds the season list in last, current, next order, skipping null seasons, so indices
        // shift when one is missing.
        millesimes.clear()
        val lastYear = last?.let { Millesime.Last(it.first.toInt(), it.second.size) }
        val currentYear = current?.let { Millesime.Current(it.first.toInt(), it.second.size) }
        // count is the size of the season's match list; year is the pair's first value converted
        // with toInt.
        val nextYear = next?.let { Millesime.Next(it.first.toInt(), it.second.size) }
        lastYear?.let(millesimes::add)
        currentYear?.let(millesimes::add)
        nextYear?.let(millesimes::add)
        // Selects the next season; if it is null the view shows an empty list. E.g. with only last
        // and current, millesimes has two entries, hasPrevious is false and hasNext true.
        millesimeLiveData.value = nextYear

    }
    /**
     * One spinner entry: a format string resource and whether it is the selected one.
     */
    data class FormatMatchSpinnerItem(val format:Int,var isSelected:Boolean)
}
