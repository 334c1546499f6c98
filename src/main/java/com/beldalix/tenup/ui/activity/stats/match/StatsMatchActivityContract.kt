/*
 * Groups the value types a match-statistics screen works with: per-side set scores, player
 * descriptions, the parameters for opening a player's palmares, and the navigation targets the
 * view model can emit.
 */
package com.beldalix.tenup.ui.activity.stats.match

import android.text.Spannable
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract

interface StatsMatchActivityContract {

    /**
     * winnerTeamSetsScore and loserTeamSetsScore hold one ScoreSet per set at the same index, as
     * built by buildTeamsScore.
     */
    data class TeamsScore(
        val winnerTeamSetsScore: ArrayList<ScoreSet>,
        val loserTeamSetsScore: ArrayList<ScoreSet>,
        val hasLoserTeamGaveUp: Boolean,
        val isLoserTeamDisqualified: Boolean
    )

    /**
     * tieBreak stays null when this side of the set shows no tie-break figure.
     */
    data class ScoreSet(
        val score: Spannable,
        val tieBreak: Spannable? = null
    )

    data class PlayerPalmaresParams(
        val player: Player,
        val isNotCurrentUser: Boolean,
        val isLeisureMatch: Boolean,
        val ppino: Int? = null,
        val practiceLabel: String? = null,
    )

    data class Player(
        val idCrm: String?,
        val idAdversaire: Int? = null,
        val avatar: String?,
        val firstname: String,
        val lastname: String,
        val ranking: String?,
        val isAnonym: Boolean,
        val level: Int?
    )

    /**
     * Destinations posted on navigationLiveData; the RevengeScreen fields are mutable and start
     * null, so they can be filled after creation.
     */
    sealed class Goto {
        data class PendingMatchScreen(val idMatch: String) : Goto()
        data class RevengeScreen(
            var user: ChallengeCreateMatchActivityContract.Player? = null,
            var partner: ChallengeCreateMatchActivityContract.Player? = null,
            var challenger: ChallengeCreateMatchActivityContract.Player? = null,
            var challengerPartner: ChallengeCreateMatchActivityContract.Player? = null,
            var practice: String? = null
        ) : Goto()
    }
}
