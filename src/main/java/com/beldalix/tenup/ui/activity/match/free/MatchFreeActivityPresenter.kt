/*
 * Drives a free-match entry screen. It collects up to four players, a date, a category, a ball
 * type, a match type, a format and set scores, pushes each change to the view, and finally sends
 * everything through CreateMatchFreeUseCase. The attach method must run first: it sets today's
 * date, opens the first score spinner and loads the user's clubs. Each later selection updates a
 * field. It may reload ball conditions (for a category) or match formats (once two players, a date
 * and a ball type exist), and it always ends by re-evaluating canSubmit for the submit button.
 * Every Rx subscription goes into one CompositeDisposable and toggles the view's loading
 * indicator.
 */
package com.beldalix.tenup.ui.activity.match.free

import android.content.Context
import com.beldalix.addDisposable
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.match.ScoreSet
import com.beldalix.domain.repository.FiltersRepository.MatchFormat
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.GetValidMillesimeListUseCase
import com.beldalix.domain.usecase.match.CreateMatchFreeUseCase
import com.beldalix.domain.usecase.match.GetMatchConditionUseCase
import com.beldalix.readErrorMessage
import com.beldalix.tenup.R
import com.beldalix.tenup.coach.domain.model.CoachClubEntity
import com.beldalix.tenup.coach.domain.usecase.GetCoachGroupsUseCase
import com.beldalix.tenup.coach.domain.usecase.GetMatchsFormatsUseCase
import com.beldalix.tenup.navigation.RootNavigation.From
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivityContract.MillesimeModel
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivityContract.Player
import com.beldalix.utils.formatCalendarIsoParis
import com.beldalix.utils.formatCalendarIsoUtc
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.parseIsoToCalendar
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

/**
 * All form state lives in mutable fields. The view is a nullable var reached only through view?,
 * so while it is null every view update is skipped and the fields still change.
 */
