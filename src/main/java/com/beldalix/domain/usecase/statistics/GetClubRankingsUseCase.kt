/*
 * Builds the user's palmares together with a window of club rankings around the user's echelon.
 * The chain runs strictly in order, each step feeding the next through flatMap: millesimes, then
 * the current user, then the user's palmares for the first millesime, then the club ranking for
 * the given club and the user's sex. The raw ranking is filtered and sorted, and toRankingResult
 * then cuts out seven entries, flagging those whose echelon matches the user's.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.User
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.usecase.GetMillesimeUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.competition.GetClubRankingUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClubRankingsUseCase @Inject constructor(
        private val getMillesimeUseCase: GetMillesimeUseCase,
        private val getUserPalmaresUseCase: GetUserPalmaresUseCase,
        private val getClubRankingUseCase: GetClubRankingUseCase,
        private val getUserUseCase: GetUserUseCase,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetClubRankingsUseCase.Param, GetClubRankingsUseCase.RankingResult>(worker, ui) {


    /**
     * A null Param yields an error Single instead of a throw.
     */
    override fun createObservable(param: Param?): Single<RankingResult> = when {
        param != null -> getMillesimeUseCase.execute()
                .flatMap { millesimes -> fetchUserThenRank(param, millesimes) }
        else -> Single.error(IllegalArgumentException("Params cannot be null"))
    }

    private fun fetchUserThenRank(param: Param, millesimes: List<Millesime?>?) =
            getUserUseCase.execute().flatMap { user -> fetchPalmares(millesimes, param, user) }

    private fun fetchPalmares(millesimes: List<Millesime?>?, param: Param, user: User) =
            getUserPalmaresUseCase.execute(millesimesParams(millesimes, user))
                    .map { pairUserWithPalmares(user, it) }
                    .flatMap { fetchClubRanking(param, user, it) }
                    .map { toRankingResult(it) }

    private data class ListWithUserPalmares(val items: List<ClassementPyramideItem>, val userPalmares: Pair<User, GetUserPalmaresUseCase.UserPalmares>)

    private fun fetchClubRanking(param: Param, user: User, pair: Pair<User, GetUserPalmaresUseCase.UserPalmares>) =
            getClubRankingUseCase.execute(clubRankingParams(param, user))
                    .map { ListWithUserPalmares(filterAndSortRanking(it), pair) }

    private fun filterAndSortRanking(it: List<ClassementPyramideItem>) =
            it.filter { (it.nombre ?: 0) > 0 && it.classement != "NC" && (it.echelon ?: 0) > 60 }
                    .sortedBy { it.echelon }

    private fun clubRankingParams(param: Param, user: User): GetClubRankingUseCase.Param {
        return GetClubRankingUseCase.Param(param.clubId, user.personne?.classement?.sexe ?: "")
    }

    private fun millesimesParams(millesimes: List<Millesime?>?, user: User): GetUserPalmaresUseCase.Param {
        // Both values fall back to an empty string: a missing person gives an empty ppino, and a
        // null list, empty list or null first entry gives an empty millesime.
        val ppino = user.personne?.id ?: ""
        val millesime = millesimes?.firstOrNull()?.millesime?.toInt()?.toString() ?: ""
        return GetUserPalmaresUseCase.Param(ppino, millesime, false)
    }

    private fun pairUserWithPalmares(user: User, it: GetUserPalmaresUseCase.UserPalmares) = user to it

    private fun toRankingResult(listWithPalmares: ListWithUserPalmares): RankingResult {
        val palmares = listWithPalmares.userPalmares.second
        val ranking = listWithPalmares.items
        // A list shorter than seven entries gives no club rankings at all, only the palmares and
        // the user.
        return if (ranking.size >= 7) {
            val myPos = palmares.echelon
            val myPosList = ranking.map({ RankingResult.Ranking(it.nombreMoins, it.classement, it.nombrePlus, it.nombre, it.echelon, it.echelon == myPos) })
            // If no entry matches, myIndex is -1 and fromIndex is -4, so the first seven entries
            // are taken.
            val myIndex = ranking.indexOfFirst({ it.echelon == myPos })
            val fromIndex = myIndex - 3
            // Seven rankings around the user's position, clamped to the ends of the list
            val top7 = when {
                // Example with ten entries: myIndex 8 gives 11 > 9, so the last seven are taken;
                // myIndex 1 gives fromIndex -2, so the first seven are taken; myIndex 5 gives
                // subList(2, 9), which is indices 2 to 8.
                myIndex + 3 > ranking.size - 1 -> myPosList.takeLast(7)
                fromIndex < 0 -> myPosList.take(7)
                else -> myPosList.subList(fromIndex, myIndex + 3 + 1)
            }
            RankingResult(palmares, top7, listWithPalmares.userPalmares.first)
        } else RankingResult(palmares, null, listWithPalmares.userPalmares.first)
    }


    data class RankingResult(val userPalmares: GetUserPalmaresUseCase.UserPalmares, val clubRankings: List<Ranking>?, val user: User) {
        data class Ranking(val nombreMoins: Int?, val classement: String?, val nombrePlus: Int?, var nombre: Int?, val echelon: Int?, val isMe: Boolean)
    }

    data class Param(val clubId: String)


}
