package com.beldalix.tenup.ui.activity.ranking

import com.beldalix.tenup.adapter.RankingHistoryCell

/**
 * This specifies the contract between the view and the presenter.
 */
interface RankingHistoryActivityContract {

    // Display data to the screen
    interface View {

        /**
         * Toggles the loading indicator.
         */
        fun showProgress(show: Boolean)

        fun showHistory(list: List<RankingHistoryCell>, lastYearOnly: Boolean)

    }

    // Handle UI interactions
    interface Presenter {

        /**
         * Defaults to the last year; passing false shows the whole history.
         */
        fun getHistory(idCrm: String, lastYearOnly: Boolean = true)

        /**
         * Null when no history has been loaded yet.
         */
        fun getLastYearHistory(): List<RankingHistoryCell>?

    }

}
