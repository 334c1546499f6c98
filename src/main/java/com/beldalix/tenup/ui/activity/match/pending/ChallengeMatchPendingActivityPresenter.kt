/*
 * Drives the screen for a pending leisure or ranked ("libre") match. It loads the current user and
 * the match together, then works out the practice, match type, user role and challenge status. It
 * then fetches rankings and builds Player models for up to four slots before choosing the header,
 * set scores and buttons the view shows. Later clicks dispatch on the stored challengeStatus and
 * isOrganizerUser to remove, cancel, accept, answer a score or update the match through use cases,
 * and each of these finishes the screen on success. Most handlers read lateinit state that only a
 * finished load sets, and detachView disposes every subscription and drops the view.
 */
package com.beldalix.tenup.ui.activity.match.pending

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import com.beldalix.addToDisposables
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.model.User
import com.beldalix.domain.model.challenge.Match
import com.beldalix.domain.model.challenge.isWinningMatch
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.challenge.AcceptLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.CancelLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.RemoveLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase
import com.beldalix.domain.usecase.challenge.UpdateChallengeMatchUseCase
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.statistics.GetMatchUsersPracticeRankingUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MatchType
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Player
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice
import com.beldalix.tenup.ui.view.CustomTypefaceSpan
import com.beldalix.utils.formatCalendarIsoUtc
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.formatShortYearDate
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.getLocalDateFromUTC
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.isInPast
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is a nullable var so that detachView can release it. Every later view call goes through
 * a safe call and becomes a no-op once it is null.
 */
