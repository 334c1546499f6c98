/*
 * Fetches a club's messages for a club code and a date string by delegating straight to
 * ClubRepository. The worker and UI schedulers go to the SingleUseCase base.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.offers.ClubMessage
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClubMessages @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository,
) : SingleUseCase<GetClubMessages.Param, ClubMessage>(worker, ui) {

    public override fun createObservable(param: Param?): Single<ClubMessage> {
        // A null Param yields an error Single, and the repository is not called.
        if (param == null) return Single.error(IllegalArgumentException("Param cannot be null"))
        return clubRepository.getClubMessages(param.codeClub, param.date)
    }

    data class Param(val codeClub: String, val date: String)
}
