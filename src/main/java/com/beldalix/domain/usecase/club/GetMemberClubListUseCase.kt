/*
 * Fetches a club's member list from ClubRepository by club code and returns it unchanged, or an
 * error Single when no param is given.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.Member
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMemberClubListUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetMemberClubListUseCase.Param, List<Member>>(worker, ui) {

    override fun createObservable(param: Param?): Single<List<Member>> {
        return when (param) {
            // No error handling is added here, so repository failures reach the subscriber
            // unchanged, unlike GetCoachsUseCase.
            null -> Single.error(IllegalArgumentException("Params cannot be null"))
            else -> clubRepository.getClubMembersList(param.codeClub)
        }
    }

    data class Param(
        val codeClub: String
    )
}
