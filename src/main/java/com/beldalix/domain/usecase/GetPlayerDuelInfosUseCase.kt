/*
 * Gathers what is shown for one player in a duel by running three use cases with the same idCrm
 * and combining their results into one PlayerDuelInfo. Single.zip emits only once all three
 * succeed; if any one fails, the zipped Single fails and no partial info is built. A null Param
 * gives a failed Single instead.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.usecase.profile.GetPlayerProfileUseCase
import com.beldalix.domain.usecase.statistics.GetUserTopPerfByIdCrm
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPlayerDuelInfosUseCase @Inject constructor(
    private val getPlayerByIdCrmUseCase: GetPlayerByIdCrmUseCase,
    private val getPlayerProfileUseCase: GetPlayerProfileUseCase,
    private val getUserTopPerfByIdCrm: GetUserTopPerfByIdCrm,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetPlayerDuelInfosUseCase.Param, GetPlayerDuelInfosUseCase.PlayerDuelInfo>(
    worker,
    ui
) {

    override fun createObservable(param: Param?): Single<PlayerDuelInfo> {
        return param?.let {
            Single.zip(
                    getPlayerByIdCrmUseCase.execute(GetPlayerByIdCrmUseCase.Param(it.idCrm)),
                    getPlayerProfileUseCase.execute(GetPlayerProfileUseCase.Param(it.idCrm)),
                    getUserTopPerfByIdCrm.execute(GetUserTopPerfByIdCrm.Param(it.idCrm)),
                    ::buildTriple
                ).map(::toPlayerDuelInfo)
        }
            ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    companion object {

        /**
         * Packs the three zip results into a Triple so map can turn them into PlayerDuelInfo in
         * one step.
         */
        private fun buildTriple(
            t1: UserInfoByIdResponse,
            t2: Profile,
            t3: StatsMatch
        ) = Triple(t1, t2, t3)

        /**
         * The idCrm is read back from the player's identiteGdi rather than the request, and
         * becomes an empty string when identiteGdi or its idCrm is null.
         */
        private fun toPlayerDuelInfo(
            it: Triple<UserInfoByIdResponse, Profile, StatsMatch>
        ): PlayerDuelInfo = PlayerDuelInfo(
            idCrm = it.first.identiteGdi?.idCrm.orEmpty(),
            userInfoByIdResponse = it.first,
            profile = it.second,
            statsMatch = it.third
        )
    }

    data class Param(
        val idCrm: String
    )

    data class PlayerDuelInfo(
        val idCrm: String,
        val userInfoByIdResponse: UserInfoByIdResponse,
        val profile: Profile,
        val statsMatch: StatsMatch
    )

}
