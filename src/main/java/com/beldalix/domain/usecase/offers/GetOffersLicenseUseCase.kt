/*
 * Wraps the repository's offer licence list lookup as a Single use case on the injected worker and
 * UI schedulers. A null param gives an error Single instead of a repository call.
 */
package com.beldalix.domain.usecase.offers

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse
import com.beldalix.domain.repository.OfferLicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetOffersLicenseUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val offerLicenceRepository: OfferLicenceRepository
) : SingleUseCase<GetOffersLicenseUseCase.Param, OfferAdvantagesResultResponse>(worker, ui) {

    public override fun createObservable(param: GetOffersLicenseUseCase.Param?): Single<OfferAdvantagesResultResponse> {
        param ?: return Single.error(IllegalArgumentException("Param cannot be null"))
        return offerLicenceRepository.getOffersLicence(param.invalidateCache)
    }

    /**
     * Param() with no argument sends invalidateCache = false to the repository, so callers must
     * pass true explicitly to request invalidation.
     */
    data class Param(val invalidateCache: Boolean = false)
}
