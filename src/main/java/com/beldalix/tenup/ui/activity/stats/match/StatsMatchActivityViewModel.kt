/*
 * Turns a finished match into display state for a match-statistics screen. Either displayMatch is
 * called directly with prepared players, or loadLeisureMatch fetches a leisure match and the
 * signed-in user first. In that case it maps the two teams onto player, partner and opponents from
 * that user's viewpoint, merges practice rankings, and then calls displayMatch. displayMatch fills
 * the public fields synchronously, then swaps in copies with avatars before setting
 * loadedLiveData. The score string is split into per-side styled sets by buildTeamsScore, and
 * every subscription shares one CompositeDisposable that is released in onCleared.
 */
package com.beldalix.tenup.ui.activity.stats.match

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.challenge.matchesParticipant
import com.beldalix.domain.repository.ChallengeRepository.ChallengeStatus
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase
import com.beldalix.domain.usecase.challenge.formatScore
import com.beldalix.domain.usecase.player.GetPlayersPhotoUrlUseCase
import com.beldalix.domain.usecase.statistics.GetMatchUsersPracticeRankingUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.view.CustomTypefaceSpan
import com.beldalix.utils.dateFromMillis
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.parseIsoUtc
import com.beldalix.utils.splitPathsAndLabels
import com.beldalix.utils.toErrorMessage
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * For a given set in String format, returns the normalized score set explaining who took the set.
 * It takes into consideration the possible tiebreakers.
 *
 * @param context app context
 * @return Score
 *
 */
