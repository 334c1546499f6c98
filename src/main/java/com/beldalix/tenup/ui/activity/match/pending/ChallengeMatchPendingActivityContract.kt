/*
 * Defines the two sides of the screen for one pending challenge match. The View only renders what
 * it is told: the header, practice icon, place, date and time, the two teams with their players,
 * statuses and set scores, the buttons and the dialogs. The Presenter is bound to one match id by
 * attachView. It pushes state into the View and receives the user's input back: date and time
 * picks, player or partner choices, player clearing and the two button clicks. detachView ends
 * that link.
 */
package com.beldalix.tenup.ui.activity.match.pending

import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import java.lang.ref.WeakReference
import java.util.Calendar

interface ChallengeMatchPendingActivityContract {
    interface View {

        fun showProgress(show: Boolean)
        fun showToast(message: String)

        fun showHeader(title: String, isChallenge: Boolean, imageUrl: String?)

        fun setPracticeIcon(iconId: ChallengeCreateMatchActivityContract.Practice)
        fun showLocation(location: String)
        fun showDate(date: String)
        fun showTime(time: String)

        fun setMatchType(type: ChallengeCreateMatchActivityContract.MatchType)
        /**
         * Visibility, label and dark styling are set in one call, so the caller must supply all
         * three each time.
         */
        fun setPrimaryButton(visibile: Boolean, title: String, dark: Boolean)
        /**
         * Like setPrimaryButton, except the third flag controls whether the button can be clicked
         * rather than its style.
         */
        fun setNextButton(visibile: Boolean, title: String, enable: Boolean)
        fun showConfirmDialog(title: String?, content: String, actionTitle: String, onClick: () -> Unit)
        fun openFillScore(idMatch: String, isLibre: Boolean, needValidation: Boolean)

        fun setDateAndTimeEnabled(isEnabled: Boolean)
        fun showMatchStats(matchStat: String)

        fun setTeam1Subtitle(text: String?)
        fun setTeam1Player(avatar: String?, name: String, rank: String?, showBlack: Boolean, selectedLevelId: Int?)
        fun setTeam1Partner(avatar: String?, name: String, rank: String?, level: String?, showBlack: Boolean, editable: Boolean, isPractice: Boolean, selectedLevelId: Int?)
        fun setTeam1Status(text: String?)
        /**
         * Each team gets a list of already-styled Spannable texts; the reverse flag is passed
         * through to the view as given.
         */
        fun showSetScores(team1SetsScore: List<android.text.Spannable>, team2SetsScore: List<android.text.Spannable>, reverse: Boolean)
        fun setTeam1PartnerVisible(isVisible: Boolean)

        fun setTeam2Subtitle(text: String?)
        fun setTeam2Partner(avatar: String?, name: String, rank: String?, level: String?, showBlack: Boolean, editable: Boolean, isPractice: Boolean, selectedLevelId: Int?)
        fun setTeam2Player(avatar: String?, name: String, rank: String?, level: String?, showBlack: Boolean, editable: Boolean, isPractice: Boolean, selectedLevelId: Int?)
        fun setTeam2Status(text: String?)
        fun setTeam2PartnerVisible(isVisible: Boolean)
        fun setTeam2PlayerVisible(isVisible: Boolean)

        fun finishWithResult()

        fun setTeam1Highlighted(isHighlighted: Boolean)

        fun setTeam2Highlighted(isHighlighted: Boolean)
        fun setTeam2Ready(isReady: Boolean)
        fun setTeam2Editable(isEditable: Boolean)
    }

    interface Presenter {
        /**
         * Mutable, so both the presenter and its caller can read and replace the current practice.
         */
        var practice: ChallengeCreateMatchActivityContract.Practice
        fun getSelectedDate(): Calendar?
        fun getPlayerIds(): ArrayList<String>
        /**
         * Typed as WeakReference<*>, so the presenter never holds the view strongly and must cast
         * the referent to the type it needs.
         */
        fun attachView(activity: WeakReference<*>, idMatch: String)
        fun detachView()
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
        fun clearPlayer(requestCode: Int)
        fun onTimeSet(hourOfDay: Int, minute: Int)
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
        /**
         * A default false in an interface reaches callers that use the Presenter type; Kotlin does
         * not let overriding implementations declare their own defaults.
         */
        fun onTeam1PartnerSelected(partner: ChallengeCreateMatchActivityContract.Player, isNewPlayer: Boolean = false)
        fun onTeam2PartnerSelected(partner: ChallengeCreateMatchActivityContract.Player, isNewPlayer: Boolean = false)
        fun onTeam2PlayerSelected(player: ChallengeCreateMatchActivityContract.Player, isNewPlayer: Boolean = false)
    }
}
