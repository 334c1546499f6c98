/*
 * Loads the country list from the licence repository and sorts it by nationality before emitting;
 * the parameter is ignored.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.LicenceRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetListPaysUseCase @Inject constructor(
    private val licenceRepository: LicenceRepository,
    @Worker workerThread: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<Void, List<LicenceRepository.Country>>(workerThread, uiThread) {


    override fun createObservable(param: Void?): Single<List<LicenceRepository.Country>> {
        // sortedBy returns a new list and keeps the repository's order among countries with the
        // same nationality.
        return licenceRepository.getListPays().map { countries ->
            countries.sortedBy { it.nationality }
        }
    }
}
