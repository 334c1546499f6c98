/*
 * Drives a score-entry screen for a free-format match, either creating a new challenge match or
 * changing the score of an existing one. attach prepares the set rows and loads players and
 * format, from the passed arguments or, for an update, from the match and current user fetched
 * together. The view then reports the team choice, format, set scores and the tieBreak flag, and
 * each report refreshes the third-set row and the submit button. submit validates the score
 * remotely and may ask for confirmation when tieBreak is set. saveScore then reorders each pair to
 * the organizer's side and sends it to the create or update use case. attach must run before the
 * other calls because it sets most lateinit fields, and detach disposes pending work and drops the
 * view.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.model.MatchLibreFormat.ThreeSets
import com.beldalix.domain.model.MatchLibreFormat.TwoSetsSTB
import com.beldalix.domain.model.challenge.isWinningMatch
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.challenge.CreateChallengeMatchUseCase
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase
import com.beldalix.domain.usecase.challenge.UpdateMatchScoreUseCase
import com.beldalix.domain.usecase.challenge.ValidateMatchLibreScoreUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract.From
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is nullable so detach can clear it, after which every view call through a safe call is
 * skipped.
 */
class FillScoreLibreActivityPresenter @Inject internal constructor(
    private var view: FillScoreLibreActivityContract.View?,
    private val createChallengeMatchUseCase: CreateChallengeMatchUseCase,
    private val updateMatchScoreUseCase: UpdateMatchScoreUseCase,
    private val getLeisureMatchUseCase: GetLeisureMatchUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val respondLeisureMatchScoreUseCase: RespondLeisureMatchScoreUseCase,
    private val validateMatchLibreScoreUseCase: ValidateMatchLibreScoreUseCase,
    private val context: Context,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val trackingPlan: TrackingPlan
) : FillScoreLibreActivityContract.Presenter {
    /**
     * Handed to the error manager on every failure, so attach must set it before any request runs.
     */
    private lateinit var activity: WeakReference<FillScoreLibreActivity>

    /**
     * Index of the team picked as winner in teams: 0 for the organizer's side, 1 for the
     * challenger's, null while nothing is picked.
     */
    private var selectedSet: Int? = null
    // The last team selected, kept while the selection is cleared: the stored pairs are on its side
    private var lastSelectedSet: Int? = null
    /**
     * Sent as the abandon flag when saving; updateScoreState clears it unless set 1 has a non-zero
     * game count.
     */
    private var tieBreak: Boolean = false
    /**
     * Assigned only when attach receives a non-null value, so it must have been given once before
     * submit or saveScore read it.
     */
    private lateinit var from: From
    /**
     * Display labels in team order, so index 0 and 1 line up with the values of selectedSet.
     */
    private lateinit var teams: List<String>
    /**
     * Null until a format is chosen or decoded from the match; the submit button stays disabled
     * while it is null.
     */
    private var format: MatchLibreFormat? = null
    /**
     * Lowercased together with practice into the tracking event on submit.
     */
    private lateinit var formatCode: String
    private lateinit var practice: String
    /**
     * Holds every subscription; once detach disposes it, anything added later is disposed at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Order matters: index 0 is ThreeSets and 1 is TwoSetsSTB, matching both the selectFormat
     * choices and the codes decoded in applyMatchFormat.
     */
    private lateinit var matchFormats: List<MatchLibreFormat>
    /**
     * Set number (1 to 3) to the pair of values entered for it; a set entered as 6/4 is stored as
     * 1 to (6, 4).
     */
    private val scoreSets: MutableMap<Int, Pair<Int, Int>> = HashMap()
    /**
     * Partners are null in singles; updateTeams builds doubles labels only when both are set,
     * while saveScore adds each side's partner on its own.
     */
    private lateinit var organizer: FillScoreLoisirActivityContract.Player
    private var organizerPartner: FillScoreLoisirActivityContract.Player? = null
    private lateinit var challenger: FillScoreLoisirActivityContract.Player
    private var challengerPartner: FillScoreLoisirActivityContract.Player? = null

    /**
     * Only the button is refreshed here; the flag is checked against set 1 later, when
     * updateScoreState runs on the next score or selection change.
     */
    override fun setTieBreak(tieBreak: Boolean) {
        this.tieBreak = tieBreak
        updateSubmitButton()
    }

    /**
     * Tracking fires before validation, so the event is recorded even when the score is then
     * rejected.
     */
    override fun submit() {
        trackingPlan.trackEvent(mapOf(
            Event.Level2 to 9,
            Event.Chapter to "match_libre",
            Event.SubChapter to practice.toLowerCase(Locale.getDefault()),
            Event.SubSubChapter to formatCode.toLowerCase(Locale.getDefault()),
            Event.Label to if (from is From.UpdateChallenge) "score_modifie_match" else "score_match",
            Event.Type to ClickType.Touch)
        )

        // A missing first set is sent as 0 to 0 and a missing format as TwoSetsSTB; sets 2 and 3
        // go as null when not entered.
        validateMatchLibreScoreUseCase.execute(
            ValidateMatchLibreScoreUseCase.Param(
                scoreSets[1] ?: 0 to 0,
                scoreSets[2],
                scoreSets[3],
                tieBreak,
                format ?: TwoSetsSTB
            )
        )
            .doOnSubscribe { view?.showLoading(true) }
            .subscribe({ isScoreValid ->
                Timber.d("validate score onSuccess - isScoreValid:$isScoreValid")

                if (isScoreValid) {
                    // Without the flag the score is saved at once, and loading stays shown from
                    // validation through saving. With it a second set is required: set 1 = 6/3
                    // alone with the flag enables submit but ends in the invalid-format dialog.
                    if (tieBreak) {
                        if (scoreSets[2] == null) {
                            view?.showLoading(false)
                            showInvalidFormat()
                        } else {
                            // The confirmation names the team opposite the selected one, so
                            // selectedSet 0 shows teams[1]. Cancelling hides loading, and
                            // confirming hands over to saveScore, which manages loading itself.
                            view?.showConfirmSaveDialog(
                                when (selectedSet) {
                                    0 -> teams.getOrNull(1)
                                    1 -> teams.getOrNull(0)
                                    else -> null
                                } ?: "",
                                { saveScore() },
                                { view?.showLoading(false) })
                        }
                    } else saveScore()
                } else {
                    view?.showLoading(false)
                    showInvalidFormat()
                }
            }, { e ->
                view?.showLoading(false)

                // The error manager gets the failure first; a generic message is shown only when
                // it returns false.
                if (!fftErrorManager.handleError(
                        e,
                        activity,
                        "validate score useCase"
                    )
                ) {
                    view?.showMessage(e.toErrorMessage(context))
                }
            }).addTo(disposables)
    }

    /**
     * Disposing cancels pending validation, loading and saving; clearing the view makes any late
     * callback skip its view updates.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }

    override fun setSelectedSet(choice: Int) {
        // Only a change from one real selection to another swaps the stored pairs, a cleared
        // selection in between included. The first selection leaves them as entered. A negative
        // choice clears the selection.
        val before = lastSelectedSet
        selectedSet = choice.takeIf { it > -1 }
        selectedSet?.let { lastSelectedSet = it }

        // The scores are kept from the selected team's side, so they are swapped when the selection changes
        if (before != null && selectedSet != null && before != selectedSet) {
            // Example: with set 1 stored as (6, 4) for team 0, choosing team 1 turns it into (4,
            // 6), and the row shows "4/6" marked not won.
            scoreSets.keys.forEach {
                val item = scoreSets[it] ?: return@forEach
                val (set1, set2) = item
                scoreSets[it] = set2 to set1

                view?.updateScoreSet(it, "${set2}/${set1}", set2 > set1, true)
            }
        }
        // Both refreshes run even when nothing was swapped, so clearing the selection disables
        // submit.
        updateScoreState()
        updateSubmitButton()
    }

    override fun selectFormat(choice: Int) {
        val before = format
        // An out-of-range choice gives a null format. updateThirdSet gets true only when the
        // format really changed, so picking the same format again keeps an entered third set.
        format = matchFormats.getOrNull(choice)
        updateThirdSet(before != format)
        updateSubmitButton()
    }

    /**
     * Sets up the two fixed rows with range 0..7 and a disabled third row before loading; a null
     * from keeps the earlier value and loads nothing.
     */
    override fun attach(activity: WeakReference<FillScoreLibreActivity>, from: From?) {
        this.activity = activity
        if (from != null) this.from = from

        matchFormats = listOf(ThreeSets, TwoSetsSTB)

        view?.let {
            it.updateScoreSet(set = 1, won = null, enabled = true)
            it.updateScoreSet(set = 2, won = null, enabled = true)
            it.updateScoreSet(set = 3, won = null, enabled = false)

            it.setScoreClickListener(set = 1, scoreRange = 0..7)
            it.setScoreClickListener(set = 2, scoreRange = 0..7)
        }

        when (from) {
            null -> {}
            is From.CreateChallenge -> {
                organizer = from.user
                organizerPartner = from.partner

                challenger = from.challenger
                challengerPartner = from.challengerPartner

                formatCode = from.formatCode
                practice = from.practice

                updateTeams()
                // Called without a code, it leaves format null, and updateTeams gets no winner, so
                // the user must pick both.
                applyMatchFormat()
            }

            is From.UpdateChallenge -> {
                // The match and the current user are fetched in turn and paired so the winner can
                // be worked out for this user; loading covers the whole chain.
                getLeisureMatchUseCase.execute(GetLeisureMatchUseCase.Param(idMatch = from.idMatch))
                    .flatMap { getUserUseCase.execute().map { user -> user to it } }
                    .doOnSubscribe { view?.showLoading(true) }
                    .doFinally { view?.showLoading(false) }
                    .subscribe({ (user, it) ->
                        Timber.d("1. getMatchUseCase onSuccess ${it.toJsonString()}")

                        formatCode = it.formatCode ?: "SIMPLE"
                        practice = it.practice ?: "TENNIS"

                        // A missing participant, or one without idCrm, becomes an anonymous player
                        // with id "???"; when idCrm is present, first and last names must be too.
                        organizer = it.participants?.team1?.organizer
                            ?.takeIf { participant -> participant.idCrm != null }
                            ?.let { participant ->
                                FillScoreLoisirActivityContract.Player(
                                    participant.idCrm!!,
                                    participant.firstName!!,
                                    participant.lastName!!
                                )
                            } ?: FillScoreLoisirActivityContract.Player(
                            "???",
                            context.getString(R.string.perf_anonymous_player_firstname),
                            context.getString(R.string.perf_anonymous_player_name)
                        )
                        // A missing partner stays null, meaning singles, while a partner without
                        // idCrm becomes anonymous.
                        organizerPartner = it.participants?.team1?.doublePartner?.let { participant ->
                            if (participant.idCrm != null) {
                                FillScoreLoisirActivityContract.Player(
                                    participant.idCrm!!,
                                    participant.firstName!!,
                                    participant.lastName!!
                                )
                            } else {
                                FillScoreLoisirActivityContract.Player(
                                    "???",
                                    context.getString(R.string.perf_anonymous_player_firstname),
                                    context.getString(R.string.perf_anonymous_player_name)
                                )
                            }
                        }
                        challenger = it.participants?.team2?.simpleOpponent
                            ?.takeIf { participant -> participant.idCrm != null }
                            ?.let { participant ->
                                FillScoreLoisirActivityContract.Player(
                                    participant.idCrm!!,
                                    participant.firstName!!,
                                    participant.lastName!!
                                )
                            } ?: FillScoreLoisirActivityContract.Player(
                            "???",
                            context.getString(R.string.perf_anonymous_player_firstname),
                            context.getString(R.string.perf_anonymous_player_name)
                        )
                        challengerPartner = it.participants?.team2?.doubleOpponent?.let { participant ->
                            if (participant.idCrm != null) {
                                FillScoreLoisirActivityContract.Player(
                                    participant.idCrm!!,
                                    participant.firstName!!,
                                    participant.lastName!!
                                )
                            } else {
                                FillScoreLoisirActivityContract.Player(
                                    "???",
                                    context.getString(R.string.perf_anonymous_player_firstname),
                                    context.getString(R.string.perf_anonymous_player_name)
                                )
                            }
                        }

                        // When this is not true, no team or the second team is preselected, and
                        // the pairs below are read team2 first.
                        val winner = it.isWinningMatch(user.profilGdi?.idCRM)
                        updateTeams(winner)
                        applyMatchFormat(it.codeFormat)

                        // The stored abandon flag restores tieBreak; the updateScoreState calls
                        // that follow clear it if set 1 has no games.
                        it.score?.let { score ->
                            tieBreak = score.abandon ?: false

                            score.sets.forEachIndexed { i, set ->
                                val axis = if (winner == true) 1 to 2 else 2 to 1
                                val team1 = if (axis.first == 1) set.team1 else set.team2
                                val team2 = if (axis.second == 2) set.team2 else set.team1

                                setSetScore(
                                    setNumber = i + 1,
                                    team1 = team1 ?: 0,
                                    team2 = team2 ?: 0,
                                )
                            }
                        }

                        // Also runs when the match has no score, to sync the third-set state and
                        // button with the loaded format.
                        updateScoreState()
                        updateSubmitButton()

                    }, { e ->
                        Timber.e(e, "getMatchUseCase onError")
                        if (!fftErrorManager.handleError(e, activity, "getMatchUseCase")) {
                            view?.showMessage(e.toErrorMessage(context))
                            // Unhandled load errors close the screen after the message.
                            view?.close()
                        }
                    }).addTo(disposables)
            }
        }
    }

    private fun saveScore() {
        // selectedSet 0 maps to team id 1 and 1 to team id 2.
        val idTeam = when (selectedSet) {
            0 -> 1
            1 -> 2
            else -> null
        }
        // Winners are the ids of the selected side, partner included when present; with no
        // selection the list is empty.
        val idCrmPlayerWon = when (idTeam) {
            1 -> organizerPartner?.run {
                listOf(organizer.idCrm, idCrm)
            } ?: listOf(organizer.idCrm)
            2 -> challengerPartner?.run {
                listOf(challenger.idCrm, idCrm)
            } ?: listOf(challenger.idCrm)
            else -> listOf()
        }

        // True whenever the organizer is not among the winners, the empty list included, and then
        // each pair is flipped. With team 2 selected and (6, 4) stored, (4, 6) is sent.
        val isUserWon = !idCrmPlayerWon.contains(organizer.idCrm)
        val sets = mutableListOf<Pair<Int, Int>>()

        // Sorted keys send sets in the order 1, 2, 3, and absent sets are skipped.
        scoreSets.keys.sorted().forEach {
            val item = scoreSets[it] ?: return@forEach
            val (set1, set2) = item

            sets.add(if (isUserWon) set2 to set1 else set1 to set2)
        }

        val obs = when (val f = from) {
            is From.CreateChallenge -> {
                // Date, location, format code and practice come from the arguments, and
                // includeRanking is always true.
                createChallengeMatchUseCase.execute(
                    CreateChallengeMatchUseCase.Param(
                        dateTime = f.dateTime,
                        formatCode = f.formatCode,
                        practice = f.practice,
                        location = f.location,
                        organiserIdCrm = organizer.idCrm,
                        partnerIdCrm = organizerPartner?.idCrm,
                        opponentIdCrm = challenger.idCrm,
                        opponentPartnerIdCrm = challengerPartner?.idCrm,
                        matchLibreFormat = format,
                        includeRanking = true,
                        idCrmWinners = idCrmPlayerWon,
                        score = sets,
                        abandon = tieBreak,
                    )
                )
            }
            is From.UpdateChallenge -> {
                // isTeam1Winner is true only for selectedSet 0.
                val updateScoreObs = updateMatchScoreUseCase.execute(
                    UpdateMatchScoreUseCase.Param(
                        idMatch = f.idMatch,
                        isTeam1Winner = selectedSet == 0,
                        idCrmWinners = idCrmPlayerWon,
                        score = sets,
                        abandon = tieBreak,
                        matchLibreFormat = format
                    )
                )

                // The decline runs only after the update completes, through andThen, and its
                // errors are dropped, so a failed decline still ends in success.
                val refuseScoreOpponentObs = if (f.refuseScoreOpponent) {
                    respondLeisureMatchScoreUseCase.execute(
                        RespondLeisureMatchScoreUseCase.Param(
                            idMatch = f.idMatch,
                            status = ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent
                        )
                    ).onErrorComplete()
                } else {
                    Completable.complete()
                }

                updateScoreObs.andThen(refuseScoreOpponentObs)
            }
        }

        // Loading turns off on both success and error; success closes the screen with a success
        // result.
        obs.doOnSubscribe { view?.showLoading(true) }
            .doOnTerminate { view?.showLoading(false) }
            .subscribe({
                Timber.d("save score onSuccess")

                view?.closeWithSuccess()
            }, { e ->
                if (!fftErrorManager.handleError(e, activity, "save score useCase")) {
                    view?.showMessage(e.toErrorMessage(context))
                }
            })
            .addTo(disposables)
    }

    override fun getSetScore(set: Int): Pair<Int, Int>? {
        return scoreSets[set]
    }

    /**
     * Called by the view and by the update loader; the row shows "a/b" and is marked won only when
     * the first value is greater, so 7/5 is won and 5/5 is not.
     */
    override fun setSetScore(setNumber: Int, team1: Int, team2: Int) {
        scoreSets[setNumber] = team1 to team2
        view?.updateScoreSet(setNumber, "${team1}/${team2}", team1 > team2, true)
        updateScoreState()
        updateSubmitButton()
    }

    private fun updateScoreState() {
        val firstSet = scoreSets[1]
        // True only when set 1 exists with at least one non-zero value; 0/0 or no set 1 forces
        // tieBreak off.
        val differentScoreState = firstSet?.let { (s1, s2) -> s1 > 0 || s2 > 0 } ?: false

        tieBreak = differentScoreState && tieBreak

        view?.setThirdSetState(differentScoreState, tieBreak)
    }

    private fun updateSubmitButton() {
        // tieBreak lets submit enable with fewer than two sets; without it, sets 1 and 2 are both
        // required, and set 3 never counts.
        val enable = format != null && selectedSet != null &&
                (tieBreak || (scoreSets[1] != null && scoreSets[2] != null))

        view?.setSubmitEnabled(enable)
    }

    private fun updateTeams(winner: Boolean? = null) {
        // true preselects index 0, false index 1 and null nothing, following the order of teams.
        val tvSelectedForfait: Int? = when (winner) {
            true -> 0
            false -> 1
            else -> null
        }

        // Doubles labels need both partners; if either is null, both teams show as full names of
        // the main players.
        if (organizerPartner != null && challengerPartner != null) {
            val team1 = context.getString(R.string.fill_score_libre_team_format_team_number, "1") + " " +
                    context.getString(
                        R.string.fill_score_libre_organizer_partner_format_labels,
                        organizer.firstName,
                        organizerPartner?.firstName ?: "???"
                    )
            val team2 = context.getString(R.string.fill_score_libre_team_format_team_number, "2") + " " +
                    context.getString(
                        R.string.fill_score_libre_organizer_partner_format_labels,
                        challenger.firstName,
                        challengerPartner?.firstName ?: "???"
                    )

            teams = listOf(team1, team2)
            view?.setWinnerTeams(teams, tvSelectedForfait)
        } else {
            val team1 = organizer.run { "$firstName $lastName" }
            val team2 = challenger.run { "$firstName $lastName" }

            teams = listOf(team1, team2)
            view?.setWinnerTeams(teams, tvSelectedForfait)
        }
    }

    private fun applyMatchFormat(code: String? = null) {
        // "1" picks ThreeSets and "2" picks TwoSetsSTB; any other code, null included, leaves no
        // format and no preselection, since getOrNull(-1) is null.
        val formatIdx = when (code) {
            "1" -> 0
            "2" -> 1
            else -> null
        }

        format = matchFormats.getOrNull(formatIdx ?: -1)

        val labels = matchFormats.map { context.getString(it.labelResId) }
        view?.setMatchFormats(labels, formatIdx)
    }

    /**
     * show is true when the format just changed: any third set is then dropped and the row reset
     * to its label, otherwise the row keeps its content. The range is 0..7 for ThreeSets and 0..99
     * for TwoSetsSTB.
     */
    private fun updateThirdSet(show: Boolean) {
        if (format != null) {
            if (show) scoreSets.remove(3)
            view?.updateScoreSet(
                set = 3,
                score = if (show) context.getString(R.string.fill_score_libre_update_set_label, "3") else null,
                won = if (show) false else null,
                enabled = true
            )
            when (format) {
                ThreeSets -> {
                    view?.setScoreClickListener(set = 3, scoreRange = 0..7, isInitialState = show)
                }
                TwoSetsSTB -> {
                    view?.setScoreClickListener(set = 3, scoreRange = 0..99, isInitialState = show)
                }
                else -> {}
            }
        } else {
            // With no format the third row is disabled and any third set removed, so none is sent
            // to validation.
            view?.updateScoreSet(
                set = 3,
                score = context.getString(R.string.fill_score_libre_update_set_label, "3"),
                won = false,
                enabled = false
            )
            scoreSets.remove(3)
        }
    }

    /**
     * Nothing is shown when format is null.
     */
    private fun showInvalidFormat() = when (format) {
        ThreeSets -> {
            view?.showErrorDialog(context.getString(R.string.fill_score_libre_invalid_format_3of6))
        }
        TwoSetsSTB -> {
            view?.showErrorDialog(context.getString(R.string.fill_score_libre_invalid_format_2of6STB))
        }
        else -> {}
    }
}
