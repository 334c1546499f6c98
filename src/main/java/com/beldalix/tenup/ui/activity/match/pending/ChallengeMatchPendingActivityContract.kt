package com.beldalix.tenup.ui.activity.match.pending

import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Contract between the pending challenge match screen and its presenter; the presenter pushes
 * every piece of display state through View and receives user input through Presenter.
 */
interface ChallengeMatchPendingActivityContract {
    interface View {

        fun showProgress(show: Boolean)
        fun showToast(message: String)

        fun setTitle(header: String, isVisibleScore: Boolean = false, matchDescription: String? = null)

        fun setPracticeIcon(iconId: ChallengeCreateMatchActivityContract.Practice)
        fun showLocation(location: String)
        fun showDate(date: String)
        fun showTime(time: String)

        fun setMatchType(type: ChallengeCreateMatchActivityContract.MatchType)
        /**
         * Unlike the positive button, the negative button defaults to not loading when isLoading
         * is omitted.
         */
        fun setNegativeButton(isEnabled: Boolean, buttonText: String, isLoading: Boolean = false)
        /**
         * isLoading defaults to true here, so callers that only want an enabled idle button must
         * pass false explicitly.
         */
        fun setPositiveButton(isEnabled: Boolean, buttonText: String, isLoading: Boolean = true)
        /**
         * onConfirm runs when the single dialog button is pressed; title may be left null for a
         * message-only dialog.
         */
        fun showDialog(title: String? = null, message: String, button: String, onConfirm: () -> Unit)
        fun openFillScore(title: String, isFirstTeamWin: Boolean, isEnabled: Boolean)

        fun setDateAndTimeEnabled(isEnabled: Boolean)
        fun showMatchStats(matchStat: String)

        fun setTeam1Subtitle(subtitleText: String)
        fun setTeam1Player(name: String, text: String, imageUrl: String, isReplay: Boolean, iconResId: Int?)
        fun setTeam1Opponent(name: String, text: String, imageUrl: String, detail: String, isReplay: Boolean, isSelected: Boolean, isEditable: Boolean, iconResId: Int?)
        fun setTeam1Status(status: String)
        /**
         * team1 and team2 are passed together so both rows of set scores can be laid out side by
         * side; isEnabled controls whether they can be edited.
         */
        fun showSetScores(team1: List<SetScore>, team2: List<SetScore>, isEnabled: Boolean)
        fun setTeam1Enabled(isEnabled: Boolean)

        fun setTeam2Subtitle(subtitleText: String)
        fun setTeam2Player(name: String, text: String, imageUrl: String, detail: String, isReplay: Boolean, isSelected: Boolean, isEditable: Boolean, iconResId: Int?)
        fun setTeam2Opponent(name: String, text: String, imageUrl: String, detail: String, isReplay: Boolean, isSelected: Boolean, isEditable: Boolean, iconResId: Int?)
        fun setTeam2Status(status: String)
        fun setTeam2Enabled(isEnabled: Boolean)

        /**
         * Closes the screen with a result so the calling list can react to the change.
         */
        fun finishWithResult()

        fun setTeam1Highlighted(isHighlighted: Boolean)

        fun setTeam2Highlighted(isHighlighted: Boolean)
        fun setTeam2Ready(isReady: Boolean)
        fun setTeam2Editable(isEditable: Boolean)
    }

    interface Presenter {
        val practice: ChallengeCreateMatchActivityContract.Practice
        val selectedDate: Calendar
        val playerNames: ArrayList<ChallengeCreateMatchActivityContract.Player?>
        /**
         * The view is held weakly so the presenter does not keep a finished activity alive; call
         * detachView when the view goes away.
         */
        fun attachView(view: WeakReference<View>, title: String)
        fun detachView()
        /**
         * Date and time are set separately and both feed selectedDate.
         */
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
        fun onPracticeTabSelected(position: Int)
        fun onTimeSet(hourOfDay: Int, minute: Int)
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
        /**
         * isAddButtonClicked defaults to false, separating a pick made through the add button from
         * other assignments.
         */
        fun setTeam1Partner(player: ChallengeCreateMatchActivityContract.Player?, isAddButtonClicked: Boolean = false)
        fun setTeam2Partner(player: ChallengeCreateMatchActivityContract.Player?, isAddButtonClicked: Boolean = false)
        fun setTeam2Player(player: ChallengeCreateMatchActivityContract.Player?, isAddButtonClicked: Boolean = false)
    }
}
