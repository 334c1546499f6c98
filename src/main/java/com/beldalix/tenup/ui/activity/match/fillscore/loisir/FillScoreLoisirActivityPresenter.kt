/*
 * Runs the score entry screen for a leisure match. It gathers the two sides' players, which side
 * won and the game counts for each set, then creates a new challenge match or updates the score of
 * an existing one. init must run first: a CreateChallenge origin fills the player fields at once,
 * while an UpdateChallenge origin loads the match and the current user, then replays the stored
 * sets through setScore. selectSet records the winning side in step, setScore fills the scores
 * list two positions per set, and submit checks first-validation before onSubmit sends the result.
 * Every subscription joins one CompositeDisposable that detach disposes before clearing the view.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.loisir

import android.app.Activity
import android.content.Context
import com.beldalix.addDisposable
import com.beldalix.domain.model.User
import com.beldalix.domain.model.challenge.Match
import com.beldalix.domain.model.challenge.Player
import com.beldalix.domain.model.challenge.isWinningMatch
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.challenge.CreateChallengeMatchUseCase
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.IsFirstChallengeValidationUseCase
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase
import com.beldalix.domain.usecase.challenge.UpdateMatchScoreUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject

/**
 * The view is nullable, so every callback that arrives after detach reaches the view only through
 * safe calls and does nothing.
 */
