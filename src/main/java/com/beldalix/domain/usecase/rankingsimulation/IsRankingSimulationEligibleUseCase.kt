/*
 * Decides ranking simulation eligibility from the stored user's echelon, compared with a threshold
 * picked by the profile's sexe value.
 */
package com.beldalix.domain.usecase.rankingsimulation

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class IsRankingSimulationEligibleUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, Boolean>(worker, ui) {

    override fun createObservable(input: Void?): Single<Boolean> {
        return userRepository.getUser().map(::isUserEligible)
    }

    private fun isUserEligible(user: User): Boolean {
        // A missing personne, classement or echelon means not eligible, so this returns false
        // without comparing.
        val echelon = user.personne?.classement?.echelon?.toInt() ?: return false
        // A missing sexe counts as "H". The comparison is strict: with "H", echelon 287 gives true
        // and 288 gives false. With any other value, such as "F", 300 gives true.
        return echelon < when(user.profilGdi?.sexe ?: "H") {
            "H", "M" -> 288
            else -> 389
        }
    }
}
