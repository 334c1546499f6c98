/*
 * Looks up a club's partners by club code and name through ClubRepository, returning the
 * repository's Single as is.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class SearchPartnerUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository
) : SingleUseCase<SearchPartnerUseCase.Param, List<ClubRepository.Partner>>(worker, ui) {

    override fun createObservable(params: Param?): Single<List<ClubRepository.Partner>> {
        // A null Param fails through the Single as an IllegalArgumentException instead of throwing
        // at call time.
        return if (params == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            clubRepository.searchPartner(params.codeClub, params.name)
        }
    }

    data class Param(val codeClub: String, val name: String)
}
