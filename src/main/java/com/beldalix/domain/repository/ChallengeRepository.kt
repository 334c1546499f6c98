/*
 * Declares the challenge match operations as Rx calls, plus the two status types that translate
 * between API strings and Kotlin objects. Lookups and checks return Singles. Writes return
 * Completables, which only signal success or failure.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.ChallengesResult
import com.beldalix.domain.model.challenge.CreateChallengeMatchBody
import com.beldalix.domain.model.challenge.Match
import com.beldalix.domain.model.challenge.SetsItem
import io.reactivex.Completable
import io.reactivex.Single

interface ChallengeRepository {

    /**
     * millisime defaults to null; offset and limit page the results.
     */
    fun getChallenges(idCrm: String, millisime: Int? = null, offset: Int, limit: Int): Single<ChallengesResult>

    fun getMatch(idMatch: String): Single<Match>

    fun createChallengeMatch(body: CreateChallengeMatchBody): Completable

    fun updateChallengeMatch(idMatch: String, body: CreateChallengeMatchBody): Completable

    /**
     * score holds the sets and winnersCrmIds the winners' ids; abandon and the optional format
     * code travel with them.
     */
    fun updateMatchScore(idMatch: String, score: List<SetsItem>, winnersCrmIds: List<String>, matchLibreFormatCode: String?, abandon: Boolean): Completable

    fun respondLeisureMatchScore(idMatch: String, status: ChallengeStatus): Completable

    fun acceptLeisureMatch(idCrm: String, idMatch: String): Completable

    fun cancelLeisureMatch(idCrm: String, idMatch: String): Completable

    fun removeLeisureMatch(idMatch: String): Completable

    fun isFirstChallengeValidation(): Single<Boolean>

    /**
     * The second and third game pairs are nullable, so a score with fewer games can be checked;
     * only the first pair and formatCode are required.
     */
    fun validateMatchLibreScore(
        team1Game1: Int, team2Game1: Int, team1Game2: Int?, team2Game2: Int?,
        team1Game3: Int?, team2Game3: Int?, abandon: Boolean, formatCode: String
    ): Single<Boolean>

    /** Match status as the API writes it (same strings as NotificationStatus). */
    sealed class ChallengeStatus(val value: String) {
        object InvitationPending : ChallengeStatus("INVITATION_PENDING")
        object ScorePending : ChallengeStatus("SCORE_PENDING")
        object ScoreSet : ChallengeStatus("SCORE_SET")
        object ValidatedOpponent : ChallengeStatus("VALIDATED_OPPONENT")
        object ValidatedOrganizer : ChallengeStatus("VALIDATED_ORGANIZER")
        object ScoreDeclinedOpponent : ChallengeStatus("SCORE_DECLINED_OPPONENT")
        object ScoreDeclinedOrganizer : ChallengeStatus("SCORE_DECLINED_ORGANIZER")
        object Other : ChallengeStatus("")

        companion object {
            /**
             * Looks the value up among the seven named statuses; null or any unknown string gives
             * Other, so the result is never null. Example: "SCORE_SET" gives ScoreSet, and "LATER"
             * gives Other.
             */
            fun fromValue(value: String?): ChallengeStatus =
                listOf(InvitationPending, ScorePending, ScoreSet, ValidatedOpponent, ValidatedOrganizer, ScoreDeclinedOpponent, ScoreDeclinedOrganizer)
                    .firstOrNull { it.value == value } ?: Other

            fun fromCode(code: String?): ChallengeStatus = fromValue(code)
        }
    }

    /** A player's answer to a match invitation. */
    sealed class PlayerChallengeStatus(val code: String) {
        object Pending : PlayerChallengeStatus("PENDING")
        object Accepted : PlayerChallengeStatus("ACCEPTED")
        object Declined : PlayerChallengeStatus("DECLINED")

        val value: String get() = code

        companion object {
            /**
             * Unlike ChallengeStatus, an unknown or null code gives null here, so callers must
             * handle the missing case.
             */
            fun fromCode(code: String?): PlayerChallengeStatus? = listOf(Pending, Accepted, Declined).firstOrNull { it.code == code }

            fun fromValue(value: String?): PlayerChallengeStatus? = fromCode(value)
        }
    }
}
