/*
 * Passes the club code and the list of CRM ids straight to ClubRepository and returns its offers
 * list unchanged. A null param gives an error Single before the repository is called.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Loads all offers of a club.
 */
class GetAllClubOffersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository
) : SingleUseCase<GetAllClubOffersUseCase.Param, List<OffersResponse>>(worker, ui) {
    override fun createObservable(param: Param?): Single<List<OffersResponse>> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            clubRepository.getAllClubOffers(param.codeClub, param.idsCrm)
        }
    }

    /**
     * idsCrm is forwarded as given, with no check for an empty list or duplicates.
     */
    data class Param(val codeClub: String, val idsCrm: List<String>)
}
