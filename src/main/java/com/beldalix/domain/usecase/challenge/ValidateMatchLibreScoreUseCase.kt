/*
 * Asks the challenge repository whether up to three set scores are valid for a match-libre format,
 * and emits the Boolean answer as a Single. Set 1 is required, and sets 2 and 3 are optional. A
 * null Param gives an error Single without calling the repository.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class ValidateMatchLibreScoreUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<ValidateMatchLibreScoreUseCase.Param, Boolean>(worker, ui) {

    data class Param(
        val scoreSet1: Pair<Int, Int>,
        val scoreSet2: Pair<Int, Int>?,
        val scoreSet3: Pair<Int, Int>?,
        val abandon: Boolean,
        val matchLibreFormat: MatchLibreFormat
    )

    override fun createObservable(param: Param?): Single<Boolean> {
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))
        /**
         * Each Pair's first value goes to team1 and its second to team2. A missing set sends null
         * for both sides. For example, scoreSet2=(4,6) with scoreSet3=null gives team1Game2=4,
         * team2Game2=6, and null for both game-3 arguments.
         */
        return challengeRepository.validateMatchLibreScore(
            team1Game1 = param.scoreSet1.first,
            team2Game1 = param.scoreSet1.second,
            team1Game2 = param.scoreSet2?.first,
            team2Game2 = param.scoreSet2?.second,
            team1Game3 = param.scoreSet3?.first,
            team2Game3 = param.scoreSet3?.second,
            abandon = param.abandon,
            formatCode = param.matchLibreFormat.code
        )
    }
}
