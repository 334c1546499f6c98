/*
 * Shows the details of one played match: two team cards with players and set scores, the date, the
 * event and a comment, plus links to each player's records, to a tournament and to a new or
 * revenge challenge. Callers build the launch Intent through the companion, either with only a
 * leisure-match id or with every field of an IntentKey.StatsMatchKey. In onCreate, initViewModel
 * either asks the view model to load a leisure match by id or rebuilds Player values from the
 * extras and passes them to displayMatch, then subscribes to the view model's LiveData. Each
 * loadedLiveData emission runs initViews, which reads the view model's derived fields to fill the
 * layout. Player clicks go back to the view model, and its palmares and navigation LiveData open
 * the other screens.
 */
package com.beldalix.tenup.ui.activity.stats.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.setGone
import com.beldalix.setVisible
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.IntentResolver
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.CertifiedRecordsActivity
import com.beldalix.tenup.ui.activity.stats.leisurerecords.LeisureRecordsActivity
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivity
import com.beldalix.tenup.ui.view.NewChallengeMatchTeamView
import com.beldalix.utils.setTextOrGone
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Injectable marks the activity for field injection of viewModelFactory and trackingPlan. Both
 * lateinit fields must be set before initViewModel and onStart read them, or the read throws
 * UninitializedPropertyAccessException.
 */