class MatchFreeActivityPresenter @Inject constructor(
    private var view: MatchFreeActivityContract.View?,
    private val getValidMillesimeListUseCase: GetValidMillesimeListUseCase,
    private val getMatchsFormatsUseCase: GetMatchsFormatsUseCase,
    private val matchConditions: GetMatchConditionUseCase,
    private val createMatchFreeUseCase: CreateMatchFreeUseCase,
    private val getCoachGroupsUseCase: GetCoachGroupsUseCase,
    private val userUseCase: GetUserUseCase,
) : MatchFreeActivityContract.Presenter {

    /**
     * Filled from the user use-case result during attach, before the coach groups are requested.
     */
    private var user: Personne? = null
    private lateinit var activityWeakRef: WeakReference<*>

    private var origin: From? = null
    private var coachClub: CoachClubEntity? = null
    private var levelCode: String? = null
    private var ballType: String? = null
    private var matchType: String? = null
    /**
     * Set to today in the Paris zone by attach and replaced by setDate. createMatch sends it as
     * UTC ISO, while the format request sends it formatted in the Paris zone.
     */
    private var date: Calendar? = null

    private var player1: Player? = null
    private var player2: Player? = null
    private var player3: Player? = null
    private var player4: Player? = null

    /**
     * These flags follow the player fields. Each setPlayerN sets its flag to true and removePlayer
     * sets it to false. Flags 3 and 4 are also cleared when a singles match type is chosen.
     */
    private var player2Selected = false
    private var player1Selected = false
    private var player3Selected = false
    private var player4Selected = false
    private var superTieBreak = false

    private var selectedCategory: String? = null

    private val disposables = CompositeDisposable()

    private val fragmentCache = hashMapOf<Any, Any>()

    private var ballLabels: List<String> = listOf()
    /**
     * lateinit: reading it through getMatchFormats or selectMatchFormat before a format load or
     * clearMatchFormats has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var matchFormats: List<MatchFormat>
    private var selectedFormat: MatchFormat? = null

    private var millesimes: ArrayList<MillesimeModel>? = null

    /**
     * Holds one (side 1 games, side 2 games) pair per set in entry order, so index 0 is set 1. A
     * side stays null until its spinner is picked, and resetScores empties the list.
     */
    private val gameScores = ArrayList<Pair<Int?, Int?>>()
    /**
     * Each (min, max) pair is handed to the view when that set's spinners are opened. The default
     * is 0..7, and setScoreBoundsForFormat replaces the pairs.
     */
    private var set1Bounds = Pair(0, 7)
    private var set2Bounds = Pair(0, 7)
    private var set3Bounds = Pair(0, 7)
    /**
     * These are the values sent by createMatch. setScore fills nbJeux1 and nbJeux2, the
     * setSetNTieBreak methods fill tieBreak, and copy keeps the fields already set.
     */
    private var set1Score = ScoreSet()
    private var set2Score = ScoreSet()
    private var set3Score = ScoreSet()

    /**
     * This single list instance is cleared and refilled by getSelectedPlayerIds, so a caller
     * holding it sees later rebuilds.
     */
    private val selectedPlayerIds = ArrayList<String>()

    override fun getPlayer3(): Player? = player3
    override fun isPlayer1Selected(): Boolean = player1Selected
    override fun isPlayer4Selected(): Boolean = player4Selected
    override fun getPlayer4(): Player? = player4
    override fun getPlayer1(): Player? = player1
    override fun getPlayer2(): Player? = player2

    override fun selectClub(club: CoachClubEntity) {
        coachClub = club
    }

    /**
     * Follows the same pattern as setPlayer1. Changing a player can change the available formats,
     * so formats are reloaded, which needs player 1, player 2, a date and a ball type.
     */
    override fun setPlayer4(itemPlayer: Player) {
        this.player4 = itemPlayer

        val niveau = if (itemPlayer.levelId != 0) "(${itemPlayer.levelId})" else ""
        val itemPlayerStr = "${itemPlayer.firstName} ${itemPlayer.lastName} $niveau"
        player4Selected = true
        view?.showPlayer4Name(itemPlayerStr)
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }

    /**
     * The label is "first last (level)", and the level part is left out when levelId is 0. For
     * example, levelId 3 gives "Ann Lee (3)" and levelId 0 gives "Ann Lee " with a trailing space.
     */
    override fun setPlayer1(itemPlayer: Player) {
        this.player1 = itemPlayer

        val niveau = if (itemPlayer.levelId != 0) "(${itemPlayer.levelId})" else ""
        val itemPlayerStr = "${itemPlayer.firstName} ${itemPlayer.lastName} $niveau"

        player1Selected = true
        view?.showPlayer1Name(itemPlayerStr)
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }

    override fun setPlayer3(itemPlayer: Player) {
        this.player3 = itemPlayer

        val niveau = if (itemPlayer.levelId != 0) "(${itemPlayer.levelId})" else ""
        val itemPlayerStr = "${itemPlayer.firstName} ${itemPlayer.lastName} $niveau"
        player3Selected = true
        view?.showPlayer3Name(itemPlayerStr)
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }

    /**
     * An index outside matchFormats gives a null format. The bounds are then left unchanged, but
     * setScoreBoundsForFormat still resets every score.
     */
    override fun selectMatchFormat(idx: Int) {
        selectedFormat = matchFormats.getOrNull(idx)
        setScoreBoundsForFormat(selectedFormat)
        updateSubmitButton()
    }

    override fun attach(
        activity: WeakReference<*>,
        origin: From?,
    ) {
        activityWeakRef = activity
        this.origin = origin

        // The match date defaults to now in the Paris time zone, so the screen always has a date
        // and date is non-null from here on.
        val todayCal = Calendar.getInstance(getParisTimeZone2())
        date = todayCal
        view?.showDate(formatLongDateDefaultZone(todayCal.time))

        // The search fields for players 1 and 2 are shown only when an origin was given.
        origin?.let {
            view?.showPlayer1And2SearchFields()
        }

        // Only the first score spinner is opened here. The others are opened one by one by
        // setScore.
        view?.setScoreSet(1, set1Bounds.first, set1Bounds.second)

        showNavigationFilters(origin)

        // Chain: load millesimes (an error becomes an empty list), then the user, then the coach
        // groups for the user's profile idCRM, then keep their clubs.
        val disposable = getValidMillesimeListUseCase.execute()
            .onErrorReturn { emptyList() }
            .map { flatMap ->
                val validMillesime = arrayListOf<Boolean?>()
                // Entries with a null millesime are skipped, so the !! below cannot fail. A
                // missing start or end date falls back to the current time.
                flatMap.filter { it.millesime != null }
                    .forEach {
                        val millesime =
                            millesimes?.add(
                                MillesimeModel(
                                    millesime = it.millesime!!,
                                    startDate = it.dateDebut?.let { parseIsoToCalendar(it) }?.timeInMillis ?: Calendar.getInstance(getParisTimeZone2()).timeInMillis,
                                    endDate = it.dateFin?.let { parseIsoToCalendar(it) }?.timeInMillis ?: Calendar.getInstance(getParisTimeZone2()).timeInMillis
                                )
                            )
                        validMillesime.add(millesime)
                    }
                validMillesime
            }
            .flatMap { userUseCase.execute() }
            .flatMapMaybe { userCompletableResult ->
                user = userCompletableResult.personne
                // The profile or its idCRM may be null, and that value is passed through
                // unchanged.
                getCoachGroupsUseCase.execute(userCompletableResult.profilGdi?.idCRM)
            }
            .map { it.clubs }
            .doOnSubscribe { view?.setLoading(true) }
            .doFinally { view?.setLoading(false) }
            .subscribe(
                { listSummary ->
                    if (listSummary.size == 1) {
                        // With exactly one club it is selected without asking. With zero or
                        // several clubs, the list is shown so the user can choose.
                        coachClub = listSummary[0]
                    } else {
                        view?.showClubs(listSummary)
                    }
                    Timber.d("attach onSuccess")
                },
                { Timber.e(it, "attach onError") }
            )

        addDisposable(disposable, disposables)
    }

    override fun createMatch() {
        // Does nothing unless canSubmit passes. That check also guarantees the non-null idCrm of
        // players 1 and 2 and the non-null date used by the !! below.
        if (canSubmit()) {
            val idPlayer1 = player1!!.idCrm!!
            val idPlayer2 = player2!!.idCrm!!
            val idPlayer3 = player3?.idCrm
            val idPlayer4 = player4?.idCrm
            // The date is sent as UTC ISO, unlike the Paris-zone string used for the format
            // request.
            val matchDate = formatCalendarIsoUtc(date!!)
            val typeCodeMatch = selectedFormat?.code
            // Players 1 and 3 are sent as side 1, players 2 and 4 as side 2.
            val disposable = createMatchFreeUseCase.execute(
                CreateMatchFreeUseCase.Param(
                    idCrm = idPlayer1,
                    idCrmFriend = idPlayer2,
                    idCrmFriend1 = idPlayer3,
                    idCrmFriend2 = idPlayer4,
                    matchDate = matchDate,
                    codeCategory = levelCode,
                    codeCondition = ballType,
                    codeGameNature = matchType,
                    codeFormatMatch = typeCodeMatch,
                    abandon = null,
                    score1 = set1Score,
                    score2 = set2Score,
                    score3 = set3Score,
                    club = coachClub?.id
                )
            )
                .doOnSubscribe { view?.setLoading(true) }
                .doFinally { view?.setLoading(false) }
                .subscribe(
                    { view?.showChallengeSavedAndClose() },
                    ::errorMessage
                )
            // On success the view shows the saved message and closes. On failure errorMessage
            // shows the server text.
            addDisposable(disposable, disposables)
        }
    }

    private fun errorMessage(t: Throwable) {
        // For an HTTP error the text is read from the response error body, which is null when
        // there is no body. Any other throwable shows its message, which may also be null.
        view?.showError(if (t is HttpException) t.response()?.errorBody()?.let { readErrorMessage(it) } else t.message)
    }


    override fun isPlayer3Selected(): Boolean = player3Selected

    override fun getMatchFormats(): List<MatchFormat> = matchFormats

    override fun getMillesimes(): ArrayList<MillesimeModel> = millesimes ?: arrayListOf()

    override fun getSelectedDate(): Calendar? = date

    override fun setSuperTieBreak(s: Boolean) {
        superTieBreak = s
        updateSubmitButton()
    }

    override fun isPlayer2Selected(): Boolean {
        return player2Selected
    }

    /**
     * The list is cleared and rebuilt on every call, so each selected id appears once.
     */
    override fun getSelectedPlayerIds(): ArrayList<String> {
        selectedPlayerIds.clear()
        if (player1?.idCrm != null) {
            selectedPlayerIds.add(player1!!.idCrm!!)
        }
        if (player2?.idCrm != null) {
            selectedPlayerIds.add(player2!!.idCrm!!)
        }
        if (player3?.idCrm != null) {
            selectedPlayerIds.add(player3!!.idCrm!!)
        }
        if (player4?.idCrm != null) {
            selectedPlayerIds.add(player4!!.idCrm!!)
        }
        return selectedPlayerIds
    }

    override fun selectMatchType(idx: Int) {
        // Any index outside 0..5 gives null, which hides the doubles players.
        matchType = when (idx) {
            0 -> "SD"
            1 -> "SM"
            2 -> "SX"
            3 -> "DD"
            4 -> "DM"
            5 -> "DX"
            else -> null
        }
        // Doubles fields are shown only for DD, DM and DX.
        view?.setPlayerFieldsMode(matchType ==  "DD" ||  matchType ==  "DM" ||  matchType ==  "DX")
        // Switching to singles drops players 3 and 4, along with their selected flags. Their
        // fields are hidden by setPlayerFieldsMode above.
        if(matchType == "SD" || matchType == "SM" || matchType == "SX") {
            player3 = null
            player4 = null
            player3Selected = false
            player4Selected = false
        }
        // The match type is not a parameter of the format request. The reload here just repeats it
        // with the current players, ball and level.
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }


    override fun setPlayer2(itemPlayer: Player) {
        this.player2 = itemPlayer
        val niveau = if (itemPlayer.levelId != 0) "(${itemPlayer.levelId})" else ""
        val itemPlayerStr = "${itemPlayer.firstName} ${itemPlayer.lastName} " +
                " $niveau"
        player2Selected = true
        view?.showPlayer2Name(itemPlayerStr)
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }


    /**
     * Sets 1 and 2 both need both game counts, or super tie-break alone is enough. Set 3 and the
     * tie-break points never count. For example, set 1 at 6-4 with set 2 missing only its second
     * side is incomplete.
     */
    private fun isScoreComplete(): Boolean =
        (set1Score.nbJeux1 != null
                && set1Score.nbJeux2 != null
                && set2Score.nbJeux1 != null
                && set2Score.nbJeux2 != null) || superTieBreak

    /**
     * Match type, format and club are not required here, and neither are players 3 and 4.
     */
    fun canSubmit(): Boolean =
        player1?.idCrm != null
            && player2?.idCrm != null
            && levelCode != null
            && ballType != null
            && date != null
            && isScoreComplete()

    private fun loadMatchFormats(
        idCrm: String,
        idCrmFriend: String,
        matchDate: String,
        niveau: String?,
        ball: String?
    ) {
        // Every reload starts a new request, and each result overwrites matchFormats and the
        // view's list.
        val disposableFlat =
            getMatchsFormatsUseCase.execute(
                GetMatchsFormatsUseCase.Param(idCrm, idCrmFriend, matchDate, niveau, ball)
            )
                .map { formatList ->
                    matchFormats = formatList
                    // matchFormats is replaced before the labels reach the view, so a label index
                    // picked in the view lines up with selectMatchFormat.
                    formatList.map { it.label }
                }
                .doOnSubscribe { view?.setLoading(true) }
                .doFinally { view?.setLoading(false) }
                .subscribe(
                    { formatStrList ->
                        if (formatStrList.isEmpty()) {
                            // An empty result clears the formats and shows an error. This text
                            // comes from resources, so the view must be a Context or the cast
                            // throws.
                            clearMatchFormats()
                            view?.let { it.showError((it as Context).getString(R.string.match_free_show_error)) }
                        } else {
                            view?.setMatchFormats(formatStrList)
                        }
                        Timber.d("attach onSuccess")
                    },
                    { throwable ->
                        errorMessage(throwable)
                        Timber.e(throwable, "attach onError")
                    }
                )

        addDisposable(disposableFlat, disposables)
    }

    private fun loadMatchConditions(niveau: String?, category: String?) {
        // Only the level code is sent. The category is only passed on to the view to show with the
        // conditions.
        val param = GetMatchConditionUseCase.Param(niveau)
        val disposable = matchConditions.execute(param)
            .doOnSubscribe { view?.setLoading(true) }
            .doFinally { view?.setLoading(false) }
            .subscribe(
                { conditions ->
                    ballLabels = conditions.matchConditions.map { it.label }
                    // Ball labels are kept for selectBallType, and the ball type control is
                    // enabled only when at least one condition came back.
                    view?.setGameTypeEnabled(conditions.matchConditions.isNotEmpty(), ballLabels, category)
                },
                { throwable -> errorMessage(throwable) }
            )

        addDisposable(disposable, disposables)
    }

    private fun refreshMatchFormats(ball: String?, niveau: String?) {
        // This is a silent no-op until player 1, player 2, a date and a ball type are all set. The
        // level may still be null.
        if (this.player1 != null && player2 != null && date != null && ball != null) {
            // Both selected players are expected to carry an idCrm here, since the !! throws
            // otherwise.
            val playerId1 = player1!!.idCrm!!
            val playerId2 = player2!!.idCrm!!
            val matchDate =  date?.let { formatCalendarIsoParis(it) }!!
            loadMatchFormats(playerId1, playerId2, matchDate, niveau, ball)
        }
    }

    /**
     * Also assigns the lateinit matchFormats, so getMatchFormats is usable after a player removal.
     */
    private fun clearMatchFormats() {
        matchFormats = listOf()
        view?.setMatchFormats(listOf())
    }

    private fun updateSubmitButton() {
        view?.setSubmitEnabled(canSubmit())
    }

    /**
     * Year, month and day replace those of the current Paris-zone time, and the time of day is
     * kept. Month goes straight to Calendar.MONTH, which is zero-based, so 0 means January.
     */
    override fun setDate(year:Int,month:Int,dayOfMonth:Int) {
        val cal = Calendar.getInstance(getParisTimeZone2())
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        date = cal

        view?.showDate(formatLongDateDefaultZone(cal.time))
        updateSubmitButton()
    }

    override fun onRemovePlayer(idx: Int) {
        // Any index other than 1 to 4 is ignored.
        when (idx) {
            in 1..4 -> {
                removePlayer(idx)
            }
        }
    }

    /** Convertit le libellé de balle choisi en code, "J" par défaut */
    override fun selectBallType(idx: Int) {
        // idx indexes ballLabels, which loadMatchConditions fills, so conditions must be loaded
        // before a ball type can be picked.
        val typeBall: String? = when (ballLabels[idx]) {
            "Orange" -> "O"
            "Classique" -> "J"
            "Vert" -> "V"
            else -> "J"
        }
        ballType = typeBall
        // A ball type is the last field the format request needs, so this is often the call that
        // first loads formats.
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }

    override fun selectCategory(idx: Int) {
        // An index outside the contract's category list gives null, and then nothing changes.
        selectedCategory = MatchFreeActivityContract.categories.getOrNull(idx)
        if (selectedCategory != null) {
            setLevelFromCategory(selectedCategory)
            loadMatchConditions(levelCode, selectedCategory)
            updateSubmitButton()
        }
    }

    private fun setLevelFromCategory(cat: String?) {
        // Any category other than these three, including null, gives "LA". setLevelFromCategory
        // then reloads formats with the new level.
        levelCode = when (cat) {
            "Galaxie" -> "LG"
            "Jeune" -> "LN"
            "Adulte" -> "LA"
            else -> "LA"
        }
        refreshMatchFormats(ballType, levelCode)
        updateSubmitButton()
    }

    /** Met à jour les bornes min/max et remet à zéro tout score existant */
    private fun setScoreBoundsForFormat(format: MatchFormat?) {
        // Codes 1 and 8 give 0..7 for all three sets. Codes 2 and 4 give 0..7, 0..7 and 0..99. For
        // example, code "5" caps sets 1 and 2 at 3 games and lets set 3 go up to 99. A null or
        // unlisted code keeps the previous bounds.
        when (format?.code) {
            "1", "8" -> {
                set1Bounds = Pair(0, 7)
                set2Bounds = Pair(0, 7)
                set3Bounds = Pair(0, 7)
            }
            "2", "4" -> {
                set1Bounds = Pair(0, 7)
                set2Bounds = Pair(0, 7)
                set3Bounds = Pair(0, 99)
            }
            "3", "7" -> {
                set1Bounds = Pair(0, 5)
                set2Bounds = Pair(0, 5)
                set3Bounds = Pair(0, 99)
            }
            "5" -> {
                set1Bounds = Pair(0, 3)
                set2Bounds = Pair(0, 3)
                set3Bounds = Pair(0, 99)
            }
            "6" -> {
                set1Bounds = Pair(0, 4)
                set2Bounds = Pair(0, 4)
                set3Bounds = Pair(0, 99)
            }
            "9" -> {
                set1Bounds = Pair(0, 5)
                set2Bounds = Pair(0, 5)
                set3Bounds = Pair(0, 5)
            }
        }
        // Scores entered under the old bounds may fall outside the new ones, so every score is
        // cleared whatever the code.
        resetScores()
    }

    /** Rafraîchit l’état d’un set et met en avant la position du score le plus élevé */
    private fun refreshGameScore(index: Int) {
        // Set index i maps to view positions 2i+1 and 2i+2. For example, set 2 (index 1) scored
        // 4-6 highlights position 4.
        if (index in 0..4) {
            val (jeux1, jeux2) = gameScores[index]

            val positionS1 = index * 2 + 1
            val positionS2 = positionS1 + 1

            if (jeux1 != null && jeux2 != null && jeux1 != jeux2) {
                when {
                    jeux1 < jeux2 -> view?.highlightScoreSet(positionS2)
                    else -> view?.highlightScoreSet(positionS1)
                }
            } else if (jeux1 == jeux2) {
                view?.clearScoreHighlight(positionS1)
                view?.clearScoreHighlight(positionS2)
            }
        }

        updateSubmitButton()
    }

    private fun resetScores() {
        // Spinners 1 to 6 are blanked and unhighlighted, and the stored scores are dropped.
        for (i in 1 until 7) {
            view?.showScore(i, "")
            view?.resetScores()
            view?.clearScoreHighlight(i)
            gameScores.clear()
            set1Score = ScoreSet()
            set2Score = ScoreSet()
            set3Score = ScoreSet()
        }
        // Entry restarts from the first spinner under the current set 1 bounds.
        view?.setScoreSet(1, set1Bounds.first, set1Bounds.second)
    }

    /**
     * Odd spinners hold side 1 games and even spinners hold side 2 games, for sets 1 to 3. The
     * first pick on a spinner opens the next one. For example, 6 on spinner 1 stores (6, null) and
     * opens spinner 2 with set 1 bounds. Then 4 on spinner 2 stores (6, 4), opens spinner 3 with
     * set 2 bounds and highlights position 1.
     */
    override fun setScore(idxSpinner: Int, score: Int) {
        when (idxSpinner) {
            1 -> {
                if(gameScores.isEmpty() || gameScores.size < 1) {
                    gameScores.add(score to null)
                    view?.setScoreSet(scoreSet = 2, set1Bounds.first, set1Bounds.second)
                } else {
                    gameScores[0] = score to gameScores[0].second
                    refreshGameScore(0)
                }
                set1Score = set1Score.copy(nbJeux1 = score)
                updateSubmitButton()
            }
            2 -> {
                // This reads gameScores[0], so spinner 1 must have been picked first. The same
                // holds for spinner 4 with 3 and spinner 6 with 5.
                if (gameScores[0].second == null) {
                    view?.setScoreSet(scoreSet = 3, set2Bounds.first, set2Bounds.second)
                }
                gameScores[0] = gameScores[0].first to score
                set1Score = set1Score.copy(nbJeux2 = score)
                refreshGameScore(0)
                updateSubmitButton()
            }

            3 -> {
                // The first pick for set 2 appends its pair. Later picks replace side 1 and
                // refresh the highlight.
                if(gameScores.size < 2) {
                    gameScores.add(score to null)
                    view?.setScoreSet(scoreSet = 4, set2Bounds.first, set2Bounds.second)
                } else {
                    gameScores[1] = score to gameScores[1].second
                    refreshGameScore(1)
                }
                set2Score = set2Score.copy(nbJeux1 = score)
                updateSubmitButton()
            }
            4 -> {
                if (gameScores[1].second == null) {
                    view?.setScoreSet(scoreSet = 5, set3Bounds.first, set3Bounds.second)
                }
                gameScores[1] = gameScores[1].first to score
                set2Score = set2Score.copy(nbJeux2 = score)
                refreshGameScore(1)
                updateSubmitButton()
            }

            5 -> {
                if(gameScores.size < 3) {
                    gameScores.add(score to null)
                    view?.setScoreSet(scoreSet = 6, set3Bounds.first, set3Bounds.second)
                } else {
                    gameScores[2] = score to gameScores[2].second
                    refreshGameScore(2)
                }
                set3Score = set3Score.copy(nbJeux1 = score)
                updateSubmitButton()
            }
            6 -> {
                if (gameScores[2].second == null) {
                    view?.setScoreSet(scoreSet = 7, set3Bounds.first, set3Bounds.second)
                }
                gameScores[2] = gameScores[2].first to score
                set3Score = set3Score.copy(nbJeux2 = score)
                refreshGameScore(2)
                updateSubmitButton()
            }
        }
    }

    /**
     * Tie-break points do not affect isScoreComplete, so these setters leave the submit button as
     * it is.
     */
    override fun setSet1TieBreak(point: Int) {
        set1Score = set1Score.copy(tieBreak = point)
    }

    override fun setSet3TieBreak(point: Int) {
        set3Score = set3Score.copy(tieBreak = point)
    }

    override fun setSet2TieBreak(point: Int) {
        set2Score = set2Score.copy(tieBreak = point)
    }

    /**
     * Clearing a player resets its label and shows the origin-specific fields again, so that
     * player can be chosen anew.
     */
    private fun removePlayer(idx: Int) {
        when (idx) {
            1 -> {
                // remove drops one occurrence of the id. The list is rebuilt by each call to
                // getSelectedPlayerIds.
                selectedPlayerIds.remove(player1?.idCrm)
                player1 = null
                player1Selected = false
                view?.showPlayer1Name("")
                view?.showPlayer1MyAccountFields(origin)
                // Only players 1 and 2 feed the format request, so only their removal clears the
                // formats.
                clearMatchFormats()
                updateSubmitButton()
            }
            2 -> {
                selectedPlayerIds.remove(player2?.idCrm)
                player2 = null
                player2Selected = false
                view?.showPlayer2Name("")
                view?.showPlayer2MyAccountFields(origin)
                clearMatchFormats()
                updateSubmitButton()
            }
            3 -> {
                selectedPlayerIds.remove(player3?.idCrm)
                player3 = null
                player3Selected = false
                view?.showPlayer3Name("")
                view?.showPlayer3MyAccountFields(origin)
            }
            4 -> {
                selectedPlayerIds.remove(player4?.idCrm)
                player4 = null
                player4Selected = false
                view?.showPlayer4Name("")
                view?.showPlayer4MyAccountFields(origin)
            }
        }
    }

    private fun showNavigationFilters(navigationContext: From?){
        // Student profiles pick a category list from the numeric value of studentId. Any other
        // origin, including null, gets the full list.
        val filters = when(navigationContext) {
            is From.MyAccount -> MatchFreeActivityContract.categories
            is From.StudentProfile -> {
                navigationContext.studentId?.let {
                    // Ranges are checked in order, so 18 matches 13..18 and gives jeuneAdulte. For
                    // example, 12 gives galaxieJeune, and 25 gives adulte.
                    when (it.toInt()) {
                        in 13..18 -> MatchFreeActivityContract.jeuneAdulte
                        in 18..Int.MAX_VALUE -> MatchFreeActivityContract.adulte
                        else -> MatchFreeActivityContract.galaxieJeune
                    }
                }
            }
            else -> MatchFreeActivityContract.categories
        }

        // Filters are null only when a student profile has no studentId, and then no game types
        // are shown. The -1 is passed to the view as is.
        if (filters != null) {
            view?.showGameTypes(filters, -1)
        }
    }
}