class FillScoreLoisirActivityPresenter @Inject internal constructor(
    private var view: FillScoreLoisirActivityContract.View?,
    private val createChallengeMatchUseCase: CreateChallengeMatchUseCase,
    private val updateMatchScoreUseCase: UpdateMatchScoreUseCase,
    private val isFirstChallengeValidationUseCase: IsFirstChallengeValidationUseCase,
    private val getLeisureMatchUseCase: GetLeisureMatchUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val respondLeisureMatchScoreUseCase: RespondLeisureMatchScoreUseCase,
    private val context: Context,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val trackingPlan: TrackingPlan
) : FillScoreLoisirActivityContract.Presenter {

    /**
     * Passed to fftErrorManager.handleError in each error callback.
     */
    private lateinit var activity: WeakReference<Activity>
    /**
     * Stays 0 until a side is chosen. selectSet(0) sets 1 and selectSet(1) sets 2. onSubmit turns
     * 1 into the organizer side's ids and 2 into the challenger side's ids, and passes step == 1
     * to the update.
     */
    private var step = 0
    /**
     * These lateinit fields are set in init for a creation, or in onGetMatchSuccess for an update.
     * updateNamesAndSide, submit and onSubmit read them, and reading one before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var organizer: FillScoreLoisirActivityContract.Player
    /**
     * A null partner means singles. The team labels are used only when both partners are non-null.
     */
    private var organizerPartner: FillScoreLoisirActivityContract.Player? = null
    private lateinit var challenger: FillScoreLoisirActivityContract.Player
    private var challengerPartner: FillScoreLoisirActivityContract.Player? = null
    /**
     * Assigned only when init receives a non-null origin.
     */
    private lateinit var from: FillScoreLoisirActivityContract.From
    private lateinit var formatCode: String
    private lateinit var practice: String
    private val disposables = CompositeDisposable()

    /**
     * Index 0 holds the organizer side's label and index 1 the challenger side's label.
     */
    private var playerNames: List<String?> = emptyList()
    /**
     * One Pair per set, at most five. The first value comes from odd positions and the second from
     * even positions, so position p maps to index (p - 1) / 2; for example, position 6 updates
     * scores[2].second.
     */
    private val scores = arrayListOf<Pair<Int?, Int?>>()

    /**
     * With an idCrm, firstName and lastName are force-unwrapped, so they must be non-null whenever
     * idCrm is set. Without one, the player gets the hidden-name strings and "???" as its id.
     */
    private fun Player.asContractPlayerOrAnonymous(): FillScoreLoisirActivityContract.Player {
        return idCrm?.let { idCrm ->
            FillScoreLoisirActivityContract.Player(
                idCrm,
                firstName!!,
                lastName!!
            )
        } ?: run {
            FillScoreLoisirActivityContract.Player(
                "???",
                context.getString(R.string.match_hidden_firstname),
                context.getString(R.string.match_hidden_lastname)
            )
        }
    }

    /**
     * A null receiver yields null, which is how optional partners stay absent.
     */
    private fun Player?.asContractPlayer(): FillScoreLoisirActivityContract.Player? {
        return this?.asContractPlayerOrAnonymous()
    }

    /**
     * Used when a whole participant is missing from the loaded match, not just its idCrm.
     */
    private fun anonymousPlayer() =
        FillScoreLoisirActivityContract.Player(
            "???",
            context.getString(R.string.match_hidden_firstname),
            context.getString(R.string.match_hidden_lastname)
        )

    /**
     * Only prompts for position 1 while no set exists, so picking a side again after scores are
     * entered does not restart entry.
     */
    private fun promptFirstScore() {
        if (scores.size == 0) {
            view?.showScore(1)
        }
    }

    /**
     * The partners are copied into locals so the non-null checks smart-cast them inside the first
     * branch.
     */
    fun updateNamesAndSide(isWinningMatch: Boolean? = null) {
        val organizerPartner = organizerPartner
        val challengerPartner = challengerPartner

        when {
            organizerPartner != null && challengerPartner != null -> {
                // The team label built with "1" is followed by the organizer's and partner's first
                // names; a missing partner first name shows as "???".
                val teamPlayer1 = "${context.getString(R.string.loisir_team, "1")} " +
                context.getString(
                    R.string.loisir_team_players,
                    organizer.firstName,
                    organizerPartner.firstName ?: "???"
                )
                val teamPlayer2 = "${context.getString(R.string.loisir_team, "2")} " +
                    context.getString(
                        R.string.loisir_team_players,
                        challenger.firstName,
                        challengerPartner.firstName ?: "???"
                    )
                playerNames = listOf(teamPlayer1, teamPlayer2)
                view?.showPlayers(playerNames)
            }
            else -> {
                // Also used when only one partner is set, so that partner's name is not shown.
                playerNames = listOf(
                    "${organizer.firstName} ${organizer.lastName}",
                    "${challenger.firstName} ${challenger.lastName}"
                )
                view?.showPlayers(playerNames)
            }
        }

        // A null argument, as on the creation path, leaves the side selection untouched. Otherwise
        // a winning match passes 0 and a non-winning match passes 1.
        isWinningMatch?.let { isWinningMatch ->
            if (isWinningMatch) {
                view?.showSetCount(0)
            } else {
                view?.showSetCount(1)
            }
        }
    }

    /**
     * After dispose, CompositeDisposable immediately disposes anything added later, so this
     * presenter cannot be reused once detached.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }

    override fun submit() {
        // practice and formatCode are lateinit, so this requires init (or the match load) to have
        // completed. The label tells an update from a creation.
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 9,
                TrackingPlan.Event.Chapter to "match_loisir",
                TrackingPlan.Event.SubChapter to practice.lowercase(Locale.getDefault()),
                TrackingPlan.Event.SubSubChapter to formatCode.lowercase(Locale.getDefault()),
                TrackingPlan.Event.Label to if (from is FillScoreLoisirActivityContract.From.UpdateChallenge) "score_modifie_match" else "score_match",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
        // The result decides whether the empty state is shown or onSubmit sends the score.
        isFirstChallengeValidationUseCase.execute()
            .doOnSubscribe(::onFirstValidationStart)
            .doFinally(::onFirstValidationFinally)
            .subscribe(::onFirstValidationSuccess, ::onFirstValidationError)
            .addDisposable(disposables)
    }

    /**
     * Values other than 0, 1 and -1 are ignored. For -1, step 2 gives showSetCount(1) and step 0
     * gives showSetCount(-1).
     */
    override fun selectSet(which: Int) {
        when (which) {
            0 -> {
                step = 1
                view?.showPlayerName(playerNames[1].orEmpty())
                promptFirstScore()
            }
            1 -> {
                step = 2
                view?.showPlayerName(playerNames[0].orEmpty())
                promptFirstScore()
            }
            -1 -> view?.showSetCount(step - 1)
        }
    }

    /**
     * At an odd position, the first entry for a set appends a Pair and prompts the next even
     * position, while later entries overwrite the value and validate the pair. Appends assume sets
     * arrive in order: position 3 with an empty list creates scores[0]. Even positions index
     * scores directly, so their set must already exist; a null second value marks the first entry
     * and moves the prompt on.
     */
    override fun setScore(position: Int, value: Int) {
        when (position) {
            1 -> {
                if (scores.size < 1) {
                    scores.add(Pair(value, null))
                    view?.showScore(2)
                } else {
                    scores[0] = Pair(value, scores[0].second)
                    validateScorePair(0)
                }
            }
            3 -> {
                if (scores.size < 2) {
                    scores.add(Pair(value, null))
                    view?.showScore(4)
                } else {
                    scores[1] = Pair(value, scores[1].second)
                    validateScorePair(1)
                }
            }
            5 -> {
                if (scores.size < 3) {
                    scores.add(Pair(value, null))
                    view?.showScore(6)
                } else {
                    scores[2] = Pair(value, scores[2].second)
                    validateScorePair(2)
                }
            }
            7 -> {
                if (scores.size < 4) {
                    scores.add(Pair(value, null))
                    view?.showScore(8)
                } else {
                    scores[3] = Pair(value, scores[3].second)
                    validateScorePair(3)
                }
            }
            9 -> {
                if (scores.size < 5) {
                    scores.add(Pair(value, null))
                    view?.showScore(10)
                } else {
                    scores[4] = Pair(value, scores[4].second)
                    validateScorePair(4)
                }
            }
            2 -> {
                if (scores[0].second == null) {
                    view?.showScore(3)
                    view?.showLoading()
                }
                scores[0] = Pair(scores[0].first, value)
                validateScorePair(0)
            }
            4 -> {
                if (scores[1].second == null) {
                    view?.showScore(5)
                }
                scores[1] = Pair(scores[1].first, value)
                validateScorePair(1)
            }
            6 -> {
                if (scores[2].second == null) {
                    view?.showScore(7)
                }
                scores[2] = Pair(scores[2].first, value)
                validateScorePair(2)
            }
            8 -> {
                if (scores[3].second == null) {
                    view?.showScore(9)
                }
                scores[3] = Pair(scores[3].first, value)
                validateScorePair(3)
            }
            // Position 10 is the last field, so it prompts nothing further.
            10 -> {
                scores[4] = Pair(scores[4].first, value)
                validateScorePair(4)
            }
        }
    }

    override fun onSubmit() {
        // With step 0 the list is empty, so isReversed is true. For example, step 2 in singles
        // gives [challenger.idCrm], the organizer is absent, and a set (6, 3) is sent as (3, 6).
        val currentPlayerIdCrms = when (step) {
            1 -> if (organizerPartner != null) listOf(
                organizer.idCrm,
                organizerPartner!!.idCrm
            ) else listOf(
                organizer.idCrm
            )
            2 -> if (challengerPartner != null) listOf(
                challenger.idCrm,
                challengerPartner!!.idCrm
            ) else listOf(
                challenger.idCrm
            )
            else -> listOf()
        }
        // Swap each set's scores when the organizer is not in the declared side
        val isReversed = !currentPlayerIdCrms.contains(organizer.idCrm)
        // Shadows the field. Sets missing either value are dropped, so a half-entered set is not
        // sent.
        val scores = scores
            .filter { it.first != null && it.second != null }
            .map { if (isReversed) Pair(it.second, it.first) else Pair(it.first, it.second) }

        // The local copy lets the lateinit property smart-cast to each origin type.
        when (val from = from) {
            is FillScoreLoisirActivityContract.From.CreateChallenge -> {
                // The winning side's ids are sent as idCrmWinners, with includeRanking fixed to
                // false.
                createChallengeMatchUseCase.execute(
                    CreateChallengeMatchUseCase.Param(
                        dateTime = from.dateTime,
                        formatCode = from.formatCode,
                        practice = from.practice,
                        location = from.location,
                        organiserIdCrm = organizer.idCrm,
                        partnerIdCrm = organizerPartner?.idCrm,
                        opponentIdCrm = challenger.idCrm,
                        opponentPartnerIdCrm = challengerPartner?.idCrm,
                        includeRanking = false,
                        idCrmWinners = currentPlayerIdCrms,
                        score = scores
                    )
                )
                    .doOnSubscribe(::onCreateStart)
                    .doFinally(::onCreateFinally)
                    .subscribe(::onCreateSuccess, ::onCreateError)
                    .addDisposable(disposables)
            }
            is FillScoreLoisirActivityContract.From.UpdateChallenge -> {
                val idMatch = from.idMatch
                val refuseScore = from.refuseScoreOpponent

                // The decline call runs only after the update completes. onErrorComplete turns a
                // failed decline into completion, so onUpdateSuccess still runs; a failed update
                // skips the decline.
                updateMatchScoreUseCase
                    .execute(
                        UpdateMatchScoreUseCase.Param(
                            idMatch,
                            step == 1,
                            currentPlayerIdCrms,
                            scores
                        )
                    )
                    .andThen(
                        if (refuseScore) respondLeisureMatchScoreUseCase.execute(
                            RespondLeisureMatchScoreUseCase.Param(
                                idMatch,
                                ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent
                            )
                        )
                            .onErrorComplete()
                        else Completable.complete()
                    )
                    .doOnSubscribe(::onUpdateStart)
                    .doFinally(::onUpdateFinally)
                    .subscribe(::onUpdateSuccess, ::onUpdateError)
                    .addDisposable(disposables)
            }
        }
    }

    /**
     * A null origin only stores the activity. For an update, the player fields stay unset until
     * onGetMatchSuccess runs.
     */
    override fun init(activity: WeakReference<Activity>, from: FillScoreLoisirActivityContract.From?) {
        this.activity = activity
        from?.also { this.from = it }
        when (from) {
            null -> {}
            is FillScoreLoisirActivityContract.From.CreateChallenge -> {
                organizer = from.user
                organizerPartner = from.partner
                challenger = from.challenger
                challengerPartner = from.challengerPartner
                formatCode = from.formatCode
                practice = from.practice
                updateNamesAndSide()
            }
            is FillScoreLoisirActivityContract.From.UpdateChallenge -> {
                // The user is fetched only after the match succeeds and is paired with it for
                // onGetMatchSuccess.
                getLeisureMatchUseCase
                    .execute(GetLeisureMatchUseCase.Param(from.idMatch))
                    .flatMap { match ->
                        getUserUseCase.execute().map { user ->
                            user to match
                        }
                    }
                    .doOnSubscribe(::onGetMatchStart)
                    .doFinally(::onGetMatchFinally)
                    .subscribe(::onGetMatchSuccess, ::onGetMatchError)
                    .addDisposable(disposables)
            }
        }
    }

    private fun onGetMatchSuccess(pair: Pair<User, Match>) {
        val (me, match) = pair
        Timber.d("2. getMatchUseCase onSuccess ${match.toJsonString()}")

        // Missing values fall back to these codes, which submit then lowercases for tracking.
        formatCode = match.formatCode ?: "SIMPLE"
        practice = match.practice ?: "TENNIS"

        organizer = match.participants?.team1?.organizer?.asContractPlayerOrAnonymous() ?: anonymousPlayer()
        organizerPartner = match.participants?.team1?.doublePartner.asContractPlayer()
        challenger = match.participants?.team2?.simpleOpponent?.asContractPlayerOrAnonymous() ?: anonymousPlayer()
        challengerPartner = match.participants?.team2?.doubleOpponent.asContractPlayer()

        // Passes the current user's idCRM, which may be null, to decide the preselected side.
        updateNamesAndSide(match.isWinningMatch(me.profilGdi?.idCRM))

        // Set i replays through positions 2i+1 and 2i+2, and a missing team value becomes 0. For
        // example, set index 1 with team1 = 6 and team2 = null calls setScore(3, 6) then
        // setScore(4, 0). Replaying in order lets each odd position append its Pair before the
        // even one reads it.
        match.score?.sets?.forEachIndexed { index, data ->
            view?.showScore((index * 2) + 1)
            view?.showFieldError((index * 2) + 1, (data.team1 ?: 0).toString())
            setScore(((index * 2) + 1), data.team1 ?: 0)

            view?.showScore((index * 2) + 2)
            view?.showFieldError((index * 2) + 2, (data.team2 ?: 0).toString())
            setScore(((index * 2) + 2), data.team2 ?: 0)
        }
    }

    private fun onGetMatchError(throwable: Throwable) {
        Timber.e(throwable, "getMatchUseCase onError")
        // handleError returning false means the manager did not take the error, so the message is
        // shown here.
        if (!fftErrorManager.handleError(throwable, activity, "getMatchUseCase")) {
            view?.showMessage(throwable.toErrorMessage(context))
            view?.hideLoading()
        }
    }

    private fun onGetMatchStart(disposable: Disposable) {
        view?.setSubmitEnabled(true)
    }

    private fun onGetMatchFinally() {
        view?.setSubmitEnabled(false)
    }

    /**
     * When this is the first validation, the empty state is shown and nothing is sent.
     */
    private fun onFirstValidationSuccess(isFirst: Boolean) {
        Timber.d("isFirstChallengeValidationUseCase onSuccess")
        if (isFirst) {
            view?.showEmptyState()
        } else {
            onSubmit()
        }
    }

    private fun onFirstValidationError(throwable: Throwable) {
        if (!fftErrorManager.handleError(throwable, activity, "isFirstChallengeValidationUseCase")) {
            view?.showMessage(throwable.toErrorMessage(context))
        }
    }

    private fun onFirstValidationStart(disposable: Disposable) {
        view?.setSubmitEnabled(true)
    }

    private fun onFirstValidationFinally() {
        view?.setSubmitEnabled(false)
    }

    /**
     * Set index 2 covers positions 5 and 6. When both values are set and differ, the error goes on
     * the position holding the larger value: (6, 4) at index 0 gives showSetError(1). Equal
     * values, including both null, call showPlayerCount on both positions. Exactly one null does
     * nothing.
     */
    private fun validateScorePair(index: Int) {
        if (index < 0 || index > 4) return
        val pair = scores[index]
        val offset = (index * 2) + 1
        val pos1 = offset
        val pos2 = offset + 1
        if (pair.first != null && pair.second != null && pair.first != pair.second) {
            view?.showSetError(if (pair.first!! < pair.second!!) pos2 else pos1)
        } else if (pair.first == pair.second) {
            view?.showPlayerCount(pos1)
            view?.showPlayerCount(pos2)
        }
    }

    /**
     * A successful creation only hides the keyboard; the screen is left open by this method.
     */
    private fun onCreateSuccess() {
        Timber.d("createChallengeMatchUseCase onSuccess")
        view?.hideKeyboard()
    }

    /**
     * handleError returning false means the error was not handled there, so a message is shown.
     */
    private fun onCreateError(throwable: Throwable) {
        if (!fftErrorManager.handleError(throwable, activity, "createChallengeMatchUseCase")) {
            view?.showMessage(throwable.toErrorMessage(context))
        }
    }

    private fun onCreateStart(disposable: Disposable) {
        view?.setSubmitEnabled(true)
    }

    private fun onCreateFinally() {
        view?.setSubmitEnabled(false)
    }

    private fun onUpdateSuccess() {
        Timber.d("updateMatchScoreUseCase onSuccess")
        view?.hideKeyboard()
    }

    /**
     * handleError returning false falls back to showing the error message, as for the other use
     * cases.
     */
    private fun onUpdateError(throwable: Throwable) {
        if (!fftErrorManager.handleError(throwable, activity, "updateMatchScoreUseCase")) {
            view?.showMessage(throwable.toErrorMessage(context))
        }
    }

    private fun onUpdateStart(disposable: Disposable) {
        view?.setSubmitEnabled(true)
    }

    private fun onUpdateFinally() {
        view?.setSubmitEnabled(false)
    }
}
