/*
 * Defines the contract between the match-free screen's presenter and its view. The view pushes the
 * user's choices into Presenter through setters: club, format, type, ball, category, date, scores,
 * tie-breaks and four player slots. The presenter answers through View callbacks for lists, names,
 * scores, loading, errors and the final saved state. The contract also carries two Parcelable
 * value types, MillesimeModel and Player, and fixed category and match-type labels. The presenter
 * receives the screen only as a WeakReference through attach, together with an optional navigation
 * origin.
 */
package com.beldalix.tenup.ui.activity.match.free

import android.os.Parcelable
import com.beldalix.tenup.coach.domain.model.CoachClubEntity
import com.beldalix.tenup.navigation.RootNavigation
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.android.parcel.Parcelize

interface MatchFreeActivityContract {
    interface Presenter {
        /**
         * The screen is passed as a WeakReference of any type. The origin may be null and is the
         * same From type that the MyAccount field callbacks receive.
         */
        fun attach(activity: WeakReference<*>, origin: RootNavigation.From?)
        fun createMatch()
        fun selectClub(club: CoachClubEntity)
        fun selectMatchFormat(idx: Int)
        fun selectMatchType(idx: Int)
        fun selectBallType(idx: Int)
        fun selectCategory(idx: Int)
        fun getMatchFormats(): List<com.beldalix.domain.repository.FiltersRepository.MatchFormat>
        /**
         * Returns an ArrayList of Parcelable items, so the result can be placed into a Bundle or
         * Intent as it is.
         */
        fun getMillesimes(): ArrayList<MillesimeModel>
        fun getSelectedDate(): Calendar?
        fun setDate(year: Int, month: Int, dayOfMonth: Int)
        fun setSuperTieBreak(s: Boolean)
        fun setScore(idxSpinner: Int, score: Int)
        fun setSet1TieBreak(point: Int)
        fun setSet2TieBreak(point: Int)
        fun setSet3TieBreak(point: Int)
        /**
         * Each getter returns null for an empty slot. The matching isPlayerNSelected method gives
         * the same answer as a Boolean.
         */
        fun getPlayer1(): Player?
        fun getPlayer2(): Player?
        fun getPlayer3(): Player?
        fun getPlayer4(): Player?
        fun setPlayer1(itemPlayer: Player)
        fun setPlayer2(itemPlayer: Player)
        fun setPlayer3(itemPlayer: Player)
        fun setPlayer4(itemPlayer: Player)
        /**
         * Clears the slot identified by idx, after which the getter for that slot can return null.
         */
        fun onRemovePlayer(idx: Int)
        fun isPlayer1Selected(): Boolean
        fun isPlayer2Selected(): Boolean
        fun isPlayer3Selected(): Boolean
        fun isPlayer4Selected(): Boolean
        /**
         * Returns the same ArrayList<String> shape that FindPlayerActivity.newIntent accepts as
         * selectedPlayers.
         */
        fun getSelectedPlayerIds(): ArrayList<String>
    }

    interface View {
        fun showToast(message: String)
        fun setLoading(isLoading: Boolean)
        fun setSubmitEnabled(isEnabled: Boolean)
        fun setMatchFormats(listOfMatchFormat: List<String?>?)
        fun setGameNatures(gameNatureList: List<String>)
        fun setGameConditions(gamesConditionsList: List<String>, position: Int)
        /**
         * The list and the selected format are nullable, so the view must handle a disable call
         * that carries no game types.
         */
        fun setGameTypeEnabled(isEnabled: Boolean, listOfGameTypes: List<String>?, selectedMatchFormat: String?)
        fun showDate(date: String)
        fun showPlayer1Name(name: String)
        fun showPlayer2Name(name: String)
        fun showPlayer3Name(name: String)
        fun showPlayer4Name(name: String)
        fun showPlayer1And2SearchFields()
        /**
         * Each of the four slots has its own callback, and each receives the optional origin given
         * to attach.
         */
        fun showPlayer1MyAccountFields(from: RootNavigation.From?)
        fun showPlayer2MyAccountFields(from: RootNavigation.From?)
        fun showPlayer3MyAccountFields(from: RootNavigation.From?)
        fun showPlayer4MyAccountFields(from: RootNavigation.From?)
        fun showChallengeSavedAndClose()
        fun setPlayerFieldsMode(isForMe: Boolean)
        fun showError(errorMessage: String?)
        fun resetScores()
        /**
         * Score-related callbacks identify a set by the integer scoreSet. setScoreSet supplies
         * both the current and the maximum value for that set.
         */
        fun highlightScoreSet(scoreSet: Int)
        fun clearScoreHighlight(scoreSet: Int)
        fun showScore(scoreSet: Int, scoreValue: String)
        fun setScoreSet(scoreSet: Int, currentValue: Int, maxValue: Int)
        fun showGameTypes(listOfGameTypes: List<String>, selectedItem: Int?)
        fun showClubs(listOfClubs: List<CoachClubEntity>)
    }

    @Parcelize
    data class MillesimeModel(val millesime: Int, val startDate: Long, val endDate: Long) : Parcelable

    /**
     * Only firstName, lastName and eligibleMatchLibre are required. idCrm, avatar, rank or level,
     * and levelId may be null, and license defaults to null.
     */
    @Parcelize
    data class Player(val idCrm: String?,
                       val avatar: String?,
                       val firstName: String,
                       val lastName: String,
                       val rankOrLevel: String?,
                       val levelId: Int?,
                       val eligibleMatchLibre: Boolean,
                       val license: Int? = null) : Parcelable

    /**
     * Fixed labels: jeuneAdulte, galaxieJeune and adulte are subsets of categories in the same
     * order. matchTypes lists three singles at indices 0 to 2, then three doubles at 3 to 5.
     */
    companion object {
        val categories = listOf("Galaxie", "Jeune", "Adulte")
        val jeuneAdulte = listOf("Jeune", "Adulte")
        val galaxieJeune = listOf("Galaxie", "Jeune")
        val adulte = listOf("Adulte")
        val matchTypes = listOf("Simple Dames", "Simple Messieurs", "Simple Mixte", "Double Dames", "Double Messieurs", "Double Mixte")

    }
}
