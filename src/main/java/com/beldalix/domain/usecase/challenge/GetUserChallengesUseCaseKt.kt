/*
 * Turns a raw challenges result into sorted domain challenges and provides filters over such
 * lists. toChallenges drops incomplete records and those whose practice is not a valid practice
 * code. It then builds the participants, the score, and the practice and match format lookups for
 * each record, and sorts the results by date. The score label's orientation depends on whether the
 * current player sits in team1, and that is read from the mapped participants. The two list
 * filters select by challenge status and by the current participant's role or acceptance.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.domain.model.ChallengeResultParticipantInfos
import com.beldalix.domain.model.ChallengeResultParticipants
import com.beldalix.domain.model.ChallengeResultScore
import com.beldalix.domain.model.ChallengesResult
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.utils.parseIsoUtc

import timber.log.Timber

/**
 * Keeps only challenges in a scored or validated status whose mapped score label has at least one
 * non-blank character, so a scored status with no usable set results is excluded.
 */
fun List<GetUserChallengesUseCase.Challenge>.filterChallengesWithScore(): List<GetUserChallengesUseCase.Challenge> =
    filter {
        (it.status == ChallengeRepository.ChallengeStatus.ScoreSet
                || it.status == ChallengeRepository.ChallengeStatus.ValidatedOrganizer
                || it.status == ChallengeRepository.ChallengeStatus.ValidatedOpponent)
                && !it.score?.label.isNullOrBlank()
    }

fun List<GetUserChallengesUseCase.Challenge>.filterAwaitingAcceptance(): List<GetUserChallengesUseCase.Challenge> =
    filter {
        // If the current player is not among the participants, both isOrganizer and the status
        // check fail, so the challenge is excluded.
        val currentParticipant = it.participants.firstOrNull { p -> p.isCurrentPlayer }
        val isOrganizer = currentParticipant?.type == GetUserChallengesUseCase.ParticipantType.Organizer
        (it.status == ChallengeRepository.ChallengeStatus.InvitationPending
                || it.status == ChallengeRepository.ChallengeStatus.ScorePending
                || it.status == ChallengeRepository.ChallengeStatus.ScoreDeclinedOrganizer
                || it.status == ChallengeRepository.ChallengeStatus.ScoreDeclinedOpponent)
                && (isOrganizer
                || currentParticipant?.status == ChallengeRepository.PlayerChallengeStatus.Accepted)
    }

// Falls back to the third practice type when no value matches
private fun String.findPracticeType(typesPratiques: List<FiltersRepository.TypePratique>): FiltersRepository.TypePratique {
    // Indexing position 2 requires at least three practice types, even when the code matches.
    var practiceType = typesPratiques[2]
    try {
        practiceType = typesPratiques.first { this == it.code }
    } catch (e: NoSuchElementException) {
        Timber.e(e, "getPracticeByValue")
    }
    return practiceType
}

// Falls back to the first match format when no code matches
private fun String.findMatchFormat(typesMatches: List<FiltersRepository.MatchFormat>): FiltersRepository.MatchFormat {
    // Indexing position 0 requires a non-empty list, even when the code matches.
    var matchFormat = typesMatches[0]
    try {
        matchFormat = typesMatches.first { this == it.code }
    } catch (e: NoSuchElementException) {
        Timber.e(e, "getChallengeTypeByCode")
    }
    return matchFormat
}

// Orders the two set scores according to the player's team and the match result
internal fun formatScore(
    team1Score: Int?,
    team2Score: Int?,
    currentPlayerInTeam1: Boolean,
    playerWon: Boolean
): String {
    // The label is team1 first only when "in team1" and "won" agree. For example, with team1=6 and
    // team2=3, a team1 winner gets "6/3" and a team1 loser gets "3/6". A null side prints as
    // empty, as in "6/".
    return if (currentPlayerInTeam1 == playerWon) {
        "${team1Score ?: ""}/${team2Score ?: ""}"
    } else {
        "${team2Score ?: ""}/${team1Score ?: ""}"
    }
}

fun List<GetUserChallengesUseCase.Participant>.hasOtherParticipant(): Boolean =
    any {
        // Returns true when the current player is the organizer or the partner, that is, in team1.
        // toScore uses this as its currentPlayerInTeam1 flag.
        it.isCurrentPlayer && it.type != GetUserChallengesUseCase.ParticipantType.SimpleOpponent &&
                it.type != GetUserChallengesUseCase.ParticipantType.DoubleOpponent
    }

