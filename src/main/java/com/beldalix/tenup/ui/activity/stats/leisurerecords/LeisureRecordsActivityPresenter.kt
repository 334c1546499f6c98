/*
 * Presenter for a screen that lists a player's validated friendly matches and opens the details of
 * a tapped match. loadPalmares stores the player id, default practice, team mode and display name,
 * fetches the current user, then requests records with no year selected. Each successful record
 * load goes through applyRecordResult: the year and practice lists are built once, validated
 * matches become cells, and filterCells sorts and filters them before pushing them to the view.
 * onMatchClicked places the current user and the other players of the tapped match, and for padel
 * or beach tennis fetches four practice rankings before binding the cell. Every subscription joins
 * one CompositeDisposable that detach disposes; all view calls go through the nullable view.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.statistics.GetUserPracticeRankingUseCase
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.tenup.adapter.LeisureMatchRecordAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatMonthAbbrevDotted
import com.beldalix.utils.getYear
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toParisCalendar
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class LeisureRecordsActivityPresenter @Inject constructor(
    var view: LeisureRecordsActivityContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val practiceRankingUseCase: GetUserPracticeRankingUseCase,
    private val recordLinesUseCase: GetUserRecordLinesV2UseCase,
    private val errorManager: NetModule.FftErrorManager,
    private val context: Context
) : LeisureRecordsActivityContract.Presenter {

    /**
     * Holds every running request so detach can cancel them together; once disposed, RxJava
     * disposes anything added to it straight away.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only by loadPalmares; reading any of these lateinit fields before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityRef: WeakReference<*>
    private lateinit var playerIdCrm: String
    private lateinit var defaultPracticeLabel: String
    /**
     * Starts as the default practice label and is later replaced by a spinner code; it is always
     * compared case-insensitively.
     */
    private var isTeamMode: Boolean = false
    private var selectedPractice: String? = null

    /**
     * Null until a load succeeds, which makes onMillesimeSelected request again even for an
     * unchanged year.
     */
    private var matchResult: GetUserRecordLinesV2UseCase.MatchRecordResultV2? = null
    private var currentUser: User? = null
    /**
     * Written only on success, so after a failed request the same year can be requested again.
     */
    private var lastRequestedMillesime: Int? = null

    // état interne
    private var allCells: List<LeisureMatchRecordAdapter.LeisureMatchRecordCell> = emptyList()
    /**
     * The sorted, practice-filtered subset of allCells shown in the list; onMatchClicked indexes
     * into it by position.
     */
    private var visibleCells: List<LeisureMatchRecordAdapter.LeisureMatchRecordCell> = emptyList()
    /**
     * Appended to, never cleared, so it is filled only while empty.
     */
    private val practiceItems = arrayListOf<LeisureRecordsActivityContract.PracticeTypeSpinnerItem>()
    /**
     * Taken from the first successful result only, with at most three entries.
     */
    private  var millesimes: List<GetUserRecordLinesV2UseCase.Millesime> = emptyList()
    /**
     * Last fallback for the user's rank label in onMatchClicked when none of the four players
     * matches the user.
     */
    private var displayName: String? = null


    /**
     * Cancels pending requests first, so their callbacks do not run after the view is dropped.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }

    /**
     * Example: after a load with null, choosing 2024 reloads; choosing 2024 again with a stored
     * result does nothing. The request always asks for free-game records with competition mode
     * off.
     */
    override fun onMillesimeSelected(millesime: Int?) {
        // Ne recharge que si l'année a changé ou si pas encore de résultat
        if (millesime != lastRequestedMillesime || matchResult == null) {
            // The loading flag is turned on at subscription and off in doFinally, so it is cleared
            // on both success and error.
            val disp = recordLinesUseCase.execute(
                GetUserRecordLinesV2UseCase.Param(
                    idCrm = playerIdCrm,
                    millesime = millesime,
                    isCompetitionMode = false,
                    isFreeGameMode = true
                )
            )
                .doOnSubscribe { view?.setLoading(true) }
                .doFinally { view?.setLoading(false) }
                .subscribe(
                    { record ->
                        matchResult = record
                        lastRequestedMillesime = millesime // ← on mémorise la requête
                        applyRecordResult(record)
                    },
                    { e ->
                        if (!errorManager.handleError(e, activityRef, "attach")) {
                            // The error message is shown only when the error manager does not
                            // handle the error itself.
                            view?.showError(e.toErrorMessage(this.context))
                        }
                        // The zero-result toast follows every failure, even one the error manager
                        // handled.
                        view?.showToast(
                            context.getString(
                                fftturbo.features.stats.presentation.R.string.toast_no_result_for_criteria,
                                "0"
                            )
                        )
                    }
                )
            // The subscription is kept only in the composite, so detach is the only way it is
            // cancelled early.
            disp.addTo(disposables)
        }
    }



    /**
     * An index outside 0 until visibleCells.size gives a null cell, and the click then does
     * nothing.
     */
    override fun onMatchClicked(index: Int) {

        val currentCell = if (visibleCells.size > index && index > -1) {
            visibleCells[index]
        } else {
            null
        }

        // The full cell is found by id in allCells, so the list filter does not change which match
        // is opened.
        val recordMatch = allCells.firstOrNull { it.id == currentCell?.id }
        Timber.d("recordMatch date = ${recordMatch?.day}/${recordMatch?.sortDate}")

        // Walkover cells and ids missing from allCells are ignored.
        if (recordMatch != null && currentCell != null && !currentCell.isWO) {

            // Ids are compared as strings; if the user was never loaded the right side is null,
            // this is false, and the team2 branch is taken.
            val userTeamOne = recordMatch.participants.team1?.organisateur?.idCrm.toString() ==  currentUser?.profilGdi?.idCRM || recordMatch.participants.team1?.partenaire?.idCrm.toString() ==  currentUser?.profilGdi?.idCRM

            // playerOne : l'utilisateur, playerThree : son partenaire
            val playerOne: GetUserRecordLinesV2UseCase.JoueurMatchAmical?
            val playerThree: GetUserRecordLinesV2UseCase.JoueurMatchAmical?
            if (userTeamOne) {
                // Inside the user's team the user becomes playerOne and the other member
                // playerThree, whichever role the user holds.
                val userIsOrganisateur = recordMatch.participants.team1?.organisateur?.idCrm.toString() == currentUser?.profilGdi?.idCRM
                playerOne = if(userIsOrganisateur) recordMatch.participants.team1?.organisateur else recordMatch.participants.team1?.partenaire
                playerThree = if(userIsOrganisateur) recordMatch.participants.team1?.partenaire else recordMatch.participants.team1?.organisateur
            } else {
                // Example: when the user is adversaire2, playerOne is adversaire2 and playerThree
                // is adversaire1.
                val userIsFirstOpponent = recordMatch.participants.team2?.adversaire1?.idCrm.toString() == currentUser?.profilGdi?.idCRM
                playerOne = if(userIsFirstOpponent) recordMatch.participants.team2?.adversaire1 else recordMatch.participants.team2?.adversaire2
                playerThree = if(userIsFirstOpponent) recordMatch.participants.team2?.adversaire2 else recordMatch.participants.team2?.adversaire1
            }

            // The opponents are the members of the other team, in role order.
            val playerTwo = if(userTeamOne) recordMatch.participants.team2?.adversaire1 else recordMatch.participants.team1?.organisateur

            // playerFour is the second opponent; in a singles match it can be null.
            val playerFour = if(userTeamOne) recordMatch.participants.team2?.adversaire2 else recordMatch.participants.team1?.partenaire

            // The first of the four players whose id equals the user's profile id gives the label;
            // if none matches, displayName is used.
            val userCurrentRankLabel = if(playerOne?.idCrm.toString() == currentUser?.profilGdi?.idCRM) {
                playerOne?.currentRankingLabel
            } else if(playerThree?.idCrm.toString() == currentUser?.profilGdi?.idCRM) {
                playerThree?.currentRankingLabel
            } else if(playerTwo?.idCrm.toString() == currentUser?.profilGdi?.idCRM) {
                playerTwo?.currentRankingLabel
            } else if(playerFour?.idCrm.toString() == currentUser?.profilGdi?.idCRM) {
                playerFour?.currentRankingLabel
            }  else {
                displayName
            }

            Timber.d("practice $selectedPractice")

            // Only "padel" and "beach tennis", in any letter case, map to a ranking practice; any
            // other value, null included, skips the ranking requests.
            val practiceRanking = when(selectedPractice?.lowercase()) {
                "padel" -> "padel"
                "beach tennis" -> "beach"
                else -> null
            }

            // True when the viewed player id is neither team2 member, that is, when the viewed
            // player sits in team1.
            val tweenTeamTwo = recordMatch.participants.team2?.adversaire2?.idCrm.toString() != playerIdCrm && recordMatch.participants.team2?.adversaire1?.idCrm.toString() != playerIdCrm

            // Display order of the other three players; bindCellToView later receives them rotated
            // as sortedPlayerThree, sortedPlayerOne, sortedPlayerTwo.
            val (sortedPlayerOne, sortedPlayerTwo, sortedPlayerThree) = if (tweenTeamTwo){
                Triple(
                    recordMatch.participants.team2?.adversaire1,
                    recordMatch.participants.team2?.adversaire2,
                    recordMatch.participants.team1?.partenaire
                )
            } else {
                Triple(
                    recordMatch.participants.team1?.organisateur,
                    recordMatch.participants.team1?.partenaire,
                    recordMatch.participants.team2?.adversaire2
                )
            }

            if(practiceRanking != null) {
                // Zip emits only when all four requests succeed; if any of them fails, the error
                // branch binds the players without ranks. A missing latest rank becomes an empty
                // string.
                Single.zip(
                    practiceRankingUseCase
                        .execute(
                            GetUserPracticeRankingUseCase.Param(
                                practice = practiceRanking,
                                idCrm = playerIdCrm
                            )
                        )
                        .map { it.dernier?.rang?.toString() ?: "" }
                        .toSingle(),
                    practiceRankingUseCase
                        .execute(
                            GetUserPracticeRankingUseCase.Param(
                                practice = practiceRanking,
                                idCrm = playerTwo?.idCrm?.toString()
                            )
                        )
                        .map { it.dernier?.rang?.toString() ?: "" }
                        .toSingle(),
                    practiceRankingUseCase
                        .execute(
                            GetUserPracticeRankingUseCase.Param(
                                practice = practiceRanking,
                                idCrm = playerThree?.idCrm?.toString()
                            )
                        )
                        .map { it.dernier?.rang?.toString() ?: "" }
                        .toSingle(),
                    practiceRankingUseCase
                        .execute(
                            GetUserPracticeRankingUseCase.Param(
                                practice = practiceRanking,
                                idCrm = playerFour?.idCrm?.toString()
                            )
                        )
                        .map { it.dernier?.rang?.toString() ?: "" }
                        .toSingle()
                ) { firstRank, secondRank, thirdRank, fourthRank ->
                    Timber.d("getUserPracticeRankingUseCase => $firstRank,$secondRank,$thirdRank,$fourthRank")
                    // The first rank is keyed by the viewed player id, not by playerOne; null
                    // players add no entry.
                    buildList {
                        add(playerIdCrm to firstRank)
                        playerTwo?.let {
                            add(it.idCrm.toString() to secondRank)
                        }
                        playerThree?.let {
                            add(it.idCrm.toString() to thirdRank)
                        }
                        playerFour?.let {
                            add(it.idCrm.toString() to fourthRank)
                        }
                    }
                }
                    .subscribe(
                        { rankingList ->
                            Timber.d("getUserPracticeRankingUseCase on subscribe")
                            // userRank is only logged.
                            val userRank = rankingList.firstOrNull { it.first == playerIdCrm }?.second
                            // Each displayed player receives the rank looked up by its id, or ""
                            // when the id is not in the list.
                            val rankedPlayerThree = sortedPlayerThree?.copy(currentRankingLabel = rankingList.firstOrNull { it.first == sortedPlayerThree?.idCrm.toString() }?.second ?: "")
                            val rankedPlayerOne = sortedPlayerOne?.copy(currentRankingLabel = rankingList.firstOrNull { it.first == sortedPlayerOne?.idCrm.toString() }?.second ?: "")
                            val rankedPlayerTwo = sortedPlayerTwo?.copy(currentRankingLabel = rankingList.firstOrNull { it.first == sortedPlayerTwo?.idCrm.toString() }?.second  ?: "")
                            Timber.d("playerRanking = $userRank")
                            // Same rotation as the fallback path, with rank labels filled in.
                            bindCellToView(
                                cell = recordMatch,
                                cellLeft = currentCell.hasWon,
                                playerTwo = rankedPlayerThree,
                                playerThree = rankedPlayerOne,
                                playerFour = rankedPlayerTwo,
                                rankLabel = userCurrentRankLabel,
                                tweenTeamTwo = tweenTeamTwo
                            )
                        },
                        { error ->
                            Timber.e("getUserPracticeRankingUseCase error", error)
                            // Binds the players with the labels they already carried.
                            bindCellToView(
                                cell = recordMatch,
                                cellLeft = currentCell.hasWon,
                                playerTwo = sortedPlayerThree,
                                playerThree = sortedPlayerOne,
                                playerFour = sortedPlayerTwo,
                                rankLabel = userCurrentRankLabel,
                                tweenTeamTwo = tweenTeamTwo
                            )
                        }
                    ).addTo(disposables)
            }

            // Without a ranking practice, the rank label is the user's general classement label
            // rather than userCurrentRankLabel.
            if (practiceRanking == null) {
                bindCellToView(
                    cell = recordMatch,
                    cellLeft = currentCell.hasWon,
                    playerTwo = sortedPlayerThree,
                    playerThree = sortedPlayerOne,
                    playerFour = sortedPlayerTwo,
                    rankLabel = currentUser?.personne?.classement?.libelle,
                    tweenTeamTwo = tweenTeamTwo
                )
            }

        }
    }

    /**
     * Must run before onMillesimeSelected or onMatchClicked, since it sets the lateinit fields
     * they read.
     */
    override fun loadPalmares(
        activity: WeakReference<*>,
        idCrm: String,
        defaultPracticeLabel: String,
        isTeamMode: Boolean,
        opponentDisplayName: String?,
    ) {
        this.activityRef = activity
        this.playerIdCrm = idCrm
        this.defaultPracticeLabel = defaultPracticeLabel
        // The first filter therefore compares each cell's practiceType with this label.
        this.selectedPractice = defaultPracticeLabel
        this.isTeamMode = isTeamMode
        this.displayName = opponentDisplayName

        // Records are requested only after the user request ends, so currentUser is set before
        // toMatchCell uses it on success.
        getUserUseCase.execute()
            .subscribe(
                { user ->
                    currentUser = user
                    // A null year asks the use case for records without a selected year. This runs
                    // once the user request has completed.
                    onMillesimeSelected(null) // charge sans millésime sélectionné
                },
                { e ->
                    Timber.e(e)
                    // On failure currentUser stays null: no player matches the user, and team
                    // detection falls back to the team2 branch.
                    onMillesimeSelected(null)
                }
            ).addTo(disposables)
    }

    /**
     * Refilters the cells already loaded without a new request; selection is stored as the code,
     * not the label.
     */
    override fun onPracticeTypeSelected(practiceType: LeisureRecordsActivityContract.PracticeTypeSpinnerItem) {
        this.selectedPractice = practiceType.code
        filterCells()
        view?.showSelectedPractice("${context.getString(fftturbo.features.stats.presentation.R.string.your_default_practice)} ${practiceType.label}")
    }

    /**
     * Also called the same way for every year reload; only the match cells change after the first
     * load.
     */
    private fun applyRecordResult(record: GetUserRecordLinesV2UseCase.MatchRecordResultV2) {
        matchResult = record

        // millesimes : ne les recalculer qu'une seule fois
        if (millesimes.isEmpty()) {
            // Keeps the first three years in the order received; with fewer, all of them are kept.
            millesimes = if (record.millesimes.size >= 3) record.millesimes.take(3) else record.millesimes
            showMillesimes(millesimes)
        }

        // practice items : idem
        if (practiceItems.isEmpty()) {
            // Building only once prevents duplicate spinner entries, since practiceItems is
            // appended to.
            buildPracticeItems(record.referentielPratiques)
        }

        // matchs
        val validated = record.matchsAmical.filter { it.status in listOf("VALIDATED_OPPONENT", "VALIDATED_ORGANIZER") }
        // Only matches with status VALIDATED_OPPONENT or VALIDATED_ORGANIZER become cells; the new
        // list replaces the previous one.
        allCells = validated.map(::toMatchCell)
        filterCells()
    }

    // ---- Helpers to display data ----
    private fun showMillesimes(list: List<GetUserRecordLinesV2UseCase.Millesime>) {
        // Example: millesime 2025 gives "Année sportive 2024 - 2025".
        val items = list.map {
            LeisureRecordsActivityContract.MillesimeVO(
                label = "Année sportive ${it.millesime - 1} - ${it.millesime}",
                value = it.millesime
            )
        }
        view?.showMillesimes(items)
    }

    /**
     * An item is marked selected when its code matches the current practice, ignoring case.
     */
    private fun buildPracticeItems(list: List<GetUserRecordLinesV2UseCase.ReferentielPratique>) {
        for (pratique in list) {
            practiceItems.add(
                LeisureRecordsActivityContract.PracticeTypeSpinnerItem(
                    label = pratique.libelle,
                    code = pratique.code,
                    selected = pratique.code.lowercase() == selectedPractice?.lowercase()
                )
            )
        }
        view?.showPractices(practiceItems)
    }

    /**
     * The cell always shows the players opposite the user, with their status and rank, not their
     * names.
     */
    private fun toMatchCell(m: GetUserRecordLinesV2UseCase.MatchAmical): LeisureMatchRecordAdapter.LeisureMatchRecordCell {
        // ---- Identité & rôles ----
        val t1 = m.participants.team1
        val t2 = m.participants.team2
        // Same string comparison as in onMatchClicked; a null user makes this false.
        val isUserOnTeam1 =
            t1?.organisateur?.idCrm.toString() == currentUser?.profilGdi?.idCRM ||
                    t1?.partenaire?.idCrm.toString() == currentUser?.profilGdi?.idCRM

        // ---- Sélection des joueurs affichés : l'équipe adverse de l'utilisateur ----
        val p1 = pickPlayer(t1, t2, isUserOnTeam1, true)
        // Example: a user on team1 gets adversaire1 as p1 and adversaire2 as p2; otherwise
        // organisateur and partenaire.
        val p2 = pickPlayer(t1, t2, isUserOnTeam1, false)

        // ---- Libellé du statut (status du joueur choisi ou libellé par défaut) ----
        val p1Status = p1?.status ?: context.getString(fftturbo.features.stats.presentation.R.string.pending)
        // A second status is shown only for the "double" format, in any case; other formats leave
        // it empty.
        val p2Status = if (m.formatCode.lowercase() == "double") {
            p2?.status ?: context.getString(fftturbo.features.stats.presentation.R.string.pending)
        } else {
            ""
        }

        // ---- Date ----
        val date: Date = parseIsoDate(m.date)
        // Used by filterCells to sort newest first.
        val sortDate: Calendar = Calendar.getInstance().apply { time = date }

        // ---- Classements des joueurs affichés ----
        val firstPlayerRanking: String? = p1?.currentRankingLabel
        val secondPlayerRanking: String? = p2?.currentRankingLabel

        // Example: a date in 2024 gives year "24"; the day is taken from the Paris calendar of the
        // same date.
        return LeisureMatchRecordAdapter.LeisureMatchRecordCell(
            id = m.id,
            day = toParisCalendar(date).get(Calendar.DAY_OF_MONTH).toString(),
            month = formatMonthAbbrevDotted(date),
            year = getYear(date).toString().subSequence(2, 4).toString(),
            // P1 (status)
            name1 = p1Status,
            // P2 (status)
            name2 = p2Status,
            hasWon = m.score.win,
            sortDate = sortDate,
            participants = m.participants,
            // Référentiel pratique
            practiceType = m.practice,
            isWO = false,
            rank1 = firstPlayerRanking,
            rank2 = secondPlayerRanking,
            level1Color = null,
            level2Color = null,
            score = m.score,
            location = m.location
        )
    }


    /**
     * Returns a player of the team opposite the user: first picks adversaire1 or organisateur,
     * second picks adversaire2 or partenaire.
     */
    private fun pickPlayer(t1: GetUserRecordLinesV2UseCase.Team1?,
                           t2: GetUserRecordLinesV2UseCase.Team2?,
                           meAreT1: Boolean,
                           first: Boolean): GetUserRecordLinesV2UseCase.JoueurMatchAmical? {

        return when {
            first && meAreT1 -> t2?.adversaire1
            first -> t1?.organisateur
            meAreT1 -> t2?.adversaire2
            else -> t1?.partenaire
        }
    }

    // Applique le filtre "Pratique" et met à jour l'UI
    private fun filterCells() {
        // Newest matches first, by sortDate.
        val all = allCells.sortedByDescending { cell -> cell.sortDate }

        // With no practice selected every cell is kept; otherwise only cells whose practiceType
        // equals it, ignoring case.
        visibleCells = all.filter { cell ->
            when (selectedPractice) {
                null -> true
                else -> cell.practiceType.lowercase() == selectedPractice?.lowercase()
            }
        }.ifEmpty { emptyList() }

        // With zero or one cell the no-result string is used with that count; with two or more,
        // the results string is used.
        if (visibleCells.size <= 1 ) {
            view?.showToast(context.getString(fftturbo.features.stats.presentation.R.string.toast_no_result_for_criteria, visibleCells.size.toString()))
        } else if(visibleCells.size > 1) {
            view?.showToast(context.getString(fftturbo.features.stats.presentation.R.string.toast_results_for_criteria, visibleCells.size.toString()))
        }
        // The list is pushed even when empty, so the previous rows are cleared.
        view?.showMatches(visibleCells)
    }

    // Bind d'une cellule sur la vue
    private fun bindCellToView(
        cell: LeisureMatchRecordAdapter.LeisureMatchRecordCell,
        cellLeft: Boolean,
        playerTwo: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
        playerThree: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
        playerFour: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
        rankLabel: String?,
        tweenTeamTwo: Boolean,
    ) {
        // The first player's name is first name then last name, with an empty string for each
        // missing part.
        view?.showMatchCell(
            row = cell,
            cellLeft = cellLeft,
            isTeam = isTeamMode,
            firstPlayer = "${currentUser?.profilGdi?.prenom ?: ""} ${currentUser?.profilGdi?.nom ?: ""}",
            practiceType = selectedPractice,
            playerTwo = playerTwo,
            playerThree = playerThree,
            playerFour = playerFour,
            rankLabel = rankLabel ?: "",
            tweenTeamTwo = tweenTeamTwo
        )
    }
}