class ChallengeMatchPendingActivityPresenter @Inject internal constructor(
    private var view: ChallengeMatchPendingActivityContract.View?,
    private val getLeisureMatchUseCase: GetLeisureMatchUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val removeLeisureMatchUseCase: RemoveLeisureMatchUseCase,
    private val cancelLeisureMatchUseCase: CancelLeisureMatchUseCase,
    private val acceptLeisureMatchUseCase: AcceptLeisureMatchUseCase,
    private val respondLeisureMatchScoreUseCase: RespondLeisureMatchScoreUseCase,
    private val updateChallengeMatchUseCase: UpdateChallengeMatchUseCase,
    private val getMatchUsersPracticeRankingUseCase: GetMatchUsersPracticeRankingUseCase,
    private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
    private val context: Context,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val trackingPlan: TrackingPlan,
) : ChallengeMatchPendingActivityContract.Presenter {

    /**
     * Set in attachView and only ever passed to fftErrorManager.handleError, so that error
     * handling can reach the screen without this presenter holding it strongly.
     */
    private lateinit var activity: WeakReference<*>

    /**
     * Set in attachView before loading starts. Every use case in this class that targets the match
     * (remove, cancel, accept, respond, update, fill score) reads it.
     */
    private lateinit var idMatch: String

    /**
     * Holds the loaded match. onTimeSet and onDateSet write a new dateTime into it, and
     * updateChallengeMatch later reads that value back, so edits survive only in this object until
     * they are saved.
     */
    private lateinit var matchDetails: Match

    /**
     * Assigned inside the nested ranking subscription, not directly in the load callback. Any read
     * before that inner callback has run throws UninitializedPropertyAccessException.
     */
    private lateinit var organizer: Player
    /**
     * Stays null when team1 has no double partner at all. clearPlayer(67) also resets it to null.
     */
    private var organizerPartner: Player? = null

    /**
     * After a load it is never null, because a placeholder replaces a missing opponent. Only
     * clearPlayer(68) sets it back to null.
     */
    private var opponentPlayer: Player? = null
    /**
     * Like organizerPartner, it is null when team2 has no double opponent, and clearPlayer(69)
     * resets it.
     */
    private var opponentPartner: Player? = null

    /**
     * Becomes true the first time showEditButtons runs, and nothing in this class sets it back to
     * false. Once true, the organizer's buttons during InvitationPending switch to saving or
     * deleting the edited match.
     */
    private var isScoreValidationPending = false
    /**
     * True when the current user's profile id equals team1's organizer id. It picks the organizer
     * or invitee variants of buttons and actions.
     */
    private var isOrganizerUser = false
    /**
     * Copied from match.includeRanking, with null treated as false. It selects the ranking or
     * leisure strings, the tracking chapter and the confirmation dialog after a validated score.
     */
    private var isMatchLibre = false
    /**
     * A Calendar in the Paris time zone. It is filled from the match date on load, or created
     * lazily by the time and date pickers when the match had none.
     */
    private var date: Calendar? = null
    /**
     * Defaults to InvitationPending until the load replaces it with the code from the match. It
     * drives both button click handlers.
     */
    private var challengeStatus: ChallengeRepository.ChallengeStatus = ChallengeRepository.ChallengeStatus.InvitationPending

    /**
     * Defaults to TENNIS until the load parses the match's practice.
     */
    override var practice: Practice = Practice.TENNIS

    /**
     * Collects every subscription made here, including nested ones, so that detachView can cancel
     * them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Disposing first cancels in-flight requests, so their callbacks stop. Nulling the view
     * afterwards silences anything that still reaches a view call.
     */
    override fun detachView() {
        disposables.dispose()
        view = null
    }

    /**
     * Both fields must be stored before loadMatch runs, because the error and action paths read
     * activity and idMatch.
     */
    override fun attachView(activity: WeakReference<*>, idMatch: String) {
        this.activity = activity
        this.idMatch = idMatch

        loadMatch(idMatch)
    }

    /**
     * Single.zip emits only when both the user and the match have arrived. A failure of either one
     * goes straight to the error callback below, and nothing is rendered.
     */
    private fun loadMatch(idMatch: String) = Single.zip(
        getUserUseCase.execute(),
        getLeisureMatchUseCase.execute(GetLeisureMatchUseCase.Param(idMatch)),
        { user: User, match: Match -> user to match }
    )
        .doOnSubscribe {
            // The progress indicator wraps only the zipped fetch. The nested ranking request and
            // the competitor label requests run without it.
            view?.showProgress(true)
        }
        .doFinally {
            // doFinally hides progress on success, error or disposal alike.
            view?.showProgress(false)
        }
        .subscribe(

            {
                // The pair comes from the zip function above: first is the current user and second
                // is the match.
                val user = it.first
                val match = it.second
                Timber.d("3. getMatchUseCase onSuccess ${match.toJsonString()}")
                // Stored before anything else so that the view helpers called further down
                // (setTeamPlayerView, the onTeam… methods) can read matchDetails.practice and
                // includeRanking.
                matchDetails = match

                // A missing includeRanking counts as a leisure match.
                isMatchLibre = match.includeRanking ?: false

                // Update the role of the current user if contained in game.
                isOrganizerUser = user.profilGdi?.idCRM == match.participants?.team1?.organizer?.idCrm
                // Only the organizer may edit the team2 side. A match whose organizer id is null
                // also counts as "organizer" for a user whose profile id is null, because null
                // equals null here.
                view?.setTeam2Editable(isOrganizerUser)

                // Build the challenge status
                challengeStatus = ChallengeRepository.ChallengeStatus.fromCode(match.status)

                // Set the practice
                practice = if (match.practice.isNullOrBlank()) {
                    Practice.TENNIS
                } else {
                    // Matching is case-insensitive through lowercase. Any code containing "beach"
                    // maps to BEACH, so "Beach-Tennis" becomes BEACH. Unknown codes fall back to
                    // TENNIS, and this parser never yields PICKLE.
                    val practiceCode = match.practice?.lowercase(Locale.getDefault())
                    when {
                        practiceCode == "tennis" -> Practice.TENNIS
                        practiceCode?.contains("beach") == true -> Practice.BEACH
                        practiceCode == "padel" -> Practice.PADEL
                        else -> Practice.TENNIS
                    }
                }

                // Set the match type
                val matchTypeSelected = when (practice) {
                    // Tennis is a double only when team1 carries a double partner. Beach, padel
                    // and pickle are always shown as doubles.
                    Practice.TENNIS -> {
                        if (match.participants?.team1?.doublePartner != null) {
                            MatchType.DOUBLE
                        } else {
                            MatchType.SIMPLE
                        }
                    }
                    Practice.BEACH,
                    Practice.PADEL,
                    Practice.PICKLE -> MatchType.DOUBLE
                }

                // Rankings are requested for all four ids, any of which may be null. The
                // practice's enum name is sent as the label.
                getMatchUsersPracticeRankingUseCase.execute(
                    GetMatchUsersPracticeRankingUseCase.Param(
                        practiceLabel = practice.name,
                        playerId = match.participants?.team1?.organizer?.idCrm,
                        partnerId = match.participants?.team1?.doublePartner?.idCrm,
                        opponent1Id = match.participants?.team2?.simpleOpponent?.idCrm,
                        opponent2Id = match.participants?.team2?.doubleOpponent?.idCrm
                    )
                )
                    .onErrorReturn {
                        // A failed ranking lookup becomes an empty list, so the players are still
                        // built and the screen still renders, just with null ranking texts for
                        // non-tennis practices.
                        emptyList()
                    }.subscribe({ playersList ->
                        val rankingOrganizerText = if (practice != Practice.TENNIS) {
                            // For non-tennis practices, the label is the second element of the
                            // first pair whose first element equals the organizer's id, or null if
                            // no pair matches. Tennis instead uses the ranking label carried on
                            // the match itself.
                            playersList.firstOrNull { (idCrm, _) ->
                                idCrm == match.participants?.team1?.organizer?.idCrm
                            }?.second
                        } else {
                            match.participants?.team1?.organizer?.currentRankingLabel
                        }
                        // The same lookup, done for the organizer's partner id.
                        val rankingOrganizerPartnerText = if (practice != Practice.TENNIS) {
                            playersList.firstOrNull { (idCrm, _) ->
                                idCrm == match.participants?.team1?.doublePartner?.idCrm
                            }?.second
                        } else {
                            match.participants?.team1?.doublePartner?.currentRankingLabel
                        }
                        // The same lookup, done for the single opponent id.
                        val rankingOpponentPlayerText = if (practice != Practice.TENNIS) {
                            playersList.firstOrNull { (idCrm, _) ->
                                idCrm == match.participants?.team2?.simpleOpponent?.idCrm
                            }?.second
                        } else {
                            match.participants?.team2?.simpleOpponent?.currentRankingLabel
                        }
                        // The same lookup, done for the second opponent id.
                        val rankingOpponentPartnerText = if (practice != Practice.TENNIS) {
                            playersList.firstOrNull { (idCrm, _) ->
                                idCrm == match.participants?.team2?.doubleOpponent?.idCrm
                            }?.second
                        } else {
                            match.participants?.team2?.doubleOpponent?.currentRankingLabel
                        }

                        // Get players team1.
                        val team1 = match.participants?.team1
                        // A real Player is built only when the organizer has an id. Otherwise a
                        // placeholder with a null id, null status and resource-based names is
                        // used, so the organizer is always set once this line runs.
                        organizer = team1?.organizer?.takeIf { it.idCrm != null }?.let {
                            Player(
                                idCrm = it.idCrm!!,
                                avatar = it.picture,
                                firstName = it.firstName!!,
                                lastName = it.lastName!!,
                                rankOrLevel = rankingOrganizerText,
                                null,
                                status = ChallengeRepository.PlayerChallengeStatus.fromCode(it.status),
                                eligibleMatchLibre = it.eligibleRanking ?: false,
                            )
                        } ?: Player(
                            idCrm = null,
                            avatar = null,
                            firstName = context.getString(R.string.common_player1_text),
                            lastName = context.getString(R.string.common_player2_text),
                            rankOrLevel = null,
                            null,
                            status = null,
                            eligibleMatchLibre = false,
                        )
                        // Unlike the organizer, this is null when there is no double partner. The
                        // placeholder appears only when a partner object exists but has no idCrm.
                        organizerPartner = team1?.doublePartner?.let {
                            if (it.idCrm != null) {
                                Player(
                                    idCrm = it.idCrm!!,
                                    avatar = it.picture,
                                    firstName = it.firstName!!,
                                    lastName = it.lastName!!,
                                    rankOrLevel = rankingOrganizerPartnerText,
                                    null,
                                    status = ChallengeRepository.PlayerChallengeStatus.fromCode(it.status),
                                    eligibleMatchLibre = it.eligibleRanking ?: false,
                                )
                            } else {
                                Player(
                                    idCrm = null,
                                    avatar = null,
                                    firstName = context.getString(R.string.common_player1_text),
                                    lastName = context.getString(R.string.common_player2_text),
                                    rankOrLevel = null,
                                    null,
                                    status = null,
                                    eligibleMatchLibre = false,
                                )
                            }
                        }

                        // Get players team2.
                        val team2 = match.participants?.team2
                        // Built like the organizer: a missing simple opponent or a missing id both
                        // give the placeholder, so opponentPlayer is non-null after loading.
                        opponentPlayer = team2?.simpleOpponent?.takeIf { it.idCrm != null }?.let {
                            Player(
                                idCrm = it.idCrm!!,
                                avatar = it.picture,
                                firstName = it.firstName!!,
                                lastName = it.lastName!!,
                                rankOrLevel = rankingOpponentPlayerText,
                                null,
                                status = ChallengeRepository.PlayerChallengeStatus.fromCode(it.status),
                                eligibleMatchLibre = it.eligibleRanking ?: false,
                            )
                        } ?: Player(
                            idCrm = null,
                            avatar = null,
                            firstName = context.getString(R.string.common_player1_text),
                            lastName = context.getString(R.string.common_player2_text),
                            rankOrLevel = null,
                            null,
                            status = null,
                            eligibleMatchLibre = false,
                        )
                        // Built like organizerPartner: null when there is no double opponent, and
                        // a placeholder when the opponent has no idCrm.
                        opponentPartner = team2?.doubleOpponent?.let {
                            if (it.idCrm != null) {
                                Player(
                                    idCrm = it.idCrm!!,
                                    avatar = it.picture,
                                    firstName = it.firstName!!,
                                    lastName = it.lastName!!,
                                    rankOrLevel = rankingOpponentPartnerText,
                                    null,
                                    status = ChallengeRepository.PlayerChallengeStatus.fromCode(it.status),
                                    eligibleMatchLibre = it.eligibleRanking ?: false,
                                )
                            } else {
                                Player(
                                    idCrm = null,
                                    avatar = null,
                                    firstName = context.getString(R.string.common_player1_text),
                                    lastName = context.getString(R.string.common_player2_text),
                                    rankOrLevel = null,
                                    null,
                                    status = null,
                                    eligibleMatchLibre = false,
                                )
                            }
                        }

                        // The winner list follows isWinningMatch for the organizer. True lists
                        // the organizer side, false lists the opponent side, and null leaves the
                        // list empty, which later yields an empty winner text and no avatar.
                        val winners = ArrayList<Player>()
                        // The organizer's id is the reference. A placeholder organizer passes
                        // null, and the result of isWinningMatch then decides which branch, if
                        // any, fills the list.
                        when (match.isWinningMatch(organizer.idCrm)) {
                            true -> {
                                winners.add(organizer)
                                organizerPartner?.let { winners.add(it) }
                            }
                            false -> {
                                opponentPlayer?.let { winners.add(it) }
                                opponentPartner?.let { winners.add(it) }
                            }
                            null -> Unit // do nothing
                        }

                        // Show practice type.
                        view?.setPracticeIcon(practice)
                        // The practice icon and match type are pushed before the date, location
                        // and status-specific sections.
                        view?.setMatchType(matchTypeSelected)

                        // Show date and time.
                        match.dateTime?.getLocalDateFromUTC()?.let {
                            // The UTC match time is converted and then copied into a Paris-zone
                            // Calendar. This keeps later picker edits in that zone. When the match
                            // has no dateTime, date stays null and nothing is shown.
                            val calendar = Calendar.getInstance(getParisTimeZone())
                            calendar.timeInMillis = it.time
                            date = calendar

                            // The screen shows the converted Date formatted in the default zone,
                            // while date holds the same instant in a Paris calendar.
                            view?.showDate(it.formatLongDateDefaultZone())
                            view?.showTime(it.formatTimeHhMm())
                        }

                        // Show match location.
                        view?.showLocation(match.location ?: context.getString(R.string.challenge_detail_not_specified))

                        // These three statuses mean a score has been entered and awaits an answer.
                        // Only they show the winner header and the set scores. Every other status
                        // goes to the invitation branch or the fill-score screen.
                        val isCurrentMatchANaturalWinner: Boolean = when (challengeStatus) {
                            ChallengeRepository.ChallengeStatus.ScorePending,
                            ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent,
                            ChallengeRepository.ChallengeStatus.ScoreDeclinedOrganizer -> true
                            else -> false
                        }

                        if (isCurrentMatchANaturalWinner) {
                            // Two or more winners give a two-name title plus an extra sentence.
                            // One winner gives the single-name title. An empty list gives "". The
                            // avatar is always the first winner's.
                            view?.showHeader(
                                title = if (winners.size > 1) {
                                    (if (isMatchLibre)
                                        context.getString(R.string.validate_score_ranking_two_winners, winners[0].firstName, winners[1].firstName)
                                    else
                                        context.getString(R.string.validate_score_leisure_two_winners, winners[0].firstName, winners[1].firstName))
                                        .plus(" ")
                                        .plus(
                                            context.getString(
                                                if (isMatchLibre)
                                                    R.string.common_leisure_winners_out_text
                                                else
                                                    R.string.common_leisure_winners_in_text
                                            )
                                        )
                                } else {
                                    // This branch covers both one winner and no winner.
                                    // firstOrNull returns null for the empty list, which becomes
                                    // "".
                                    winners.firstOrNull()?.let {
                                        (if (isMatchLibre)
                                            context.getString(R.string.validate_score_ranking_one_winner, it.firstName)
                                        else
                                            context.getString(R.string.validate_score_leisure_one_winner, it.firstName))
                                    } ?: ""
                                },
                                isChallenge = isMatchLibre,
                                imageUrl = winners.firstOrNull()?.avatar
                            )

                            // The winner always takes the team1 slot with the winner flag. If the
                            // organizer lost, the organizer is placed on team2, the opponent is
                            // drawn in team1, and the partners swap sides too. When isWinningMatch
                            // is null, no players or scores are drawn here.
                            match.isWinningMatch(organizer.idCrm)?.let { isWinning ->
                                when (isWinning) {
                                    true -> {
                                        setTeamPlayerView(organizer, true)
                                        opponentPlayer?.let { onTeam2PlayerSelected(it) }
                                        organizerPartner?.let { onTeam1PartnerSelected(it) }
                                        opponentPartner?.let { onTeam2PartnerSelected(it) }
                                    }
                                    false -> {
                                        onTeam2PlayerSelected(organizer)
                                        opponentPlayer?.let { setTeamPlayerView(it, true) }
                                        organizerPartner?.let { onTeam2PartnerSelected(it) }
                                        opponentPartner?.let { onTeam1PartnerSelected(it) }
                                    }
                                }

                                // isWinning is passed as the reverse flag. When the organizer won,
                                // team1's points fill the first column; otherwise team2's points
                                // do. This keeps the first column aligned with the winning side
                                // shown in the team1 slot.
                                val setScores = buildSetScores(match, isWinning)
                                view?.showSetScores(
                                    team1SetsScore = setScores.first,
                                    team2SetsScore = setScores.second,
                                    reverse = match.score?.abandon == true
                                )
                            }

                            // For the organizer, enablePrimaryButton is false for ScorePending and
                            // true for both declined statuses. It feeds the validate button's
                            // third argument and the refuse button's first argument.
                            if (isOrganizerUser) {
                                val enablePrimaryButton = challengeStatus != ChallengeRepository.ChallengeStatus.ScorePending
                                view?.setNextButton(true, context.getString(R.string.match_libre_score_validate), enablePrimaryButton)
                                view?.setPrimaryButton(enablePrimaryButton, context.getString(R.string.match_libre_score_refuse), false)
                            } else {
                                // A non-organizer always gets validate plus modify. The modify
                                // action is onNegativeButtonClicked opening the score form in edit
                                // mode.
                                view?.setNextButton(true, context.getString(R.string.match_libre_score_validate), true)
                                view?.setPrimaryButton(true, context.getString(R.string.match_libre_score_modify), false)
                            }
                        } else when (challengeStatus) {
                            // Shows the invitation header, which has no image. Only the leisure
                            // variant includes the short match date, and that date is "" when the
                            // match has none.
                            ChallengeRepository.ChallengeStatus.InvitationPending -> {
                                // Initialize the invitation view.
                                view?.showHeader(
                                    isChallenge = isMatchLibre,
                                    imageUrl = null,
                                    title =
                                    if (isMatchLibre) {
                                        context.getString(R.string.inviting_player_ranking_text)
                                    } else {
                                        context.getString(
                                            R.string.inviting_player_leisure_text,
                                            match.dateTime?.getLocalDateFromUTC()?.formatShortYearDate() ?: ""
                                        )
                                    }
                                )

                                // Show player.
                                setTeamPlayerView(organizer)
                                // opponentPlayer is non-null after loading, so this always draws
                                // the team2 player. The partner slots are drawn only when they
                                // exist.
                                opponentPlayer?.let { onTeam2PlayerSelected(it) }
                                organizerPartner?.let { onTeam1PartnerSelected(it) }
                                opponentPartner?.let { onTeam2PartnerSelected(it) }

                                // Update button
                                if (isOrganizerUser) {
                                    // The organizer's buttons depend on whether every invited
                                    // player has accepted.
                                    Timber.d("isOrganizer")
                                    // With everyone accepted, the next button adds a score, and
                                    // its third argument is true only for a match date in the
                                    // past. For example, a match dated yesterday gives true, and
                                    // one dated tomorrow or undated gives false.
                                    if (isOrganizer(match)) {
                                        val isDelete = if (matchDetails.dateTime == null) {
                                            false
                                        } else {
                                            matchDetails.dateTime!!.getLocalDateFromUTC()?.isInPast() == true
                                        }
                                        view?.setNextButton(true, context.getString(R.string.challenge_edition_button_add_score), isDelete)
                                        view?.setPrimaryButton(true, context.getString(R.string.general_cancel), false)
                                    } else {
                                        // Some invitee has not accepted, so the only next action
                                        // is cancel, and the primary button gets false with an
                                        // empty label.
                                        view?.setNextButton(true, context.getString(R.string.general_cancel), true)
                                        view?.setPrimaryButton(false, "", false)
                                    }
                                } else {
                                    // Update the buttons from the invitation status of the current user.
                                    if (match.participants?.team1?.doublePartner?.idCrm.equals(user.profilGdi?.idCRM)) {
                                        // Each of the three checks compares the user's id with one
                                        // invited slot. Because a nullable String's equals treats
                                        // two nulls as equal, a slot without an id matches a user
                                        // without an id. When several checks match, the last one
                                        // decides the buttons.
                                        updatePlayerButtons(
                                            ChallengeRepository.PlayerChallengeStatus.fromCode(
                                                match.participants?.team1?.doublePartner?.status
                                            )
                                        )
                                    }
                                    // The user is the single opponent, so that invitation's status
                                    // sets the buttons.
                                    if (match.participants?.team2?.simpleOpponent?.idCrm.equals(user.profilGdi?.idCRM)) {
                                        updatePlayerButtons(
                                            ChallengeRepository.PlayerChallengeStatus.fromCode(
                                                match.participants?.team2?.simpleOpponent?.status
                                            )
                                        )
                                    }
                                    // The user is the second opponent, so that invitation's status
                                    // sets the buttons.
                                    if (match.participants?.team2?.doubleOpponent?.idCrm.equals(user.profilGdi?.idCRM)) {
                                        updatePlayerButtons(
                                            ChallengeRepository.PlayerChallengeStatus.fromCode(
                                                match.participants?.team2?.doubleOpponent?.status
                                            )
                                        )
                                    }
                                }
                            }
                            else -> view?.openFillScore(idMatch, isMatchLibre, false)
                        }
                    }, {
                        // Failures in the ranking pipeline are only logged. The view keeps
                        // whatever it showed so far, and progress has already been hidden.
                        Timber.e(it)
                    }).addToDisposables(disposables)
            },
            {
                // A load failure first goes to fftErrorManager. Only when it reports the error as
                // unhandled does the screen show a toast and close, because without a match
                // nothing else can work.
                Timber.e(it, "getMatchUseCase onError")
                if (!fftErrorManager.handleError(it, activity, "getMatchUseCase")) {
                    view?.showToast(it.toErrorMessage(context))
                    view?.finishWithResult()
                }
            }
        ).addToDisposables(disposables)

    /**
     * Maps the current user's own invitation status to the two buttons. A null or unknown status
     * leaves both buttons off with empty labels.
     */
    fun updatePlayerButtons(status: ChallengeRepository.PlayerChallengeStatus?) {
        when (status) {
            is ChallengeRepository.PlayerChallengeStatus.Pending -> {
                // Pending: the user can accept through the next button or refuse through the
                // primary button.
                view?.setNextButton(true, context.getString(R.string.participant_edition_button_accept), true)
                view?.setPrimaryButton(true, context.getString(R.string.participant_edition_button_refuse), false)
            }
            is ChallengeRepository.PlayerChallengeStatus.Accepted -> {
                // Accepted: there is nothing left to accept, and only the refuse action stays.
                view?.setNextButton(false, "", false)
                view?.setPrimaryButton(true, context.getString(R.string.participant_edition_button_refuse), true)
            }
            else -> {
                // Declined or any other status: both buttons get false and an empty label.
                view?.setNextButton(false, "", false)
                view?.setPrimaryButton(false, "", false)
            }
        }
    }

    /**
     * True only when the single opponent's status equals the Accepted code. Absent partners count
     * as accepted through the elvis to true. For example, a singles match with an accepted
     * opponent gives true, while a double with a pending partner gives false.
     */
    fun isOrganizer(match: Match): Boolean {
        return match.participants?.team2?.simpleOpponent?.status == ChallengeRepository.PlayerChallengeStatus.Accepted.code &&
            (match.participants?.team1?.doublePartner?.let { it.status == ChallengeRepository.PlayerChallengeStatus.Accepted.code } ?: true) &&
            (match.participants?.team2?.doubleOpponent?.let { it.status == ChallengeRepository.PlayerChallengeStatus.Accepted.code } ?: true)
    }

    /**
     * Fills the team1 main slot. The rank is passed only when the lowercased practice equals
     * Theme.TENNIS.label. Other practices get a subtitle fetched asynchronously, and a placeholder
     * with a null id queries with "".
     */
    fun setTeamPlayerView(player: Player, isWinner: Boolean = false) {
        view?.setTeam1Player(
            player.avatar,
            player.displayName,
            if (matchDetails.practice?.lowercase(Locale.ROOT) == Theme.TENNIS.label) player.rankOrLevel else null,
            isWinner,
            player.levelId
        )
        if (matchDetails.practice?.lowercase(Locale.ROOT) != Theme.TENNIS.label) {
            loadCompetiteurLabel(player.idCrm ?: "") {
                view?.setTeam1Subtitle(it)
            }
        }
    }

    //<editor-fold desc="Organizer">
    override fun onTimeSet(hour: Int, minute: Int) {
        // The calendar is created on first use, because a match loaded without a date leaves date
        // null. Seconds and milliseconds are zeroed so the stored ISO time is exactly hour:minute.
        if (date == null) date = Calendar.getInstance(getParisTimeZone())
        date?.set(Calendar.HOUR_OF_DAY, hour)
        date?.set(Calendar.MINUTE, minute)
        date?.set(Calendar.SECOND, 0)
        date?.set(Calendar.MILLISECOND, 0)
        // The picked time is written back into matchDetails at once, so updateChallengeMatch sends
        // it. showEditButtons(false) then turns the buttons into save and cancel.
        view?.showTime(date!!.time.formatTimeHhMm())
        matchDetails.dateTime = date?.formatCalendarIsoUtc()
        showEditButtons(false)
    }

    /**
     * The month is stored in Calendar.MONTH, which counts from zero, so 0 means January. Hour and
     * minute are kept from any earlier value or from the current time.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        if (date == null) date = Calendar.getInstance(getParisTimeZone())
        date?.set(Calendar.YEAR, year)
        date?.set(Calendar.MONTH, month)
        date?.set(Calendar.DAY_OF_MONTH, day)
        view?.showDate(date!!.time.formatLongDateDefaultZone())
        matchDetails.dateTime = date?.formatCalendarIsoUtc()
        showEditButtons(false)
    }

    /**
     * Each known request code empties one slot: 67 the team1 partner, 68 the team2 player, 69 the
     * team2 partner. Other codes do nothing. Clearing passes true to showEditButtons.
     */
    override fun clearPlayer(requestCode: Int) {
        when (requestCode) {
            67 -> {
                organizerPartner = null
                view?.setTeam1PartnerVisible(false)
                view?.setTeam1PartnerVisible(false)
                showEditButtons(true)
            }
            68 -> {
                opponentPlayer = null
                view?.setTeam2PlayerVisible(false)
                view?.setTeam2PlayerVisible(false)
                showEditButtons(true)
            }
            69 -> {
                opponentPartner = null
                view?.setTeam2PartnerVisible(false)
                view?.setTeam2PartnerVisible(false)
                showEditButtons(true)
            }
        }
    }

    /**
     * The pending and declined texts and the dark style appear only while the invitation is
     * pending. The slot is editable only for the organizer and a declined partner, so the
     * organizer can replace that player.
     */
    override fun onTeam1PartnerSelected(partner: Player, isNewPlayer: Boolean) {
        val isInvitationPending = challengeStatus == ChallengeRepository.ChallengeStatus.InvitationPending
        view?.setTeam1Partner(
            avatar = partner.avatar,
            name = partner.displayName,
            rank = if (matchDetails.practice?.lowercase(Locale.ROOT) == Theme.TENNIS.label) partner.rankOrLevel else null,
            level = when {
                isInvitationPending && partner.status == ChallengeRepository.PlayerChallengeStatus.Pending
                ->
                    context.getString(R.string.common_invitation_pending_text)
                isInvitationPending && partner.status == ChallengeRepository.PlayerChallengeStatus.Declined
                ->
                    context.getString(R.string.common_invitation_declined_text)
                else ->
                    null
            },
            showBlack = isInvitationPending && partner.status == ChallengeRepository.PlayerChallengeStatus.Declined,
            editable =
            isInvitationPending && isOrganizerUser && partner.status == ChallengeRepository.PlayerChallengeStatus.Declined,
            isPractice = matchDetails.includeRanking == true,
            selectedLevelId = partner.levelId,
        )
        // Non-tennis practices show the competitor's padel or beach label, which arrives later
        // through loadCompetiteurLabel and goes to setTeam1Status.
        if (matchDetails.practice?.lowercase(Locale.ROOT) != Theme.TENNIS.label) {
            loadCompetiteurLabel(partner.idCrm ?: "") {
                view?.setTeam1Status(it)
            }
        }
        view?.setTeam1PartnerVisible(true)
        view?.setTeam1PartnerVisible(true)
        // Calls from loadMatch omit isNewPlayer and only draw the slot. A user's pick sets it,
        // which stores the player and switches to save mode.
        if (isNewPlayer) {
            organizerPartner = partner
            showEditButtons(false)
        }
    }

    /**
     * This mirrors onTeam1PartnerSelected for the team2 partner slot, with the same
     * invitation-state rules for the level text, the dark style and editability.
     */
    override fun onTeam2PartnerSelected(partner: Player, isNewPlayer: Boolean) {
        val isInvitationPending = challengeStatus == ChallengeRepository.ChallengeStatus.InvitationPending
        view?.setTeam2Partner(
            avatar = partner.avatar,
            name = partner.displayName,
            rank = if (matchDetails.practice?.lowercase(Locale.ROOT) == Theme.TENNIS.label) partner.rankOrLevel else null,
            level = when {
                isInvitationPending && partner.status == ChallengeRepository.PlayerChallengeStatus.Pending
                ->
                    context.getString(R.string.common_invitation_pending_text)
                isInvitationPending && partner.status == ChallengeRepository.PlayerChallengeStatus.Declined
                ->
                    context.getString(R.string.common_invitation_declined_text)
                else ->
                    null
            },
            showBlack = isInvitationPending && partner.status == ChallengeRepository.PlayerChallengeStatus.Declined,
            editable =
            isInvitationPending &&
                isOrganizerUser &&
                partner.status == ChallengeRepository.PlayerChallengeStatus.Declined,
            isPractice = matchDetails.includeRanking == true,
            selectedLevelId = partner.levelId,
        )
        // The asynchronous competitor label for team2's partner is routed to setTeam2Status.
        if (matchDetails.practice?.lowercase(Locale.ROOT) != Theme.TENNIS.label) {
            loadCompetiteurLabel(partner.idCrm ?: "") {
                view?.setTeam2Status(it)
            }
        }
        view?.setTeam2PartnerVisible(true)
        view?.setTeam2PartnerVisible(true)
        // Only a newly picked partner replaces opponentPartner and marks the match as edited.
        if (isNewPlayer) {
            opponentPartner = partner
            showEditButtons(false)
        }
    }

    /**
     * The team2 main slot uses the same rules. The loser is drawn here when loadMatch shows a
     * score, including the organizer when the organizer lost.
     */
    override fun onTeam2PlayerSelected(player: Player, isNewPlayer: Boolean) {
        val isInvitationPending = challengeStatus == ChallengeRepository.ChallengeStatus.InvitationPending
        view?.setTeam2Player(
            avatar = player.avatar,
            name = player.displayName,
            rank = if (matchDetails.practice?.lowercase(Locale.ROOT) == Theme.TENNIS.label) player.rankOrLevel else null,
            level = when {
                isInvitationPending && player.status == ChallengeRepository.PlayerChallengeStatus.Pending
                ->
                    context.getString(R.string.common_invitation_pending_text)
                isInvitationPending && player.status == ChallengeRepository.PlayerChallengeStatus.Declined
                ->
                    context.getString(R.string.common_invitation_declined_text)
                else ->
                    null
            },
            showBlack = isInvitationPending && player.status == ChallengeRepository.PlayerChallengeStatus.Declined,
            editable =
            isInvitationPending &&
                isOrganizerUser &&
                player.status == ChallengeRepository.PlayerChallengeStatus.Declined,
            isPractice = matchDetails.includeRanking == true,
            selectedLevelId = player.levelId,
        )
        // The team2 main player's competitor label goes to the subtitle, not the status line.
        if (matchDetails.practice?.lowercase(Locale.ROOT) != Theme.TENNIS.label) {
            loadCompetiteurLabel(player.idCrm ?: "") {
                view?.setTeam2Subtitle(it)
            }
        }
        view?.setTeam2PlayerVisible(true)
        view?.setTeam2PlayerVisible(true)
        // Only a newly picked opponent replaces opponentPlayer and marks the match as edited.
        if (isNewPlayer) {
            opponentPlayer = player
            showEditButtons(false)
        }
    }
    //</editor-fold desc="Organizer">

    override fun getPlayerIds(): ArrayList<String> = arrayListOf<String>()
        .apply {
            // Ids are collected in slot order: organizer, partner, opponent, opponent partner.
            // Placeholders and cleared slots have no id and are skipped, so the list can hold
            // between zero and four entries.
            if (organizer.idCrm != null) {
                add(organizer.idCrm!!)
            }
            if (organizerPartner?.idCrm != null) {
                add(organizerPartner?.idCrm!!)
            }
            if (opponentPlayer?.idCrm != null) {
                add(opponentPlayer?.idCrm!!)
            }
            if (opponentPartner?.idCrm != null) {
                add(opponentPartner?.idCrm!!)
            }
        }

    /**
     * Returns the live calendar, not a copy. It is null until a match date is loaded or a picker
     * is used.
     */
    override fun getSelectedDate(): Calendar? = date

    /**
     * Negative actions depend on the status. During an invitation they remove or refuse the match.
     * During score review they decline or modify the score. The remaining statuses ignore the
     * click.
     */
    override fun onNegativeButtonClicked() {
        when (challengeStatus) {
            ChallengeRepository.ChallengeStatus.InvitationPending -> {
                if (isOrganizerUser) { // Remove a created game.
                    // The organizer may delete once everyone has accepted or after any edit.
                    // Otherwise the click does nothing.
                    if (isOrganizer(matchDetails) || isScoreValidationPending) {
                        view?.showConfirmDialog(
                            title = null,
                            content = context.getString(R.string.delete_challenge_alert_message),
                            actionTitle = context.getString(R.string.general_confirm)
                        ) {
                            removeLeisureMatch()
                        }
                    }
                } else
                // Cancel simple invited user or double invited user.
                {
                    // An invited player refusing goes through a confirmation, then
                    // cancelLeisureMatch.
                    view?.showConfirmDialog(
                        title = null,
                        content = context.getString(R.string.participant_refuse_alert_message),
                        actionTitle = context.getString(R.string.general_confirm)
                    ) {
                        cancelLeisureMatch()
                    }
                }
            }
            ChallengeRepository.ChallengeStatus.ScoreDeclinedOrganizer,
            ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent,
            ChallengeRepository.ChallengeStatus.ScorePending ->
                if (isOrganizerUser) {
                    // The organizer declining the entered score is confirmed first, then sent as a
                    // negative response. An invitee instead reopens the score form in modify mode
                    // (third argument true).
                    view?.showConfirmDialog(
                        title = context.getString(R.string.validate_score_modify_dialog_title),
                        content = context.getString(R.string.modify_score_confirmation_message),
                        actionTitle = context.getString(R.string.general_continue)
                    ) {
                        respondLeisureMatchScore(false)
                    }
                } else {
                    view?.openFillScore(idMatch, isMatchLibre, true)
                }
            // Statuses with nothing left to decide ignore the negative button.
            ChallengeRepository.ChallengeStatus.Other,
            ChallengeRepository.ChallengeStatus.ScoreSet,
            ChallengeRepository.ChallengeStatus.ValidatedOpponent,
            ChallengeRepository.ChallengeStatus.ValidatedOrganizer -> Unit
        }
    }

    /**
     * The tracking event is sent before the request, so it is logged even if removal fails.
     */
    private fun removeLeisureMatch() {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 9,
                TrackingPlan.Event.Chapter to if (isMatchLibre) "match_libre" else "match_loisir",
                TrackingPlan.Event.SubChapter to (matchDetails.practice ?: ""),
                TrackingPlan.Event.SubSubChapter to (matchDetails.formatCode ?: ""),
                TrackingPlan.Event.Label to "invitation_annule",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
            )
        )

        // On success the screen closes with a result. Failures go to fftErrorManager first, and a
        // toast appears only for errors it does not handle.
        removeLeisureMatchUseCase.execute(
            RemoveLeisureMatchUseCase.Param(idMatch)
        )
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doOnComplete {
                view?.showProgress(false)
            }
            .subscribe({
                Timber.d("removeLeisureMatchUseCase onSuccess")
                view?.finishWithResult()
            }, {
                // Progress is hidden in doOnComplete, which runs only on success.
                if (!fftErrorManager.handleError(it, activity, "removeLeisureMatchUseCase")) {
                    view?.showToast(it.toErrorMessage(context))
                }
            })
            .addToDisposables(disposables)
    }

    /**
     * The current user is fetched again so that the cancellation carries the user's own id along
     * with the match id.
     */
    private fun cancelLeisureMatch() {
        getUserUseCase.execute()
            .flatMapCompletable { user ->
                cancelLeisureMatchUseCase.execute(
                    CancelLeisureMatchUseCase.Param(
                        user.profilGdi?.idCRM!!,
                        idMatch
                    )
                )
            }
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doOnComplete {
                view?.showProgress(false)
            }
            .subscribe({
                Timber.d("cancelLeisureMatchUseCase onSuccess")
                view?.finishWithResult()
            }, {
                if (!fftErrorManager.handleError(it, activity, "cancelLeisureMatchUseCase")) {
                    view?.showToast(it.toErrorMessage(context))
                }
            })
            .addToDisposables(disposables)
    }

    /**
     * For padel, a last ranking of "1" gives "1 er" and any other value, such as "12", gives "12
     * ème". Without a ranking it falls back to the level as "id - libelle". Beach uses the beach
     * ranking, and any other practice gives null.
     */
    private fun loadCompetiteurLabel(idCrm: String, callback: (s: String?) -> Unit) {
        getCompetiteurInfoUseCase.execute(GetCompetiteurInfoUseCase.Param(idCrm))
            .map { it }
            .subscribe({
                Timber.d("getCompetiteurInfoUseCase onSuccess : $it")

                val rankingOrNiveau =
                    if (matchDetails.practice?.lowercase(Locale.ROOT) == Theme.PADEL.label) {
                        if (it.dernierClassementPadel != null) {
                            if (it.dernierClassementPadel == "1") {
                                "${it.dernierClassementPadel} er"
                            } else {
                                "${it.dernierClassementPadel} ème"
                            }
                        } else if (it.niveauPadel?.id != null) {
                            "${it.niveauPadel?.id} - ${it.niveauPadel?.libelle}"
                        } else {
                            null
                        }
                    } else {
                        if (matchDetails.practice?.lowercase(Locale.ROOT) == Theme.BEACH.label) {
                            it.dernierClassementBeach
                        } else {
                            null
                        }
                    }
                callback(rankingOrNiveau)
            }, {
                Timber.w("getCompetiteurInfoUseCase onError : $it")
                // A failed lookup still calls the callback with null, so the slot receives an
                // empty label instead of nothing.
                callback(null)
            })
            .addToDisposables(disposables)
    }

    /**
     * The response status follows the user's role and the decision: organizer plus valid gives
     * ValidatedOrganizer, and opponent plus declined gives ScoreDeclinedOpponent.
     */
    private fun respondLeisureMatchScore(isValid: Boolean) {
        val status = when {
            isOrganizerUser -> {
                if (isValid) {
                    ChallengeRepository.ChallengeStatus.ValidatedOrganizer
                } else {
                    ChallengeRepository.ChallengeStatus.ScoreDeclinedOrganizer
                }
            }
            else -> {
                if (isValid) {
                    ChallengeRepository.ChallengeStatus.ValidatedOpponent
                } else {
                    ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent
                }
            }
        }
        respondLeisureMatchScoreUseCase.execute(
            RespondLeisureMatchScoreUseCase.Param(
                idMatch,
                status
            )
        )
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doOnComplete {
                view?.showProgress(false)
            }
            .subscribe({
                Timber.d("validateLeisureMatchUseCase onSuccess")
                // Only a validated ranked match shows a closing dialog, titled with the match date
                // when one exists. Every other outcome closes the screen directly.
                if (isValid && isMatchLibre) {
                    view?.showConfirmDialog(
                        title = matchDetails.dateTime?.let {
                            context.getString(R.string.ranked_match_date_confirmation, it.getLocalDateFromUTC().formatLongDateDefaultZone())
                        },
                        content = context.getString(R.string.validate_score_confirmation_message),
                        actionTitle = context.getString(R.string.general_ok)
                    ) {
                        view?.finishWithResult()
                    }
                } else {
                    view?.finishWithResult()
                }
            }, {
                if (!fftErrorManager.handleError(it, activity, "validateLeisureMatchUseCase")) {
                    view?.showToast(it.toErrorMessage(context))
                }
            })
            .addToDisposables(disposables)
    }

    /**
     * Logs the acceptance event, then accepts the invitation with the current user's id. The
     * screen closes on success.
     */
    fun trackAndAcceptInvitation() {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 9,
                TrackingPlan.Event.Chapter to if (isMatchLibre) "match_libre" else "match_loisir",
                TrackingPlan.Event.SubChapter to (matchDetails.practice ?: ""),
                TrackingPlan.Event.SubSubChapter to (matchDetails.formatCode ?: ""),
                TrackingPlan.Event.Label to "invitation_acceptee",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
            )
        )

        getUserUseCase.execute()
            .flatMapCompletable { user ->
                acceptLeisureMatchUseCase.execute(
                    AcceptLeisureMatchUseCase.Param(
                        user.profilGdi?.idCRM!!,
                        idMatch
                    )
                )
            }
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doOnComplete {
                view?.showProgress(false)
            }
            .subscribe({
                Timber.d("acceptLeisureMatchUseCase onSuccess")
                view?.finishWithResult()
            }, {
                if (!fftErrorManager.handleError(it, activity, "acceptLeisureMatchUseCase")) {
                    view?.showToast(it.toErrorMessage(context))
                }
            })
            .addToDisposables(disposables)
    }

    /**
     * Positive actions depend on the status. An invitation means fill score, save edits, delete or
     * accept. A score under review means validating it.
     */
    override fun onPositiveButtonClicked() {
        when (challengeStatus) {
            ChallengeRepository.ChallengeStatus.InvitationPending -> {
                if (isOrganizerUser) {
                    // All accepted opens score entry. Otherwise, pending edits are saved. Failing
                    // both, the organizer is offered deletion.
                    if (isOrganizer(matchDetails)) {
                        view?.openFillScore(idMatch, isMatchLibre, false)
                    } else if (isScoreValidationPending) {
                        updateChallengeMatch()
                    } else {
                        view?.showConfirmDialog(
                            title = null,
                            content = context.getString(R.string.delete_challenge_alert_message),
                            actionTitle = context.getString(R.string.general_confirm)
                        ) {
                            removeLeisureMatch()
                        }
                    }
                } else {
                    trackAndAcceptInvitation()
                }
            }
            // All three review statuses validate the score with the role-based status from
            // respondLeisureMatchScore.
            ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent,
            ChallengeRepository.ChallengeStatus.ScoreDeclinedOrganizer,
            ChallengeRepository.ChallengeStatus.ScorePending -> respondLeisureMatchScore(true)
            // Statuses with nothing left to decide ignore the positive button.
            ChallengeRepository.ChallengeStatus.Other,
            ChallengeRepository.ChallengeStatus.ScoreSet,
            ChallengeRepository.ChallengeStatus.ValidatedOpponent,
            ChallengeRepository.ChallengeStatus.ValidatedOrganizer -> Unit
        }
    }

    /**
     * Marks the match as edited, which changes later click handling. The save button's third
     * argument is false after clearing a slot and true after picking a player, date or time.
     */
    private fun showEditButtons(isShowing: Boolean) {
        isScoreValidationPending = true
        view?.setNextButton(true, context.getString(R.string.challenge_edition_button_save), !isShowing)
        view?.setPrimaryButton(true, context.getString(R.string.general_cancel), false)
    }

    // Prepare the list of scores for each set.
    private fun buildSetScores(match: Match, reverse: Boolean): Pair<List<Spannable>, List<Spannable>> {
        // The medium font is wrapped as a span so that only the higher score of each set is
        // emphasized.
        val typeface = Typeface.create(
            ResourcesCompat.getFont(context, R.font.montserrat_medium),
            Typeface.NORMAL
        )
        val firstColumn = ArrayList<Spannable>()
        val lastColumn = ArrayList<Spannable>()
        // Points missing on either side count as 0 for the comparison. Each set adds exactly one
        // entry to both columns, so the columns always have equal length.
        match.score?.sets?.forEach { set ->
            val team1Points = set.team1 ?: 0
            val team2Points = set.team2 ?: 0
            // With reverse true, team1 is in the first column. For a set at 6-3, the first column
            // gets a bold 6 and the last a plain 3. A 5-5 tie bolds team2 in the last column.
            if (reverse) {
                if (team1Points > team2Points) {
                    val team1Score = SpannableStringBuilder(set.team1.toString())
                    team1Score.setSpan(
                        CustomTypefaceSpan("", typeface), 0, team1Score.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    firstColumn.add(team1Score)
                    lastColumn.add(SpannableStringBuilder(set.team2.toString()))
                } else {
                    firstColumn.add(SpannableStringBuilder(set.team1.toString()))
                    val team2Score = SpannableStringBuilder(set.team2.toString())
                    team2Score.setSpan(
                        CustomTypefaceSpan("", typeface), 0, team2Score.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    lastColumn.add(team2Score)
                }
            } else {
                // With reverse false, team2 is in the first column. For a set at 3-6, the first
                // column gets a bold 6 and the last a plain 3. A 5-5 tie bolds team1 in the last
                // column.
                if (team2Points > team1Points) {
                    val team2Score = SpannableStringBuilder(set.team2.toString())
                    team2Score.setSpan(
                        CustomTypefaceSpan("", typeface), 0, team2Score.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    firstColumn.add(team2Score)
                    lastColumn.add(SpannableStringBuilder(set.team1.toString()))
                } else {
                    firstColumn.add(SpannableStringBuilder(set.team2.toString()))
                    val team1Score = SpannableStringBuilder(set.team1.toString())
                    team1Score.setSpan(
                        CustomTypefaceSpan("", typeface), 0, team1Score.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    lastColumn.add(team1Score)
                }
            }
        }
        // The first list feeds team1SetsScore and the second feeds team2SetsScore in
        // showSetScores.
        return Pair(firstColumn, lastColumn)
    }

    /**
     * Saves the edited match: the date picked or loaded, the current players and the original
     * format, practice and location. The date starts from the current time in the default zone and
     * is overwritten by the match date when one exists.
     */
    fun updateChallengeMatch() {
        updateChallengeMatchUseCase.execute(
            UpdateChallengeMatchUseCase.Param(
                idMatch = idMatch,
                dateTime = Calendar.getInstance().apply {
                    matchDetails.dateTime?.getLocalDateFromUTC()?.let { time = it }
                },
                formatCode = matchDetails.formatCode ?: "",
                practice = matchDetails.practice ?: "",
                location = matchDetails.location,
                organiserIdCrm = organizer.idCrm!!,
                partnerIdCrm = organizerPartner?.idCrm,
                opponentIdCrm = opponentPlayer?.idCrm!!,
                opponentPartnerIdCrm = opponentPartner?.idCrm,
                matchLibreFormat = MatchLibreFormat.fromCode(matchDetails.codeFormat),
                includeRanking = matchDetails.includeRanking ?: false
            )
        )
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doOnComplete {
                view?.showProgress(false)
            }
            .subscribe({
                Timber.d("createChallengeMatchUseCase onSuccess")
                // On success a creation message is toasted before the screen closes. Failures go
                // to fftErrorManager, and a toast appears only when it does not handle them.
                view?.showToast(context.getString(R.string.challenge_step_two_successful_creation))
                view?.finishWithResult()
            }, {
                if (!fftErrorManager.handleError(it, activity, "createChallengeMatchUseCase")) {
                    view?.showToast(it.toErrorMessage(context))
                }
            })
            .addToDisposables(disposables)
    }
}