private fun ChallengeResultParticipantInfos.toParticipant(
    currentPlayerIdCrm: String,
    type: GetUserChallengesUseCase.ParticipantType
): GetUserChallengesUseCase.Participant? {
    // A player without an idCrm yields null, and toParticipants then skips that player.
    return idCrm?.let {
        GetUserChallengesUseCase.Participant(
            idCrm = idCrm!!,
            type = type,
            firstName = firstName,
            lastName = lastName,
            status = ChallengeRepository.PlayerChallengeStatus.fromValue(status),
            rankingCode = currentRankingCode,
            rankingLabel = currentRankingLabel,
            eligibleMatchLibre = eligibleRanking,
            isCurrentPlayer = idCrm.toString() == currentPlayerIdCrm
        )
    }
}

private fun ChallengeResultScore.toScore(
    currentPlayerInTeam1: Boolean
): GetUserChallengesUseCase.Score {
    // A missing win flag counts as a loss, which also drives the ordering in formatScore.
    val playerWon: Boolean = this.win ?: false
    val labelBuilder = StringBuilder("")
    // Sets with both sides null are skipped, and the rest are joined by single spaces, for example
    // "6/3 4/6".
    this.sets?.asSequence()?.filter { it.team1 != null || it.team2 != null }
        ?.forEach {
            if (labelBuilder.isNotEmpty()) {
                labelBuilder.append(" ")
            }
            labelBuilder.append(
                formatScore(
                    team1Score = it.team1,
                    team2Score = it.team2,
                    currentPlayerInTeam1 = currentPlayerInTeam1,
                    playerWon = playerWon
                )
            )
        }

    return GetUserChallengesUseCase.Score(
        win = playerWon,
        label = labelBuilder.toString(),
        abandon = this.abandon
    )
}

private fun ChallengeResultParticipants.toParticipants(currentPlayerIdCrm: String): List<GetUserChallengesUseCase.Participant> {
    val participants = mutableListOf<GetUserChallengesUseCase.Participant>()

    // Participants are added in the order organizer, partner, simple opponent, double opponent,
    // and any missing player is left out. The filter in toChallenges guarantees only that the
    // organizer is present.
    this.team1?.organizerPlayer
        ?.toParticipant(currentPlayerIdCrm, GetUserChallengesUseCase.ParticipantType.Organizer)
        ?.let { p -> participants.add(p) }

    this@toParticipants.team1?.partnerPlayer
        ?.toParticipant(currentPlayerIdCrm, GetUserChallengesUseCase.ParticipantType.Partner)
        ?.let { p -> participants.add(p) }

    this@toParticipants.team2?.simplePlayer
        ?.toParticipant(currentPlayerIdCrm, GetUserChallengesUseCase.ParticipantType.SimpleOpponent)
        ?.let { p -> participants.add(p) }

    this@toParticipants.team2?.doublePlayer
        ?.toParticipant(currentPlayerIdCrm, GetUserChallengesUseCase.ParticipantType.DoubleOpponent)
        ?.let { p -> participants.add(p) }

    return participants
}

fun ChallengesResult.toChallenges(
    currentPlayerIdCrm: String,
    typesPratiques: List<FiltersRepository.TypePratique>,
    typesMatches: List<FiltersRepository.MatchFormat>
): List<GetUserChallengesUseCase.Challenge> =
    typesPratiques
        .filter { it.validity }
        .map { it.code }
        .let { practices ->
            challenges!!.filter {
                !it.idMatch.isNullOrBlank() && !it.dateTime.isNullOrBlank()
                        && !it.formatCode.isNullOrBlank()
                        && it.participants != null
                        && it.participants!!.team1 != null
                        && it.participants?.team1?.organizerPlayer?.idCrm != null
                        && it.participants!!.team2 != null
                        && practices.contains(it.practice)
            }

        }
        .map {
            // The non-null checks in the filter above are what make the !! accesses in this block
            // hold.
            val participants = it.participants!!.toParticipants(currentPlayerIdCrm)

            GetUserChallengesUseCase.Challenge(
                idMatch = it.idMatch!!,
                formatCode = it.formatCode!!,
                dateTime = it.dateTime!!.parseIsoUtc(),
                location = it.location,
                practice = it.practice!!.findPracticeType(typesPratiques),
                type = it.formatCode!!.findMatchFormat(typesMatches),
                status = ChallengeRepository.ChallengeStatus.fromValue(it.status),
                score = it.score?.toScore(participants.hasOtherParticipant()),
                challengeResultScore = it.score,
                participants = participants,
                includeRanking = it.includeRanking ?: false,
                matchLibreFormat = MatchLibreFormat.fromCode(it.codeFormat)
            )
        }
        .sortedWith(Comparator { first: GetUserChallengesUseCase.Challenge, second: GetUserChallengesUseCase.Challenge ->
            if (second.dateTime.after(first.dateTime)) {
                -1
            } else if (first.dateTime.after(second.dateTime)) {
                // The comparator sorts ascending, so the earliest dateTime comes first.
                1
            } else {
                // Equal dates return 0, so ties keep their original relative order.
                0
            }
        })
