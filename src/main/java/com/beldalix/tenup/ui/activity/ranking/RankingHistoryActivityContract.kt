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

        fun showHistory(list: List<RankingHistoryCell>, cached: Boolean)

    }

    // Handle UI interactions
    interface Presenter {

        /**
         * Defaults to the cache; passing false forces a fresh load.
         */
        fun getHistory(idCrm: String, useCache: Boolean = true)

        /**
         * Null when no history has been cached yet.
         */
        fun getCachedHistory(): List<RankingHistoryCell>?

    }

}
