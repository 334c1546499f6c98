/*
 * Loads the proficiency reference list from FiltersRepository and unwraps the Proficiencies
 * container into its plain list; no input is needed.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetRefProficienciesUseCase @Inject constructor(
    val filtersRepository: FiltersRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, List<FiltersRepository.Proficiency>>(worker, ui) {

    override fun createObservable(input: Void?): Single<List<FiltersRepository.Proficiency>> {
        return filtersRepository.getProficiencies().map(::extractProficiencies)
    }

    companion object {
        /**
         * Being a companion function, it can be handed to map as a function reference.
         */
        fun extractProficiencies(it: FiltersRepository.Proficiencies) =
            it.proficiencies
    }

}
