/*
 * Asks LicenceRepository for a licence payment URL by forwarding the caller's
 * UrlPaymentLicenceBody and returning the repository's Single unchanged.
 */
package com.beldalix.domain.usecase.licence

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import com.beldalix.domain.model.licence.UrlPaymentLicenceResponse
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUrlPaymentLicenceUseCase @Inject constructor(
    private val licenceRepository: LicenceRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetUrlPaymentLicenceUseCase.Param, UrlPaymentLicenceResponse>(worker, ui) {

    override fun createObservable(param: Param?): Single<UrlPaymentLicenceResponse> =
        if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            licenceRepository.getUrlPaymentLicence(param.body)
        }

    /**
     * Wraps the body so the request fits the single-parameter shape of SingleUseCase.
     */
    data class Param(val body: UrlPaymentLicenceBody)
}