fun String.buildTeamsScore(context: Context): StatsMatchActivityContract.TeamsScore {

    // Two faces distinguish the sides of each set; which side gets which depends on who took more
    // games.
    val sportFontRegular = ResourcesCompat.getFont(context, R.font.sport01)
    val sportFontSemibold = ResourcesCompat.getFont(context, R.font.sport00)

    // Both lists grow by exactly one entry per set, so index i in each list describes the same
    // set.
    val winnerTeamSetScore: ArrayList<StatsMatchActivityContract.ScoreSet> = arrayListOf()
    val loserTeamSetScore: ArrayList<StatsMatchActivityContract.ScoreSet> = arrayListOf()

    // Each pair gives a set's "a/b" score and its tie-break text, which is treated as absent when
    // empty.
    splitPathsAndLabels().forEach {
        val score = it.first
        val tieBreak = it.second

        // Index 0 is the left side of the set and index 1 the right side.
        val splittedScore = score.split("/")

        /**
         * Gère le cas où le score est vide
         */
        if (splittedScore[0].isEmpty() || splittedScore[1].isEmpty()) {
            // One shared blank entry goes into both lists, which keeps them aligned for a set with
            // a missing side.
            val nullScoreSet = StatsMatchActivityContract.ScoreSet(
                score = SpannableStringBuilder(""),
                tieBreak = null
            )
            winnerTeamSetScore.add(nullScoreSet)
            loserTeamSetScore.add(nullScoreSet)
        } else {

            val scoreA = splittedScore[0]
            val scoreB = splittedScore[1]

            val spannedA = SpannableStringBuilder(scoreA)
            // The left side counts as having taken the set only when its number is strictly
            // higher; for "6/6" this is false, so the left side gets the semibold face.
            val isScoreATeam1 = scoreA.toInt() > scoreB.toInt()
            val font = if (isScoreATeam1) sportFontRegular!! else sportFontSemibold!!
            spannedA.setSpan(
                CustomTypefaceSpan(scoreA, font),
                0,
                scoreA.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            var spannedTb1: SpannableStringBuilder? = null
            // The tie-break figure goes on the side that lost the set, in that side's face: for
            // "7/6" with tie-break "4", the left side wins, so the "4" lands on the right side
            // (spannedTb2).
            if (tieBreak.isNotEmpty() && !isScoreATeam1) {
                spannedTb1 = SpannableStringBuilder(tieBreak)
                spannedTb1.setSpan(
                    CustomTypefaceSpan(tieBreak, font),
                    0,
                    tieBreak.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            val spannedB = SpannableStringBuilder(scoreB)
            // Mirrors font, so the two sides of a set always use different faces.
            val font2 = if (isScoreATeam1) sportFontSemibold!! else sportFontRegular!!
            spannedB.setSpan(
                CustomTypefaceSpan(scoreB, font2),
                0,
                scoreB.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            var spannedTb2: SpannableStringBuilder? = null
            if (tieBreak.isNotEmpty() && isScoreATeam1) {
                spannedTb2 = SpannableStringBuilder(tieBreak)
                spannedTb2.setSpan(
                    CustomTypefaceSpan(tieBreak, font2),
                    0,
                    tieBreak.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            // The left side always goes into the winner list and the right side into the loser
            // list, whichever side took this particular set.
            winnerTeamSetScore.add(
                StatsMatchActivityContract.ScoreSet(
                    spannedA,
                    spannedTb1
                )
            )
            loserTeamSetScore.add(
                StatsMatchActivityContract.ScoreSet(
                    spannedB,
                    spannedTb2
                )
            )
        }
    }

    // Both flags come from substring checks on the whole string: any "ab", such as the " abandon"
    // suffix that loadLeisureMatch appends, marks a give-up, and "disqualification" marks a
    // disqualification.
    return StatsMatchActivityContract.TeamsScore(
        winnerTeamSetScore,
        loserTeamSetScore,
        hasLoserTeamGaveUp = this.contains("abandon") || this.contains("ab"),
        isLoserTeamDisqualified = this.contains("disqualification")
    )
}

/**
 * The activity field must be assigned before any error path runs, because
 * fftErrorManager.handleError receives it and reading an unset lateinit throws.
 */
class StatsMatchActivityViewModel @Inject constructor(
    private val context: Context,
    private val getPlayersPhotoUrlUseCase: GetPlayersPhotoUrlUseCase,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getLeisureMatchUseCase: GetLeisureMatchUseCase,
    private val getMatchUsersPracticeRankingUseCase: GetMatchUsersPracticeRankingUseCase,
    private val isEligibleMatchRankingUseCase: IsEligibleMatchRankingUseCase,
    private val fftErrorManager: NetModule.FftErrorManager
) : ViewModel() {

    // LiveData
    val errorLiveData = MutableLiveData<String>()

    /**
     * True from subscription until completion of the zipped requests in onPlayerClicked and
     * loadLeisureMatch.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Set to true once the avatar lookup in displayMatch ends, on success or on failure, so the
     * view can render with or without photos.
     */
    val loadedLiveData = MutableLiveData<Boolean>()

    /**
     * Posted when a clickable player's palmares should open.
     */
    val palmaresLiveData = MutableLiveData<StatsMatchActivityContract.PlayerPalmaresParams>()

    val navigationLiveData = MutableLiveData<StatsMatchActivityContract.Goto>()

    /**
     * True only for leisure matches in which the signed-in user is one of the four players.
     */
    val sameTeamLiveData = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()
    lateinit var activity: WeakReference<Activity>
    /**
     * Set by displayMatch; onPlayerClicked compares against it, so it must run after displayMatch.
     */
    lateinit var currentPlayerIdCrm: String
    /**
     * True when displayMatch received a partner; it chooses between the pair and singles winner
     * labels and decides whether the second winner and loser slots are filled.
     */
    var isPartnerPresent = false
        private set

    // Data for UI
    lateinit var player: StatsMatchActivityContract.Player
    var partner: StatsMatchActivityContract.Player? = null
        private set
    lateinit var opponent1: StatsMatchActivityContract.Player
    var opponent2: StatsMatchActivityContract.Player? = null
        private set

    /**
     * These lateinit fields are assigned synchronously in displayMatch; reading them before that
     * call throws.
     */
    lateinit var winnerLabel: String
    lateinit var teamsScore: StatsMatchActivityContract.TeamsScore
    /**
     * winnerPlayer1, looserPlayer1 and their second slots are first set without avatars, then
     * replaced by copies with photo urls when the lookup succeeds.
     */
    lateinit var winnerPlayer1: StatsMatchActivityContract.Player
    var winnerPlayer2: StatsMatchActivityContract.Player? = null
        private set
    lateinit var looserPlayer1: StatsMatchActivityContract.Player
    var looserPlayer2: StatsMatchActivityContract.Player? = null
        private set

    var eventName: String? = null
        private set
    var eventId: String? = null
        private set
    var isLeisureMatch: Boolean = false
        private set
    lateinit var matchDateFormatted: String
    lateinit var matchTimeFormatted: String
    var matchNumber: String? = null
        private set
    private var matchNote: String? = null
    var comment: String? = null
        private set

    /**
     * Ignores players that cannot be opened; otherwise fetches the player's IAM info and the
     * signed-in user, then posts the palmares parameters.
     */
    fun onPlayerClicked(player: StatsMatchActivityContract.Player) {
        Timber.d("onPlayerClicked player: $player")
        // A player named exactly "Joueur" "Anonyme" is never clickable, whatever its other fields
        // hold.
        if (player.firstname == "Joueur" && player.lastname == "Anonyme") return
        // Also skipped: a player with no idCrm, the match's own player (currentPlayerIdCrm), or a
        // player flagged anonymous.
        if (player.idCrm.isNullOrEmpty() || player.idCrm == currentPlayerIdCrm || player.isAnonym) {
            Timber.d("!player.idCrm.isNullOrEmpty() && player.idCrm != currentPlayerIdCrm && !player.isAnonym")
            return
        }

        // Both requests must succeed; a null signed-in idCRM makes the !! throw inside map, which
        // Rx routes to the error callback below.
        Single.zip(
            getIamUserInfoUseCase.execute(GetIamUserInfoUseCase.Param(player.idCrm)).map { it.populations?.licenci?.ppino ?: "" },
            getUserUseCase.execute().map { it.profilGdi?.idCRM!! },
            { t1, t2 -> t1 to t2 }
        )
        .doOnSubscribe { loadingLiveData.value = true }
        .doFinally { loadingLiveData.value = false }
        .subscribe({ (playerPpino, currentUserIdCrm) ->
            Timber.d("onPlayerClicked onNext - playerPpino:$playerPpino, currentUserIdCrm=$currentUserIdCrm")
            // isNotCurrentUser compares against the signed-in user's idCRM, not against
            // currentPlayerIdCrm, and the ppino slot receives the player's idAdversaire.
            palmaresLiveData.value = StatsMatchActivityContract.PlayerPalmaresParams(
                player,
                player.idCrm != currentUserIdCrm,
                isLeisureMatch,
                player.idAdversaire
            )
        }, { error ->
            Timber.e(error, "onPlayerClicked onError")
            // When handleError returns false, a readable message is posted on errorLiveData
            // instead.
            if (!fftErrorManager.handleError(error, activity, "onPlayerClicked")) {
                errorLiveData.value = error.toErrorMessage(context)
            }
        }).addTo(disposables)
    }

    // Method to display match details
    fun displayMatch(
        player: StatsMatchActivityContract.Player,
        partnerArg: StatsMatchActivityContract.Player?,
        opponent1: StatsMatchActivityContract.Player,
        oppo2: StatsMatchActivityContract.Player?,
        isPlayerWinner: Boolean,
        score: String,
        _eventName: String?,
        _eventId: String?,
        matchTimestampMillis: Long,
        _matchNumber: String?,
        _isLeisureMatch: Boolean,
        _matchNote: String?,
        _comment: String?
    ) {
        // The arguments are stored first, so the fields are ready before the asynchronous lookups
        // below complete.
        this.player = player
        partner = partnerArg
        this.opponent1 = opponent1
        opponent2 = oppo2
        eventName = _eventName
        eventId = _eventId
        isPartnerPresent = (partnerArg != null)
        matchNumber = _matchNumber
        // Throws if the displayed player has no idCrm; loadLeisureMatch supplies the signed-in
        // user's id here.
        currentPlayerIdCrm = player.idCrm!!
        isLeisureMatch = _isLeisureMatch
        matchNote = _matchNote
        comment = _comment

        // Tells whether the current user takes part in this match
        getUserUseCase.execute()
            .map { requireNotNull(it.profilGdi?.idCRM) { "Current user idCrm must not be null" } }
            .subscribe(
                { currentUserIdCrm ->
                    sameTeamLiveData.value = _isLeisureMatch && arrayOf(
                        player.idCrm,
                        partnerArg?.idCrm,
                        opponent1.idCrm,
                        oppo2?.idCrm
                    ).contains(currentUserIdCrm)
                },
                { Timber.e(it) }
            ).addTo(disposables)

        // Winner label and teams
        winnerLabel = if (isPartnerPresent) {
            // With a partner, the label names the two winners: the player's side when
            // isPlayerWinner, otherwise the opponents. An absent or anonymous second winner is shown with the
            // anonymous partner text.
            val p1 = if (isPlayerWinner) player.firstname else opponent1.firstname
            val p2 = if (isPlayerWinner) {
                if (partnerArg != null && !partnerArg.isAnonym) partnerArg.firstname else context.getString(R.string.anonymous_partner)
            } else {
                if (oppo2 != null && !oppo2.isAnonym) oppo2.firstname else context.getString(R.string.anonymous_partner)
            }
            // Both first names fill the pair template, followed by a doubles suffix or a pair
            // suffix depending on the leisure flag.
            context.getString(R.string.stats_activity_pair_pair, p1, p2) + " " + context.getString(if (_isLeisureMatch) R.string.stats_activity_won_a_doubles_match else R.string.stats_activity_won_a_pair_match)
        } else {
            // Singles case: the player's own first name when they won, otherwise opponent1's. If
            // the player lost to an anonymous opponent1, the label holds the anonymous partner
            // text.
            val p = if (isPlayerWinner) player.firstname else if (opponent1.isAnonym) context.getString(R.string.anonymous_partner) else opponent1.firstname
            context.getString(if (_isLeisureMatch) R.string.stats_activity_won_a_doubles_single_match else R.string.stats_activity_won_a_single_match, p)
        }

        // buildTeamsScore treats the left side of each set as the winner list.
        teamsScore = score.buildTeamsScore(context)

        // Example: isPlayerWinner false makes opponent1 winnerPlayer1 and player looserPlayer1;
        // with a partner, oppo2 wins beside opponent1 and partnerArg loses beside player.
        winnerPlayer1 = if (isPlayerWinner) player else opponent1
        looserPlayer1 = if (isPlayerWinner) opponent1 else player
        if (isPartnerPresent) {
            winnerPlayer2 = if (isPlayerWinner) partnerArg else oppo2
            looserPlayer2 = if (isPlayerWinner) oppo2 else partnerArg
        }

        // The date text and the time text come from the same timestamp.
        matchDateFormatted = dateFromMillis(matchTimestampMillis).formatLongDateDefaultZone()
        matchTimeFormatted = dateFromMillis(matchTimestampMillis).formatTimeHhMm()

        // Photos are requested only for known ids, since listOfNotNull drops the missing ones. On
        // success, the slots are rebuilt from the original arguments with matching avatars, using
        // the same isPlayerWinner mapping as above.
        getPlayersPhotoUrlUseCase.execute(GetPlayersPhotoUrlUseCase.Params(listOfNotNull(
            player.idCrm,
            partnerArg?.idCrm,
            opponent1.idCrm,
            oppo2?.idCrm
        ))).subscribe(
            { playersPhotoUrl ->
                winnerPlayer1 = if (isPlayerWinner) player.findPlayerInList(playersPhotoUrl) else opponent1.findPlayerInList(playersPhotoUrl)
                looserPlayer1 = if (isPlayerWinner) opponent1.findPlayerInList(playersPhotoUrl) else player.findPlayerInList(playersPhotoUrl)
                if (isPartnerPresent) {
                    winnerPlayer2 = if (isPlayerWinner) partnerArg?.findPlayerInList(playersPhotoUrl) else oppo2?.findPlayerInList(playersPhotoUrl)
                    looserPlayer2 = if (isPlayerWinner) oppo2?.findPlayerInList(playersPhotoUrl) else partnerArg?.findPlayerInList(playersPhotoUrl)
                }
                loadedLiveData.value = true
            },
            {
                Timber.e(it)
                // A failure still marks loading as done, leaving the players without avatars.
                loadedLiveData.value = true
            }
        ).addTo(disposables)
    }

    /**
     * Loads a leisure match together with the signed-in user and redirects unfinished matches. For
     * finished ones, it maps participants to the screen's roles, fetches practice rankings and
     * ends in displayMatch.
     */
    fun loadLeisureMatch(idMatch: String) {
        Single.zip(
            getLeisureMatchUseCase.execute(GetLeisureMatchUseCase.Param(idMatch)),
            getUserUseCase.execute(),
            { match, user -> match to user }
        )
        .doOnSubscribe { loadingLiveData.value = true }
        .doFinally { loadingLiveData.value = false }
        .subscribe({ (match, user) ->
            val participants = match.participants
            val matchStatus = ChallengeStatus.fromValue(match.status)

            // Scores awaiting confirmation, declined scores and pending invitations are not shown
            // here; the view is sent to the pending match screen instead.
            if (matchStatus == ChallengeStatus.ScorePending ||
                matchStatus == ChallengeStatus.ScoreDeclinedOpponent ||
                matchStatus == ChallengeStatus.ScoreDeclinedOrganizer ||
                matchStatus == ChallengeStatus.InvitationPending) {
                navigationLiveData.value = StatsMatchActivityContract.Goto.PendingMatchScreen(idMatch)
                return@subscribe
            }

            val userIdCrm = user.profilGdi?.idCRM
            // A null signed-in idCRM counts as not taking part.
            val isCurrentUserParticipant = userIdCrm != null && userIdCrm.matchesParticipant(participants)
            // A missing score or a missing win flag counts as a loss.
            val isWin = match.score?.win == true

            val team1 = participants?.team1
            val team2 = participants?.team2
            // Decides which team1 slot is the user; if both ids are null, this is also true.
            val isOrganizerOnTeam1 = team1?.organizer?.idCrm == userIdCrm

            // A participant is placed on team1 as either organizer or doublePartner. Anyone else
            // sees team2's simpleOpponent as the main player and team1's organizer as the
            // opponent. A missing required entry makes the !! throw inside this success callback.
            val player1 = if (isCurrentUserParticipant) (if (isOrganizerOnTeam1) team1?.organizer else team1?.doublePartner)!! else team2?.simpleOpponent!!

            val player2 = if (isCurrentUserParticipant) team2?.simpleOpponent!! else team1?.organizer!!

            // The main player's teammate: the other team1 member for a participant, team2's
            // doubleOpponent otherwise; it may be null in singles.
            val player3Raw = if (isCurrentUserParticipant) (if (isOrganizerOnTeam1) team1?.doublePartner else team1?.organizer!!) else team2?.doubleOpponent
            // A null entry or a null first name counts as anonymous.
            val isPlayer3Anonymous = player3Raw?.firstName == null
            val player3Ranking = player3Raw?.currentRankingLabel

            // The second opponent: team2's doubleOpponent for a participant, team1's doublePartner
            // otherwise.
            val player4Raw = if (isCurrentUserParticipant) team2?.doubleOpponent else team1?.doublePartner
            val isPlayer4Anonymous = player4Raw?.firstName == null
            val player4Ranking = player4Raw?.currentRankingLabel

            // Construct participants
            val resPartner = if (player3Raw?.idCrm != null || !player3Ranking.isNullOrEmpty()) {
                // Built only when the teammate has an idCrm or a non-empty ranking; otherwise
                // resPartner is null and displayMatch shows the match as singles.
                StatsMatchActivityContract.Player(
                    idCrm = player3Raw?.idCrm,
                    avatar = null, level = null,
                    firstname = player3Raw?.firstName ?: "",
                    lastname = player3Raw?.lastName ?: "",
                    ranking = player3Ranking,
                    isAnonym = isPlayer3Anonymous,
                    idAdversaire = null
                )
            } else null

            val resOpponent2 = if (player4Raw?.idCrm != null || !player4Ranking.isNullOrEmpty()) {
                // The same presence rule applies to the second opponent.
                StatsMatchActivityContract.Player(
                    idCrm = player4Raw?.idCrm,
                    avatar = null, level = null,
                    firstname = player4Raw?.firstName ?: "",
                    lastname = player4Raw?.lastName ?: "",
                    ranking = player4Ranking,
                    isAnonym = isPlayer4Anonymous,
                    idAdversaire = null
                )
            } else null

            // The main player's idCrm is always the signed-in user's id, even when the names come
            // from team2; a null id later makes displayMatch throw.
            val resPlayer1 = StatsMatchActivityContract.Player(
                idCrm = userIdCrm,
                avatar = null, level = null,
                firstname = player1.firstName ?: "",
                lastname = player1.lastName ?: "",
                ranking = player1.currentRankingLabel,
                isAnonym = false,
                idAdversaire = null
            )
            // opponent1 counts as anonymous when its first name is null.
            val resOpponent1 = StatsMatchActivityContract.Player(
                idCrm = player2.idCrm,
                avatar = null, level = null,
                firstname = player2.firstName ?: "",
                lastname = player2.lastName ?: "",
                ranking = player2.currentRankingLabel,
                isAnonym = player2.firstName == null,
                idAdversaire = null
            )

            // Rebuilds a score string: the formatted sets joined by spaces, plus " abandon" when
            // the score says so. For example, sets formatted as "6/4" and "3/6" give "6/4 3/6
            // abandon"; no score at all gives "".
            val resultScore = match.score?.let { score ->
                val builder = StringBuilder("")
                score.sets.forEach { set ->
                    if (builder.isNotEmpty()) builder.append(" ")
                    builder.append(formatScore(set.team1, set.team2, isCurrentUserParticipant, isWin))
                }
                if (score.abandon == true) builder.append(" abandon")
                builder.toString()
            } ?: ""

            // A failed ranking lookup becomes an empty list, so the match still displays with the
            // labels read from the match itself.
            getMatchUsersPracticeRankingUseCase.execute(GetMatchUsersPracticeRankingUseCase.Param(
                practiceLabel = match.practice,
                playerId = userIdCrm,
                partnerId = player3Raw?.idCrm,
                opponent1Id = player2.idCrm,
                opponent2Id = player4Raw?.idCrm
            )).onErrorReturn { emptyList() }
            .subscribe({ ranks ->
                 val updatedPlayer1 = resPlayer1.copy(ranking = ranks.firstOrNull { it.first == userIdCrm }?.second ?: resPlayer1.ranking)
                 // Each ranking is replaced by the first entry whose id matches; when nothing
                 // matches, the earlier label is kept.
                 val updatedPartner = resPartner?.copy(ranking = ranks.firstOrNull { it.first == player3Raw?.idCrm }?.second ?: resPartner.ranking)
                 val updatedOpponent1 = resOpponent1.copy(ranking = ranks.firstOrNull { it.first == player2.idCrm }?.second ?: resOpponent1.ranking)
                 val updatedOpponent2 = resOpponent2?.copy(ranking = ranks.firstOrNull { it.first == player4Raw?.idCrm }?.second ?: resOpponent2.ranking)

                 // A null dateTime or a null parse result falls back to the current time.
                 val timestamp = match.dateTime?.parseIsoUtc()?.time ?: Calendar.getInstance().timeInMillis

                 // Leisure matches have no event and no match number; the practice and the
                 // location fill the note and comment slots.
                 displayMatch(
                     player = updatedPlayer1,
                     partnerArg = updatedPartner,
                     opponent1 = updatedOpponent1,
                     oppo2 = updatedOpponent2,
                     isPlayerWinner = isWin,
                     score = resultScore,
                     _eventName = null,
                     _eventId = null,
                     matchTimestampMillis = timestamp,
                     _matchNumber = null,
                     _isLeisureMatch = true,
                     _matchNote = match.practice,
                     _comment = match.location
                 )
            }, { Timber.d(it) }).addTo(disposables)

        }, { error ->
             if (!fftErrorManager.handleError(error, activity, "fetchLeisureMatch")) {
                 errorLiveData.value = error.toErrorMessage(context)
             }
        }).addTo(disposables)
    }

    // Returns a copy of the player holding the photo url matching its idCrm, or none
    fun StatsMatchActivityContract.Player.findPlayerInList(imgUrl: List<Pair<String?, String?>>): StatsMatchActivityContract.Player =
        copy(avatar = imgUrl.firstOrNull { it.first == idCrm }?.second)

    /**
     * Disposes every subscription started here, including the lookups started by displayMatch, so
     * no callback writes LiveData after the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
