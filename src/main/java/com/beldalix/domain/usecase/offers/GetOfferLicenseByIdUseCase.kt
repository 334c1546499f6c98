/*
 * Wraps a repository lookup of one offer licence as a Single use case that runs on the injected
 * worker and UI schedulers. A null param gives an error Single without calling the repository.
 * Otherwise the cache flag and id go straight to getOfferLicenceById.
 */
package com.beldalix.domain.usecase.offers

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.offers.OfferAdvantagesResponse
import com.beldalix.domain.repository.OfferLicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetOfferLicenseByIdUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val offerLicenceRepository: OfferLicenceRepository
) : SingleUseCase<GetOfferLicenseByIdUseCase.Param, OfferAdvantagesResponse>(worker, ui) {

    public override fun createObservable(param: Param?): Single<OfferAdvantagesResponse> {
        param ?: return Single.error(IllegalArgumentException("Param cannot be null"))
        return offerLicenceRepository.getOfferLicenceById(param.invalidateCache, param.id)
    }

    data class Param(val invalidateCache: Boolean, val id: String)
}
