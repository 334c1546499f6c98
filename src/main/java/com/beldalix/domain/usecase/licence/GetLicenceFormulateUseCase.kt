/*
 * Fetches the licence formula result from LicenceRepository as a Single, passing the worker and UI
 * schedulers on to SingleUseCase.
 */
package com.beldalix.domain.usecase.licence

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import javax.inject.Inject

class GetLicenceFormulateUseCase @Inject constructor(
    private val licenceRepository: LicenceRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, FormulateLicenceResult>(worker, ui) {

    /**
     * The Void param is never read, so callers may pass null and the repository call still runs.
     */
    override fun createObservable(param: Void?) =
        licenceRepository.getLicenceFormulate()
}
