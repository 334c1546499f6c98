/*
 * Passes the licence repository's current ranking millesime straight through as a Single, with no
 * parameter and no transformation; the worker and UI schedulers are only handed to the
 * SingleUseCase base.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.repository.LicenceRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetMillesimeClassementEnCoursUseCase @Inject constructor(@Worker workerThread: Scheduler,
                                                               @UI uiThread: Scheduler,
                             private val licenceRepository: LicenceRepository) : SingleUseCase<Void?, Millesime>(workerThread, uiThread) {

    override fun createObservable(param: Void?): Single<Millesime> {
        // Any error from the repository reaches the subscriber unchanged.
        return licenceRepository.getMillesimeClassementEnCours()
    }

}
