/*
 * Returns the club info for a club code by delegating to the club repository.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClubInfosUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val clubRepository: ClubRepository)
    : SingleUseCase<GetClubInfosUseCase.Param, ClubHit>(worker, ui) {

    data class Param(val codeClub: String?)

    /**
     * A null param yields a Single failing with IllegalArgumentException; a null codeClub inside a
     * param is passed to the repository unchanged.
     */
    override fun createObservable(param: Param?): Single<ClubHit> = if (param != null) {
        clubRepository.getClubInfos(param.codeClub)
    } else {
        Single.error(IllegalArgumentException("Params cannot be null"))
    }
}
