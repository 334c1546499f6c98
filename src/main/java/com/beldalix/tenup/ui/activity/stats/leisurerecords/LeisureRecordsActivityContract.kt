package com.beldalix.tenup.ui.activity.stats.leisurerecords

import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.tenup.adapter.LeisureMatchRecordAdapter
import com.beldalix.tenup.ui.activity.stats.ListRecordsViewInterface
import java.lang.ref.WeakReference

interface LeisureRecordsActivityContract {

    interface View: ListRecordsViewInterface {
        fun showMatches(items: List<*>)
        fun showPartners(items: List<*>)
        fun showOpponents(items: List<*>)

        fun showError2(message: String)

        /**
         * Three partner or opponent players are passed besides the record owner, matching a
         * four-player match.
         */
        fun showMatchCell(
            matchCell: LeisureMatchRecordAdapter.LeisureMatchRecordCell,
            hasWon: Boolean,
            showRevenge: Boolean,
            opponents: String,
            score: String,
            player1: GetUserRecordLinesV2UseCase.JoueurMatchAmical,
            player2: GetUserRecordLinesV2UseCase.JoueurMatchAmical,
            player3: GetUserRecordLinesV2UseCase.JoueurMatchAmical,
            matchLocation: String,
            isWO: Boolean,
        )
    }

    interface Presenter {
        fun onStart()
        /**
         * A null millesime is accepted here, matching MillesimeVO entries whose value is null.
         */
        fun onMillesimeSelected(millesime: Int?)
        fun onPracticeTypeIndexChanged(index: Int)
        /**
         * The context is passed as a WeakReference, so the presenter does not keep the caller
         * alive while loading.
         */
        fun loadPalmares(
            context: WeakReference<*>,
            userCrm: String,
            userName: String,
            isUserWithLicense: Boolean,
            category: String
        )

        fun onPracticeTypeSelected(practiceType: PracticeTypeSpinnerItem)
    }

    /**
     * isSelected is mutable so the spinner state can be flipped in place without copying the item.
     */
    data class PracticeTypeSpinnerItem(val label: String, val code: String, var isSelected: Boolean)
    /**
     * A null value is allowed, which lets one entry stand for no specific millesime.
     */
    class MillesimeVO(val label: String, val value: Int?, var isSelected: Boolean = false)
}
