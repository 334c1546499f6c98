/*
 * Declares both sides of the statistics screen. The presenter pushes every visible state through
 * View calls: progress, refresh, errors, empty data, rankings, match and leisure figures, and
 * licence results. The screen forwards user actions such as format choice, refresh, tab and page
 * changes to the Presenter. The nested data classes carry values already formatted as strings or
 * percentages, so the View only renders them. bindView is where the presenter receives the screen
 * reference and the player parameters.
 */
package com.beldalix.tenup.ui.fragment.stats

import android.graphics.drawable.Drawable

import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.usecase.competition.GetRankingPyramidUseCase
import com.beldalix.domain.usecase.statistics.GetHomologatedStatisticsUseCase
import com.beldalix.tenup.adapter.RankAdapter

import java.lang.ref.WeakReference

interface StatisticsFragmentContract {

    /**
     * Implemented by the screen. Each call only updates what is shown and returns nothing, so
     * results flow one way, from presenter to screen.
     */
    interface View {
        fun showLeisureStats(first: LeisureMatches, second: LeisureMatches)
        fun showProgress(show: Boolean)
        fun showSimpleFormatSelected()
        fun showTitle(title: String)
        fun setRefreshing(isRefreshing: Boolean)
        fun showTopPerformance(topPerf: TopPerf)
        fun showCounts(nbVictories: Int, nbMatches: Int)
        fun hideContent()
        fun setFilterEnabled(enabled: Boolean)
        fun showNoData()
        fun showError()
        fun showNetworkError()
        fun setButtonsEnabled(enabled: Boolean)
        fun openPyramidPage(url: String)

        fun showMatches(matches: Matches)
        fun showRankingRow(label: String, index: Int, total: Int, current: Int, max: Int)
        fun showStatisticsList(practices: List<String>, position: Int)
        fun setRankingVisible(visible: Boolean)
        fun showSearchHint(title: String?, hide: Boolean?)
        fun showSubtitle(subTitle: String)
        fun setSwipeEnabled(enabled: Boolean)
        fun showLabelWithFlag(qty: String, showFlag: Boolean)
        fun setChartVisible(visible: Boolean)
        fun showLicenceResult(providerName: String, isAvailable: Boolean, result: FormulateLicenceResult)
        fun showDoubleFormatSelected()
        fun showEmptyMessage()
        fun showPageNumber(position: Int)
        fun showAvatar(url: String, defaultDrawable: Drawable?, isVertical: Boolean)
        fun showHomologatedStatistics(list: List<RankAdapter.Cell>, maxValue: GetHomologatedStatisticsUseCase.Statistics)
        fun hideRanking()
        fun showRankingPyramid(
            photo: String?,
            typePratice: String,
            rankings: GetRankingPyramidUseCase.AllRankings?
        )

        fun showCompetitionDetails(endDate: Long, competitionTitle: String, competitionInfo: String)
        fun showTabPosition(currentPosition: Int, percentage: Int)
        fun showTennisRank(tennisRank: RankAdapter.Cell.TennisRank)
    }

    /**
     * Called by the screen. The getters let it read back the presenter's current category, year,
     * title and licence id.
     */
    interface Presenter {
        fun onDoubleFormatSelected()
        fun onPyramidClicked()
        fun onSimulateRankingClicked()
        fun onSimpleFormatSelected()
        fun release()
        fun onTabSelected()
        fun onRefresh()
        fun onPageChanged(position: Int)
        /**
         * The view comes as a WeakReference with a wildcard type. The presenter must therefore
         * check that it is still set and of the expected type before using it, since a cleared
         * reference yields null.
         */
        fun bindView(view: WeakReference<*>, idCrm: String, photo: String?, isOtherPlayer: Boolean, sexe: String?, categorie: String?)
        fun getSelectedCategory(): String?
        fun getSelectedYear(): String?
        fun getTitle(): String?
        fun getCurrentLicenceId(): String
        fun getCurrentYear(): String?
    }


    /**
     * Only these two formats exist, so a when expression over LeisureFormat needs no else branch.
     */
    sealed class LeisureFormat {
        object SIMPLE : LeisureFormat()
        object DOUBLE : LeisureFormat()
    }

    data class TopPerf(
        val idAdversaire: Int,
        val date: String,
        val avatar: String?,
        val name: String,
        val age: String,
        val rank: String
    )

    data class LeisureMatches(
        val statsLabel: String,
        val ratePercent: Float,
        val victoryPercentageLabel: String,
        val matches: Int
    )

    data class Matches(
        val year: String,
        val nbMatches: String,
        val percentage: Float
    )

    /**
     * Unlike the other data classes, its fields are var. An instance can change after creation,
     * and its equals and hashCode follow those changes.
     */
    data class Victories(
        var year: String,
        var victories: String,
        var matches: String,
        var victoryPercentage: String,
        var victoryPercentageLabel: String
    )
}
