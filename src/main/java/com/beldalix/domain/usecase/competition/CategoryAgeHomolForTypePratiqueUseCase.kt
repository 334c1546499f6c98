/*
 * Produces the age-category homologation filters that apply to one practice type. It takes the
 * first saved search criteria from FiltersRepository, or a default criteria if none is emitted. It
 * then fetches the matching CategorieAgeHomolFilter list and keeps only the filters that list the
 * requested typePratique, narrowing PADEL to the filter with id 200.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class CategoryAgeHomolForTypePratiqueUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository
) : SingleUseCase<CategoryAgeHomolForTypePratiqueUseCase.Param, List<FiltersRepository.CategorieAgeHomolFilter>?>(
    worker,
    ui
) {

    override fun createObservable(param: Param?): Single<List<FiltersRepository.CategorieAgeHomolFilter>?> {
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))
        // first(default) turns the selected-filters stream into a Single. It takes the first
        // emission, or criteria built from two empty strings and three nulls if the stream
        // completes without one.
        return filtersRepository.getSelectedFilters()
            .first(CompetitionRepository.CompetitionSearchCriteria("", "", null, null, null))
            .flatMap { lastCriteria ->
                Timber.d("getLastCompetitionFilters nationalCup ${lastCriteria.nationalCup}")
                // Each list is rescanned with fromIterable and collected again with toList, giving
                // a new list in the original order. For example, for "TENNIS", filters 100 and 200
                // that both list TENNIS are both kept. For "PADEL", only id 200 survives. When
                // nothing matches, the result is an empty list.
                filtersRepository.getCategorieAgeHomolFilters(lastCriteria)
                    .flatMapSingle { filtersList ->
                        Observable.fromIterable(filtersList).filter { filter ->
                            // param typePratique exists in the filter's typesPratiques
                            filter.categoriesAgeTypePratique.contains(param.typePratique)
                        }.filter { filter ->
                            // param typePratique Padel or not
                            param.typePratique != "PADEL" || param.typePratique == "PADEL" && filter.id == "200"
                        }.toList()

                    }
            }
    }

    /**
     * typePratique is matched by exact string, so its case must agree with
     * categoriesAgeTypePratique and the literal "PADEL".
     */
    data class Param(val typePratique: String)
}
