/*
 * Loads a player's ranking history through the use case and turns each history entry into a
 * display cell for the view. Cells are sorted newest first, those without a label are dropped, and
 * each is flagged up, down or same against the next older entry. The resulting list is cached in
 * rankingCells, so getHistory must have delivered a response before getLastYearHistory has
 * anything to return.
 */
package com.beldalix.tenup.ui.activity.ranking

import com.beldalix.addTo
import com.beldalix.domain.model.statistics.TennisRankingResponse
import com.beldalix.domain.usecase.GetTennisRankingUseCase
import com.beldalix.tenup.adapter.RankingHistoryCell
import com.beldalix.utils.parseDate
import com.useradgents.calendarlib.view.formatMonth
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class RankingHistoryActivityPresenter @Inject constructor(
        var view: RankingHistoryActivityContract.View?,
        private val getTennisRankingUseCase: GetTennisRankingUseCase): RankingHistoryActivityContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Null until the first successful response; getLastYearHistory treats null as an empty list.
     */
    private var rankingCells: MutableList<RankingHistoryCell>? = null

    /**
     * The progress indicator is shown on subscribe and hidden in doFinally, so it is cleared on
     * both success and error.
     */
    override fun getHistory(idCRM: String, lastYearOnly: Boolean) {
        addTo (
                getTennisRankingUseCase.execute(idCRM)
                        .doOnSubscribe { showLoading(it) }
                        .doFinally { hideLoading() }
                        .subscribe({ handleRankingResponse(lastYearOnly, it) }, { logError(it) }),
                disposables)
    }

    private fun showLoading(disposable: Disposable) {
        view?.showProgress(true)
    }

    private fun hideLoading() {
        view?.showProgress(false)
    }

    private fun handleRankingResponse(lastYearOnly: Boolean, response: TennisRankingResponse) {
        var rankingHistory: MutableList<RankingHistoryCell> = mutableListOf()
        for (historique in response.historique) {
            val modelMonth = formatMonth(parseDate(historique.date))
            val historyDate = parseDate(historique.date)
            val calendarMonth = formatMonth(parseDate(historique.date))
            // Prefers the harmonised ranking, then the plain one; if both are null the label
            // becomes empty and the rank 0.
            val rankingCellLabel = historique.classementHarmonise?.libelle ?: historique.classement?.libelle ?: ""
            val rankingCellRank = historique.classementHarmonise?.echelon ?: historique.classement?.echelon ?: 0

            rankingHistory.add(
                    RankingHistoryCell(
                            modelMonth,
                            historyDate,
                            calendarMonth,
                            rankingCellLabel,
                            rankingCellRank,
                            false,
                            false,
                            false ))
        }
        // Newest first, so index i + 1 always holds the next older entry for the trend comparison
        // below.
        if (rankingHistory.size > 1) rankingHistory.sortByDescending { it.date }
        // Filtering after sorting drops entries whose label resolved to empty; their rank of 0
        // never reaches the trend loop.
        rankingHistory = rankingHistory.filter { it -> it.label.isNotEmpty()}.toMutableList()
        // Mark each entry's trend compared with the following entry
        for (i in 0..( rankingHistory.size - 2)) {
            // Example: rank 10 now and 12 before gives isUp, because a lower number counts as a
            // rise. A rank of 247 or more gets no flag, and the oldest entry has no successor, so
            // it is never flagged. On an empty or single-entry list the range is empty and the
            // loop does nothing.
            if (rankingHistory[i].rank < rankingHistory[i + 1].rank && rankingHistory[i].rank < 247) {
                rankingHistory[i].isUp = true
            } else if (rankingHistory[i].rank > rankingHistory[i + 1].rank && rankingHistory[i].rank < 247) {
                rankingHistory[i].isDown = true
            } else if (rankingHistory[i].rank == rankingHistory[i + 1].rank && rankingHistory[i].rank < 247) {
                rankingHistory[i].isSame = true
            }
        }
        // Kept so getLastYearHistory can rebuild a one-year view without reloading.
        rankingCells = rankingHistory
        view?.showHistory(rankingHistory, lastYearOnly)

    }

    /**
     * Works on the same cell objects as the cached full list, so resetting their flags here also
     * changes the cached cells.
     */
    override fun getLastYearHistory(): List<RankingHistoryCell> {
        var rankingHistory: MutableList<RankingHistoryCell> = mutableListOf()
        // 365 days in milliseconds
        val lastYear = 31536000000L
        for (rankingCell in rankingCells ?: mutableListOf()) {
            if (Date().time - rankingCell.date.time <= lastYear) {
                rankingHistory.add(rankingCell)
            }
        }
        val actualSize = rankingHistory.size -1
        for (i in 0..actualSize) {
            Timber.d("new size = //" + (Date().time - rankingHistory[i].date.time))
            // The suffix is appended on every call, so repeated calls lengthen the key again.
            rankingHistory[i].key += "filter"
            rankingHistory[i].isDown = false
            rankingHistory[i].isUp = false
            rankingHistory[i].isSame = false
        }

        Timber.d("new size = " + rankingHistory.size)
                // Trends are recomputed against neighbours inside the one-year window only, so the
                // oldest kept cell loses any flag it had in the full list.
                for (i in 0..( rankingHistory.size - 2)) {
                    if (rankingHistory[i].rank < rankingHistory[i+1].rank &&
                            rankingHistory[i].rank < 247) {
                        rankingHistory[i].isUp = true
                    }
                    else if (rankingHistory[i].rank > rankingHistory[i+1].rank &&
                            rankingHistory[i].rank < 247) {
                        rankingHistory[i].isDown = true
                    }
                    else if (rankingHistory[i].rank == rankingHistory[i+1].rank &&
                            rankingHistory[i].rank < 247) {
                        rankingHistory[i].isSame = true
                    }

                }
        return rankingHistory
    }

    /**
     * Errors are only logged; the view is not notified.
     */
    private fun logError(e: Throwable) {
        Timber.e(e, "get tennis ranking history ")
    }
}
