/*
 * Fetches the reclassement list for one type string by handing it to the repository; the worker
 * and UI schedulers are only passed on to the base SingleUseCase.
 */
package com.beldalix.domain.usecase.reclassement

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.licenceWeb.ReclassementListResult
import com.beldalix.domain.repository.licenceWeb.ReclassementRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetReclassementListUseCase @Inject constructor(
        private val reclassementRepository: ReclassementRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetReclassementListUseCase.Param, ReclassementListResult>(worker, ui) {


    /**
     * A missing Param is reported as an IllegalArgumentException through the returned Single's
     * error path rather than thrown, so subscribers see it in onError.
     */
    override fun createObservable(param: Param?): Single<ReclassementListResult> {
        return when {
            param != null -> reclassementRepository.getReclassementList(param.type)
            else -> Single.error(IllegalArgumentException("Params cannot be null"))
        }
    }

    data class Param(val type: String)
}