class StatsMatchActivity : AppCompatActivity(),
    Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan
    /**
     * Assigned in initViewModel. initViews, onCreate and every click listener read it, so
     * initViewModel has to run before any of them.
     */
    private lateinit var viewModel: StatsMatchActivityViewModel

    /**
     * The companion is also the navigation resolver for StatsMatchKey. The EXTRA_ constants are
     * the keys shared by the two intent builders below and by the reads in initViewModel,
     * initViews and onStart. If one side is renamed without the other, that value arrives as its
     * read default.
     */
    companion object : IntentResolver<IntentKey.StatsMatchKey> {
        private const val EXTRA_IS_LEISURE_MATCH = "EXTRA_IS_LEISURE_MATCH"
        private const val EXTRA_IS_OTHER_PLAYER = "EXTRA_IS_OTHER_PLAYER"
        private const val EXTRA_ID_LEISURE_MATCH = "EXTRA_ID_LEISURE_MATCH"
        private const val EXTRA_PLAYER_IDCRM = "EXTRA_PLAYER_IDCRM"
        private const val EXTRA_PLAYER_FNAME = "EXTRA_PLAYER_FNAME"
        private const val EXTRA_PLAYER_LNAME = "EXTRA_PLAYER_LNAME"
        private const val EXTRA_PLAYER_RANKING = "EXTRA_PLAYER_RANKING"
        private const val EXTRA_PLAYER_RANKING_DOUBLE = "EXTRA_PLAYER_RANKING_DOUBLE"
        private const val EXTRA_PARTNER_IDCRM = "EXTRA_PARTNER_IDCRM"
        private const val EXTRA_PARTNER_FNAME = "EXTRA_PARTNER_FNAME"
        private const val EXTRA_PARTNER_LNAME = "EXTRA_PARTNER_LNAME"
        private const val EXTRA_PARTNER_ANONYM = "EXTRA_PARTNER_ANONYM"
        private const val EXTRA_PARTNER_RANKING = "EXTRA_PARTNER_RANKING"
        private const val EXTRA_OPPONENT1_IDCRM = "EXTRA_OPPONENT1_IDCRM"
        private const val EXTRA_OPPONENT1_FNAME = "EXTRA_OPPONENT1_FNAME"
        private const val EXTRA_OPPONENT1_LNAME = "EXTRA_OPPONENT1_LNAME"
        private const val EXTRA_OPPONENT1_ANONYM = "EXTRA_OPPONENT1_ANONYM"
        private const val EXTRA_OPPONENT1_RANKING = "EXTRA_OPPONENT1_RANKING"
        private const val EXTRA_OPPONENT2_IDCRM = "EXTRA_OPPONENT2_IDCRM"
        private const val EXTRA_OPPONENT2_FNAME = "EXTRA_OPPONENT2_FNAME"
        private const val EXTRA_OPPONENT2_LNAME = "EXTRA_OPPONENT2_LNAME"
        private const val EXTRA_OPPONENT2_ANONYM = "EXTRA_OPPONENT2_ANONYM"
        private const val EXTRA_OPPONENT2_RANKING = "EXTRA_OPPONENT2_RANKING"
        private const val EXTRA_CONDITION_JEU_LIBELLE = "EXTRA_CONDITION_JEU_LIBELLE"
        private const val EXTRA_IS_PLAYER_WINNER = "EXTRA_IS_PLAYER_WINNER"
        private const val EXTRA_SCORE = "EXTRA_SCORE"
        private const val EXTRA_LIBELLE = "EXTRA_LIBELLE"
        private const val EXTRA_MATCH_DATE = "EXTRA_MATCH_DATE"
        private const val EXTRA_ID_TOURNOI = "EXTRA_ID_TOURNOI"
        private const val EXTRA_PRACTICE_LABEL = "EXTRA_PRACTICE_LABEL"
        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val EXTRA_ID_ADVERSAIRE1 = "EXTRA_ID_ADVERSAIRE1"
        private const val EXTRA_ID_ADVERSAIRE2 = "EXTRA_ID_ADVERSAIRE2"
        private const val EXTRA_ID_OPPONENT2_LEVEL = "EXTRA_ID_OPPONENT2_LEVEL"
        private const val EXTRA_ID_OPPONENT1_LEVEL = "EXTRA_ID_OPPONENT1_LEVEL"
        private const val EXTRA_ID_PARTNER_LEVEL = "EXTRA_ID_PARTNER_LEVEL"
        private const val EXTRA_ID_LEVEL = "EXTRA_ID_LEVEL"
        /**
         * PEC and WO are never passed to the view model. initViews reads them straight from the
         * intent, so an intent from createLeisureIntent, which sets neither, reads both as false.
         */
        private const val EXTRA_PEC = "EXTRA_PEC"
        private const val EXTRA_WO = "EXTRA_WO"

        /**
         * Sets only three extras: the leisure flag, the other-player flag as false, and the id. If
         * idLeisureMatch is null, initViewModel takes the extras branch, and every player field
         * there falls back to its null, empty, -1 or false default.
         */
        fun createLeisureIntent(context: Context, idLeisureMatch: String?): Intent {
            return Intent(context, StatsMatchActivity::class.java).apply {
                putExtra(EXTRA_IS_LEISURE_MATCH, true)
                putExtra(EXTRA_IS_OTHER_PLAYER, false)
                putExtra(EXTRA_ID_LEISURE_MATCH, idLeisureMatch)
            }
        }

        /**
         * Copies each key field into its extra. The three anonym flags and the three optional
         * levels are written only when non-null. This lets initViewModel use hasExtra to tell a
         * missing anonym flag from false, and lets getIntExtra return -1 for a missing level.
         */
        override fun resolve(context: Context, key: IntentKey.StatsMatchKey): Intent {
            return Intent(context, StatsMatchActivity::class.java).apply {
                putExtra(EXTRA_PLAYER_IDCRM, key.playerIdCrm)
                putExtra(EXTRA_PLAYER_FNAME, key.playerFirstname)
                putExtra(EXTRA_PLAYER_LNAME, key.playerLastname)
                putExtra(EXTRA_PLAYER_RANKING, key.playerRanking)
                putExtra(EXTRA_PLAYER_RANKING_DOUBLE, key.playerRankingDouble)
                putExtra(EXTRA_PARTNER_IDCRM, key.partnerIdCrm)
                putExtra(EXTRA_PARTNER_FNAME, key.partnerFirstname)
                putExtra(EXTRA_PARTNER_LNAME, key.partnerLastname)
                key.partnerAnonym?.let { putExtra(EXTRA_PARTNER_ANONYM, it) }
                putExtra(EXTRA_PARTNER_RANKING, key.partnerRanking)
                putExtra(EXTRA_OPPONENT1_IDCRM, key.opponent1IdCrm)
                putExtra(EXTRA_OPPONENT1_FNAME, key.opponent1Firstname)
                putExtra(EXTRA_OPPONENT1_LNAME, key.opponent1Lastname)
                key.opponent1Anonym?.let { putExtra(EXTRA_OPPONENT1_ANONYM, it) }
                putExtra(EXTRA_OPPONENT1_RANKING, key.opponent1Ranking)
                putExtra(EXTRA_OPPONENT2_IDCRM, key.opponent2IdCrm)
                putExtra(EXTRA_OPPONENT2_FNAME, key.opponent2Firstname)
                putExtra(EXTRA_OPPONENT2_LNAME, key.opponent2Lastname)
                key.opponent2Anonym?.let { putExtra(EXTRA_OPPONENT2_ANONYM, it) }
                putExtra(EXTRA_OPPONENT2_RANKING, key.opponent2Ranking)
                putExtra(EXTRA_CONDITION_JEU_LIBELLE, key.gameConditions)
                putExtra(EXTRA_IS_PLAYER_WINNER, key.isPlayerWinner)
                putExtra(EXTRA_SCORE, key.score)
                putExtra(EXTRA_LIBELLE, key.libelle)
                putExtra(EXTRA_MATCH_DATE, key.matchDate)
                putExtra(EXTRA_ID_TOURNOI, key.idTournoi)
                putExtra(EXTRA_IS_OTHER_PLAYER, key.isOtherPlayer)
                putExtra(EXTRA_IS_LEISURE_MATCH, key.isLeisureMatch)
                putExtra(EXTRA_PRACTICE_LABEL, key.practiceLabel)
                putExtra(EXTRA_LOCATION, key.location)
                putExtra(EXTRA_ID_LEISURE_MATCH, key.idLeisureMatch)
                putExtra(EXTRA_ID_ADVERSAIRE1, key.opponent1IdAdversaire)
                putExtra(EXTRA_ID_ADVERSAIRE2, key.opponent2IdAdversaire)
                key.opponent2Level?.let { putExtra(EXTRA_ID_OPPONENT2_LEVEL, it) }
                key.opponent1Level?.let { putExtra(EXTRA_ID_OPPONENT1_LEVEL, it) }
                key.partnerLevel?.let { putExtra(EXTRA_ID_PARTNER_LEVEL, it) }
                putExtra(EXTRA_ID_LEVEL, key.playerLevel)
                putExtra(EXTRA_PEC, key.pec)
                putExtra(EXTRA_WO, key.wo)
            }
        }
    }

    /**
     * Fills the layout from the view model. It runs on every loadedLiveData emission, so it can
     * run more than once on the same views. For that reason each branch sets visibility both ways
     * rather than only showing. Team 1 is always bound to the winner side and team 2 to the loser
     * side.
     */
    private fun initViews() {
        setSupportActionBar(findViewById(R.id.fq))
        // Enabling the up arrow makes the home item reach onOptionsItemSelected, which turns it
        // into back navigation.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<ScrollView>(R.id.X3).visibility = View.VISIBLE
        val result = findViewById<TextView>(R.id.Mp)
        result.text = viewModel.winnerLabel
        val eventName = findViewById<TextView>(R.id.Hq)
        // LiveData only delivers to observers once the activity is at least started, so this runs
        // after onCreate has already written the same view's text.
        eventName.setTextOrGone(viewModel.eventName)

        val team1View = findViewById<NewChallengeMatchTeamView>(R.id.X1)
        val team2View = findViewById<NewChallengeMatchTeamView>(R.id.Y1)

// Configure the look and feel of the team cards
        team1View.resetStyle()
        team1View.setTitle(getString(R.string.challenge_step_two_team, "1"))
        team2View.setTitle(getString(R.string.challenge_step_two_team, "2"))

// Bind player 1 of each team
        val winner = viewModel.winnerPlayer1
        // The onClick lambda reads viewModel.winnerPlayer1 again when clicked instead of capturing
        // winner, so it passes whatever the view model holds at that moment.
        team1View.bindUser(
            imageUrl         = winner.avatar,
            username         = "${winner.firstname} ${winner.lastname}",
            rank             = winner.ranking,
            playerAbbr       = null,
            isGuest          = false,
            clubNumber       = winner.level,
            onClick          = { viewModel.onPlayerClicked(viewModel.winnerPlayer1) }
        )

        val looser = viewModel.looserPlayer1
        team2View.bindUser(
            imageUrl         = looser.avatar,
            username         = "${looser.firstname} ${looser.lastname}",
            rank             = looser.ranking,
            playerAbbr       = null,
            isGuest          = false,
            clubNumber       = looser.level,
            onClick          = { viewModel.onPlayerClicked(viewModel.looserPlayer1) }
        )

// Handle partner (double match)
        if (viewModel.isPartnerPresent) {
            // In doubles, both cards switch to compact mode and show the partner slot. The else
            // branch turns both off explicitly because a repeated initViews call reuses the same
            // views.
            team1View.setCompact(true)
            team2View.setCompact(true)
            team1View.setPartnerVisible(true)
            team2View.setPartnerVisible(true)

            // The second player on either side may still be null here. A null or anonymous player
            // shows the stats_match_name string with null avatar, rank and level, and its click
            // does nothing because of the ?.let.
            val p = viewModel.winnerPlayer2
            team1View.bindPartner(
                imageUrl         = p?.avatar,
                partnerName      = if (p == null || p.isAnonym) getString(R.string.stats_match_name) else "${p.firstname} ${p.lastname}",
                rank             = p?.ranking,
                playerAbbr       = null,
                isGuest          = false,
                clubNumber       = p?.level,
                onClick          = { viewModel.winnerPlayer2?.let { viewModel.onPlayerClicked(it) } }
            )

            val op = viewModel.looserPlayer2
            team2View.bindPartner(
                imageUrl         = op?.avatar,
                partnerName      = if (op == null || op.isAnonym) getString(R.string.stats_match_name) else "${op.firstname} ${op.lastname}",
                rank             = op?.ranking,
                playerAbbr       = null,
                isGuest          = false,
                clubNumber       = op?.level,
                onClick          = { viewModel.looserPlayer2?.let { viewModel.onPlayerClicked(it) } }
            )
        } else {
            team1View.setCompact(false)
            team2View.setCompact(false)
            team1View.setPartnerVisible(false)
            team2View.setPartnerVisible(false)
        }

// Set scores of both teams
        val scores = viewModel.teamsScore
        // Only the loser card is passed the abandon and disqualified flags. The winner card
        // receives its set scores with the second argument true.
        team1View.setSetScores(scores.winnerTeamSetsScore, true)
        team2View.setSetScores(
            scores.loserTeamSetsScore,
            abondon = scores.hasLoserTeamGaveUp,
            disqualified = scores.isLoserTeamDisqualified
        )
        val date = findViewById<TextView>(R.id.p4)
        date.text = viewModel.matchDateFormatted
        // Match time and its separator and label appear only for leisure matches. Otherwise the
        // text is cleared as well as hidden.
        if (viewModel.isLeisureMatch) {
            findViewById<TextView>(R.id.L8).text = viewModel.matchTimeFormatted
            findViewById<TextView>(R.id.L8).setVisible()
            findViewById<View>(R.id.J8).setVisible()
            findViewById<TextView>(R.id.K8).setVisible()
        } else {
            findViewById<TextView>(R.id.L8).text = null
            findViewById<TextView>(R.id.L8).setGone()
            findViewById<View>(R.id.J8).setGone()
            findViewById<TextView>(R.id.K8).setGone()
        }
        // isNullOrEmpty treats an empty comment like a missing one, so the three comment views are
        // hidden or shown together. The text is written only in the visible branch. In the extras
        // path this comment comes from the location extra.
        if (viewModel.comment.isNullOrEmpty()) {
            findViewById<TextView>(R.id.yc).setGone()
            findViewById<TextView>(R.id.xc).setGone()
            findViewById<View>(R.id.tc).setGone()
        } else {
            findViewById<TextView>(R.id.yc).setVisible()
            findViewById<TextView>(R.id.xc).setVisible()
            findViewById<View>(R.id.tc).setVisible()
            findViewById<TextView>(R.id.yc).text = viewModel.comment
        }
        // In the extras path the value shown as the event id comes from the game-conditions extra.
        // A null or empty value hides the whole group.
        if (viewModel.eventId.isNullOrEmpty()) {
            findViewById<Group>(R.id.A3).setGone()
        } else {
            findViewById<Group>(R.id.A3).setVisible()
            findViewById<TextView>(R.id.H3).text = viewModel.eventId
        }
        // When WO is false this block does nothing, so the Qs group keeps whatever visibility the
        // layout or an earlier call left it. When WO is true, PEC chooses between two cases. WO
        // true with PEC true hides Ug and shows stats_match_text. WO true with PEC false shows Ug
        // and stats_match_text_2.
        val isWo = intent.getBooleanExtra(EXTRA_WO, false)
        val isPec = intent.getBooleanExtra(EXTRA_PEC, false)
        if (isWo) {
            findViewById<Group>(R.id.Qs).setVisible()
            if (isPec) {
                findViewById<TextView>(R.id.Ug).setGone()
                findViewById<TextView>(R.id.Ss).text =
                    getString(R.string.stats_match_text)
            } else {
                findViewById<TextView>(R.id.Ug).setVisible()
                findViewById<TextView>(R.id.Ss).text =
                    getString(R.string.stats_match_text_2)
            }
        }
    }

    /**
     * Creates the view model, gives it the match, and wires the challenge button and every
     * observer. It looks up views, so it must run after setContentView.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(StatsMatchActivityViewModel::class.java)
        // A WeakReference gives the view model a handle on this activity that does not keep the
        // activity reachable after it is destroyed.
        viewModel.activity = WeakReference(this)

        val intent = this.intent

        // The load path is taken only when the leisure flag is set and an id is present. A leisure
        // flag without an id falls through to building the match from the extras, just like a
        // certified match.
        val isLeisureMatch = intent.getBooleanExtra(EXTRA_IS_LEISURE_MATCH, false)
        val idLeisureMatch = intent.getStringExtra(EXTRA_ID_LEISURE_MATCH)
        if (isLeisureMatch && idLeisureMatch != null) {
            viewModel.loadLeisureMatch(idLeisureMatch)
        } else {
            val opponentOneIdCrm = intent.getStringExtra(EXTRA_OPPONENT1_IDCRM)
            // Missing int extras come back as -1 for the adversaire id and the level. Missing
            // names become empty strings through orEmpty.
            val opponentOneIdAdversaire = intent.getIntExtra(EXTRA_ID_ADVERSAIRE1, -1)
            val opponentOneFirstName = intent.getStringExtra(EXTRA_OPPONENT1_FNAME).orEmpty()
            val opponentOneLastName = intent.getStringExtra(EXTRA_OPPONENT1_LNAME).orEmpty()
            val opponentOneRanking = intent.getStringExtra(EXTRA_OPPONENT1_RANKING)
            val opponentOneAnonym = intent.getBooleanExtra(EXTRA_OPPONENT1_ANONYM, false)
            val opponentOneLevel = intent.getIntExtra(EXTRA_ID_OPPONENT1_LEVEL, -1)
            val opponentOnePair = StatsMatchActivityContract.Player(
                idCrm = opponentOneIdCrm,
                idAdversaire = opponentOneIdAdversaire,
                avatar = null,
                firstname = opponentOneFirstName,
                lastname = opponentOneLastName,
                ranking = opponentOneRanking,
                isAnonym = opponentOneAnonym,
                level = opponentOneLevel
            )
            // This value has three states. It is null when the extra was never written, and the
            // stored boolean otherwise. Because resolve writes it only when non-null, its mere
            // presence counts as a sign that a partner exists.
            val partnerAnonym =
                if (intent.hasExtra(EXTRA_PARTNER_ANONYM)) {
                    intent.getBooleanExtra(EXTRA_PARTNER_ANONYM, false)
                } else {
                    null
                }
            val partnerIdCrm = intent.getStringExtra(EXTRA_PARTNER_IDCRM)
            val partnerRanking = intent.getStringExtra(EXTRA_PARTNER_RANKING)
            // A partner is assumed when any of three signals is present: an anonym extra, a
            // non-null CRM id, or a non-empty ranking. For example, a null id, a ranking of "" and
            // no anonym extra give null, which means singles. A ranking of "X" alone gives a
            // Player with empty names, level -1 and isAnonym false.
            val partnerPair =
                if (partnerAnonym != null || partnerIdCrm != null || !partnerRanking.isNullOrEmpty()) {
                    val partnerFirstName = intent.getStringExtra(EXTRA_PARTNER_FNAME).orEmpty()
                    val partnerLastName = intent.getStringExtra(EXTRA_PARTNER_LNAME).orEmpty()
                    val partnerLevel = intent.getIntExtra(EXTRA_ID_PARTNER_LEVEL, -1)
                    StatsMatchActivityContract.Player(
                        idCrm = partnerIdCrm,
                        avatar = null,
                        firstname = partnerFirstName,
                        lastname = partnerLastName,
                        ranking = partnerRanking,
                        isAnonym = (partnerAnonym ?: false),
                        level = partnerLevel
                    )
                } else null
            val playerIdCrm = intent.getStringExtra(EXTRA_PLAYER_IDCRM)
            // toString on a missing extra yields the text "null" rather than an empty string. The
            // other names use orEmpty instead.
            val playerFirstName = intent.getStringExtra(EXTRA_PLAYER_FNAME).toString()
            val playerLastName = intent.getStringExtra(EXTRA_PLAYER_LNAME).toString()
            // The player's ranking comes from the doubles extra when a partner was detected above,
            // and from the singles extra otherwise. This line must therefore stay after
            // partnerPair is built.
            val playerRanking = if (partnerPair != null) {
                intent.getStringExtra(EXTRA_PLAYER_RANKING_DOUBLE)
            } else {
                intent.getStringExtra(EXTRA_PLAYER_RANKING)
            }
            val playerLevel = intent.getIntExtra(EXTRA_ID_LEVEL, -1)
            // The viewing player is always built as non-anonymous, and with no idAdversaire
            // argument.
            val player = StatsMatchActivityContract.Player(
                idCrm = playerIdCrm,
                avatar = null,
                firstname = playerFirstName,
                lastname = playerLastName,
                ranking = playerRanking,
                isAnonym = false,
                level = playerLevel
            )
            val opponentTwoAnonym =
                if (intent.hasExtra(EXTRA_OPPONENT2_ANONYM)) {
                    intent.getBooleanExtra(EXTRA_OPPONENT2_ANONYM, false)
                } else {
                    null
                }
            val opponentTwoIdCrm = intent.getStringExtra(EXTRA_OPPONENT2_IDCRM)
            val opponentTwoRanking = intent.getStringExtra(EXTRA_OPPONENT2_RANKING)
            // Uses the same three-signal rule as the partner. The adversaire id, names and level
            // are read only when a second opponent is detected.
            val opponentTwoPair =
                if (opponentTwoAnonym != null || opponentTwoIdCrm != null || !opponentTwoRanking.isNullOrEmpty()) {
                    val opponentTwoIdAdversaire = intent.getIntExtra(EXTRA_ID_ADVERSAIRE2, -1)
                    val opponentTwoFirstName = intent.getStringExtra(EXTRA_OPPONENT2_FNAME).orEmpty()
                    val opponentTwoLastName = intent.getStringExtra(EXTRA_OPPONENT2_LNAME).orEmpty()
                    val opponentTwoLevel = intent.getIntExtra(EXTRA_ID_OPPONENT2_LEVEL, -1)
                    StatsMatchActivityContract.Player(
                        idCrm = opponentTwoIdCrm,
                        idAdversaire = opponentTwoIdAdversaire,
                        avatar = null,
                        firstname = opponentTwoFirstName,
                        lastname = opponentTwoLastName,
                        ranking = opponentTwoRanking,
                        isAnonym = (opponentTwoAnonym ?: false),
                        level = opponentTwoLevel
                    )
                } else null
            // Several extras feed parameters with other names. The game-conditions extra becomes
            // the event id, the tournament id becomes the match number that onCreate reads, the
            // practice label becomes the match note, and the location becomes the comment. A
            // missing match date gives a timestamp of 0.
            viewModel.displayMatch(
                player = player,
                partnerArg = partnerPair,
                opponent1 = opponentOnePair,
                oppo2 = opponentTwoPair,
                isPlayerWinner = intent.getBooleanExtra(EXTRA_IS_PLAYER_WINNER, false),
                score = intent.getStringExtra(EXTRA_SCORE).toString(),
                _eventName = intent.getStringExtra(EXTRA_LIBELLE),
                _eventId = intent.getStringExtra(EXTRA_CONDITION_JEU_LIBELLE),
                matchTimestampMillis = intent.getLongExtra(EXTRA_MATCH_DATE, 0),
                _matchNumber = intent.getStringExtra(EXTRA_ID_TOURNOI),
                _isLeisureMatch = intent.getBooleanExtra(EXTRA_IS_LEISURE_MATCH, false),
                _matchNote = intent.getStringExtra(EXTRA_PRACTICE_LABEL),
                _comment = intent.getStringExtra(EXTRA_LOCATION)
            )
        }

        // Visibility follows the intent's leisure flag alone, whichever branch ran above. The
        // click reads the view model's current players at click time. opponent1 and player are
        // used directly, while opponent2 and partner may be null and then stay null.
        findViewById<Button>(R.id.Cf).apply {
            setVisibleOrGone(isLeisureMatch)
            setOnClickListener {
                val p1 = viewModel.opponent1
                val p2 = viewModel.opponent2
                val p3 = viewModel.partner
                val p4 = viewModel.player
                // The roles are mapped as follows: the viewing player becomes user, their partner
                // becomes partnerOne, opponent1 becomes playerOne and opponent2 becomes
                // partnerTwo. eligibleMatchLibre is true for all four, and the ranking goes into
                // rankOrLevel.
                val opponent = ChallengeCreateMatchActivityContract.Player(
                    idCrm = p1.idCrm,
                    avatar = p1.avatar,
                    firstName = p1.firstname,
                    lastName = p1.lastname,
                    rankOrLevel = p1.ranking,
                    levelId = p1.level,
                    eligibleMatchLibre = true
                )
                val partnerOpponent = p2?.let {
                    ChallengeCreateMatchActivityContract.Player(
                        idCrm = it.idCrm,
                        avatar = it.avatar,
                        firstName = it.firstname,
                        lastName = it.lastname,
                        rankOrLevel = it.ranking,
                        levelId = it.level,
                        eligibleMatchLibre = true
                    )
                }
                val challenger = ChallengeCreateMatchActivityContract.Player(
                    idCrm = p4.idCrm,
                    avatar = p4.avatar,
                    firstName = p4.firstname,
                    lastName = p4.lastname,
                    rankOrLevel = p4.ranking,
                    levelId = p4.level,
                    eligibleMatchLibre = true
                )
                val challengerPartner = p3?.let {
                    ChallengeCreateMatchActivityContract.Player(
                        idCrm = it.idCrm,
                        avatar = it.avatar,
                        firstName = it.firstname,
                        lastName = it.lastname,
                        rankOrLevel = it.ranking,
                        levelId = it.level,
                        eligibleMatchLibre = true
                    )
                }
                startActivity(
                    ChallengeCreateMatchActivity.createIntent(
                        context = this@StatsMatchActivity,
                        user = challenger,
                        partnerOne = challengerPartner,
                        playerOne = opponent,
                        partnerTwo = partnerOpponent,
                        from = ChallengeCreateMatchActivityContract.From.ChallengeDetails
                    )
                )
            }
        }
        // The emitted value is ignored. Each non-null emission simply rebuilds the views from the
        // view model's current fields.
        observeNonNull(viewModel.loadedLiveData) {
            initViews()
        }
        // Errors arrive as message strings and are shown in a long toast.
        observeNonNull(viewModel.errorLiveData) {
            showToast(it)
        }
        observeNonNull(viewModel.loadingLiveData) {
            showProgress(it)
        }
        // Leisure matches open the leisure records screen. Otherwise the certified records screen
        // opens only when a ppino is present; with no ppino, a click does nothing. Both branches
        // require a non-null CRM id, and `!!` throws if the player has none.
        observeNonNull(viewModel.palmaresLiveData) {
            if (viewModel.isLeisureMatch) {
                Timber.d("showPlayerPalmares isLeisureMatch ${it.player.ranking}")
                startActivity(
                    LeisureRecordsActivity.createIntent(
                        context = applicationContext,
                        userName = "${it.player.firstname} ${it.player.lastname}",
                        userCrm = it.player.idCrm!!,
                        practiceLabel = it.practiceLabel ?: "",
                        currentRanking = it.player.ranking ?: "",
                        isLeisure = it.isNotCurrentUser
                    )
                )
            } else {
                it.ppino?.let { ppino ->
                    startActivity(
                        CertifiedRecordsActivity.createIntent(
                            context = applicationContext,
                            fullname = "${it.player.firstname} ${it.player.lastname}",
                            idCrm = it.player.idCrm!!,
                            ppino = ppino,
                            classementLibelle = it.player.ranking ?: "",
                            levelId = it.player.level,
                            isOtherPlayer = it.isNotCurrentUser
                        )
                    )
                }
            }
        }
        observeNonNull(viewModel.navigationLiveData) {
            // Revenge opens match creation with the players and practice supplied in the Goto
            // value and leaves this screen on the back stack. PendingMatchScreen replaces this
            // screen instead.
            if (it is StatsMatchActivityContract.Goto.RevengeScreen) {
                startActivity(
                    ChallengeCreateMatchActivity.createIntent(
                        context = applicationContext,
                        user = it.user,
                        partnerOne = it.partner,
                        playerOne = it.challenger,
                        partnerTwo = it.challengerPartner,
                        from = ChallengeCreateMatchActivityContract.From.Revenge,
                        practice = it.practice
                    )
                )
            } else if (it is StatsMatchActivityContract.Goto.PendingMatchScreen) {
                // finish only schedules this activity's removal, so the startActivity call that
                // follows still runs from it.
                finish()
                startActivity(ChallengeMatchPendingActivity.createIntent(applicationContext, it.idMatch))
            }
        }
        observeNonNull(viewModel.sameTeamLiveData) {
        }
    }



    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the progress bar while loading is true and removes it from the layout otherwise.
     */
    private fun showProgress(loading: Boolean) {
        findViewById<FftProgressBar>(R.id.oj).setVisibleOrGone(loading)
    }

    /**
     * The order of calls matters. setContentView must come before initViewModel because
     * initViewModel looks up views. matchNumber and eventName are read after it, so in the extras
     * path they have already been passed to displayMatch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stats_match)
        initViewModel()
        // matchNumber is read only once. If it is null at this point, the event name gets no click
        // listener, and nothing in this activity adds one later.
        viewModel.matchNumber?.let { idTournoi ->
            findViewById<TextView>(R.id.Hq).setOnClickListener {
                startActivity(
                    TournoiActivity.createIntent(
                        this.applicationContext,
                        tournoiId = idTournoi
                    )
                )
            }
        }
        // This write happens before any loaded emission can arrive. initViews writes the same view
        // again with setTextOrGone when data arrives.
        val eventName = findViewById<TextView>(R.id.Hq)
        eventName.text = viewModel.eventName
    }

    /**
     * Only the up arrow is handled, by going back. Any other item returns false, so the framework
     * keeps looking for a handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Tracking runs on every onStart, so returning to this screen reports it again. Level2 is 7
     * when the other-player extra is true and 3 otherwise, and the page name follows the leisure
     * flag. Both values come from the intent, so an intent from createLeisureIntent always reports
     * 3 and match_loisir.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to when (intent.getBooleanExtra(EXTRA_IS_OTHER_PLAYER, false)) {
                    true -> 7
                    false -> 3
                },
                TrackingPlan.Screen.Chapter to "palmares",
                TrackingPlan.Screen.Page to if (intent.getBooleanExtra(
                        EXTRA_IS_LEISURE_MATCH,
                        false
                    )
                ) "match_loisir" else "match_homologue"
            )
        )
    }


}
