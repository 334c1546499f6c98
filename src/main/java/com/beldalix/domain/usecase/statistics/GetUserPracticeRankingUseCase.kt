/*
 * Loads a player's ranking history for padel or beach tennis after checking the input in a fixed
 * order. A null Param errors first, then an unknown practice errors with WrongPracticeException,
 * then a null or empty idCrm returns an all-null response. getPlayerRanking runs only after all
 * three checks pass, so an invalid practice errors even when idCrm is missing.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import java.util.Locale
import javax.inject.Inject

class GetUserPracticeRankingUseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI uiThread: Scheduler
) : MaybeUseCase<GetUserPracticeRankingUseCase.Param?, RankHistoryByPracticeResponseV2?>(worker, uiThread) {
    val padelPractice = "padel"
    val beachPractice = "beach"

    class WrongPracticeException : Exception("Practice must be padel or beach tennis")

    override fun createObservable(params: Param?): Maybe<RankHistoryByPracticeResponseV2?> {
        if (params == null) {
            return Maybe.error(IllegalArgumentException("GetUserPracticeRankingUseCase Params cannot be null"))
        }

        /**
         * The comparison lowercases the input first, so "Beach" passes, and the repository
         * receives that same lowercased value.
         */
        if (params.practice.lowercase(Locale.getDefault()) != padelPractice
            && params.practice.lowercase(Locale.getDefault()) != beachPractice
        ) {
            return Maybe.error(WrongPracticeException())
        }

        if (params.idCrm.isNullOrEmpty()) {
            return Maybe.just(RankHistoryByPracticeResponseV2(null, null))
        }

        /**
         * The !! holds because the check above has already returned for a null idCrm. An empty
         * Maybe from the repository becomes the same all-null response as a missing idCrm, so both
         * cases emit a value.
         */
        return statsRepository.getPlayerRanking(params.idCrm!!, params.practice.lowercase(Locale.getDefault()))
            .defaultIfEmpty(RankHistoryByPracticeResponseV2(null, null))
    }

    data class Param(val practice: String, val idCrm: String?)
}
