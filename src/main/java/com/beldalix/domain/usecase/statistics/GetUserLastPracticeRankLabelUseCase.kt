/*
 * Yields a person's latest rank for padel or beach as a string, by delegating to
 * GetUserPracticeRankingUseCase and reading dernier.rang from its response.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

class GetUserLastPracticeRankLabelUseCase @Inject constructor(
    private val getUserPracticeRankingUseCase: GetUserPracticeRankingUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetUserLastPracticeRankLabelUseCase.Param?, String>(worker, ui) {

    companion object {}

    override fun createObservable(params: Param?): Single<String> {
        if (params == null) return Single.error(
            IllegalArgumentException(
                "GetUserLastPracticeRankLabelUseCase Params cannot be null"
            )
        )

        // The practice check ignores case (default locale), so "Padel" passes; any other practice
        // fails with WrongPracticeException before the ranking is requested.
        if (params.practice.lowercase(Locale.getDefault()) != "padel" && params.practice.lowercase(
                Locale.getDefault()
            ) != "beach"
        ) return Single.error(WrongPracticeException())

        // Any ranking error is swallowed into a response with both fields null, so callers get an
        // empty string instead of an error.
        return getUserPracticeRankingUseCase.execute(
            GetUserPracticeRankingUseCase.Param(
                params.practice,
                params.idCrm
            )
        )
            .onErrorReturn { RankHistoryByPracticeResponseV2(null, null) }
            .map {
                // An empty string also comes back when dernier or its rang is null.
                it.dernier?.rang?.toString() ?: ""
            }.toSingle()
    }

    class WrongPracticeException : Exception("Practice must be padel or beach tennis")

    data class Param(var practice: String, var idCrm: String?, var defaultRank: String?)
}
