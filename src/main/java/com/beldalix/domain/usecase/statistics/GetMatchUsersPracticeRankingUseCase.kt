/*
 * Looks up the latest practice rank of up to four match participants: a player, a partner and two
 * opponents, for padel or beach only. createObservable validates the label, then makes one ranking
 * request per participant through GetUserPracticeRankingUseCase and zips the four results, so any
 * failing request fails the whole list. The companion's extractors read the latest rank as text,
 * and buildPairList pairs each non-null id with its rank in a fixed order.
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

class GetMatchUsersPracticeRankingUseCase @Inject constructor(
    private val getUserPracticeRankingUseCase: GetUserPracticeRankingUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetMatchUsersPracticeRankingUseCase.Param, List<Pair<String, String>>>(worker, ui) {

    /**
     * The lowercased practice label is compared against these two values; any other value, such as
     * "tennis", is rejected before any request is made.
     */
    private val padelLabel = "padel"
    private val beachLabel = "beach"

    override fun createObservable(params: Param?): Single<List<Pair<String, String>>> {
        // A null or empty label is reported with the same message as null params.
        if (params == null || params.practiceLabel.isNullOrEmpty()) {
            return Single.error(IllegalArgumentException("GetMatchUsersPracticeRankingUseCase Params cannot be null"))
        }

        // Lowercasing lets labels such as "Padel" or "BEACH" pass the check below.
        val practice = params.practiceLabel.lowercase(Locale.getDefault())
        if (practice != padelLabel && practice != beachLabel) {
            return Single.error(IllegalArgumentException("Practice must be padel or beach tennis"))
        }

        // Every slot gets a request even when its id is null; the rank fetched for a null id is
        // later dropped by buildPairList.
        return Single.zip(
            getUserPracticeRankingUseCase.execute(GetUserPracticeRankingUseCase.Param(practice, params.playerId)).map {
                // A missing latest entry or rank becomes an empty string rather than an error.
                it.extractPlayerRank()
            }.toSingle(),
            getUserPracticeRankingUseCase.execute(GetUserPracticeRankingUseCase.Param(practice, params.partnerId)).map {
                it.extractPartnerRank()
            }.toSingle(),
            getUserPracticeRankingUseCase.execute(GetUserPracticeRankingUseCase.Param(practice, params.opponent1Id)).map {
                it.extractOpponent1Rank()
            }.toSingle(),
            getUserPracticeRankingUseCase.execute(GetUserPracticeRankingUseCase.Param(practice, params.opponent2Id)).map {
                it.extractOpponent2Rank()
            }.toSingle()
        ) { playerRank, partnerRank, opponent1Rank, opponent2Rank ->
            buildPairList(params, playerRank, partnerRank, opponent1Rank, opponent2Rank)
        }
    }

    data class Param(
        val practiceLabel: String?,
        val playerId: String?,
        val partnerId: String?,
        val opponent1Id: String?,
        val opponent2Id: String?
    )

    companion object {
        /**
         * All four extractors have the same body; each returns the latest entry's rank as text, or
         * "" when it is absent.
         */
        private fun RankHistoryByPracticeResponseV2.extractPlayerRank(): String {
            return this.dernier?.rang?.toString().orEmpty()
        }

        private fun RankHistoryByPracticeResponseV2.extractPartnerRank(): String {
            return this.dernier?.rang?.toString().orEmpty()
        }

        private fun RankHistoryByPracticeResponseV2.extractOpponent1Rank(): String {
            return this.dernier?.rang?.toString().orEmpty()
        }

        private fun RankHistoryByPracticeResponseV2.extractOpponent2Rank(): String {
            return this.dernier?.rang?.toString().orEmpty()
        }

        /**
         * The order is player, partner, first opponent, second opponent. A null id is skipped, so
         * with a null partner the list has three pairs and the opponents move up one index.
         * Duplicate ids are kept as separate pairs.
         */
        private fun buildPairList(
            params: Param,
            playerRank: String,
            partnerRank: String,
            opponent1Rank: String,
            opponent2Rank: String
        ): List<Pair<String, String>> {
            val list = mutableListOf<Pair<String, String>>()
            if (params.playerId != null) {
                list.add(Pair(params.playerId, playerRank))
            }
            if (params.partnerId != null) {
                list.add(Pair(params.partnerId, partnerRank))
            }
            if (params.opponent1Id != null) {
                list.add(Pair(params.opponent1Id, opponent1Rank))
            }
            if (params.opponent2Id != null) {
                list.add(Pair(params.opponent2Id, opponent2Rank))
            }
            return list
        }
    }
}
