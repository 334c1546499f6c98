/*
 * Searches epreuves by id and page, then flattens the repository's paged result into one list item
 * per epreuve, each carrying the paging data of the page it came from.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.repository.EpreuveRepository.Epreuve
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject

class GetEpreuveUseCase @Inject constructor(
    private val epreuveRepository: EpreuveRepository,
    @Worker worker: Scheduler, @UI ui: Scheduler
) : SingleUseCase<GetEpreuveUseCase.Param, List<GetEpreuveUseCase.EpreuveSearchResult>>(worker, ui) {

    data class Param(var id: Int = 0, var page: Int = 0)
    data class EpreuveSearchResult(
        val epreuve: Epreuve,
        val newPage: Int,
        val nbTotalResults: Int
    )

    /**
     * A null param gives an error Single; otherwise id and page go into the search criteria and
     * the repository's result is mapped by toSearchResults.
     */
    override fun createObservable(param: Param?): Single<List<EpreuveSearchResult>> = if (param == null)
        Single.error(IllegalArgumentException("Params cannot be null"))
    else {
        epreuveRepository
            .searchEpreuves(
                EpreuveRepository.EpreuveSearchCriteria(
                    id = param.id,
                    page = param.page
                )
            ).flatMap { results ->
                results.toSearchResults()
            }
    }

    private companion object {
        /**
         * An empty epreuves list short-circuits to an empty list; otherwise each epreuve is mapped
         * in order and collected back into one list.
         */
        private fun EpreuveRepository.EpreuveResult.toSearchResults(): SingleSource<List<EpreuveSearchResult>> =
            if (epreuves.isEmpty()) Single.just(emptyList())
            else Observable
                .fromIterable(epreuves)
                .map { this.toSearchResult(it) }
                .toList()

        /**
         * Copies the page-level newPage and nbResultsTotal onto each item: a result with three
         * epreuves, newPage 2 and 40 total yields three items that all hold 2 and 40.
         */
        private fun EpreuveRepository.EpreuveResult.toSearchResult(epreuve: Epreuve): EpreuveSearchResult =
            EpreuveSearchResult(epreuve, newPage, nbResultsTotal)
    }
}
