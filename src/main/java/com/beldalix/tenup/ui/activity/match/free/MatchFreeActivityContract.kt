package com.beldalix.tenup.ui.activity.match.free

import android.os.Parcelable
import com.beldalix.tenup.coach.domain.model.CoachClubEntity
import com.beldalix.tenup.navigation.RootNavigation
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.android.parcel.Parcelize

/**
 * Presenter/view contract for recording a free match of up to four players.
 */
internal interface MatchFreeActivityContract {
    interface Presenter {
        /**
         * The view is held weakly so the presenter does not keep a destroyed activity alive.
         */
        fun attach(
                view: WeakReference<MatchFreeActivityContract.View>,
                from: RootNavigation.From)
        /**
         * team selects which side's score changes at the given position.
         */
        fun onScoreChanged(position: Int, team: Int)
        fun submitMatch()
        fun selectMatchFormat(position: Int)
        fun getMatchDate(): Calendar
        /**
         * The month is passed as given. If it goes straight into Calendar, it follows Calendar's
         * zero-based months.
         */
        fun setMatchDate(year: Int, month: Int, day: Int)
        fun setSuperTieBreak(isSuperTieBreak: Boolean)
        fun selectMatchType(position: Int)
        fun selectCategory(position: Int)
        fun selectBallType(position: Int)
        /**
         * Each pos is an index into a points list, not a score value.
         */
        fun setSet1Points(pos: Int)
        fun setSet2Points(pos: Int)
        fun setSet3Points(pos: Int)
        fun getMatchFormats(): List<*>
        /**
         * Players 1 to 4 are separate slots. A null result means the slot is empty.
         */
        fun getPlayer1(): Player?
        fun getPlayer2(): Player?
        fun getPlayer3(): Player?
        fun getPlayer4(): Player?
        fun setPlayer1(user: Player)
        fun setPlayer2(user: Player)
        fun setPlayer3(user: Player)
        fun setPlayer4(user: Player)
        /**
         * position chooses which of the four slots to clear.
         */
        fun removePlayer(position: Int)
        fun setCoachClub(coachClub: CoachClubEntity)
        fun isPlayer1Selected(): Boolean
        fun isPlayer2Selected(): Boolean
        fun isPlayer3Selected(): Boolean
        fun isPlayer4Selected(): Boolean
        fun getMillesimes(): ArrayList<Int>
        /**
         * Gives the selected player ids as an ArrayList, the type newIntent takes for the player
         * search.
         */
        fun getSelectedPlayerIds(): ArrayList<String>
    }

    interface View {
        fun showError(message: String)
        fun setLoading(isLoading: Boolean)
        fun setPlayerFieldsMode(isActive: Boolean)
        fun showPlayerSearchButtons()
        fun showGameTypes(categories: List<String>, selectedPosition: Int?)
        fun highlightScoreSet(scoreSet: Int)
        fun clearScoreHighlight(scoreSet: Int)
        fun showPlayer1Name(name: String?)
        fun showPlayer2Name(name: String?)
        fun showPlayer3Name(name: String?)
        fun showPlayer4Name(name: String?)
        fun showDate(date: String?)
        fun setGameTypeEnabled(enable: Boolean, gameTypes: List<String>, gender: String)
        fun setSubmitEnabled(enable: Boolean)
        fun showChallengeSavedAndClose()
        fun setScoreSet(set: Int, player1Score: Int, player2Score: Int)
        fun setMatchFormats(matchFormats: List<*>)
        fun resetScores()
        fun showPlayer2AccountFields(from: RootNavigation.From)
        fun showPlayer2MyAccountFields(from: RootNavigation.From)
        fun showPlayer3AccountFields(from: RootNavigation.From)
        fun showPlayer4MyAccountFields(from: RootNavigation.From)
        fun showClubs(list: List<*>)
        fun setScoreText(position: Int, text: String)
    }

    /**
     * startDate and endDate are Long values, which suggests epoch timestamps. Their unit is not
     * stated here.
     */
    @Parcelize
    data class MillesimeModel(val millesime: Int, val startDate: Long, val endDate: Long) : Parcelable

    /**
     * idCrm can be null, so a player may have no id to include in getSelectedPlayerIds.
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
     * These are the literal display strings for categories and match types. Code compares against
     * them, so renaming one breaks those checks.
     */
    companion object {
        val categories = listOf("Galaxie", "Jeune", "Adulte")
        val jeuneAdulte = listOf("Jeune", "Adulte")
        val galaxieJeune = listOf("Galaxie", "Jeune")
        val adulte = listOf("Adulte")
        /**
         * The order is singles then doubles, each as Dames, Messieurs, Mixte, so a position index
         * into this list depends on it.
         */
        val matchTypes = listOf("Simple Dames", "Simple Messieurs", "Simple Mixte", "Double Dames", "Double Messieurs", "Double Mixte")

    }
}
