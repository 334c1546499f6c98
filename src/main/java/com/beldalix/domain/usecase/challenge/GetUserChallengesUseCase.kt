/*
 * Loads the signed-in user's challenges. The user's idCRM is read from UserRepository, and one
 * challenge fetch for that id is zipped with the practice-type and match-format reference lists.
 * The result is converted by toChallenges and passed through filterAwaitingAcceptance. The nested
 * data classes describe each challenge, its participants, its score and each participant's role.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.ChallengeResultScore
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.util.Date
import javax.inject.Inject

class GetUserChallengesUseCase @Inject constructor(
        private val challengeRepository: ChallengeRepository,
        private val userRepository: UserRepository,
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<Void, List<GetUserChallengesUseCase.Challenge>>(worker, ui) {

    /**
     * Written as a side effect of the map step with the loaded user's idCRM. It stays null until a
     * subscription gets past that step, and a missing idCRM throws before it is set.
     */
    private var currentUserIdCrm: String? = null

    /**
     * The input is ignored, so callers pass null. A null profilGdi or idCRM fails the Single with
     * IllegalArgumentException. Failures of the reference lists become empty lists, while a failed
     * challenge fetch fails the whole result. At most 138 challenges from offset 0 are requested.
     */
    override fun createObservable(input: Void?): Single<List<Challenge>> {
        return userRepository.getUser()
                .map { user ->
                    (user.profilGdi?.idCRM ?: throw IllegalArgumentException("User idCrm must be not null"))
                            .also { currentUserIdCrm = user.profilGdi?.idCRM }
                }
                .flatMap { currentUserIdCrm ->
                    Single.zip(
                            challengeRepository.getChallenges(idCrm = currentUserIdCrm, offset = 0, limit = 138),
                            filtersRepository.getRefTypePratique()
                                    .map { it.typesPratiques }
                                    .onErrorReturn { emptyList() },
                            filtersRepository.getMatchFormats()
                                    .map { (it as FiltersRepository.MatchFormats).matchFormats }
                                    .onErrorReturn { emptyList() },
                            Function3 t1@{ challengeResult, types, matchFormats ->
                                challengeResult.toChallenges(currentUserIdCrm, types, matchFormats).filterAwaitingAcceptance()
                            }

                    )

                }
    }


    /**
     * practice and type are non-null, while score, challengeResultScore and matchLibreFormat may
     * be absent.
     */
    data class Challenge(
            val idMatch: String,
            val formatCode: String,
            val dateTime: Date,
            val location: String?,
            val practice: FiltersRepository.TypePratique,
            val type: FiltersRepository.MatchFormat,
            val status: ChallengeRepository.ChallengeStatus,
            val score: Score?,
            val challengeResultScore: ChallengeResultScore?,
            val participants: List<Participant>,
            val includeRanking: Boolean,
            val matchLibreFormat: MatchLibreFormat?
    )

    /**
     * idCrm is a Long here, while the use cases pass the player's idCrm around as a String.
     */
    data class Participant(
            val idCrm: Long,
            val type: ParticipantType,
            val firstName: String?,
            val lastName: String?,
            val status: ChallengeRepository.PlayerChallengeStatus?,
            val rankingCode: Int?,
            val rankingLabel: String?,
            val eligibleMatchLibre: Boolean?,
            val isCurrentPlayer: Boolean
    )

    /**
     * Every field defaults to null, so Score() with no arguments is valid.
     */
    data class Score(
            val win: Boolean? = null,
            val label: String? = null,
            val abandon: Boolean? = null
    )

    /**
     * Each role is a singleton object, so a when over ParticipantType can be exhaustive without an
     * else branch.
     */
    sealed class ParticipantType {
        object Organizer : ParticipantType()
        object SimpleOpponent : ParticipantType()
        object Partner: ParticipantType()
        object DoubleOpponent: ParticipantType()
    }
}
