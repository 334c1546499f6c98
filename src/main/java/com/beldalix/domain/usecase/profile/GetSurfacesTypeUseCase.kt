/*
 * Fetches the surface types from FiltersRepository that match the given surface strings and
 * collects them into one list.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Gets the surface types matching the given surfaces.
 */
class GetSurfacesTypeUseCase @Inject constructor(
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetSurfacesTypeUseCase.Param, List<FiltersRepository.Surface>>(worker, ui) {

    override fun createObservable(param: Param?): Single<List<FiltersRepository.Surface>> {
        return if (param == null) {
            // Only a null Param fails here; a Param whose surfaces list is null is still passed on
            // to the repository.
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            // Each emitted item is cast to Surface and gathered by toList; an item of another type
            // fails the Single with ClassCastException.
            filtersRepository.getRefNatureTerrain(param.surfaces)
                    .cast(FiltersRepository.Surface::class.java)
                    .toList()
        }
    }


    data class Param(val surfaces: List<String>? = null)
}
