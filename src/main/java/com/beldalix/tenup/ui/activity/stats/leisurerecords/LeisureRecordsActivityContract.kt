/*
 * Declares the view and presenter roles of a leisure-records screen, plus two small selection
 * items. The presenter receives a load request and the user's choices (millesime, practice type,
 * tapped match index). It answers through the view's show* calls, which pass untyped lists or the
 * data for a single match cell. PracticeTypeSpinnerItem and MillesimeVO carry a mutable selection
 * flag, so the chosen entry can be marked in place.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords

import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.tenup.adapter.LeisureMatchRecordAdapter
import com.beldalix.tenup.ui.activity.stats.ListRecordsViewInterface
import java.lang.ref.WeakReference

interface LeisureRecordsActivityContract {

    interface View: ListRecordsViewInterface {
        fun showPractices(items: List<*>)
        fun showMatches(items: List<*>)
        fun showMillesimes(items: List<*>)

        fun showSelectedPractice(message: String)

        fun showMatchCell(
            row: LeisureMatchRecordAdapter.LeisureMatchRecordCell,
            cellLeft: Boolean,
            isTeam: Boolean,
            firstPlayer: String,
            practiceType: String?,
            playerTwo: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
            playerThree: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
            playerFour: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
            rankLabel: String,
            tweenTeamTwo: Boolean,
        )
    }

    interface Presenter {
        fun detach()
        fun onMillesimeSelected(millesime: Int?)
        fun onMatchClicked(index: Int)
        /**
         * The activity is passed as a WeakReference, so the presenter does not keep it reachable
         * after it is destroyed.
         */
        fun loadPalmares(
            activity: WeakReference<*>,
            idCrm: String,
            defaultPracticeLabel: String,
            isTeamMode: Boolean,
            opponentDisplayName: String?
        )

        fun onPracticeTypeSelected(practiceType: PracticeTypeSpinnerItem)
    }

    /**
     * selected is a var and takes part in data-class equality, so toggling it changes how two
     * items compare.
     */
    data class PracticeTypeSpinnerItem(val label: String, val code: String, var selected: Boolean)
    class MillesimeVO(val label: String, val value: Int?, var isSelected: Boolean = false)
}
