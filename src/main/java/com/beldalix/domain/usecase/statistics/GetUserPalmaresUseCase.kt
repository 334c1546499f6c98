/*
 * Fetches a player's palmares for one season from the stats repository and reduces it to the
 * licensee's ranking fields as a UserPalmares. A null Param becomes an error Single and the
 * repository is never called. Otherwise the three Param values go straight to getPlayerPalmares,
 * and the response is mapped through toPalmares.
 */
package com.beldalix.domain.usecase.statistics

import android.content.Context
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.rankingsimulation.PlayerPalmaresResponse
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserPalmaresUseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    private val context: Context,
    @Worker worker: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<GetUserPalmaresUseCase.Param?, GetUserPalmaresUseCase.UserPalmares>(worker, uiThread) {

    override fun createObservable(params: Param?): Single<UserPalmares> =
        params?.let { param ->
            statsRepository.getPlayerPalmares(param.ppino, param.millesime, param.palmaresDeDouble)
                .map { it.toPalmares() }
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    data class Param(
        val ppino: String,
        val millesime: String,
        val palmaresDeDouble: Boolean
    )

    data class UserPalmares(
        val id: String,
        val code: String,
        val echelon: Int,
        val label: String
    )

    companion object {

        // Any missing link in licencie.classement gives a placeholder rather than null: empty
        // strings for text and -1 for echelon. A response with no classement therefore maps to
        // UserPalmares("", "", -1, "").
        private fun PlayerPalmaresResponse.toPalmares() =
            UserPalmares(
                id = licencie?.classement?.id ?: "",
                code = licencie?.classement?.serie?.code ?: "",
                echelon = licencie?.classement?.echelon ?: -1,
                label = licencie?.classement?.libelle ?: ""
            )
    }
}
