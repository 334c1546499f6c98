/*
 * Fetches the millesime list from the licence repository, forwarding an optional traditional flag;
 * GetLicencePaymentParamsUseCase calls execute() without arguments and uses only the first
 * element.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.repository.LicenceRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMillesimeUseCase @Inject constructor(@Worker workerThread: Scheduler,
                                              @UI uiThread: Scheduler,
                             private val licenceRepository: LicenceRepository) : SingleUseCase<GetMillesimeUseCase.Param, List<Millesime>>(workerThread, uiThread) {

    data class Param(val isTraditional: Boolean)

    override fun createObservable(param: Param?): Single<List<Millesime>> {
        /**
         * A null param does not fail here: null is forwarded as the flag, and the repository
         * decides what that means.
         */
        return licenceRepository.getMillesime(param?.isTraditional)
    }

}
